/*
 * Holds a group record with an id, a name, a userId and a userName. Lombok's @Data supplies the
 * accessors, and equality and hashing also cover BaseBean's fields.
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
public class SmdmGroup extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("真实姓名")
    private String name;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("呼叫人员")
    private String userName;
}
