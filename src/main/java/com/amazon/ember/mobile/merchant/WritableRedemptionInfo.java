/*
 * Carries a redemption record made of a total spend held as a Currency, a redeemed flag and a
 * string naming who redeemed it, with every getter marked required. equals defers to compareTo,
 * and hashCode sums the same three fields. Unlike WritableRedemptionExtendedInfo, ordering starts
 * with totalSpend, then redeemed, then redeemedBy, so the spend amount decides first.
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
@XmlName("WritableRedemptionInfo")
public class WritableRedemptionInfo 
    implements Comparable<WritableRedemptionInfo> {
    /**
     * Compared first, so ordering depends primarily on how Currency orders its values.
     */
    private Currency totalSpend;
    private boolean redeemed;
    private String redeemedBy;

    @Required
    public Currency getTotalSpend() {
        return totalSpend;
    }

    /**
     * Accepts null despite the required marker on the getter; compareTo then sorts such a record
     * before any record with a total.
     */
    public void setTotalSpend(Currency totalSpend) {
        this.totalSpend = totalSpend;
    }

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

    public void setRedeemedBy(String redeemedBy) {
        // Stores any string without checking the 512-character bound declared on the getter.
        this.redeemedBy = redeemedBy;
    }

    @Override
    public int hashCode() {
        // Starts at 1, adds the Currency hash (0 for null), 1 when redeemed and the string hash (0
        // for null). For example, all fields null with redeemed false gives 1.
        int hashCode = 1;
        hashCode += (getTotalSpend() == null)? 0 : getTotalSpend().hashCode();
        hashCode += isRedeemed()? 1 : 0;
        hashCode += (getRedeemedBy() == null)? 0 : getRedeemedBy().hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity means equal, and null or a different type means unequal. Otherwise it is equal
        // exactly when compareTo returns 0.
        boolean result = true;
        if (obj != this) {
            if (obj instanceof WritableRedemptionInfo) {
                result = compareTo((WritableRedemptionInfo) obj) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(WritableRedemptionInfo other) {
        int result;
        // A null argument yields -1, placing this record before null.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            final WritableRedemptionInfo otherWritableRedemptionInfo = (WritableRedemptionInfo) other;
            final Currency thisValue1 = getTotalSpend();
            final Currency otherValue1 = otherWritableRedemptionInfo.getTotalSpend();
            // A null total sorts first. A Comparable Currency decides by its own compareTo;
            // otherwise unequal totals are ordered by hash code, and matching hash codes move on
            // to the next field.
            if (thisValue1 == otherValue1) {
            } else if (thisValue1 == null) {
                return -1;
            } else if (otherValue1 == null) {
                return 1;
            } else if (thisValue1 instanceof Comparable) {
                result = ((Comparable<Currency>)thisValue1).compareTo(otherValue1);
                if (result != 0) {
                    return result;
                }
            } else if (!thisValue1.equals(otherValue1)) {
                    final int thisHash = thisValue1.hashCode();
                    final int otherHash = otherValue1.hashCode();
                if (thisHash < otherHash) {
                    return -1;
                } else if (thisHash > otherHash) {
                    return 1;
                }
            }
            // Reached only when totals tie; false sorts before true.
            final boolean thisValue2 = isRedeemed();
            final boolean otherValue2 = otherWritableRedemptionInfo.isRedeemed();
            if (!thisValue2 && otherValue2) {
                return -1;
            } else if (thisValue2 && !otherValue2) {
                return 1;
            }
            final String thisValue3 = getRedeemedBy();
            final String otherValue3 = otherWritableRedemptionInfo.getRedeemedBy();
            // A null name sorts first; otherwise String order applies, so "Ann" precedes "Bob".
            if (thisValue3 == otherValue3) {
            } else if (thisValue3 == null) {
                return -1;
            } else if (otherValue3 == null) {
                return 1;
            } else if (thisValue3 instanceof Comparable) {
                result = ((Comparable<String>)thisValue3).compareTo(otherValue3);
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
            // Only a full three-field tie returns 0, which equals treats as equality.
            result = 0;
        }
        return result;
    }

}
