/*
 * Carries one SmdmHiveUser record made of id, hiveId, name and userId. It has no superclass, so
 * Lombok's equals and hashCode use only these four fields.
 */
package com.melritra.hiveboot.bean.hive;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmHiveUser {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("蜂巢id")
    private Integer hiveId;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("员工id")
    private Integer userId;
}
