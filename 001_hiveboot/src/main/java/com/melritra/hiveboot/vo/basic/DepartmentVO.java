/*
 * Shapes a department node for API responses; pid holds the parent id, with 0 marking a top-level
 * department, and list nests child departments so the nodes form a tree.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmDepartment;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 部门展示对象
 */
@ApiModel
@Data
public class DepartmentVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("部门名称")
    private String name;
    @ApiModelProperty("上级部门id(0:顶级)")
    private Integer pid;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;
    /**
     * Lombok's equals, hashCode and toString descend into this list, so a department must never
     * appear among its own descendants.
     */
    @ApiModelProperty("下级部门")
    private List<DepartmentVO> list;

    /**
     * Copies the same-named properties of the SmdmDepartment record.
     */
    public void conversion(SmdmDepartment info) {
        // Null input leaves the node unchanged.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
