/*
 * Holds one click record as plain mutable fields with getters and setters, and EmailReport
 * collects such records in its clicks list. Identity rests on mid alone: equals and hashCode read
 * only that field. Lists and hash-based collections therefore treat two records with the same mid
 * as one record, even when every other field differs. Coordinates and createdAt are kept as raw
 * strings and never parsed.
 */
package com.melritra.hiveboot.bean.ldcx;

import java.util.Objects;

public class Clicks {
    /**
     * Not read by equals or hashCode, so two records that differ only here compare equal.
     */
    private long id;
    /**
     * The only field behind equality. As a primitive it defaults to 0, so two new Clicks with no
     * setMid call are equal: mid 0 == mid 0.
     */
    private long mid;
    private String campaign;
    private String subject;
    private String uid;
    private String email;
    private String ip;
    private String location;
    /**
     * Longitude and latitude are stored as text exactly as set, and nothing here checks that they
     * are numeric.
     */
    private String longitude;
    private String latitude;
    private String device;
    private String platform;
    private String client;
    private String url;
    private String createdAt;
    private String trackingId;
    private String trackingData;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof keeps equals symmetric, because a subclass instance
        // never equals a plain Clicks.
        if (o == null || getClass() != o.getClass()) return false;
        Clicks clicks = (Clicks) o;
        return mid == clicks.mid;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal records always share a hash
        // code. Changing mid while the object sits in a HashSet, or serves as a HashMap key,
        // leaves it in the wrong bucket.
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

    public String getUrl() {
        return this.url;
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

    public void setUrl(final String url) {
        this.url = url;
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

    /**
     * Prints every field in declaration order, including email and ip; String fields left unset
     * print as null.
     */
    public String toString() {
        return "Clicks(id=" + this.getId() + ", mid=" + this.getMid() + ", campaign=" + this.getCampaign() + ", subject=" + this.getSubject() + ", uid=" + this.getUid() + ", email=" + this.getEmail() + ", ip=" + this.getIp() + ", location=" + this.getLocation() + ", longitude=" + this.getLongitude() + ", latitude=" + this.getLatitude() + ", device=" + this.getDevice() + ", platform=" + this.getPlatform() + ", client=" + this.getClient() + ", url=" + this.getUrl() + ", createdAt=" + this.getCreatedAt() + ", trackingId=" + this.getTrackingId() + ", trackingData=" + this.getTrackingData() + ")";
    }
}
