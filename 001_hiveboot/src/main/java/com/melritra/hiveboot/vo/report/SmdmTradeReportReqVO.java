package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 分行业报表查询请求对象
 */
@Data
public class SmdmTradeReportReqVO implements Serializable {

    /**
     * 团体类型
     */
    private Integer type;

    /**
     * 届数
     */
    private List<Integer> exhibition;
}
