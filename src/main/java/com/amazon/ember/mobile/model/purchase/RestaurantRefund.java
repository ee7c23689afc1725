/*
 * Holds the amounts and line items of a restaurant refund as a mutable bean. It carries currency
 * totals for tax, payment, promotion, subtotal and overall total, lists of refunded items, item
 * options and additional cart items, and a full-refund flag. Values arrive only through the
 * setters and leave through the getters, with no validation or derived fields. hashCode, equals
 * and compareTo all read the fields through the getters, and equals is defined entirely by
 * compareTo, so the field order and null rules in compareTo decide both sorting and equality.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.restaurants.cart.AdditionalCartItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItemOption;
import com.amazon.embershared.Currency;

import java.util.List;

/**
 * The annotations mark the class as a Coral shape and give its XML element name and namespace
 * explicitly, so the serialized name stays tied to these strings rather than to the Java class
 * name.
 */
@Shape
@Wrapper
@XmlName("RestaurantRefund")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class RestaurantRefund implements Comparable<RestaurantRefund> {

    /**
     * Fields get only Java's defaults: the Currency and list fields start as null and fullRefund
     * as false, and every hash and comparison below accepts null as a legal value.
     */
    private Currency taxTotal;
    /**
     * The setters store the caller's list reference as is and the getters hand that same reference
     * back, so changing a list after setting it changes this object's hashCode and its compareTo
     * and equals results; a list should not be mutated while the object sits in a hashed or sorted
     * collection.
     */
    private List<MenuOrderItemOption> refundOptions;
    private Currency paymentTotal;
    private List<MenuOrderItem> refundItems;
    private Currency promotionTotal;
    private Currency subTotal;
    private List<AdditionalCartItem> additionalOrderItems;
    /**
     * A primitive flag, so unlike the other fields it can never be null; it stays false until
     * setFullRefund is called.
     */
    private boolean fullRefund;
    private Currency total;

    public Currency getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(Currency taxTotal) {
        this.taxTotal = taxTotal;
    }

    @Documentation("List of order item options.")
    public List<MenuOrderItemOption> getRefundOptions() {
        return refundOptions;
    }

    public void setRefundOptions(List<MenuOrderItemOption> refundOptions) {
        this.refundOptions = refundOptions;
    }

    public Currency getPaymentTotal() {
        return paymentTotal;
    }

    public void setPaymentTotal(Currency paymentTotal) {
        this.paymentTotal = paymentTotal;
    }

    @Documentation("List of order items.")
    public List<MenuOrderItem> getRefundItems() {
        return refundItems;
    }

    public void setRefundItems(List<MenuOrderItem> refundItems) {
        this.refundItems = refundItems;
    }

    public Currency getPromotionTotal() {
        return promotionTotal;
    }

    public void setPromotionTotal(Currency promotionTotal) {
        this.promotionTotal = promotionTotal;
    }

    public Currency getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Currency subTotal) {
        this.subTotal = subTotal;
    }

    public List<AdditionalCartItem> getAdditionalOrderItems() {
        return additionalOrderItems;
    }

    public void setAdditionalOrderItems(List<AdditionalCartItem> additionalOrderItems) {
        this.additionalOrderItems = additionalOrderItems;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isFullRefund() {
        return fullRefund;
    }

    public void setFullRefund(boolean fullRefund) {
        this.fullRefund = fullRefund;
    }

    public Currency getTotal() {
        return total;
    }

    public void setTotal(Currency total) {
        this.total = total;
    }

    /**
     * Starts at 1 and adds each field's hash, counting null as 0 and the flag as 1 when true.
     * Example: taxTotal hashing to 5, fullRefund true and all else null gives 1 + 5 + 1 = 7.
     * Because addition ignores order, swapping the values of two Currency fields, such as taxTotal
     * and subTotal, leaves the hash unchanged.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += getTaxTotal() == null ? 0 : getTaxTotal().hashCode();
        hashCode += getRefundOptions() == null ? 0 : getRefundOptions().hashCode();
        hashCode += getPaymentTotal() == null ? 0 : getPaymentTotal().hashCode();
        hashCode += getRefundItems() == null ? 0 : getRefundItems().hashCode();
        hashCode += getPromotionTotal() == null ? 0 : getPromotionTotal().hashCode();
        hashCode += getSubTotal() == null ? 0 : getSubTotal().hashCode();
        hashCode += getAdditionalOrderItems() == null ? 0 : getAdditionalOrderItems().hashCode();
        hashCode += isFullRefund() ? 1 : 0;
        hashCode += getTotal() == null ? 0 : getTotal().hashCode();
        return hashCode;
    }

    /**
     * Identity returns true at once; any other RestaurantRefund is equal only when compareTo
     * returns 0, and null or another type is unequal because instanceof is false for them. A
     * change to compareTo's field list therefore changes equality too, and hashCode should cover
     * the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = true;
        if (!(obj == this)) {
            if (obj instanceof RestaurantRefund) {
                if (!(this.compareTo((RestaurantRefund) obj) == 0)) {
                    equals = false;
                }
            } else {
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int compareTo(RestaurantRefund o) {
        int result;
        // A null argument returns -1 instead of throwing, so this object orders before null.
        if (o == null) {
            result = -1;
        } else if (o == this) {
            result = 0;
        } else {
            // Fields are checked in a fixed order: tax total, refund options, payment total,
            // refund items, promotion total, subtotal, additional order items, full-refund flag,
            // then total. The first field that differs decides the result, so later fields matter
            // only when all earlier ones tie.
            RestaurantRefund other = ((RestaurantRefund) o);
            Currency thisTaxTotal;
            Currency otherTaxTotal;
            thisTaxTotal = this.getTaxTotal();
            otherTaxTotal = other.getTaxTotal();
            // Every field uses this same pattern. The reference check skips fields that are the
            // same object or both null. Otherwise a null value orders first (-1 if this side is
            // null, 1 if the other is), a Comparable value uses its own compareTo, and anything
            // else falls back to equals and then to ordering by hash code.
            if (thisTaxTotal != otherTaxTotal) {
                if (thisTaxTotal == null) {
                    return -1;
                } else if (otherTaxTotal == null) {
                    return 1;
                } else if (thisTaxTotal instanceof Comparable) {
                    // The cast is raw, so the compiler does not check the argument type; a nonzero
                    // result from the value's own comparison is returned unchanged.
                    result = ((Comparable) thisTaxTotal).compareTo(otherTaxTotal);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisTaxTotal.equals(otherTaxTotal)) {
                    // Ordering by hash code gives a stable but arbitrary order: if this side
                    // hashes to 3 and the other to 9, the result is -1 regardless of what the
                    // amounts mean.
                    int thisHash = thisTaxTotal.hashCode();
                    int otherHash = otherTaxTotal.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            List thisRefundOptions;
            List otherRefundOptions;
            thisRefundOptions = this.getRefundOptions();
            otherRefundOptions = other.getRefundOptions();
            // A list reaches the Comparable branch only if its concrete class implements
            // Comparable; otherwise the two lists are compared by equals, which checks elements
            // pairwise in order, and then by hash code.
            if (thisRefundOptions != otherRefundOptions) {
                if (thisRefundOptions == null) {
                    return -1;
                } else if (otherRefundOptions == null) {
                    return 1;
                } else if (thisRefundOptions instanceof Comparable) {
                    result = ((Comparable) thisRefundOptions).compareTo(otherRefundOptions);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisRefundOptions.equals(otherRefundOptions)) {
                    int thisHash = thisRefundOptions.hashCode();
                    int otherHash = otherRefundOptions.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            Currency thisPaymentTotal;
            Currency otherPaymentTotal;
            thisPaymentTotal = this.getPaymentTotal();
            otherPaymentTotal = other.getPaymentTotal();
            if (thisPaymentTotal != otherPaymentTotal) {
                if (thisPaymentTotal == null) {
                    return -1;
                } else if (otherPaymentTotal == null) {
                    return 1;
                } else if (thisPaymentTotal instanceof Comparable) {
                    result = ((Comparable) thisPaymentTotal).compareTo(otherPaymentTotal);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisPaymentTotal.equals(otherPaymentTotal)) {
                    int thisHash = thisPaymentTotal.hashCode();
                    int otherHash = otherPaymentTotal.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            List thisRefundItems;
            List otherRefundItems;
            thisRefundItems = this.getRefundItems();
            otherRefundItems = other.getRefundItems();
            if (thisRefundItems != otherRefundItems) {
                if (thisRefundItems == null) {
                    return -1;
                } else if (otherRefundItems == null) {
                    return 1;
                } else if (thisRefundItems instanceof Comparable) {
                    result = ((Comparable) thisRefundItems).compareTo(otherRefundItems);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisRefundItems.equals(otherRefundItems)) {
                    int thisHash = thisRefundItems.hashCode();
                    int otherHash = otherRefundItems.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            Currency thisPromotionTotal;
            Currency otherPromotionTotal;
            thisPromotionTotal = this.getPromotionTotal();
            otherPromotionTotal = other.getPromotionTotal();
            if (thisPromotionTotal != otherPromotionTotal) {
                if (thisPromotionTotal == null) {
                    return -1;
                } else if (otherPromotionTotal == null) {
                    return 1;
                } else if (thisPromotionTotal instanceof Comparable) {
                    result = ((Comparable) thisPromotionTotal).compareTo(otherPromotionTotal);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisPromotionTotal.equals(otherPromotionTotal)) {
                    int thisHash = thisPromotionTotal.hashCode();
                    int otherHash = otherPromotionTotal.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            Currency thisSubTotal;
            Currency otherSubTotal;
            thisSubTotal = this.getSubTotal();
            otherSubTotal = other.getSubTotal();
            if (thisSubTotal != otherSubTotal) {
                if (thisSubTotal == null) {
                    return -1;
                } else if (otherSubTotal == null) {
                    return 1;
                } else if (thisSubTotal instanceof Comparable) {
                    result = ((Comparable) thisSubTotal).compareTo(otherSubTotal);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisSubTotal.equals(otherSubTotal)) {
                    int thisHash = thisSubTotal.hashCode();
                    int otherHash = otherSubTotal.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            List thisAdditionalOrderItems;
            List otherAdditionalOrderItems;
            thisAdditionalOrderItems = this.getAdditionalOrderItems();
            otherAdditionalOrderItems = other.getAdditionalOrderItems();
            if (thisAdditionalOrderItems != otherAdditionalOrderItems) {
                if (thisAdditionalOrderItems == null) {
                    return -1;
                } else if (otherAdditionalOrderItems == null) {
                    return 1;
                } else if (thisAdditionalOrderItems instanceof Comparable) {
                    result = ((Comparable) thisAdditionalOrderItems).compareTo(otherAdditionalOrderItems);
                    if (result != 0) {
                        return result;
                    }
                } else if (!thisAdditionalOrderItems.equals(otherAdditionalOrderItems)) {
                    int thisHash = thisAdditionalOrderItems.hashCode();
                    int otherHash = otherAdditionalOrderItems.hashCode();
                    if (thisHash < otherHash) {
                        return -1;
                    } else if (thisHash > otherHash) {
                        return 1;
                    }
                }
            }
            // The flag orders false before true: if every earlier field ties and only the other
            // object is a full refund, the result is -1, and if only this one is, 1. Reading o
            // here is the same as reading other, which is just o cast.
            if (!this.isFullRefund() && o.isFullRefund()) {
                return -1;
            } else {
                if (this.isFullRefund() && !o.isFullRefund()) {
                    return 1;
                } else {
                    // Total is checked last and only when the flags match, so a difference in the
                    // flag wins over any difference in total, while two refunds that differ only
                    // in total still compare unequal.
                    Currency thisTotal;
                    Currency otherTotal;
                    thisTotal = this.getTotal();
                    otherTotal = other.getTotal();
                    if (thisTotal != otherTotal) {
                        if (thisTotal == null) {
                            return -1;
                        } else if (otherTotal == null) {
                            return 1;
                        } else if (thisTotal instanceof Comparable) {
                            result = ((Comparable) thisTotal).compareTo(otherTotal);
                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisTotal.equals(otherTotal)) {
                            int thisHash = thisTotal.hashCode();
                            int otherHash = otherTotal.hashCode();
                            if (thisHash < otherHash) {
                                return -1;
                            } else if (thisHash > otherHash) {
                                return 1;
                            }
                        }
                    }
                }
            }
            // Reaching here means every field tied or was skipped as identical, so the objects
            // compare as 0 and equals reports true.
            result = 0;
        }
        return result;
    }

}
