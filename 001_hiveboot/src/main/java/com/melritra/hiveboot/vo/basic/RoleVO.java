/*
 * Shapes a role for API responses: its name, status, owning department id with a display name, the
 * list of authority ids, and audit fields, filled from an SmdmRole record in conversion.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmRole;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 角色展示对象
 */
@ApiModel
@Data
public class RoleVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    /**
     * Lombok's equals and hashCode compare this list element by element, so order counts: [1, 2]
     * and [2, 1] are not equal.
     */
    @ApiModelProperty("")
    private List<Integer> authIdList;
    @ApiModelProperty("部门id(smdm_department.id)")
    private Integer departmentId;
    @ApiModelProperty("部门")
    private String departmentName;
    @ApiModelProperty("名称")
    private String name;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("创建人")
    private String createBy;
    @ApiModelProperty("创建时间")
    private Date createTime;
    @ApiModelProperty("最后修改人")
    private String lastUpdateBy;
    @ApiModelProperty("最后修改时间")
    private Date lastUpdateTime;

    /**
     * Copies the same-named properties of the SmdmRole record.
     */
    public void conversion(SmdmRole info) {
        // Null input is a no-op.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
