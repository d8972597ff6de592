/*
 * One group member waiting to be synced from the ITES site. groupId links the member to an
 * ItesGroupDTO, and the record carries contact, identity document, company and place data.
 */
package com.melritra.hiveboot.dto.preregistration;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * ITES网站登记的参观团人员(待同步列表的一项)
 */
@ApiModel
@Data
public class ItesGroupUserDTO implements Serializable {

    @ApiModelProperty("网站参观团人员id")
    private Integer id;
    /**
     * Join key to ItesGroupDTO.id.
     */
    @ApiModelProperty("网站参观团id")
    private Integer groupId;
    @ApiModelProperty("姓名")
    private String name;
    /**
     * Integer code 1 or 2, unlike the String sex in GroupTeamDTO.
     */
    @ApiModelProperty("性别 1男 2女")
    private Integer sex;
    @ApiModelProperty("手机号")
    private String mobile;
    @ApiModelProperty("邮箱")
    private String email;
    @ApiModelProperty("地址")
    private String address;
    @ApiModelProperty("微信openId")
    private String openId;
    /**
     * Numeric document type; its codes are not defined in this class.
     */
    @ApiModelProperty("证件类型")
    private Integer identityCardType;
    @ApiModelProperty("证件号")
    private String identityCard;
    @ApiModelProperty("公司")
    private String company;
    @ApiModelProperty("部门")
    private String department;
    @ApiModelProperty("职位")
    private String position;
    @ApiModelProperty("证号")
    private String cardNo;
    /**
     * Boolean here, while GroupTeamDTO and TeamStaffInfoExcelDto use an Integer isMaster of 1 or
     * 0, so moving data between them needs a conversion.
     */
    @ApiModelProperty("是否主联系人")
    private Boolean master;
    @ApiModelProperty("国家id")
    private Integer countryId;
    @ApiModelProperty("国家名称")
    private String countryName;
    @ApiModelProperty("省份id")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("城市id")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("区域id")
    private Integer areaId;
    @ApiModelProperty("区域名称")
    private String areaName;
}
