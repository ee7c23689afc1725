package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * <p> Redemption information of an item
 *     
 *     		Properties:																			
 *       	1- refunded										
 *       	2- expirationDate									
 *    		3- redemptionDate									
 *       	4- optionTitle</p>
 */
@Shape
@Wrapper
@XmlName("ReadOnlyRedemptionInfo")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
public class ReadOnlyRedemptionInfo implements Comparable<ReadOnlyRedemptionInfo> {
    /**
     * Stored separately from the refunded flag, so a refunded date and a false flag can coexist;
     * nothing here ties the two together.
     */
    private String refundedDate;
    private boolean refunded;
    private String expirationDate;
    private String optionTitle;
    private String redemptionDate;

    /**
     * <p>The specific date from when the item is refunded</p>
     * 
     * <pre>   Type: Date represented as an ISO8601 string in dash-delimited format. (e.g. 2012-03-19)</pre>
     */
    @Documentation("Calendar date represented as an ISO8601 string in dash-delimited format.\n\n        For example, 2012-03-19.")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    public String getRefundedDate() {
        return this.refundedDate;
    }

    /**
     * <p>The specific date from when the item is refunded</p>
     * 
     * <pre>   Type: Date represented as an ISO8601 string in dash-delimited format. (e.g. 2012-03-19)</pre>
     */
    public void setRefundedDate(String refundedDate) {
        this.refundedDate = refundedDate;
    }

    /**
     * <p>Whether or not the item is refunded</p>
     * 
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isRefunded() {
        return this.refunded;
    }

    /**
     * <p>Whether or not the item is refunded</p>
     * 
     */
    public void setRefunded(boolean refunded) {
        this.refunded = refunded;
    }

    /**
     * <p>Expiration date from when the item is not available for redemption </p>
     * 
     */
    @Documentation("Calendar date represented as an ISO8601 string in dash-delimited format.\n\n        For example, 2012-03-19.")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    public String getExpirationDate() {
        return this.expirationDate;
    }

    /**
     * <p>Expiration date from when the item is not available for redemption </p>
     * 
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * <p>Name of the redeemed option</p>
     * 
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getOptionTitle() {
        return this.optionTitle;
    }

    /**
     * <p>Name of the redeemed option</p>
     * 
     */
    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    /**
     * <p>Redemption date for the item</p>
     * 
     */
    @Documentation("Calendar date represented as an ISO8601 string in dash-delimited format.\n\n        For example, 2012-03-19.")
    @Pattern("^\\d{4}-\\d{2}-\\d{2}$")
    public String getRedemptionDate() {
        return this.redemptionDate;
    }

    /**
     * <p>Redemption date for the item</p>
     * 
     */
    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    /**
     * Sums the field hashes starting from 1, so the field order does not change the result. Two
     * objects that differ only by swapping equal-hashing values collide; equal objects still hash
     * alike because equals compares every field used here.
     */
    @Override
    public int hashCode() {
        int ret = 1;
        ret += (this.getRefundedDate() == null) ? 0 : this.getRefundedDate().hashCode();
        // The boolean adds 1 when true and 0 when false, so it shifts the hash by at most one.
        ret += isRefunded() ? 1 : 0;
        ret += (this.getExpirationDate() == null) ? 0 : this.getExpirationDate().hashCode();
        ret += (this.getOptionTitle() == null) ? 0 : this.getOptionTitle().hashCode();
        ret += (this.getRedemptionDate() == null) ? 0 : this.getRedemptionDate().hashCode();
        return ret;
    }

    /**
     * Equality is defined through compareTo, so equals and the ordering stay consistent: two
     * instances are equal exactly when every compared field matches.
     */
    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (rhs instanceof ReadOnlyRedemptionInfo) {
            return (0 == compareTo((ReadOnlyRedemptionInfo)rhs));
        }
        return false;
    }

    /**
     * <p>Compares one {@code ReadOnlyRedemptionInfo} to another.</p>
     * 
     * @param rhs A {@code ReadOnlyRedemptionInfo} object to use 
     * for comparison.
     * 
     * @return a positive integer if {@code this} is greater than {@code rhs},
     * a negative integer if {@code this} is less than {@code rhs}, or
     * zero if {@code this} is equal to {@code rhs}.
     */
    @Override
    public int compareTo(final ReadOnlyRedemptionInfo rhs) {
        // A null argument sorts this object first (returns -1) rather than throwing.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        int ret = 0;
        // Fields are compared in a fixed order: refunded date, refunded flag, expiration date,
        // option title, redemption date. The first difference decides the result.
        final Object l0 = this.getRefundedDate();
        final Object r0 = rhs.getRefundedDate();
        // The reference check covers both-null and shared instances; after it, a null value sorts
        // before any non-null one.
        if (l0 != r0) {
            if (l0 == null) { return -1; }
            if (r0 == null) { return 1; }
            // Strings are always Comparable, so for these fields the hash fallback below is never
            // reached; dates in yyyy-MM-dd form therefore sort chronologically by plain string
            // order, e.g. 2012-03-19 before 2012-11-02.
            if (l0 instanceof Comparable<?>) {
                final Comparable<Object> c0 = (Comparable<Object>)l0;
                ret = c0.compareTo(r0);
                if (ret != 0) { return ret; }
            } else if (!l0.equals(r0)) {
                int lh = l0.hashCode();
                final int rh = r0.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        final boolean l1 = this.isRefunded();
        final boolean r1 = rhs.isRefunded();
        // A refunded item sorts after one that is not refunded.
        if (l1 != r1) {
            if (l1) { return 1; }
            if (r1) { return -1; }
        }
        final Object l2 = this.getExpirationDate();
        final Object r2 = rhs.getExpirationDate();
        if (l2 != r2) {
            if (l2 == null) { return -1; }
            if (r2 == null) { return 1; }
            if (l2 instanceof Comparable<?>) {
                final Comparable<Object> c2 = (Comparable<Object>)l2;
                ret = c2.compareTo(r2);
                if (ret != 0) { return ret; }
            } else if (!l2.equals(r2)) {
                int lh = l2.hashCode();
                final int rh = r2.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        final Object l3 = this.getOptionTitle();
        final Object r3 = rhs.getOptionTitle();
        if (l3 != r3) {
            if (l3 == null) { return -1; }
            if (r3 == null) { return 1; }
            if (l3 instanceof Comparable<?>) {
                final Comparable<Object> c3 = (Comparable<Object>)l3;
                ret = c3.compareTo(r3);
                if (ret != 0) { return ret; }
            } else if (!l3.equals(r3)) {
                int lh = l3.hashCode();
                final int rh = r3.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        final Object l4 = this.getRedemptionDate();
        final Object r4 = rhs.getRedemptionDate();
        if (l4 != r4) {
            if (l4 == null) { return -1; }
            if (r4 == null) { return 1; }
            if (l4 instanceof Comparable<?>) {
                final Comparable<Object> c4 = (Comparable<Object>)l4;
                ret = c4.compareTo(r4);
                if (ret != 0) { return ret; }
            } else if (!l4.equals(r4)) {
                int lh = l4.hashCode();
                final int rh = r4.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        // Zero only when all five fields match.
        return 0;
    }
}
