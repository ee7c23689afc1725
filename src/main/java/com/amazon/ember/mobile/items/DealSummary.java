/*
 * Item summary for a deal, extending ItemSummary with coupon and multi-price flags, the cheapest
 * option's price and value as Currency, their display strings, a pricing unit and a buyability
 * text. Each field is set and read independently through plain accessors. hashCode sums the local
 * fields before mixing in the parent hash, and compareTo walks the fields in declaration order
 * before deferring to ItemSummary. Since equals is compareTo returning 0, a new field has to be
 * added to both methods to keep equal objects hashing alike.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.embershared.Currency;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@XmlName("DealSummary")
public class DealSummary extends ItemSummary {
    
    /**
     * Defaults to false; in compareTo a non-coupon deal orders before a coupon deal.
     */
    private boolean isCoupon;
    
    /**
     * May be null; compareTo orders a null price before any non-null one.
     */
    private Currency cheapestOptionPrice;
    
    /**
     * Defaults to false and is set independently of the price fields; false orders before true.
     */
    private boolean hasMultipleOptionPrices;
    
    private String cheapestOptionPricingUnit;
    
    /**
     * Second Currency amount for the cheapest option; a null value orders first, as with the
     * price.
     */
    private Currency cheapestOptionValue;
    
    /**
     * Display text is held separately from the Currency amount; nothing in this class keeps the
     * two in step.
     */
    private String cheapestOptionPriceDisplayString;
    
    /**
     * Text for the value amount; like the other display strings it is declared 0–512 characters
     * but not checked on set.
     */
    private String cheapestOptionValueDisplayString;
    
    /**
     * Compared last among the local fields, just before ItemSummary decides.
     */
    private String buyabilityText;
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isIsCoupon() {
        return isCoupon;
    }
    
    public void setIsCoupon(boolean isCoupon) {
        this.isCoupon = isCoupon;
    }
    
    public Currency getCheapestOptionPrice() {
        return cheapestOptionPrice;
    }
    
    public void setCheapestOptionPrice(Currency cheapestOptionPrice) {
        this.cheapestOptionPrice = cheapestOptionPrice;
    }
    
    @Documentation("A boolean value representing a true/false condition")
    public boolean isHasMultipleOptionPrices() {
        return hasMultipleOptionPrices;
    }
    
    public void setHasMultipleOptionPrices(boolean hasMultipleOptionPrices) {
        this.hasMultipleOptionPrices = hasMultipleOptionPrices;
    }
    
    @Documentation("The unit for pricing e.g. Night for hotel deals")
    public String getCheapestOptionPricingUnit() {
        return cheapestOptionPricingUnit;
    }
    
    public void setCheapestOptionPricingUnit(String cheapestOptionPricingUnit) {
        this.cheapestOptionPricingUnit = cheapestOptionPricingUnit;
    }
    
    public Currency getCheapestOptionValue() {
        return cheapestOptionValue;
    }
    
    public void setCheapestOptionValue(Currency cheapestOptionValue) {
        this.cheapestOptionValue = cheapestOptionValue;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getCheapestOptionPriceDisplayString() {
        return cheapestOptionPriceDisplayString;
    }
    
    public void setCheapestOptionPriceDisplayString(String cheapestOptionPriceDisplayString) {
        this.cheapestOptionPriceDisplayString = cheapestOptionPriceDisplayString;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getCheapestOptionValueDisplayString() {
        return cheapestOptionValueDisplayString;
    }
    
    public void setCheapestOptionValueDisplayString(String cheapestOptionValueDisplayString) {
        this.cheapestOptionValueDisplayString = cheapestOptionValueDisplayString;
    }
    
    @Documentation("A short string with max length of 512 characters.")
    @MaxLength(512)
    @MinLength(0)
    public String getBuyabilityText() {
        return buyabilityText;
    }
    
    public void setBuyabilityText(String buyabilityText) {
        this.buyabilityText = buyabilityText;
    }
    
    @Override
    public int hashCode() {
        // Each non-null field adds its hash and each true flag adds 1 to a seed of 1, then the sum
        // is scaled by 31 and the parent hash added. With both flags true and every reference
        // null: (1 + 1 + 1) * 31 = 93 plus super.hashCode(). Both flags add the same amount, so
        // swapping which one is true leaves the hash unchanged and only equals tells such objects
        // apart.
        int hashCode = 1;
        hashCode += (isIsCoupon() ? 1 : 0);
        hashCode += (getCheapestOptionPrice() == null ? 0 : this.getCheapestOptionPrice().hashCode());
        hashCode += (isHasMultipleOptionPrices() ? 1 : 0);
        hashCode += (getCheapestOptionPricingUnit() == null ? 0 : this.getCheapestOptionPricingUnit().hashCode());
        hashCode += (getCheapestOptionValue() == null ? 0 : this.getCheapestOptionValue().hashCode());
        hashCode += (getCheapestOptionPriceDisplayString() == null ? 0 : this.getCheapestOptionPriceDisplayString().hashCode());
        hashCode += (getCheapestOptionValueDisplayString() == null ? 0 : this.getCheapestOptionValueDisplayString().hashCode());
        hashCode += (getBuyabilityText() == null ? 0 : this.getBuyabilityText().hashCode());
        // Multiplying after the local sum and before adding the parent keeps the parent hash as
        // the low-order addend; large string hashes make the int wrap without error.
        hashCode *= 31;
        hashCode += super.hashCode();
        return hashCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        // The same reference is equal outright; null and other types are unequal; otherwise
        // equality means every compared field and the parent comparison tie.
        if (o != this) {
            if (o instanceof DealSummary) {
                equal = equal && compareTo((DealSummary)o) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }
    
    public int compareTo(ItemSummary o) {
        int result;
        // Fixed results for the trivial cases: null argument -1, same reference 0, an ItemSummary
        // that is not a DealSummary 1.
        if (o == null) {
            result =  -1;
        } else {
            if (o == this) {
                result =  0;
            } else {
                if (!(o instanceof DealSummary)) {
                    result =  1;
                } else {
                    DealSummary other =(DealSummary)o;
                    // A flag mismatch sets result instead of returning, but the nested else
                    // branches mean nothing further is compared, so result flows straight to the
                    // final return; e.g. this non-coupon deal against a coupon deal yields -1
                    // whatever the prices are.
                    if (!this.isIsCoupon() && other.isIsCoupon()) {
                        result =  -1;
                    } else {
                        if (this.isIsCoupon() && !other.isIsCoupon()) {
                            result =  1;
                        } else {
                            // From here each reference field follows one pattern: identical
                            // references move on, a null on this side returns -1, a null on the
                            // other side returns 1, and otherwise the values are compared and any
                            // non-zero result returned at once.
                            Currency cheapestOptionPrice1 = this.getCheapestOptionPrice();
                            Currency cheapestOptionPrice2 = other.getCheapestOptionPrice();
                            // The reference check first lets both-null or the same Currency
                            // instance count as a tie without calling into Currency.
                            if (cheapestOptionPrice1 != cheapestOptionPrice2) {
                                if (cheapestOptionPrice1 == null) {
                                    return  -1;
                                } else {
                                    if (cheapestOptionPrice2 == null) {
                                        return  1;
                                    } else {
                                        // If Currency implements Comparable its own ordering
                                        // decides, and a zero result falls through to the next
                                        // field.
                                        if (cheapestOptionPrice1 instanceof Comparable) {
                                            Comparable<Currency> comparableValue = (Comparable<Currency> )cheapestOptionPrice1;
                                            result = comparableValue.compareTo(cheapestOptionPrice2);
                                            if (result != 0) {
                                                return result;
                                            }
                                        } else {
                                            // Otherwise unequal prices are ordered by hash code,
                                            // and equal hash codes let the comparison carry on as
                                            // if the prices tied.
                                            if (!cheapestOptionPrice1 .equals(cheapestOptionPrice2)) {
                                                int thisHashCode = cheapestOptionPrice1.hashCode();
                                                int otherHashCode = cheapestOptionPrice2.hashCode();
                                                // The smaller hash code orders first; e.g. hashes 10
                                                // and 20 give -1.
                                                if (thisHashCode < otherHashCode) {
                                                    return  -1;
                                                } else {
                                                    if (thisHashCode > otherHashCode) {
                                                        return  1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when the coupon flags agree and the prices tie; as with
                            // isCoupon, a mismatch here ends the comparison with -1 or 1 through
                            // the final return.
                            if (!this.isHasMultipleOptionPrices() && other.isHasMultipleOptionPrices()) {
                                result =  -1;
                            } else {
                                if (this.isHasMultipleOptionPrices() && !other.isHasMultipleOptionPrices()) {
                                    result =  1;
                                } else {
                                    // String fields compare by String ordering; e.g. unit "Night"
                                    // against "Week" returns -9, the difference of 'N' and 'W'.
                                    String cheapestOptionPricingUnit1 = this.getCheapestOptionPricingUnit();
                                    String cheapestOptionPricingUnit2 = other.getCheapestOptionPricingUnit();
                                    if (cheapestOptionPricingUnit1 != cheapestOptionPricingUnit2) {
                                        if (cheapestOptionPricingUnit1 == null) {
                                            return  -1;
                                        } else {
                                            if (cheapestOptionPricingUnit2 == null) {
                                                return  1;
                                            } else {
                                                if (cheapestOptionPricingUnit1 instanceof Comparable) {
                                                    Comparable<String> comparableValue = (Comparable<String>)cheapestOptionPricingUnit1;
                                                    result = comparableValue.compareTo(cheapestOptionPricingUnit2);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                } else {
                                                    if (!cheapestOptionPricingUnit1 .equals(cheapestOptionPricingUnit2)) {
                                                        int thisHashCode = cheapestOptionPricingUnit1.hashCode();
                                                        int otherHashCode = cheapestOptionPricingUnit2.hashCode();
                                                        if (thisHashCode < otherHashCode) {
                                                            return  -1;
                                                        } else {
                                                            if (thisHashCode > otherHashCode) {
                                                                return  1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The cheapest option value goes through the same null and
                                    // Comparable handling as the price.
                                    Currency cheapestOptionValue1 = this.getCheapestOptionValue();
                                    Currency cheapestOptionValue2 = other.getCheapestOptionValue();
                                    if (cheapestOptionValue1 != cheapestOptionValue2) {
                                        if (cheapestOptionValue1 == null) {
                                            return  -1;
                                        } else {
                                            if (cheapestOptionValue2 == null) {
                                                return  1;
                                            } else {
                                                if (cheapestOptionValue1 instanceof Comparable) {
                                                    Comparable<Currency> comparableValue = (Comparable<Currency> )cheapestOptionValue1;
                                                    result = comparableValue.compareTo(cheapestOptionValue2);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                } else {
                                                    if (!cheapestOptionValue1 .equals(cheapestOptionValue2)) {
                                                        int thisHashCode = cheapestOptionValue1.hashCode();
                                                        int otherHashCode = cheapestOptionValue2.hashCode();
                                                        if (thisHashCode < otherHashCode) {
                                                            return  -1;
                                                        } else {
                                                            if (thisHashCode > otherHashCode) {
                                                                return  1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Display strings compare by case-sensitive String ordering;
                                    // "$5" orders before "$50" because a string that is a prefix
                                    // of another comes first.
                                    String cheapestOptionPriceDisplayString1 = this.getCheapestOptionPriceDisplayString();
                                    String cheapestOptionPriceDisplayString2 = other.getCheapestOptionPriceDisplayString();
                                    if (cheapestOptionPriceDisplayString1 != cheapestOptionPriceDisplayString2) {
                                        if (cheapestOptionPriceDisplayString1 == null) {
                                            return  -1;
                                        } else {
                                            if (cheapestOptionPriceDisplayString2 == null) {
                                                return  1;
                                            } else {
                                                if (cheapestOptionPriceDisplayString1 instanceof Comparable) {
                                                    Comparable<String> comparableValue = (Comparable<String>)cheapestOptionPriceDisplayString1;
                                                    result = comparableValue.compareTo(cheapestOptionPriceDisplayString2);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                } else {
                                                    if (!cheapestOptionPriceDisplayString1 .equals(cheapestOptionPriceDisplayString2)) {
                                                        int thisHashCode = cheapestOptionPriceDisplayString1.hashCode();
                                                        int otherHashCode = cheapestOptionPriceDisplayString2.hashCode();
                                                        if (thisHashCode < otherHashCode) {
                                                            return  -1;
                                                        } else {
                                                            if (thisHashCode > otherHashCode) {
                                                                return  1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The same two locals are reused for the value display
                                    // strings, then the buyability texts; each block finishes with
                                    // them before they are reassigned.
                                    cheapestOptionPriceDisplayString1 = this.getCheapestOptionValueDisplayString();
                                    cheapestOptionPriceDisplayString2 = other.getCheapestOptionValueDisplayString();
                                    if (cheapestOptionPriceDisplayString1 != cheapestOptionPriceDisplayString2) {
                                        if (cheapestOptionPriceDisplayString1 == null) {
                                            return  -1;
                                        } else {
                                            if (cheapestOptionPriceDisplayString2 == null) {
                                                return  1;
                                            } else {
                                                if (cheapestOptionPriceDisplayString1 instanceof Comparable) {
                                                    Comparable<String> comparableValue = (Comparable<String>)cheapestOptionPriceDisplayString1;
                                                    result = comparableValue.compareTo(cheapestOptionPriceDisplayString2);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                } else {
                                                    if (!cheapestOptionPriceDisplayString1 .equals(cheapestOptionPriceDisplayString2)) {
                                                        int thisHashCode = cheapestOptionPriceDisplayString1.hashCode();
                                                        int otherHashCode = cheapestOptionPriceDisplayString2.hashCode();
                                                        if (thisHashCode < otherHashCode) {
                                                            return  -1;
                                                        } else {
                                                            if (thisHashCode > otherHashCode) {
                                                                return  1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Buyability text is the last local field; a tie here hands
                                    // control to the parent.
                                    cheapestOptionPriceDisplayString1 = this.getBuyabilityText();
                                    cheapestOptionPriceDisplayString2 = other.getBuyabilityText();
                                    if (cheapestOptionPriceDisplayString1 != cheapestOptionPriceDisplayString2) {
                                        if (cheapestOptionPriceDisplayString1 == null) {
                                            return  -1;
                                        } else {
                                            if (cheapestOptionPriceDisplayString2 == null) {
                                                return  1;
                                            } else {
                                                if (cheapestOptionPriceDisplayString1 instanceof Comparable) {
                                                    Comparable<String> comparableValue = (Comparable<String>)cheapestOptionPriceDisplayString1;
                                                    result = comparableValue.compareTo(cheapestOptionPriceDisplayString2);
                                                    if (result != 0) {
                                                        return result;
                                                    }
                                                } else {
                                                    if (!cheapestOptionPriceDisplayString1 .equals(cheapestOptionPriceDisplayString2)) {
                                                        int thisHashCode = cheapestOptionPriceDisplayString1.hashCode();
                                                        int otherHashCode = cheapestOptionPriceDisplayString2.hashCode();
                                                        if (thisHashCode < otherHashCode) {
                                                            return  -1;
                                                        } else {
                                                            if (thisHashCode > otherHashCode) {
                                                                return  1;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Every local field tied, so ItemSummary's comparison decides
                                    // the final order.
                                    result = super.compareTo((ItemSummary)o);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Holds the trivial-case value, a flag mismatch value or the parent result; the
        // reference-field blocks return early instead.
        return result;
    }
}
