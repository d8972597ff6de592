/*
 * Holds one row of a per-company cost report, joining a company (businessId, businessName) with a
 * cost record (costId) and its quantity, total price, the two counts, audit fields and remark,
 * plus cost type, name, price, seat count and city. Lombok generates the accessors,
 * equals/hashCode, toString, a builder and both constructors, and Swagger reads the annotations to
 * describe the model. Every field is a boxed type or reference, so any of them may be null when
 * unset.
 */
package com.melritra.hiveboot.bean.report;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * (报表)企业明细报表1
 */
@ApiModel
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmTeamBusinessCostReport extends BaseBean {
    /**
     * 主键id
     */
    @ApiModelProperty(value = "主键id")
    private Integer id;

    /**
     * smdm_business_baseinfo.id
     */
    @ApiModelProperty(value = "smdm_business_baseinfo.id")
    private Integer businessId;

    /**
     * 公司名
     */
    @ApiModelProperty(value = "公司名")
    private String businessName;

    /**
     * smdm_team_business_cost.id
     */
    @ApiModelProperty(value = "smdm_team_business_cost.id")
    private Integer costId;

    /**
     * 数量
     */
    @ApiModelProperty(value = "数量")
    private Integer num;

    /**
     * 总价
     */
    @ApiModelProperty(value = "总价")
    private BigDecimal totalPrice;

    /**
     * 回表数
     */
    @ApiModelProperty(value = "回表数")
    private Integer registerNum;

    /**
     * 到场数
     */
    @ApiModelProperty(value = "到场数")
    private Integer presentNum;

    /**
     * 创建人
     */
    @ApiModelProperty(value = "创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    /**
     * 最后更新人
     */
    @ApiModelProperty(value = "最后更新人")
    private String lastUpdateBy;

    /**
     * 最后更新时间
     */
    @ApiModelProperty(value = "最后更新时间")
    private Date lastUpdateTime;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * This field and the ones below it carry no ApiModelProperty, so the generated API model lists
     * them without a description.
     */
    private Integer type;

    private String costName;

    /**
     * BigDecimal keeps the amount exact, like totalPrice, rather than using binary floating point.
     */
    private BigDecimal price;

    private Integer busSeatNum;

    /**
     * Paired with cityName below; the two are set independently, so they are not guaranteed to
     * agree.
     */
    private Integer cityId;

    private String cityName;
}
