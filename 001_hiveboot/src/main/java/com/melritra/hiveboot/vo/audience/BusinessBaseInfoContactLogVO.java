/*
 * Holds one contact-log entry for a business baseinfo record as a plain mutable bean of nullable
 * Integer, String and Date fields. Each getter returns its field and each setter stores whatever
 * it is given, with no validation, defaults or derived values. Unlike the team business contact
 * log, it declares no equals, hashCode or toString of its own, and it keeps the contact time as
 * text rather than as a Date.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

public class BusinessBaseInfoContactLogVO extends BaseVO {

    /**
     * Null until a caller sets it; the bean never assigns an id itself.
     */
    private Integer id;

    /**
     * 业务baseinfo的id
     */
    private Integer businessBaseinfoId;

    /**
     * 联络方式
     */
    private Integer mode;

    /**
     * 联络结果
     */
    private Integer contactResult;

    /**
     * Integer code stored as given, null included; no range is checked here.
     */
    private Integer contactDetail;

    /**
     * 联络内容
     */
    private String contactRemark;

    /**
     * 录音
     */
    private String recordUrl;

    /**
     * 附件
     */
    private String attachmentUrl;

    /**
     * 通话时长
     */
    private Integer callDuration;

    /**
     * 模板id
     */
    private Integer templateId;

    /**
     * 联络人id
     */
    private Integer contactUserId;

    /**
     * The display names and the contacted party's mode are kept as text beside contactUserId
     * rather than looked up from it, so nothing here keeps them in step with that id.
     */
    private String contactUserName;

    private String beContactUserName;

    private String beContactMode;

    /**
     * A String, while nextContactTime is a Date; whoever fills it chooses the text format, and
     * nothing here parses or checks it.
     */
    private String contactTime;

    @ApiModelProperty(value = "下次联络时间")
    private Date nextContactTime;

    /**
     * setNextContactTime keeps the caller's Date object itself, so changing that Date afterwards
     * also changes the value this getter returns.
     */
    public Date getNextContactTime() {
        return nextContactTime;
    }

    public void setNextContactTime(Date nextContactTime) {
        this.nextContactTime = nextContactTime;
    }

    public Integer getContactDetail() {
        return contactDetail;
    }

    public void setContactDetail(Integer contactDetail) {
        this.contactDetail = contactDetail;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBusinessBaseinfoId() {
        return businessBaseinfoId;
    }

    public void setBusinessBaseinfoId(Integer businessBaseinfoId) {
        this.businessBaseinfoId = businessBaseinfoId;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getContactResult() {
        return contactResult;
    }

    public void setContactResult(Integer contactResult) {
        this.contactResult = contactResult;
    }

    public String getContactRemark() {
        return contactRemark;
    }

    public void setContactRemark(String contactRemark) {
        this.contactRemark = contactRemark;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * No unit is fixed here; the value passes through unchanged in both directions.
     */
    public Integer getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(Integer callDuration) {
        this.callDuration = callDuration;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public Integer getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(Integer contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public void setContactUserName(String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public String getBeContactUserName() {
        return beContactUserName;
    }

    public void setBeContactUserName(String beContactUserName) {
        this.beContactUserName = beContactUserName;
    }

    public String getBeContactMode() {
        return beContactMode;
    }

    public void setBeContactMode(String beContactMode) {
        this.beContactMode = beContactMode;
    }

    public String getContactTime() {
        return contactTime;
    }

    public void setContactTime(String contactTime) {
        this.contactTime = contactTime;
    }
}
