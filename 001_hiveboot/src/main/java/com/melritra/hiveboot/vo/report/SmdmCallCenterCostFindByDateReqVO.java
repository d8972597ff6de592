/*
 * Holds a call-center cost lookup: a session number and a start and end time bounding the costs.
 */
package com.melritra.hiveboot.vo.report;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 呼叫中心成本按时间查询请求对象
 */
@ApiModel
@Data
public class SmdmCallCenterCostFindByDateReqVO implements Serializable {

    @ApiModelProperty("届数")
    private Integer exhibition;

    @ApiModelProperty("开始时间")
    private Date startTime;

    @ApiModelProperty("结束时间")
    private Date endTime;
}
