/*
 * Holds one delivery record with schedule, message and contact ids plus status text; EmailReport
 * uses this type for both its delivered and receipts lists. Unlike the other record types,
 * equality and hashing here rest on id rather than on a mid field, which Delivered does not have.
 * updatedAt is a nullable Long, while the other numeric ids are primitives that default to 0.
 */
package com.melritra.hiveboot.bean.ldcx;

import java.util.Objects;

public class Delivered {
    /**
     * Sole identity field for equals and hashCode. Two Delivered records with id 5 compare equal
     * even when their status or email differs.
     */
    private long id;
    private String campaign;
    private String uid;
    private String email;
    /**
     * Kept as raw text and never interpreted here.
     */
    private String status;
    private String dsn;
    /**
     * Stored apart from updatedAt and createdAt; nothing keeps the three in step.
     */
    private String updated;
    private String createdAt;
    /**
     * Primitive ids read 0 when never set, which cannot be told apart from a real 0.
     */
    private long scheduleId;
    private long messageId;
    private long contactId;
    /**
     * Boxed, so it stays null until set, and toString then prints "updatedAt=null". Unboxing a
     * null from getUpdatedAt into a long throws NullPointerException.
     */
    private Long updatedAt;
    private String trackingId;
    private String trackingData;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() equality excludes subclasses, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Delivered delivered = (Delivered) o;
        return id == delivered.id;
    }

    @Override
    public int hashCode() {
        // Uses only id, matching equals. Changing id while the object is stored in a hash-based
        // collection leaves it unreachable.
        return Objects.hash(id);
    }

    public long getId() {
        return this.id;
    }

    public String getCampaign() {
        return this.campaign;
    }

    public String getUid() {
        return this.uid;
    }

    public String getEmail() {
        return this.email;
    }

    public String getStatus() {
        return this.status;
    }

    public String getDsn() {
        return this.dsn;
    }

    public String getUpdated() {
        return this.updated;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public long getScheduleId() {
        return this.scheduleId;
    }

    public long getMessageId() {
        return this.messageId;
    }

    public long getContactId() {
        return this.contactId;
    }

    public Long getUpdatedAt() {
        return this.updatedAt;
    }

    public String getTrackingId() {
        return this.trackingId;
    }

    public String getTrackingData() {
        return this.trackingData;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setCampaign(final String campaign) {
        this.campaign = campaign;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setDsn(final String dsn) {
        this.dsn = dsn;
    }

    public void setUpdated(final String updated) {
        this.updated = updated;
    }

    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }

    public void setScheduleId(final long scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setMessageId(final long messageId) {
        this.messageId = messageId;
    }

    public void setContactId(final long contactId) {
        this.contactId = contactId;
    }

    public void setUpdatedAt(final Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setTrackingId(final String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTrackingData(final String trackingData) {
        this.trackingData = trackingData;
    }

    public String toString() {
        return "Delivered(id=" + this.getId() + ", campaign=" + this.getCampaign() + ", uid=" + this.getUid() + ", email=" + this.getEmail() + ", status=" + this.getStatus() + ", dsn=" + this.getDsn() + ", updated=" + this.getUpdated() + ", createdAt=" + this.getCreatedAt() + ", scheduleId=" + this.getScheduleId() + ", messageId=" + this.getMessageId() + ", contactId=" + this.getContactId() + ", updatedAt=" + this.getUpdatedAt() + ", trackingId=" + this.getTrackingId() + ", trackingData=" + this.getTrackingData() + ")";
    }
}
