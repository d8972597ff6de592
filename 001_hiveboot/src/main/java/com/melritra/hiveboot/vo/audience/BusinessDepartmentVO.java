/*
 * Carries one department of a core-audience company to API clients. businessId links it to its
 * company, and only creation audit fields are kept, with no last-update pair.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * 核心观众企业部门展示对象
 */
@ApiModel
@Data
public class BusinessDepartmentVO extends BaseVO {

    @ApiModelProperty("主键")
    private Integer id;
    @ApiModelProperty("企业id")
    private Integer businessId;
    @ApiModelProperty("部门名称")
    private String name;
    @ApiModelProperty("团体部门标识(0:否,1:是)")
    private Integer teamAudienceFlag;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
}
