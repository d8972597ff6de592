/*
 * Holds one contact-log entry for a team business record as a hand-written mutable bean: sixteen
 * nullable fields, with a getter and a setter for each, plus value-based equals, hashCode and
 * toString built on those getters. equals first rejects mismatched types through canEqual, then
 * compares the fields pairwise in declaration order and stops at the first mismatch. hashCode
 * folds the same sixteen fields in the same order, so equal objects always hash alike. Inherited
 * BaseVO state takes part in none of the three methods.
 */
package com.melritra.hiveboot.vo.audience;

import com.melritra.common.vo.BaseVO;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * Any field added here must also be added by hand to equals, hashCode and toString; otherwise two
 * logs that differ only in that field compare equal and print alike.
 */
public class TeamBusinessContactLogVO extends BaseVO {

    private Integer id;

    /**
     * teamBusiness的id
     */
    private Integer teamBusinessId;

    /**
     * 联络方式
     */
    private Integer mode;

    /**
     * 联络结果
     */
    private Integer contactResult;

    /**
     * Stored as given by setContactDetail, null included; no range is checked.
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
     * Names are stored as text beside contactUserId rather than looked up from it, so nothing here
     * keeps the two consistent.
     */
    private String contactUserName;

    private String beContactUserName;

    private String beContactMode;

    /**
     * A Date, whereas the business baseinfo contact log keeps its contact time as a String;
     * copying between the two types needs an explicit parse or format step.
     */
    private Date contactTime;

    @ApiModelProperty(value = "下次联络时间")
    private Date nextContactTime;

    /**
     * equals, hashCode and toString read every field through these getters, so a subclass that
     * overrides one changes what counts as equal and what is printed.
     */
    public Integer getId() {
        return id;
    }

    public Integer getTeamBusinessId() {
        return teamBusinessId;
    }

    public Integer getMode() {
        return mode;
    }

    public Integer getContactResult() {
        return contactResult;
    }

    public Integer getContactDetail() {
        return contactDetail;
    }

