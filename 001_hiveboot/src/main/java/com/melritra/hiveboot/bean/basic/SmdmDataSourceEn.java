/*
 * Carries the same four fields as SmdmDataSource, with the same Lombok accessors and with
 * BaseBean's fields counted in equality and hashing.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmDataSourceEn extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer isDefault;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("1：参观团 2：商协会")
    private String type;
}
