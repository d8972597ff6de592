/*
 * Carries one tour-group member's details as a request body. Lombok supplies the accessors, and
 * the class is Serializable so the object can be serialized as a whole.
 */
package com.melritra.hiveboot.dto.audience;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 参观团人员同步到ITES网站的请求体
 */
@ApiModel
@Data
public class BusinessStaffSyncDTO implements Serializable {

    @ApiModelProperty("网站参观团人员id")
    private Integer id;
    @ApiModelProperty("网站参观团id")
    private Integer groupId;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("性别")
    private Integer sex;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("邮箱")
    private String email;
    /**
     * A numeric code that qualifies identityCard, so the two are set together.
     */
    @ApiModelProperty("证件类型")
    private Integer identityCardType;
    @ApiModelProperty("证件号码")
    private String identityCard;
    @ApiModelProperty("公司")
    private String company;
    @ApiModelProperty("部门")
    private String department;
    @ApiModelProperty("职位")
    private String position;
    @ApiModelProperty("行业")
    private String industry;
    /**
     * An Integer flag rather than a boolean, so null means not set.
     */
    @ApiModelProperty("是否负责人")
    private Integer master;
    @ApiModelProperty("同步标识")
    private Integer sync;
}
