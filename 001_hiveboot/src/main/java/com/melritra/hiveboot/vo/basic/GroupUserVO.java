/*
 * Shapes one member of a user group for API responses, linking groupId to the employee's userId
 * and real name; conversion fills it from an SmdmGroupUser record.
 */
package com.melritra.hiveboot.vo.basic;

import com.melritra.common.utils.BeanHelper;
import com.melritra.common.vo.BaseVO;
import com.melritra.hiveboot.bean.basic.SmdmGroupUser;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 用户组成员展示对象
 */
@ApiModel
@Data
public class GroupUserVO extends BaseVO {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer groupId;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("员工id")
    private Integer userId;

    /**
     * Copies the same-named properties of the SmdmGroupUser record.
     */
    public void conversion(SmdmGroupUser info) {
        // A null record is skipped, and the object keeps its values.
        if (info != null) {
            BeanHelper.copyProperties(info, this);
        }
    }
}
