/*
 * Records an isCheck integer for one user, pool entry, task and type. It extends no base bean, so
 * Lombok's equality compares only these six fields.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmContactStaffCheck {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer isCheck;
    @ApiModelProperty("")
    private Integer poolId;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("1：参观团 2：商协会")
    private Integer type;
    @ApiModelProperty("员工id")
    private Integer userId;
}
