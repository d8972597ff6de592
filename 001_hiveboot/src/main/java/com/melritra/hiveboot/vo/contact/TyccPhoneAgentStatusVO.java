/*
 * Holds an agent's outbound-call status as two strings with plain accessors.
 */
package com.melritra.hiveboot.vo.contact;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 客服外呼状态
 *
 **/
public class TyccPhoneAgentStatusVO implements Serializable {

    /**
     * Kept as the raw string; this class does no mapping to or checking against the listed codes.
     */
    @ApiModelProperty(value = "状态标记值：signout：签出;Reserve:离线接听;0：空闲;1：忙碌;2：小休;99：正在通话;3-9：自定义状态")
    private String flag;

    @ApiModelProperty(value = "座席工号")
    private String state;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
