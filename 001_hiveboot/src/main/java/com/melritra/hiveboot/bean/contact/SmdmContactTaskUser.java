/*
 * Data holder for one row linking a task id to a user id with a status; Lombok @Data generates the
 * accessors, equals, hashCode and toString.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@ApiModel
@Data
public class SmdmContactTaskUser {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("状态")
    private Integer status;
    @ApiModelProperty("任务Id")
    private Integer taskId;
    @ApiModelProperty("员工id")
    private Integer userId;
}
