/*
 * One node of a company tree in which subsidiaries and departments share a shape. type says
 * whether id names a company (1) or a department (2), so an id must be read together with type.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 企业树节点: 子公司或部门
 */
@ApiModel
@Data
public class BusinessDepartmentTreeVO extends BaseVO {

    @ApiModelProperty("子公司或部门id")
    private Integer id;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("团体标识(0:否,1:是)")
    private Integer teamAudienceFlag;
    @ApiModelProperty("节点类型(1:公司,2:部门)")
    private Integer type;
}
