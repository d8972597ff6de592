/*
 * Presents a core-audience company. It pairs each referenced id (hive, place levels, trade,
 * industry, scale, follow-up person) with a display name, and adds the company's subsidiaries and
 * departments. There is no conversion method, so callers fill it through the Lombok setters. total
 * and percentages let the same type carry aggregate results.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.audience.SmdmBusinessBaseInfo;
import com.melritra.hiveboot.bean.audience.SmdmBusinessDepartment;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 核心观众企业展示对象
 */
@ApiModel
@Data
public class BusinessBaseInfoVO extends BaseVO {

    @ApiModelProperty("主键")
    private Integer id;
    /**
     * Id of the parent company; the reverse direction, this company's own subsidiaries, is held in
     * list.
     */
    @ApiModelProperty("父公司id")
    private Integer parentId;
    @ApiModelProperty("蜂巢id")
    private Integer hiveId;
    @ApiModelProperty("蜂巢名称")
    private String hiveName;
    @ApiModelProperty("公司名称")
    private String name;
    @ApiModelProperty("公司简称")
    private String shortName;
    @ApiModelProperty("公司英文名称")
    private String nameEn;
    @ApiModelProperty("公司英文简称")
    private String shortNameEn;
    @ApiModelProperty("邮编")
    private String zipcode;
    @ApiModelProperty("公司网址")
    private String webSite;
    @ApiModelProperty("国家id")
    private Integer countryId;
    @ApiModelProperty("国家")
    private String countryName;
    @ApiModelProperty("省id")
    private Integer provinceId;
    @ApiModelProperty("省份名称")
    private String provinceName;
    @ApiModelProperty("市id")
    private Integer cityId;
    @ApiModelProperty("城市名称")
    private String cityName;
    @ApiModelProperty("区县id")
    private Integer areaId;
    @ApiModelProperty("区县名称")
    private String areaName;
    @ApiModelProperty("详细地址")
    private String address;
    @ApiModelProperty("英文详细地址")
    private String addressEn;
    @ApiModelProperty("公司电话")
    private String tel;
    @ApiModelProperty("公司传真")
    private String fax;
    @ApiModelProperty("公司邮箱")
    private String email;
    @ApiModelProperty("公司简介")
    private String synopsis;
    @ApiModelProperty("行业标签id")
    private Integer tradeId;
    @ApiModelProperty("所属行业")
    private String tradeName;
    @ApiModelProperty("产业标签id")
    private Integer industryId;
    @ApiModelProperty("产业标签")
    private String industryName;
    @ApiModelProperty("公司性质")
    private String nature;
    @ApiModelProperty("保护级别(1:普通,2:重要,3:特殊)")
    private Integer protectionLevel;
    @ApiModelProperty("团体企业标识(0:否,1:是)")
    private Integer teamAudienceFlag;
    /**
     * Numeric scale code, whose display text is in scaleName.
     */
    @ApiModelProperty("公司规模")
    private Integer scale;
    @ApiModelProperty("公司规模名称")
    private String scaleName;
    @ApiModelProperty("跟进人id")
    private Integer followUpId;
    @ApiModelProperty("跟进人姓名")
    private String followUpName;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;
    @ApiModelProperty("备注")
    private String remark;
    /**
     * A primitive, so it defaults to false and Lombok names its getter isTopCompanies. isCustomer
     * is a Boolean, so its getter is getIsCustomer and it can be null.
     */
    @ApiModelProperty("是否头部企业")
    private boolean topCompanies;
    /**
     * Subsidiaries as SmdmBusinessBaseInfo beans, not as instances of this class.
     */
    @ApiModelProperty("子公司")
    private List<SmdmBusinessBaseInfo> list;
    @ApiModelProperty("部门")
    private List<SmdmBusinessDepartment> listDepartment;
    @ApiModelProperty("是否客户")
    private Boolean isCustomer;
    @ApiModelProperty("是否供应商")
    private Boolean isSupplier;
    @ApiModelProperty("数量")
    private Integer total;
    /**
     * Kept as text, so any rounding or percent sign is applied before it is set.
     */
    @ApiModelProperty("占比")
    private String percentages;
    @ApiModelProperty("联系时间")
    private String contactTime;
}
