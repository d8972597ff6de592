/*
 * Bundles six lists of event records for one report: two lists of Delivered, then opens, clicks,
 * unsubscriptions and complaints. The setters store whatever list reference they are given.
 * equals, canEqual and hashCode follow the Lombok pattern: each list is compared null-safely in a
 * fixed order, and List.equals in turn compares elements with their own equals. Element identity
 * therefore comes from Delivered.id and from mid in Opens, Clicks and Complaints, and order within
 * each list matters.
 */
package com.melritra.hiveboot.bean.ldcx;

import java.util.List;

public class EmailReport {
    private List<Delivered> delivered;

    /**
     * Same element type as delivered, so both lists share Delivered's id-based equality.
     */
    private List<Delivered> receipts;

    private List<Opens> opens;

    private List<Clicks> clicks;

    private List<Unsubscriptions> unsubscriptions;

    private List<Complaints> complaints;

    public List<Delivered> getDelivered() {
        return delivered;
    }

    public List<Delivered> getReceipts() {
        return receipts;
    }

    public List<Opens> getOpens() {
        return opens;
    }

    public List<Clicks> getClicks() {
        return clicks;
    }

    public List<Unsubscriptions> getUnsubscriptions() {
        return unsubscriptions;
    }

    public List<Complaints> getComplaints() {
        return complaints;
    }

    public void setDelivered(final List<Delivered> delivered) {
        this.delivered = delivered;
    }

    public void setReceipts(final List<Delivered> receipts) {
        this.receipts = receipts;
    }

    public void setOpens(final List<Opens> opens) {
        this.opens = opens;
    }

    public void setClicks(final List<Clicks> clicks) {
        this.clicks = clicks;
    }

    public void setUnsubscriptions(final List<Unsubscriptions> unsubscriptions) {
        this.unsubscriptions = unsubscriptions;
    }

    public void setComplaints(final List<Complaints> complaints) {
        this.complaints = complaints;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EmailReport)) return false;
        final EmailReport other = (EmailReport) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain EmailReport,
        // keeping equals symmetric both ways.
        if (!other.canEqual((Object) this)) return false;
        final Object this$delivered = this.getDelivered();
        final Object other$delivered = other.getDelivered();
        // Both null counts as equal; one null and one non-null list does not. An empty list is not
        // equal to null.
        if (this$delivered == null ? other$delivered != null : !this$delivered.equals(other$delivered)) return false;
        final Object this$receipts = this.getReceipts();
        final Object other$receipts = other.getReceipts();
        if (this$receipts == null ? other$receipts != null : !this$receipts.equals(other$receipts)) return false;
        final Object this$opens = this.getOpens();
        final Object other$opens = other.getOpens();
        if (this$opens == null ? other$opens != null : !this$opens.equals(other$opens)) return false;
        final Object this$clicks = this.getClicks();
        final Object other$clicks = other.getClicks();
        if (this$clicks == null ? other$clicks != null : !this$clicks.equals(other$clicks)) return false;
        final Object this$unsubscriptions = this.getUnsubscriptions();
        final Object other$unsubscriptions = other.getUnsubscriptions();
        if (this$unsubscriptions == null ? other$unsubscriptions != null : !this$unsubscriptions.equals(other$unsubscriptions))
            return false;
        final Object this$complaints = this.getComplaints();
        final Object other$complaints = other.getComplaints();
        if (this$complaints == null ? other$complaints != null : !this$complaints.equals(other$complaints))
            return false;
        // Reached only when all six list pairs matched.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof EmailReport;
    }

    public int hashCode() {
        // Each step is result = result * 59 + fieldHash, with 43 standing in for a null list. With
        // every list null, step one gives 1*59+43 = 102 and step two gives 102*59+43 = 6061.
        // Overflow simply wraps as int arithmetic.
        final int PRIME = 59;
        int result = 1;
        final Object $delivered = this.getDelivered();
        result = result * PRIME + ($delivered == null ? 43 : $delivered.hashCode());
        final Object $receipts = this.getReceipts();
        // Reads the same getters in the same order as equals, so equal reports always produce
        // equal hash codes.
        result = result * PRIME + ($receipts == null ? 43 : $receipts.hashCode());
        final Object $opens = this.getOpens();
        result = result * PRIME + ($opens == null ? 43 : $opens.hashCode());
        final Object $clicks = this.getClicks();
        result = result * PRIME + ($clicks == null ? 43 : $clicks.hashCode());
        final Object $unsubscriptions = this.getUnsubscriptions();
        result = result * PRIME + ($unsubscriptions == null ? 43 : $unsubscriptions.hashCode());
        final Object $complaints = this.getComplaints();
        result = result * PRIME + ($complaints == null ? 43 : $complaints.hashCode());
        return result;
    }

    public String toString() {
        // Nests each list's own toString, so a report prints every element in full.
        return "EmailReport(delivered=" + this.getDelivered() + ", receipts=" + this.getReceipts() + ", opens=" + this.getOpens() + ", clicks=" + this.getClicks() + ", unsubscriptions=" + this.getUnsubscriptions() + ", complaints=" + this.getComplaints() + ")";
    }
}
