/*
 * Holds one call-center agent record: identity, login name and password, bound phone and email,
 * enablement, edition and parent link, all as strings with hand-written accessors. The _id
 * property is tied to the JSON key _id by fastjson annotations on both its getter and its setter,
 * while the other properties carry no explicit key mapping.
 */
package com.melritra.hiveboot.vo.contact;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;

public class TyccPhoneAgentVO {

    @ApiModelProperty(value = "座席的ID")
    private String _id;

    @ApiModelProperty(value = "座席姓名")
    private String displayName;

    @ApiModelProperty(value = "座席工号")
    private String exten;

    /**
     * Stored separately from exten even though its description says they match; nothing in this
     * class keeps the two in step.
     */
    @ApiModelProperty(value = "座席登陆呼叫中心用户名，都与工号一致")
    private String loginName;

    @ApiModelProperty(value = "座席登陆呼叫中心密码")
    private String password;

    @ApiModelProperty(value = "座席所属的pbx")
    private String pbx;

    @ApiModelProperty(value = "座席绑定的手机")
    private String mobile;

    @ApiModelProperty(value = "座席绑定的邮箱")
    private String email;

    @ApiModelProperty(value = "座席状态，启用或者停用（enable/disable）")
    private String status;

    /**
     * The edition is a raw string; enterprise, outcall and monitor are the values the description
     * lists, and no other value is rejected here.
     */
    @ApiModelProperty(value = "座席版本，标准版/外呼版/监控版（enterprise/outcall/monitor）")
    private String uversion;

    /**
     * The description says outbound calls fall back to the account-wide caller number when this is
     * absent; that fallback is not applied in this class.
     */
    @ApiModelProperty(value = "座席外呼透传号，如果此字段没有，此座席外呼时使用，账号总透传号。可以用此字段关联座席与服务号关系")
    private String callerIDNum;

    @ApiModelProperty(value = "此座席拥有的角色")
    private String role;

    /**
     * Refers to the parent agent only by its ID string; the link is never resolved or checked
     * here.
     */
    @ApiModelProperty(value = "座席的上级座席ID")
    private String parentId;

    /**
     * The field name starts with an uppercase letter, so its setter assigns it without this.,
     * relying on the parameter autoBusyTime differing only in case.
     */
    @ApiModelProperty(value = "后处理时长")
    private String AutoBusyTime;

    /**
     * A plain string, so values other than agent or manager are stored as given.
     */
    @ApiModelProperty(value = "是否为监控座席（agent/manager）")
    private String type;

    @ApiModelProperty(value = "呼叫人员")
    private String userName;

    public String getParentId() {
        return parentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    @JSONField(name = "_id")
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getExten() {
        return exten;
    }

    public void setExten(String exten) {
        this.exten = exten;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPbx() {
        return pbx;
    }

    public void setPbx(String pbx) {
        this.pbx = pbx;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUversion() {
        return uversion;
    }

    public void setUversion(String uversion) {
        this.uversion = uversion;
    }

    public String getCallerIDNum() {
        return callerIDNum;
    }

    public void setCallerIDNum(String callerIDNum) {
        this.callerIDNum = callerIDNum;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAutoBusyTime() {
        return AutoBusyTime;
    }

    public void setAutoBusyTime(String autoBusyTime) {
        AutoBusyTime = autoBusyTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
