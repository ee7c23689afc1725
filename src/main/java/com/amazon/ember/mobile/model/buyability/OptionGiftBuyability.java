/*
 * Holds gift buyability for one purchase option, a status reason and a giftable flag, and serves
 * as the value type of DealGiftBuyability's option map. compareTo orders by statusReason (null
 * first, then string order) and then by the flag with false first. equals is compareTo returning
 * 0, and hashCode adds the two fields' contributions to 1.
 */
package com.amazon.ember.mobile.model.buyability;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("OptionGiftBuyability")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.buyability/")
public class OptionGiftBuyability implements Comparable<OptionGiftBuyability> {

    /**
     * Declared as 0 to 512 characters on the getter, unlike the 1 to 256 declared for
     * DealGiftBuyability's statusReason; the setter checks neither.
     */
    private String statusReason;

    /**
     * Primitive, so it starts as false.
     */
    private boolean giftable;

    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isGiftable() {
        return giftable;
    }

    public void setGiftable(boolean giftable) {
        this.giftable = giftable;
    }

    @Override
    public int hashCode() {
        // For example, statusReason "a" (String hash 97) and giftable true give 1 + 97 + 1 = 99,
        // while both fields unset give 1.
        int prime = 1;
        int result = 1;
        result += ((getStatusReason() == null) ? 0 : getStatusReason().hashCode()) * prime;
        result += (isGiftable() ? 1 : 0) * prime;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so two options are equal exactly when their reasons are
        // equal strings, or both null, and their flags match.
        boolean result = true;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof OptionGiftBuyability) {
                result = this.compareTo((OptionGiftBuyability) other) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(OptionGiftBuyability other) {
        int result;
        // A null argument yields -1, so a non-null option orders before null.
        if (other == null) {
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            OptionGiftBuyability that = other;
            // The reason is the primary key: identical references or both null move on to the
            // flag, a null reason sorts first, and otherwise String.compareTo decides.
            String thisStatusReason = this.getStatusReason();
            String thatStatusReason = that.getStatusReason();
            if (thisStatusReason != thatStatusReason) {
                if (thisStatusReason == null) {
                    return -1;
                } else {
                    if (thatStatusReason == null) {
                        return 1;
                    } else {
                        if (thisStatusReason instanceof Comparable) {
                            int nestedResult = ((Comparable<String> ) thisStatusReason).compareTo(thatStatusReason);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisStatusReason.equals(thatStatusReason)) {
                                int hc1 = thisStatusReason.hashCode();
                                int hc2 = thatStatusReason.hashCode();
                                if (hc1 < hc2) {
                                    return -1;
                                } else {
                                    if (hc1 > hc2) {
                                        return 1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            boolean thisGiftable = this.isGiftable();
            boolean thatGiftable = that.isGiftable();
            // Reached only when the reasons tie. False orders first, so a non-giftable option
            // compares as -1 against a giftable one.
            if (thisGiftable != thatGiftable) {
                if ((!thisGiftable) && thatGiftable) {
                    return -1;
                } else {
                    return 1;
                }
            }
            // Both fields tied, which makes equals return true.
            result = 0;
        }
        return result;
    }

}
