/*
 * Data holder for a role row, holding its department id and name, a status and a list of
 * authorization ids. Lombok generates the accessors, and equals and hashCode also include the
 * result of BaseBean's own equality.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmRole extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private List<Integer> authIdList;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("状态")
    private Integer status;
}
