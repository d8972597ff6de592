/*
 * Data record for a seat: its code, an enable flag, a call-center password and the staff member it
 * is assigned to, plus BaseBean's fields.
 */
package com.melritra.hiveboot.bean.contact;

import com.melritra.common.bean.BaseBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@ApiModel
@Data
@EqualsAndHashCode(callSuper = true)
public class SmdmTrrtSeat extends BaseBean {

    @ApiModelProperty("主键id")
    private Integer id;
    @ApiModelProperty("")
    private String cno;
    @ApiModelProperty("是否启用(1:启用;-1:禁用)")
    private Integer enable;
    @ApiModelProperty("座席登陆呼叫中心密码")
    private String password;
    /**
     * Lombok's equals and hashCode compare this array by content, not by reference.
     */
    @ApiModelProperty("使用该联系方式的用户userID列表，在type为1时为必填，且只能有一个")
    private String[] user;
    @ApiModelProperty("员工id")
    private Integer userId;
    @ApiModelProperty("呼叫人员")
    private String userName;
}
