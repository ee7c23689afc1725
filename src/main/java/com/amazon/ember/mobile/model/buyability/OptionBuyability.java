/*
 * Holds buyability for one purchase option: a nullable sold quantity, a status reason and a
 * buyable flag. It is the value type of DealBuyability's option map, so its hashCode and equals
 * feed into that map's hash and equality. compareTo orders by quantitySold, then statusReason,
 * then the flag. equals and hashCode are built on the same three fields.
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
@XmlName("OptionBuyability")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.buyability/")
public class OptionBuyability implements Comparable<OptionBuyability> {

    /**
     * Nullable. A null sorts before any number in compareTo and adds 0 to hashCode.
     */
    private Integer quantitySold;

    /**
     * Primitive, so it starts as false and has no null case.
     */
    private boolean isBuyable;

    private String statusReason;

    @Documentation("A nullable integer value representing a quantity of some thing.")
    public Integer getQuantitySold() {
        return quantitySold;
    }

    public void setQuantitySold(Integer quantitySold) {
        this.quantitySold = quantitySold;
    }

    /**
     * The 0 to 512 length bound is declared only on the getter; setStatusReason stores any string
     * or null.
     */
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
    public boolean isIsBuyable() {
        return isBuyable;
    }

    public void setIsBuyable(boolean isBuyable) {
        this.isBuyable = isBuyable;
    }

    @Override
    public int hashCode() {
        // Adds each field's hash to 1. For example, quantitySold 5, a null statusReason and
        // isBuyable true give 1 + 5 + 0 + 1 = 7. Because the fields are simply added, quantitySold
        // 6 with isBuyable false also gives 7.
        int prime = 1;
        int result = 1;
        result += ((getQuantitySold() == null) ? 0 : getQuantitySold().hashCode()) * prime;
        result += ((getStatusReason() == null) ? 0 : getStatusReason().hashCode()) * prime;
        result += (isIsBuyable() ? 1 : 0) * prime;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        if (other == this) {
            result = true;
        } else {
            if (other instanceof OptionBuyability) {
                // Equality is defined by compareTo returning 0; other types and null give false.
                result = this.compareTo((OptionBuyability) other) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public int compareTo(OptionBuyability other) {
        int result;
        if (other == null) {
            // A null argument gives -1 rather than an exception.
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            OptionBuyability that = other;
            // First key. Numbers order by value, so 3 before 7, and null comes before any number.
            // Separate Integer objects with the same value pass the reference check, but compareTo
            // returns 0 for them and comparison continues.
            Integer thisQuantitySold = this.getQuantitySold();
            Integer thatQuantitySold = that.getQuantitySold();
            if (thisQuantitySold != thatQuantitySold) {
                if (thisQuantitySold == null) {
                    return -1;
                } else {
                    if (thatQuantitySold == null) {
                        return 1;
                    } else {
                        if (thisQuantitySold instanceof Comparable) {
                            int nestedResult = ((Comparable<Integer> ) thisQuantitySold).compareTo(thatQuantitySold);
                            if (nestedResult != 0) {
                                return nestedResult;
                            }
                        } else {
                            if (!thisQuantitySold.equals(thatQuantitySold)) {
                                int hc1 = thisQuantitySold.hashCode();
                                int hc2 = thatQuantitySold.hashCode();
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
            // Second key: null first, then ordering by the strings' char values.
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
            boolean thisIsBuyable = this.isIsBuyable();
            boolean thatIsBuyable = that.isIsBuyable();
            // Last key. A non-buyable option orders before a buyable one when quantity and reason
            // tie.
            if (thisIsBuyable != thatIsBuyable) {
                if ((!thisIsBuyable) && thatIsBuyable) {
                    return -1;
                } else {
                    return 1;
                }
            }
            result = 0;
        }
        return result;
    }

}
