/*
 * Carries one user account to OA as JSON. Lombok adds accessors, a builder and both constructors,
 * including the no-arg one for frameworks that create it by reflection.
 */
package com.melritra.hiveboot.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user account pushed to OA (OaApi.addUser), sent as the JSON body.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class OaUserDTO {

    @ApiModelProperty("用户id(smdm_user.id)")
    private String id;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("手机")
    private String phone;
    /**
     * Unlike id, which is the local user id, departmentId and postId must already be OA-side ids
     * when this object is built.
     */
    @ApiModelProperty("OA部门id")
    private String departmentId;
    @ApiModelProperty("用户名")
    private String username;
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("OA岗位id")
    private String postId;
    @ApiModelProperty("职务")
    private String duty;
    @ApiModelProperty("性别")
    private Integer sex;
    @ApiModelProperty("真实姓名")
    private String name;
}
