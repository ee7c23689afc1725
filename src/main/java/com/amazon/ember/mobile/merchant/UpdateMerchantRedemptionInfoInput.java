/*
 * Holds the request for updating an item's redemption info: an ASIN, a writable redemption-info
 * value and a code, added to whatever CommonInput carries. Values pass through setters unchecked;
 * the ASIN pattern, code length and required marks are expressed only as annotations. equals
 * delegates to compareTo, which checks ASIN first, then the redemption info, then code, and calls
 * the CommonInput comparison only when all three match.
 */
package com.amazon.ember.mobile.merchant;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("UpdateMerchantRedemptionInfoInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
public class UpdateMerchantRedemptionInfoInput extends CommonInput {
    /**
     * Getter and setter spell this ASIN, so the accessor names differ in case from the field.
     */
    private String aSIN;
    private WritableRedemptionInfo writableRedemptionInfo;
    private String code;

    /**
     * <p>Identifier of the item</p>
     * 
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    @Required
    public String getASIN() {
        return this.aSIN;
    }

    /**
     * <p>Identifier of the item</p>
     * 
     */
    public void setASIN(String aSIN) {
        this.aSIN = aSIN;
    }

    @Required
    public WritableRedemptionInfo getWritableRedemptionInfo() {
        return this.writableRedemptionInfo;
    }

    public void setWritableRedemptionInfo(WritableRedemptionInfo writableRedemptionInfo) {
        this.writableRedemptionInfo = writableRedemptionInfo;
    }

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

    @Override
    public int hashCode() {
        int ret = 1;
        // Summing the three hashes makes the result independent of which field holds which string.
        ret += (this.getASIN() == null) ? 0 : this.getASIN().hashCode();
        ret += (this.getWritableRedemptionInfo() == null) ? 0 : this.getWritableRedemptionInfo().hashCode();
        ret += (this.getCode() == null) ? 0 : this.getCode().hashCode();
        // With every field null, the sum is 1 and the result is 31 plus the superclass hash;
        // overflow wraps without error.
        ret = ret * 31 + super.hashCode();
        return ret;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == this) {
            return true;
        }
        if (rhs instanceof UpdateMerchantRedemptionInfoInput) {
            // Equality means compareTo returns zero, so it follows the same field order and null
            // handling.
            return (0 == compareTo((UpdateMerchantRedemptionInfoInput)rhs));
        }
        return false;
    }

    /**
     * <p>Compares one {@code UpdateMerchantRedemptionInfoInput} to another.</p>
     * 
     * @param rhs A {@code UpdateMerchantRedemptionInfoInput} object to use 
     * for comparison.
     * 
     * @return a positive integer if {@code this} is greater than {@code rhs},
     * a negative integer if {@code this} is less than {@code rhs}, or
     * zero if {@code this} is equal to {@code rhs}.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(final CommonInput rhs) {
        // A null argument yields -1 instead of a NullPointerException.
        if (rhs == null) {
            return -1;
        }
        if (rhs == this) {
            return 0;
        }
        // Any other CommonInput subclass is treated as smaller, so this returns 1.
        if (!(rhs instanceof UpdateMerchantRedemptionInfoInput)) {
            return 1;
        }
        final UpdateMerchantRedemptionInfoInput rhsValue = (UpdateMerchantRedemptionInfoInput)rhs;
        int ret = 0;
        final Object l0 = this.getASIN();
        final Object r0 = rhsValue.getASIN();
        // Identical references or two nulls skip the ASIN step; a single null sorts before any
        // value.
        if (l0 != r0) {
            if (l0 == null) { return -1; }
            if (r0 == null) { return 1; }
            // ASIN is a String, so digits sort before capital letters in its lexicographic order.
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
        final Object l1 = this.getWritableRedemptionInfo();
        final Object r1 = rhsValue.getWritableRedemptionInfo();
        if (l1 != r1) {
            if (l1 == null) { return -1; }
            if (r1 == null) { return 1; }
            // If the redemption info's class is Comparable its own ordering decides; otherwise
            // equals and then hash code are used.
            if (l1 instanceof Comparable<?>) {
                final Comparable<Object> c1 = (Comparable<Object>)l1;
                ret = c1.compareTo(r1);
                if (ret != 0) { return ret; }
            } else if (!l1.equals(r1)) {
                int lh = l1.hashCode();
                final int rh = r1.hashCode();
                // Two unequal values with equal hashes are not separated here and the comparison
                // moves on to code.
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        final Object l2 = this.getCode();
        final Object r2 = rhsValue.getCode();
        if (l2 != r2) {
            if (l2 == null) { return -1; }
            if (r2 == null) { return 1; }
            if (l2 instanceof Comparable<?>) {
                final Comparable<Object> c2 = (Comparable<Object>)l2;
                // A nonzero result from code decides the order immediately.
                ret = c2.compareTo(r2);
                if (ret != 0) { return ret; }
            } else if (!l2.equals(r2)) {
                int lh = l2.hashCode();
                final int rh = r2.hashCode();
                if (lh < rh) { return -1; }
                if (lh > rh) { return 1; }
            }
        }
        // Runs only after ASIN, redemption info and code all tie, and returns whatever the
        // superclass comparison gives.
        ret = super.compareTo((CommonInput)rhs);
        return ret;
    }
}
