/*
 * Holds a pre-registration statistics request: what to group by, an optional session, a date range
 * and paging.
 */
package com.melritra.hiveboot.vo.report;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 预登记统计请求对象
 */
@ApiModel
@Data
public class GetCountInfoVO implements Serializable {

    @ApiModelProperty("统计类型 1:渠道 2:部门 3:职位 4:省份 5:行业")
    private Integer type;

    @ApiModelProperty("届数，为空时不统计观展")
    private Integer exhibition;

    @ApiModelProperty("开始时间")
    private Date startDate;

    @ApiModelProperty("结束时间")
    private Date endDate;

    /**
     * Page 1 and 10 rows apply when the request leaves paging out; an explicit null still
     * overrides these initialisers.
     */
    @ApiModelProperty("页码")
    private Integer pageNum = 1;

    @ApiModelProperty("每页条数")
    private Integer pageSize = 10;
}
