/*
 * A department record with an id, a name and a parent id, pid. Lombok supplies the accessors, and
 * equality and hashing include BaseBean's fields.
 */
package com.melritra.hiveboot.bean.basic;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmDepartment extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("部门名称")
    private String name;
    @ApiModelProperty("上级部门id(0:顶级)")
    private Integer pid;
}
