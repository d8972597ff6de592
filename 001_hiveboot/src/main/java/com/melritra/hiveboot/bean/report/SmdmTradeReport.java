/*
 * Holds report figures for one trade in one edition: the trade id and name, a type code (1 a
 * visiting group, 2 a business association), counts of returned forms and of arrivals for core
 * visitors and for groups, plus audit fields and a remark, with Swagger annotations describing it
 * in the API model.
 */
package com.melritra.hiveboot.bean.report;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Lombok generates accessors, equals, hashCode, toString and a no-argument constructor; the
 * all-args constructor and builder take only the fields declared here, in declaration order, not
 * any inherited from BaseBean.
 */
@Data
@ApiModel
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SmdmTradeReport extends BaseBean {


    /**
     * 主键id
     */
    @ApiModelProperty("主键id")
    private Integer id;

    /**
     * smdm_trade.id
     */
    @ApiModelProperty("smdm_trade.id")
    private Integer tradeId;

    /**
     * 行业名称
     */
    @ApiModelProperty("行业名称")
    private String tradeName;

    /**
     * 届数
     */
    @ApiModelProperty("届数")
    private Integer number;

    /**
     * 1：参观团 2：商协会
     */
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;

    /**
     * 行业核心观众回表数量
     */
    @ApiModelProperty("行业核心观众回表数量")
    private Integer tradeBusinessStaffNum;

    /**
     * 行业核心观众到场数量
     */
    @ApiModelProperty("行业核心观众到场数量")
    private Integer tradeBusinessStaffPresentNum;

    /**
     * 行业团体回表数量
     */
    @ApiModelProperty("行业团体回表数量")
    private Integer tradeBusinessNum;

    /**
     * 行业团体到场数量
     */
    @ApiModelProperty("行业团体到场数量")
    private Integer tradeBusinessPresentNum;

    /**
     * 创建人
     */
    @ApiModelProperty("创建人")
    private String createBy;

    /**
     * 创建时间
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    /**
     * 最后更新人
     */
    @ApiModelProperty("最后更新人")
    private String lastUpdateBy;

    /**
     * 最后更新时间
     */
    @ApiModelProperty("最后更新时间")
    private Date lastUpdateTime;

    /**
     * 备注
     */
    @ApiModelProperty("备注")
    private String remark;
}
