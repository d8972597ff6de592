/*
 * Flat visitor record posted to the site's auto-registration. numbers picks the edition, and each
 * place level, from country to area, carries both an id and a display name.
 */
package com.melritra.hiveboot.dto.ites;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 向ITES网站自动登记观众(autoRegister)的请求体
 */
@ApiModel
@Data
public class VisitRegistInfoDTO implements Serializable {

    @ApiModelProperty("届数")
    private Integer numbers;
    @ApiModelProperty("来源")
    private String source;
    @ApiModelProperty("姓名")
    private String name;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("座机")
    private String landlinePhone;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("公司")
    private String company;
    @ApiModelProperty("部门")
    private String department;
    @ApiModelProperty("职位")
    private String position;
    /**
     * Id and name are independent fields; nothing here keeps them in step.
     */
    @ApiModelProperty("国家id")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String country;
    @ApiModelProperty("省份id")
    private Integer provinceId;
    @ApiModelProperty("省份")
    private String province;
    @ApiModelProperty("城市id")
    private Integer cityId;
    @ApiModelProperty("城市")
    private String city;
    @ApiModelProperty("区域id")
    private Integer areaId;
    @ApiModelProperty("区域")
    private String area;
    /**
     * Free-text address, kept apart from the structured place fields.
     */
    @ApiModelProperty("地址")
    private String address;
}
