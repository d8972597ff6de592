/*
 * Holds one complaint record as mutable fields, adding source and content to the fields a click or
 * open record carries; EmailReport gathers these in its complaints list. Equality and hashing look
 * only at mid, so records that share a mid collapse to one in a set and match each other in
 * List.equals, whatever source, content or email they hold. Timestamps and coordinates are plain
 * strings that are never parsed.
 */
package com.melritra.hiveboot.bean.ldcx;

import java.util.Objects;

public class Complaints {
    /**
     * Ignored by equals and hashCode, so it cannot tell two complaints with the same mid apart.
     */
    private long id;
    /**
     * Sole identity field. It defaults to 0, so complaints never given a mid are all equal to one
     * another.
     */
    private long mid;
    private String campaign;
    private String subject;
    private String uid;
    private String email;
    private String ip;
    private String location;
    private String longitude;
    private String latitude;
    private String device;
    private String platform;
    private String client;
    /**
     * Stored as given; no value set is enforced.
     */
    private String source;
    /**
     * Free text kept verbatim. It plays no part in equality and is printed in full by toString.
     */
    private String content;
    private String createdAt;
    private String trackingId;
    private String trackingData;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a subclass instance is never equal to a Complaints, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Complaints that = (Complaints) o;
        return mid == that.mid;
    }

    @Override
    public int hashCode() {
        // Built from mid alone to stay consistent with equals. Changing mid after the object is
        // placed in a hash-based collection makes it unfindable there.
        return Objects.hash(mid);
    }

    public long getId() {
        return this.id;
    }

    public long getMid() {
        return this.mid;
    }

    public String getCampaign() {
        return this.campaign;
    }

    public String getSubject() {
        return this.subject;
    }

    public String getUid() {
        return this.uid;
    }

    public String getEmail() {
        return this.email;
    }

    public String getIp() {
        return this.ip;
    }

    public String getLocation() {
        return this.location;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getDevice() {
        return this.device;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getClient() {
        return this.client;
    }

    public String getSource() {
        return this.source;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatedAt() {
        return this.createdAt;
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

    public void setMid(final long mid) {
        this.mid = mid;
    }

    public void setCampaign(final String campaign) {
        this.campaign = campaign;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setUid(final String uid) {
        this.uid = uid;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setIp(final String ip) {
        this.ip = ip;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setLongitude(final String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(final String latitude) {
        this.latitude = latitude;
    }

    public void setDevice(final String device) {
        this.device = device;
    }

    public void setPlatform(final String platform) {
        this.platform = platform;
    }

    public void setClient(final String client) {
        this.client = client;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }

    public void setTrackingId(final String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTrackingData(final String trackingData) {
        this.trackingData = trackingData;
    }

    public String toString() {
        // Shows every field in declaration order, including content and email; unset strings show
        // as null.
        return "Complaints(id=" + this.getId() + ", mid=" + this.getMid() + ", campaign=" + this.getCampaign() + ", subject=" + this.getSubject() + ", uid=" + this.getUid() + ", email=" + this.getEmail() + ", ip=" + this.getIp() + ", location=" + this.getLocation() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", device=" + this.getDevice() + ", platform=" + this.getPlatform() + ", client=" + this.getClient() + ", source=" + this.getSource() + ", content=" + this.getContent() + ", createdAt=" + this.getCreatedAt() + ", trackingId=" + this.getTrackingId() + ", trackingData=" + this.getTrackingData() + ")";
    }
}
