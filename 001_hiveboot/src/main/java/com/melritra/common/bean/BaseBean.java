package com.melritra.common.bean;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * Fields shared by the beans: paging of list queries (first page of 10 unless the request says
 * otherwise), an optional date range, and the audit fields.
 */
@Data
public class BaseBean implements Serializable {

    /**
     * Page numbers count from 1. These defaults apply whenever a request binds no value to the
     * paging fields.
     */
    @ApiModelProperty("页码")
    private Integer pageNum = 1;

    @ApiModelProperty("每页条数")
    private Integer pageSize = 10;

    @ApiModelProperty("开始日期")
    private Date startDate;

    @ApiModelProperty("结束日期")
    private Date endDate;

    @ApiModelProperty("创建人")
    private String createBy;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;

    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;
}
