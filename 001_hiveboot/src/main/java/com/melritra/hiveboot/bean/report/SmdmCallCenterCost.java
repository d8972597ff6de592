/*
 * Lombok data bean for a call-center cost entry: id, a price held as BigDecimal, a remark, start
 * and end times, and a numeric type code. Equality includes BaseBean's result.
 */
package com.melritra.hiveboot.bean.report;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmCallCenterCost extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("添加时间范围")
    private Date endTime;
    @ApiModelProperty("价格")
    private BigDecimal price;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("添加时间范围")
    private Date startTime;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
}