    public String getContactRemark() {
        return contactRemark;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public Integer getCallDuration() {
        return callDuration;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public Integer getContactUserId() {
        return contactUserId;
    }

    public String getContactUserName() {
        return contactUserName;
    }

    public String getBeContactUserName() {
        return beContactUserName;
    }

    public String getBeContactMode() {
        return beContactMode;
    }

    public Date getContactTime() {
        return contactTime;
    }

    public Date getNextContactTime() {
        return nextContactTime;
    }

    /**
     * Setters accept null, and for the two Date fields they keep the caller's object itself, so a
     * later change to that Date changes this log as well.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    public void setTeamBusinessId(final Integer teamBusinessId) {
        this.teamBusinessId = teamBusinessId;
    }

    public void setMode(final Integer mode) {
        this.mode = mode;
    }

    public void setContactResult(final Integer contactResult) {
        this.contactResult = contactResult;
    }

    public void setContactDetail(final Integer contactDetail) {
        this.contactDetail = contactDetail;
    }

    public void setContactRemark(final String contactRemark) {
        this.contactRemark = contactRemark;
    }

    public void setRecordUrl(final String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setAttachmentUrl(final String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setCallDuration(final Integer callDuration) {
        this.callDuration = callDuration;
    }

    public void setTemplateId(final Integer templateId) {
        this.templateId = templateId;
    }

    public void setContactUserId(final Integer contactUserId) {
        this.contactUserId = contactUserId;
    }

    public void setContactUserName(final String contactUserName) {
        this.contactUserName = contactUserName;
    }

    public void setBeContactUserName(final String beContactUserName) {
        this.beContactUserName = beContactUserName;
    }

    public void setBeContactMode(final String beContactMode) {
        this.beContactMode = beContactMode;
    }

    public void setContactTime(final Date contactTime) {
        this.contactTime = contactTime;
    }

    public void setNextContactTime(final Date nextContactTime) {
        this.nextContactTime = nextContactTime;
    }

    /**
     * Two logs are equal only when all sixteen fields match. Each pair is compared null-safely:
     * two nulls count as a match, but one null does not.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: the same instance is equal without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here instead of throwing.
        if (!(o instanceof TeamBusinessContactLogVO)) return false;
        final TeamBusinessContactLogVO other = (TeamBusinessContactLogVO) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // demand its own type then refuses equality in both directions, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // The same null-safe check repeats for every field: if this value is null, the other must
        // be null too; otherwise Object.equals decides. For example, id 5 against id 5 matches,
        // but 5 against null does not.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$teamBusinessId = this.getTeamBusinessId();
        final Object other$teamBusinessId = other.getTeamBusinessId();
        if (this$teamBusinessId == null ? other$teamBusinessId != null : !this$teamBusinessId.equals(other$teamBusinessId))
            return false;
        final Object this$mode = this.getMode();
        final Object other$mode = other.getMode();
        if (this$mode == null ? other$mode != null : !this$mode.equals(other$mode)) return false;
        final Object this$contactResult = this.getContactResult();
        final Object other$contactResult = other.getContactResult();
        if (this$contactResult == null ? other$contactResult != null : !this$contactResult.equals(other$contactResult))
            return false;
        final Object this$contactDetail = this.getContactDetail();
        final Object other$contactDetail = other.getContactDetail();
        if (this$contactDetail == null ? other$contactDetail != null : !this$contactDetail.equals(other$contactDetail))
            return false;
        final Object this$contactRemark = this.getContactRemark();
        final Object other$contactRemark = other.getContactRemark();
        if (this$contactRemark == null ? other$contactRemark != null : !this$contactRemark.equals(other$contactRemark))
            return false;
        final Object this$recordUrl = this.getRecordUrl();
        final Object other$recordUrl = other.getRecordUrl();
        if (this$recordUrl == null ? other$recordUrl != null : !this$recordUrl.equals(other$recordUrl)) return false;
        final Object this$attachmentUrl = this.getAttachmentUrl();
        final Object other$attachmentUrl = other.getAttachmentUrl();
        if (this$attachmentUrl == null ? other$attachmentUrl != null : !this$attachmentUrl.equals(other$attachmentUrl))
            return false;
        final Object this$callDuration = this.getCallDuration();
        final Object other$callDuration = other.getCallDuration();
        if (this$callDuration == null ? other$callDuration != null : !this$callDuration.equals(other$callDuration))
            return false;
        final Object this$templateId = this.getTemplateId();
        final Object other$templateId = other.getTemplateId();
        if (this$templateId == null ? other$templateId != null : !this$templateId.equals(other$templateId))
            return false;
        final Object this$contactUserId = this.getContactUserId();
        final Object other$contactUserId = other.getContactUserId();
        if (this$contactUserId == null ? other$contactUserId != null : !this$contactUserId.equals(other$contactUserId))
            return false;
        final Object this$contactUserName = this.getContactUserName();
        final Object other$contactUserName = other.getContactUserName();
        if (this$contactUserName == null ? other$contactUserName != null : !this$contactUserName.equals(other$contactUserName))
            return false;
        final Object this$beContactUserName = this.getBeContactUserName();
        final Object other$beContactUserName = other.getBeContactUserName();
        if (this$beContactUserName == null ? other$beContactUserName != null : !this$beContactUserName.equals(other$beContactUserName))
            return false;
        final Object this$beContactMode = this.getBeContactMode();
        final Object other$beContactMode = other.getBeContactMode();
        if (this$beContactMode == null ? other$beContactMode != null : !this$beContactMode.equals(other$beContactMode))
            return false;
        final Object this$contactTime = this.getContactTime();
        final Object other$contactTime = other.getContactTime();
        // Date.equals compares millisecond time values, so two distinct Date objects for the same
        // instant match.
        if (this$contactTime == null ? other$contactTime != null : !this$contactTime.equals(other$contactTime))
            return false;
        final Object this$nextContactTime = this.getNextContactTime();
        final Object other$nextContactTime = other.getNextContactTime();
        if (this$nextContactTime == null ? other$nextContactTime != null : !this$nextContactTime.equals(other$nextContactTime))
            return false;
        // Reached only when no field differed.
        return true;
    }

    /**
     * Overridable hook that equals calls on the other object; keep it in step with any subclass
     * that adds fields.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TeamBusinessContactLogVO;
    }

    /**
     * Every field feeds the hash. Changing a field, or a stored Date in place, after the object is
     * used as a HashMap key or HashSet element leaves it under its old hash, and lookups then miss
     * it.
     */
    @Override
    public int hashCode() {
        // Seed 1, multiplier 59, and a null field adds 43 instead of a hash. With all fields null,
        // the id step gives 1*59+43 = 102 and the teamBusinessId step gives 102*59+43 = 6061, and
        // so on. With id 5, Integer's hash is 5, so the first step gives 64.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $teamBusinessId = this.getTeamBusinessId();
        result = result * PRIME + ($teamBusinessId == null ? 43 : $teamBusinessId.hashCode());
        final Object $mode = this.getMode();
        result = result * PRIME + ($mode == null ? 43 : $mode.hashCode());
        final Object $contactResult = this.getContactResult();
        result = result * PRIME + ($contactResult == null ? 43 : $contactResult.hashCode());
        final Object $contactDetail = this.getContactDetail();
        result = result * PRIME + ($contactDetail == null ? 43 : $contactDetail.hashCode());
        final Object $contactRemark = this.getContactRemark();
        result = result * PRIME + ($contactRemark == null ? 43 : $contactRemark.hashCode());
        final Object $recordUrl = this.getRecordUrl();
        result = result * PRIME + ($recordUrl == null ? 43 : $recordUrl.hashCode());
        final Object $attachmentUrl = this.getAttachmentUrl();
        result = result * PRIME + ($attachmentUrl == null ? 43 : $attachmentUrl.hashCode());
        final Object $callDuration = this.getCallDuration();
        result = result * PRIME + ($callDuration == null ? 43 : $callDuration.hashCode());
        final Object $templateId = this.getTemplateId();
        result = result * PRIME + ($templateId == null ? 43 : $templateId.hashCode());
        final Object $contactUserId = this.getContactUserId();
        result = result * PRIME + ($contactUserId == null ? 43 : $contactUserId.hashCode());
        final Object $contactUserName = this.getContactUserName();
        result = result * PRIME + ($contactUserName == null ? 43 : $contactUserName.hashCode());
        final Object $beContactUserName = this.getBeContactUserName();
        result = result * PRIME + ($beContactUserName == null ? 43 : $beContactUserName.hashCode());
        final Object $beContactMode = this.getBeContactMode();
        result = result * PRIME + ($beContactMode == null ? 43 : $beContactMode.hashCode());
        final Object $contactTime = this.getContactTime();
        result = result * PRIME + ($contactTime == null ? 43 : $contactTime.hashCode());
        final Object $nextContactTime = this.getNextContactTime();
        result = result * PRIME + ($nextContactTime == null ? 43 : $nextContactTime.hashCode());
        // int arithmetic wraps on overflow without error, so large or negative results are normal.
        // Fields are hashed in the same order equals compares them.
        return result;
    }

    @Override
    public String toString() {
        // Lists all sixteen fields by name in declaration order; nulls print as null, and Dates
        // use Date.toString, which formats in the JVM's default time zone. Inherited BaseVO fields
        // are not shown.
        return "TeamBusinessContactLogVO(id=" + this.getId() + ", teamBusinessId=" + this.getTeamBusinessId() + ", mode=" + this.getMode() + ", contactResult=" + this.getContactResult() + ", contactDetail=" + this.getContactDetail() + ", contactRemark=" + this.getContactRemark() + ", recordUrl=" + this.getRecordUrl() + ", attachmentUrl=" + this.getAttachmentUrl() + ", callDuration=" + this.getCallDuration() + ", templateId=" + this.getTemplateId() + ", contactUserId=" + this.getContactUserId() + ", contactUserName=" + this.getContactUserName() + ", beContactUserName=" + this.getBeContactUserName() + ", beContactMode=" + this.getBeContactMode() + ", contactTime=" + this.getContactTime() + ", nextContactTime=" + this.getNextContactTime() + ")";
    }
}
