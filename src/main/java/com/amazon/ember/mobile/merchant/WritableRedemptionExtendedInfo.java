/*
 * Carries a redemption record made of a redeemed flag, a string naming who redeemed it and a total
 * spend held as a Currency, with all three getters marked required. equals defers to compareTo,
 * which orders by redeemed, then redeemedBy, then totalSpend. hashCode sums the same three fields.
 * WritableRedemptionInfo holds identical fields but compares them in a different order, so edits
 * to one class do not carry over to the other.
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
import com.amazon.embershared.Currency;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.merchant/")
@XmlName("WritableRedemptionExtendedInfo")
public class WritableRedemptionExtendedInfo 
    implements Comparable<WritableRedemptionExtendedInfo> {
    private boolean redeemed;
    private String redeemedBy;
    /**
     * Its ordering and hash come entirely from the Currency class, which this file only calls
     * through compareTo, equals and hashCode.
     */
    private Currency totalSpend;

    @Documentation("A boolean value representing a true/false condition")
    @Required
    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    @Required
    public String getRedeemedBy() {
        return redeemedBy;
    }

    /**
     * Stores any value, null included; neither the required marker nor the 512-character bound on
     * the getter is enforced here.
     */
    public void setRedeemedBy(String redeemedBy) {
        this.redeemedBy = redeemedBy;
    }

    @Required
    public Currency getTotalSpend() {
        return totalSpend;
    }

    public void setTotalSpend(Currency totalSpend) {
        this.totalSpend = totalSpend;
    }

    @Override
    public int hashCode() {
        // Starts at 1, adds 1 when redeemed, and adds the hashes of redeemedBy and totalSpend,
        // with nulls counting 0. For example, a redeemed record with both other fields null hashes
        // to 2.
        int hashCode = 1;
        hashCode += isRedeemed()? 1 : 0;
        hashCode += (getRedeemedBy() == null)? 0 : getRedeemedBy().hashCode();
        hashCode += (getTotalSpend() == null)? 0 : getTotalSpend().hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal immediately, and a non-matching type or null is unequal.
        // Otherwise equality means compareTo returns 0 across all three fields.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof WritableRedemptionExtendedInfo) {
                result = compareTo((WritableRedemptionExtendedInfo) obj) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(WritableRedemptionExtendedInfo other) {
        int result;
        // A null argument yields -1 rather than throwing.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            final WritableRedemptionExtendedInfo otherWritableRedemptionExtendedInfo = (WritableRedemptionExtendedInfo) other;
            // Redeemed is compared first, with false before true, so every unredeemed record
            // precedes every redeemed one regardless of who redeemed it or how much was spent.
            final boolean thisValue1 = isRedeemed();
            final boolean otherValue1 = otherWritableRedemptionExtendedInfo.isRedeemed();
            if (!thisValue1 && otherValue1) {
                return -1;
            } else if (thisValue1 && !otherValue1) {
                return 1;
            }
            final String thisValue2 = getRedeemedBy();
            final String otherValue2 = otherWritableRedemptionExtendedInfo.getRedeemedBy();
            // A null name sorts first; two non-null names use String order, so "Ann" precedes
            // "Bob".
            if (thisValue2 == otherValue2) {
            } else if (thisValue2 == null) {
                return -1;
            } else if (otherValue2 == null) {
                return 1;
            } else if (thisValue2 instanceof Comparable) {
                result = ((Comparable<String>)thisValue2).compareTo(otherValue2);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue2.equals(otherValue2)) {
                    final int thisHash = thisValue2.hashCode();
                    final int otherHash = otherValue2.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            final Currency thisValue3 = getTotalSpend();
            final Currency otherValue3 = otherWritableRedemptionExtendedInfo.getTotalSpend();
            // A null total sorts first. If Currency is Comparable, its compareTo decides;
            // otherwise unequal totals are ordered by hash code, and matching hash codes fall
            // through to the final result of 0.
            if (thisValue3 == otherValue3) {
            } else if (thisValue3 == null) {
                return -1;
            } else if (otherValue3 == null) {
                return 1;
            } else if (thisValue3 instanceof Comparable) {
                result = ((Comparable<Currency>)thisValue3).compareTo(otherValue3);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue3.equals(otherValue3)) {
                    final int thisHash = thisValue3.hashCode();
                    final int otherHash = otherValue3.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // Reached only when all three fields tie.
            result = 0;
        }
        return result;
    }

}
