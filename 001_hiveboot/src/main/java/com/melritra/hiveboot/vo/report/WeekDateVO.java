/*
 * Holds the first and last date of one week, used as an entry of TeamBusinesssReportVO.weeks.
 */
package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 一周的开始与结束日期
 */
@Data
public class WeekDateVO implements Serializable {

    private Date startDate;

    private Date endDate;
}
