/*
 * Lombok data bean holding only an integer id and a name; equals and hashCode also defer to
 * BaseBean through callSuper.
 */
package com.melritra.hiveboot.bean.label;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmTradeEn extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
}
