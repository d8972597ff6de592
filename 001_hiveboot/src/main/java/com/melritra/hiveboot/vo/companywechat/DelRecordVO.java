/*
 * Holds one deleted-record row as six plain strings: customer name, company name, tags, following
 * user, delete type and delete time. Setters store values as given and getters return them, with
 * no checks or conversion, so the type and time text keep whatever form the caller set. equals,
 * hashCode and toString each read all six fields through the getters, so instances with the same
 * six values compare equal, hash alike and print alike.
 */
package com.melritra.hiveboot.vo.companywechat;

import java.io.Serializable;

/**
 * 删除记录实体
 *
 **/
public class DelRecordVO implements Serializable {
    /**
     * All six fields start null and stay null until their setter runs; equals and hashCode treat
     * null as a value of its own.
     */
    private String customerName;
    private String corpName;
    private String tags;
    private String followUsername;
    private String delType;
    private String delTime;

    public String getCustomerName() {
        return this.customerName;
    }

    public String getCorpName() {
        return this.corpName;
    }

    public String getTags() {
        return this.tags;
    }

    public String getFollowUsername() {
        return this.followUsername;
    }

    public String getDelType() {
        return this.delType;
    }

    public String getDelTime() {
        return this.delTime;
    }

    public void setCustomerName(final String customerName) {
        this.customerName = customerName;
    }

    public void setCorpName(final String corpName) {
        this.corpName = corpName;
    }

    public void setTags(final String tags) {
        this.tags = tags;
    }

    public void setFollowUsername(final String followUsername) {
        this.followUsername = followUsername;
    }

    public void setDelType(final String delType) {
        this.delType = delType;
    }

    public void setDelTime(final String delTime) {
        this.delTime = delTime;
    }

    /**
     * Compares all six fields in declaration order and returns false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DelRecordVO)) return false;
        final DelRecordVO other = (DelRecordVO) o;
        // Asking the other object rather than this one lets a subclass that overrides canEqual
        // refuse a plain DelRecordVO, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$customerName = this.getCustomerName();
        final Object other$customerName = other.getCustomerName();
        // Null matches only null; otherwise String.equals decides, so case and whitespace
        // differences count.
        if (this$customerName == null ? other$customerName != null : !this$customerName.equals(other$customerName))
            return false;
        final Object this$corpName = this.getCorpName();
        final Object other$corpName = other.getCorpName();
        if (this$corpName == null ? other$corpName != null : !this$corpName.equals(other$corpName)) return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        if (this$tags == null ? other$tags != null : !this$tags.equals(other$tags)) return false;
        final Object this$followUsername = this.getFollowUsername();
        final Object other$followUsername = other.getFollowUsername();
        if (this$followUsername == null ? other$followUsername != null : !this$followUsername.equals(other$followUsername))
            return false;
        final Object this$delType = this.getDelType();
        final Object other$delType = other.getDelType();
        if (this$delType == null ? other$delType != null : !this$delType.equals(other$delType)) return false;
        final Object this$delTime = this.getDelTime();
        final Object other$delTime = other.getDelTime();
        if (this$delTime == null ? other$delTime != null : !this$delTime.equals(other$delTime)) return false;
        return true;
    }

    /**
     * True for this class and any subclass; a subclass that adds state can override it to narrow
     * what it accepts.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DelRecordVO;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result times 59 plus its hash, with null adding 43; a null
        // customerName turns the starting 1 into 1*59+43 = 102, and larger sums wrap on int
        // overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $customerName = this.getCustomerName();
        result = result * PRIME + ($customerName == null ? 43 : $customerName.hashCode());
        final Object $corpName = this.getCorpName();
        result = result * PRIME + ($corpName == null ? 43 : $corpName.hashCode());
        final Object $tags = this.getTags();
        result = result * PRIME + ($tags == null ? 43 : $tags.hashCode());
        final Object $followUsername = this.getFollowUsername();
        result = result * PRIME + ($followUsername == null ? 43 : $followUsername.hashCode());
        final Object $delType = this.getDelType();
        result = result * PRIME + ($delType == null ? 43 : $delType.hashCode());
        final Object $delTime = this.getDelTime();
        result = result * PRIME + ($delTime == null ? 43 : $delTime.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, printing null ones as the text null.
        return "DelRecordVO(customerName=" + this.getCustomerName() + ", corpName=" + this.getCorpName() + ", tags=" + this.getTags() + ", followUsername=" + this.getFollowUsername() + ", delType=" + this.getDelType() + ", delTime=" + this.getDelTime() + ")";
    }
}
