/*
 * Holds a groupId, a userId, a name and an id. It does not extend BaseBean, so Lombok's generated
 * equals and hashCode cover only these four fields.
 */
package com.melritra.hiveboot.bean.basic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmGroupUser {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer groupId;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("员工id")
    private Integer userId;
}
