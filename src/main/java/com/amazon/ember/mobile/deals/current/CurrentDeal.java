/*
 * Holds one deal together with its buyability and gift buyability as a mutable bean, annotated for
 * XML serialization under a fixed element name and namespace. hashCode, equals and compareTo read
 * the three fields through the getters. Ordering goes field by field: gift buyability first, then
 * deal, then buyability, and the first field that differs decides the result. equals delegates to
 * compareTo, so two instances are equal exactly when every field compares as equal under those
 * rules.
 */
package com.amazon.ember.mobile.deals.current;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.buyability.DealBuyability;
import com.amazon.ember.mobile.model.buyability.DealGiftBuyability;
import com.amazon.ember.mobile.model.deal.Deal;

@Documentation("A single current deal -- the union of a deal's details with buyability information for a particular user")
@XmlName("CurrentDeal")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.current/")
@Wrapper
@Shape
public class CurrentDeal implements
        Comparable<CurrentDeal> {

    /**
     * Compared first in compareTo, so a difference here outranks any difference in deal or
     * buyability.
     */
    private DealGiftBuyability giftBuyability;

    private Deal deal;

    private DealBuyability buyability;

    public DealGiftBuyability getGiftBuyability() {
        return giftBuyability;
    }

    public void setGiftBuyability(DealGiftBuyability giftBuyability) {
        this.giftBuyability = giftBuyability;
    }

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public DealBuyability getBuyability() {
        return buyability;
    }

    public void setBuyability(DealBuyability buyability) {
        this.buyability = buyability;
    }

    @Override
    public int hashCode() {
        // Sums the field hashes onto a starting value of 1, and a null field adds 0. For example,
        // with all three fields null the result is 1.
        int hashCode = 1;
        hashCode = hashCode + ((getGiftBuyability() == null) ? 0 : getGiftBuyability().hashCode());
        hashCode = hashCode + ((getDeal() == null) ? 0 : getDeal().hashCode());
        hashCode = hashCode + ((getBuyability() == null) ? 0 : getBuyability().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal without further checks, and a different type or null is
        // unequal. Otherwise equality means compareTo returning 0, so it follows the same
        // per-field Comparable-or-hash rules as the ordering.
        boolean equals = true;
        if (obj != this) {
            if (obj instanceof CurrentDeal) {
                equals = compareTo((CurrentDeal) obj) == 0;
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(CurrentDeal obj) {
        int result = 0;
        // A null argument yields -1 instead of throwing.
        if (obj == null) {
            result = -1;
        } else if (obj == this) {
            result = 0;
        } else {
            CurrentDeal other = (CurrentDeal) obj;
            Object element1 = this.getGiftBuyability();
            Object element2 = other.getGiftBuyability();
            // Identical references, including both null, skip this field. Otherwise a null on this
            // side ranks lower (-1) and a null on the other side ranks higher (1).
            if (element1 != element2) {
                if (element1 == null) {
                    return -1;
                } else if (element2 == null) {
                    return 1;
                } else {
                    Object obj1 = element1;
                    // A Comparable field decides by its own compareTo, and a nonzero result ends
                    // the comparison. A field that is not Comparable and not equal falls back to
                    // ordering by hashCode, and equal hash codes let the comparison move on to the
                    // next field.
                    if ((obj1 instanceof Comparable)) {
                        Comparable value = (Comparable) obj1;
                        result = value.compareTo(element2);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        if (!obj1.equals(element2)) {
                            int value1 = obj1.hashCode();
                            int value2 = element2.hashCode();
                            if (value1 < value2) {
                                return -1;
                            }
                            if (value1 > value2) {
                                return 1;
                            }
                        }
                    }
                }
            }
            // Reached only when gift buyability compared as equal, and judged by the same
            // null-first and Comparable-or-hash rules.
            element1 = this.getDeal();
            element2 = other.getDeal();
            if (element1 != element2) {
                if (element1 == null) {
                    return -1;
                } else if (element2 == null) {
                    return 1;
                } else {
                    Object obj1 = element1;
                    if ((obj1 instanceof Comparable)) {
                        Comparable value = (Comparable) obj1;
                        result = value.compareTo(element2);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        if (!obj1.equals(element2)) {
                            int value1 = obj1.hashCode();
                            int value2 = element2.hashCode();
                            if (value1 < value2) {
                                return -1;
                            }
                            if (value1 > value2) {
                                return 1;
                            }
                        }
                    }
                }
            }
            // The last tie-breaker. If it also compares equal, result stays 0 from the earlier
            // steps.
            element1 = this.getBuyability();
            element2 = other.getBuyability();
            if (element1 != element2) {
                if (element1 == null) {
                    return -1;
                } else if (element2 == null) {
                    return 1;
                } else {
                    Object obj1 = element1;
                    if ((obj1 instanceof Comparable)) {
                        Comparable value = (Comparable) obj1;
                        result = value.compareTo(element2);
                        if (result != 0) {
                            return result;
                        }
                    } else {
                        if (!obj1.equals(element2)) {
                            int value1 = obj1.hashCode();
                            int value2 = element2.hashCode();
                            if (value1 < value2) {
                                return -1;
                            }
                            if (value1 > value2) {
                                return 1;
                            }
                        }
                    }
                }
            }
        }
        // Returns 0 when all three fields compared equal, when the argument is this same instance,
        // or -1 for a null argument; every other outcome returned early.
        return result;
    }
}
