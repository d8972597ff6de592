/*
 * Holds one record of an unsubscription tied to an email by mid, with campaign, subject,
 * recipient, client location and device details, a creation time kept as text, and tracking data.
 * Instances are filled through setters after no-arg construction. Equality and hashing use only
 * mid, so records sharing a mid collapse into one entry in a HashSet or as map keys, even when
 * every other field differs.
 */
package com.melritra.hiveboot.bean.ldcx;

import java.util.Objects;

public class Unsubscriptions {
    /**
     * id and mid are primitive longs, so an unset value reads as 0 rather than null, and every
     * record whose mid was never set compares equal to the others.
     */
    private long id;

    private long mid;

    private String campaign;

    private String subject;

    private String uid;

    private String email;

    private String ip;

    private String location;

    /**
     * longitude and latitude, like createdAt below, are stored as raw strings and are never parsed
     * or checked here.
     */
    private String longitude;

    private String latitude;

    private String device;

    private String platform;

    private String client;

    private String source;

    private String content;

    private String createdAt;

    private String trackingId;

    private String trackingData;

    /**
     * This checks for the same instance first, then requires the exact same class, so a subclass
     * instance never equals a parent instance. Only mid is then compared. For example, records
     * with id 1 and id 2 that both have mid 7 are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Unsubscriptions that = (Unsubscriptions) o;
        return mid == that.mid;
    }

    /**
     * Objects.hash over mid alone stays consistent with equals, so equal records always land in
     * the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mid);
    }

    public long getId() {
        return id;
    }

    public long getMid() {
        return mid;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getDevice() {
        return device;
    }

    public String getPlatform() {
        return platform;
    }

    public String getClient() {
        return client;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getTrackingData() {
        return trackingData;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setTrackingData(String trackingData) {
        this.trackingData = trackingData;
    }

    /**
     * Every field is printed through its getter, including email and ip, and null strings appear
     * as the text null.
     */
    public String toString() {
        return "Unsubscriptions(id=" + this.getId() + ", mid=" + this.getMid() + ", campaign=" + this.getCampaign() + ", subject=" + this.getSubject() + ", uid=" + this.getUid() + ", email=" + this.getEmail() + ", ip=" + this.getIp() + ", location=" + this.getLocation() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", device=" + this.getDevice() + ", platform=" + this.getPlatform() + ", client=" + this.getClient() + ", source=" + this.getSource() + ", content=" + this.getContent() + ", createdAt=" + this.getCreatedAt() + ", trackingId=" + this.getTrackingId() + ", trackingData=" + this.getTrackingData() + ")";
    }
}
