/*
 * Holds the group report session filter both as a list and as a comma-separated string, plus
 * paging values that have no defaults and may be null.
 */
package com.melritra.hiveboot.vo.report;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 团体观众报表查询请求对象
 */
@Data
public class SmdmBusinessReportReqVO implements Serializable {

    /**
     * 届数
     */
    private List<Integer> exhibition;

    /**
     * 届数, 逗号分隔
     */
    private String exhibitionStr;

    private Integer pageNum;

    private Integer pageSize;
}
