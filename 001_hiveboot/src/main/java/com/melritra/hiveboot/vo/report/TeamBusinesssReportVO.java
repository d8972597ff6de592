package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 往届团体数据统计请求对象(按天、周、月)
 */
@Data
public class TeamBusinesssReportVO implements Serializable {

    /**
     * 届数
     */
    private List<Integer> exhibition;

    /**
     * 团体类型
     */
    private Integer type;

    /**
     * 日期(按天)
     */
    private List<Date> day;

    /**
     * 周(按周)
     */
    private List<WeekDateVO> weeks;

    /**
     * 月份(按月)
     */
    private List<Integer> month;
}
