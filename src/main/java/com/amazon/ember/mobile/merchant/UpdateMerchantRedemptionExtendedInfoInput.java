/*
 * Holds the request for updating a redemption's extended info: a code, a writable extended-info
 * value and an option id, layered on whatever CommonInput carries. Setters store values as given
 * with no checks, so the length limits and required marks exist only as annotations on the
 * getters. equals is defined through compareTo, which orders by code, then the extended info, then
 * optionId, and hands off to the CommonInput comparison only when all three tie.
 */
package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("UpdateMerchantRedemptionExtendedInfoInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
public class UpdateMerchantRedemptionExtendedInfoInput extends CommonInput {
    /**
     * No field has a default, so a fresh instance has all three null; hashCode and compareTo both
     * accept that state.
     */
    private String code;
    /**
     * Compared by natural ordering if its class implements Comparable, otherwise by equals and
     * then hash code, as in compareTo below.
     */
    private WritableRedemptionExtendedInfo writableRedemptionExtendedInfo;
    private String optionId;

    /**
     * <p>A relatively short, non-descriptive string that carries business meaning.</p>
     */
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    @Required
    public String getCode() {
        return this.code;
    }

    /**
     * <p>A relatively short, non-descriptive string that carries business meaning.</p>
     */
    public void setCode(String code) {
        this.code = code;
    }

    @Required
    public WritableRedemptionExtendedInfo getWritableRedemptionExtendedInfo() {
        return this.writableRedemptionExtendedInfo;
    }

    public void setWritableRedemptionExtendedInfo(WritableRedemptionExtendedInfo writableRedemptionExtendedInfo) {
        this.writableRedemptionExtendedInfo = writableRedemptionExtendedInfo;
    }

    /**
     * <p>Opaque identifier to represent a redeemed option</p>
     * 
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    @Required
    public String getOptionId() {
        return this.optionId;
    }

    /**
     * <p>Opaque identifier to represent a redeemed option</p>
     * 
     */
    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    @Override
    public int hashCode() {
        int ret = 1;
        // Field hashes are summed, not weighted, so swapping the same two strings between code and
        // optionId yields the same hash.
        ret += (this.getCode() == null) ? 0 : this.getCode().hashCode();
        ret += (this.getWritableRedemptionExtendedInfo() == null) ? 0 : this.getWritableRedemptionExtendedInfo().hashCode();
        ret += (this.getOptionId() == null) ? 0 : this.getOptionId().hashCode();
        // With all three fields null, ret stays 1 and the result is 31 plus the superclass hash;
        // the additions and the multiply wrap silently on int overflow.
        ret = ret * 31 + super.hashCode();
        return ret;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        // A null rhs or any other type, including another CommonInput subclass, fails instanceof
        // and gives false.
        if (rhs instanceof UpdateMerchantRedemptionExtendedInfoInput) {
            return (0 == compareTo((UpdateMerchantRedemptionExtendedInfoInput)rhs));
        }
        return false;
    }

    /**
     * <p>Compares one {@code UpdateMerchantRedemptionExtendedInfoInput} to another.</p>
     * 
     * @param rhs A {@code UpdateMerchantRedemptionExtendedInfoInput} object to use 
     * for comparison.
     * 
     * @return a positive integer if {@code this} is greater than {@code rhs},
     * a negative integer if {@code this} is less than {@code rhs}, or
     * zero if {@code this} is equal to {@code rhs}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonInput rhs) {
        // A null rhs returns -1 rather than throwing, placing this instance before null.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        // An instance of a different CommonInput subclass always makes this one compare greater.
        if (!(rhs instanceof UpdateMerchantRedemptionExtendedInfoInput)) {
            return 1;
        }
        final UpdateMerchantRedemptionExtendedInfoInput rhsValue = (UpdateMerchantRedemptionExtendedInfoInput)rhs;
        int ret = 0;
        final Object l0 = this.getCode();
        final Object r0 = rhsValue.getCode();
        // The reference check skips the field when both sides hold the same object or are both
        // null; otherwise a null side sorts first.
        if (l0 != r0) {
            if (l0 == null) { return -1; }
            if (r0 == null) { return 1; }
            // code is a String, so it compares lexicographically; "A1" against "B1" is negative
            // and returns at once.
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
        final Object l1 = this.getWritableRedemptionExtendedInfo();
        final Object r1 = rhsValue.getWritableRedemptionExtendedInfo();
        if (l1 != r1) {
            if (l1 == null) { return -1; }
            if (r1 == null) { return 1; }
            if (l1 instanceof Comparable<?>) {
                final Comparable<Object> c1 = (Comparable<Object>)l1;
                ret = c1.compareTo(r1);
                if (ret != 0) { return ret; }
            } else if (!l1.equals(r1)) {
                int lh = l1.hashCode();
                final int rh = r1.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        final Object l2 = this.getOptionId();
        final Object r2 = rhsValue.getOptionId();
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
        // Reached only when code, extended info and optionId all tie, and the superclass result
        // becomes the final answer.
        ret = super.compareTo((CommonInput)rhs);
        return ret;
    }
}
