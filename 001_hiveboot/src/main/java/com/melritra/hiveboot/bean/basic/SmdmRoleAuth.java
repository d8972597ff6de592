/*
 * Data holder that links one role id to one authorization id, with accessors and equality
 * generated by Lombok.
 */
package com.melritra.hiveboot.bean.basic;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmRoleAuth {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer authId;
    @ApiModelProperty("角色id(smdm_role.id)")
    private Integer roleId;
}
