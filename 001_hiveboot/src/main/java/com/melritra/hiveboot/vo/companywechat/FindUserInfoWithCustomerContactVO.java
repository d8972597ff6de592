/*
 * Carries one user with a customer count for API responses; every field matches a UserVO field in
 * name and type, so values can pass between the two by property name.
 */
package com.melritra.hiveboot.vo.companywechat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import lombok.Data;

@ApiModel
@Data
public class FindUserInfoWithCustomerContactVO implements Serializable {
    @ApiModelProperty("用户id")
    private Integer id;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("企业微信账号")
    private String weixinNo;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("客户数")
    private Integer customerNum;
}
