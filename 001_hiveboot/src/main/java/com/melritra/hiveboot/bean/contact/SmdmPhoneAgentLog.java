/*
 * Data holder for one log entry tying a phone agent id to a user id and name, with a creation
 * time; Lombok generates accessors.
 */
package com.melritra.hiveboot.bean.contact;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@ApiModel
@Data
public class SmdmPhoneAgentLog {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private Integer phoneAgentId;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("呼叫人员")
    private String userName;
    @ApiModelProperty("创建时间")
    private Date createTime;
}
