/*
 * Holds one month's target number of pre-registrations as a data bean keyed by an integer id, with
 * Lombok generating its accessors, builder and both constructors.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmPreregistMonthTarget extends BaseBean {
    /**
    * 主键
    */
    @ApiModelProperty(value = "主键")
    private Integer id;

    /**
    * 月份
    */
    @ApiModelProperty(value = "月份")
    private String month;

    /**
    * 目标预登记数量
    */
    @ApiModelProperty(value = "目标预登记数量")
    private Integer targetNum;
}
