/*
 * Maps one link between an ordinary audience record and an interest tag, holding both ids, the
 * tag's name and audit fields. Lombok generates the accessors, builder and both constructors,
 * covering only this class's fields, and Swagger annotations document each field.
 */
package com.melritra.hiveboot.bean.audience;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * 普通观众兴趣标签关联 实体类
 */
@Data
@ApiModel
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SmdmAudienceBaseinfoInterest extends BaseBean {

    @ApiModelProperty(value = "主键id")
    private Integer id;

    @ApiModelProperty(value = "普通观众id(smdm_audience_baseinfo.id)")
    private Integer baseinfoId;

    /**
     * Pairs with baseinfoId, so each row joins one audience to one interest.
     */
    @ApiModelProperty(value = "兴趣标签id(smdm_interest.id)")
    private Integer interestId;

    /**
     * Stores the name beside interestId; nothing here keeps them in step.
     */
    @ApiModelProperty(value = "行业标签名称(smdm_interest.interest_name)")
    private String interestName;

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

}
