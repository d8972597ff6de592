/*
 * Lombok-generated data bean for a company record, extending BaseBean, with Swagger descriptions
 * on the stored columns: names, address parts, industry labels, contact details and audit stamps.
 * Records can link by parentId and can carry nested child companies and departments in lists.
 * Undocumented fields after remark sit beside the columns, and this class gives them no behaviour
 * beyond the generated accessors, equals and hashCode.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公司信息表
 *
 */
@Data
@Builder
@ApiModel
@NoArgsConstructor
@AllArgsConstructor
public class SmdmBusinessBaseInfo extends BaseBean {

    @ApiModelProperty(value = "主键")
    private Integer id;

    /**
     * The annotation ties this to smdm_business_baseinfo.id, another record of this same type, so
     * records can form a parent-child tree.
     */
    @ApiModelProperty(value = "父公司id(smdm_business_baseinfo.id)")
    private Integer parentId;

    @ApiModelProperty(value = "蜂巢id")
    private Integer hiveId;

    @ApiModelProperty(value = "蜂巢名称")
    private String hiveName;

    @ApiModelProperty(value = "公司名称")
    private String name;

    @ApiModelProperty(value = "公司简称")
    private String shortName;

    @ApiModelProperty(value = "公司英文名称")
    private String nameEn;

    @ApiModelProperty(value = "公司英文简称")
    private String shortNameEn;

    @ApiModelProperty(value = "邮编")
    private String zipcode;

    @ApiModelProperty(value = "公司网址")
    private String webSite;

    /**
     * The Swagger description is empty, so only countryName documents the country in generated API
     * docs.
     */
    @ApiModelProperty(value = "")
    private Integer countryId;

    @ApiModelProperty(value = "国家")
    private String countryName;

    @ApiModelProperty(value = "省(province.id)")
    private Integer provinceId;

    @ApiModelProperty(value = "省份名称")
    private String provinceName;

    @ApiModelProperty(value = "市(city.id)")
    private Integer cityId;

    @ApiModelProperty(value = "城市名称")
    private String cityName;

    @ApiModelProperty(value = "区县id")
    private Integer areaId;

    @ApiModelProperty(value = "区县名称")
    private String areaName;

    @ApiModelProperty(value = "详细地址")
    private String address;

    @ApiModelProperty(value = "英文详细地址")
    private String addressEn;

    @ApiModelProperty(value = "公司电话")
    private String tel;

    @ApiModelProperty(value = "公司传真")
    private String fax;

    @ApiModelProperty(value = "公司邮箱")
    private String email;

    @ApiModelProperty(value = "公司简介")
    private String synopsis;

    @ApiModelProperty(value = "行业标签id(smdm_trade.id)")
    private Integer tradeId;

    @ApiModelProperty(value = "所属行业")
    private String tradeName;

    @ApiModelProperty(value = "产业标签id(smdm_industry.id)")
    private Integer industryId;

    @ApiModelProperty(value = "产业标签")
    private String industryName;

    @ApiModelProperty(value = "公司性质")
    private String nature;

    /**
     * Codes 1 to 3 follow the annotation; nothing in this class rejects other values.
     */
    @ApiModelProperty(value = "保护级别(1:普通,2:重要,3:特殊)")
    private Integer protectionLevel;

    @ApiModelProperty(value = "团体企业标识(0:否,1:是)")
    private Integer teamAudienceFlag;

    /**
     * Holds a band code from 1 to 4, not a head count; for example, 2 means 50 to 500 people.
     */
    @ApiModelProperty(value = "公司规模(1:50人以下，2:50-500人，3:500-1000人,4:1000人以上)")
    private Integer scale;

    @ApiModelProperty(value = "跟进人id(smdm_user.id)")
    private Integer followUpId;

    @ApiModelProperty(value = "跟进人姓名")
    private String followUpName;

    @ApiModelProperty(value = "创建人")
    private String createBy;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * As a primitive, it defaults to false and cannot be null, and Lombok names its getter
     * isTopCompanies.
     */
    private boolean topCompanies;

    private Integer teamBusinessId;

    /**
     * Typed as this class, so each entry can nest further companies; the no-args constructor
     * starts it as an empty list.
     */
    private List<SmdmBusinessBaseInfo> list = new ArrayList<>();

    private List<SmdmBusinessDepartment> listDepartment = new ArrayList<>();

    private Integer businessInfoType;

    /**
     * Wrapper Boolean, so null stays distinct from false, and Lombok names the getter
     * getIsCustomer.
     */
    private Boolean isCustomer;

    private Boolean isSupplier;

    private Integer total;

    private Integer emptyScale;

    private Integer overseas;

    private Integer emptyLableType;

    private Integer emptyCountry;

    private Integer emptyProvince;

    /**
     * Paired with endLastUpdateTime; this class does not check that the start precedes the end.
     */
    private Date startLastUpdateTime;

    private Date endLastUpdateTime;

    private Integer businessNameLength;

    private Integer notInArea;
    /**
     * 联系时间
     */
    private Date contactTime;
}
