/*
 * Carries one contact pool entry: a person at a business, with name, position, department, phone
 * numbers, email and address. It also records the business and region they belong to, the task and
 * staff member the entry is assigned to, and status fields for contacting. Lombok supplies the
 * accessors, and equality includes the BaseBean fields because of callSuper = true.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmContactPool extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("详细地址")
    private String address;
    /**
     * The appointed contact time is held both as a Date and as a String, and nothing in this bean
     * keeps the two in step.
     */
    @ApiModelProperty("")
    private Date appointContactTime;
    @ApiModelProperty("")
    private String appointContactTimeStr;
    /**
     * Area, city and province each appear as an id and a name, and the two are set independently.
     */
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("smdm_business_baseinfo.id")
    private Integer businessId;
    @ApiModelProperty("公司名")
    private String businessName;
    @ApiModelProperty("市(city.id)")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("")
    private Integer contactProcessStatus;
    @ApiModelProperty("")
    private Integer contactProcessUserId;
    @ApiModelProperty("")
    private Integer contactStatus;
    @ApiModelProperty("联络时间")
    private Date contactTime;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("邮箱地址")
    private String email;
    @ApiModelProperty("手机")
    private String mobile;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("职位")
    private String positionName;
    @ApiModelProperty("省(province.id)")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("")
    private Integer staffId;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("")
    private String telphone;
    @ApiModelProperty("")
    private List<Integer> tradeIds;
}
