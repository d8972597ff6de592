/*
 * Lombok-generated data holder for one report row: a business and trade reference, a session
 * number, registration and attendance counts, and audit fields, with Swagger annotations
 * describing each field for API docs.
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

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@ApiModel
public class SmdmBusinessReport extends BaseBean {
    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("smdm_business_baseinfo.id")
    private Integer businessId;
    @ApiModelProperty("公司名")
    private String businessName;
    /**
     * Nothing here restricts the value to the two codes listed.
     */
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("smdm_trade.id")
    private Integer tradeId;
    @ApiModelProperty("行业名称")
    private String tradeName;
    @ApiModelProperty("届数")
    private Integer number;
    /**
     * Both counts are boxed Integers, so they stay null until set.
     */
    @ApiModelProperty("回表数")
    private Integer registerNum;
    @ApiModelProperty("到场数")
    private Integer presentNum;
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


}
