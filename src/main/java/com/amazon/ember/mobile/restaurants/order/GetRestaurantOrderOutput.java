package com.amazon.ember.mobile.restaurants.order;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;

/**
 * Response with the order details. The order is compared first, then the CommonOutput fields.
 */
@Shape
@Wrapper
@Documentation("The output of get order details.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
@XmlName("GetRestaurantOrderOutput")
public class GetRestaurantOrderOutput extends CommonOutput {
    private RestaurantPurchase order;

    /**
     * May return null when no order was set; equals, hashCode and compareTo all accept a null
     * order.
     */
    public RestaurantPurchase getOrder() {
        return order;
    }

    public void setOrder(RestaurantPurchase order) {
        this.order = order;
    }

    /**
     * <P>
     * Two instances are equal when compareTo reports 0.
     * </P>
     *
     * @param newServiceParameter the object to compare with
     * @return whether both objects are equal
     */
    public boolean equals(final Object newServiceParameter) {
        if (newServiceParameter == this) {
            return true;
        } else if (newServiceParameter instanceof GetRestaurantOrderOutput) {
            return compareTo((GetRestaurantOrderOutput) newServiceParameter) == 0;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Adds the order hash code to a fixed seed, multiplies by 31 and adds the superclass hash code
     * </p>
     *
     * @return the hash code
     */
    public int hashCode() {
        int result = 1;
        // A null order adds 0 before the multiply by 31.
        result += getOrder() == null ? 0 : getOrder().hashCode();
        result *= 31;
        result += super.hashCode();
        return result;
    }

    /**
     * <p>
     * Compares the order, then defers to the superclass; a null parameter or a null order sorts first
     * and any other CommonOutput type sorts before this one
     * </p>
     *
     * @param otherGetRestaurantOrderOutput the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonOutput otherGetRestaurantOrderOutput) {
        if (otherGetRestaurantOrderOutput == null) {
            return -1;
        } else if (otherGetRestaurantOrderOutput == this) {
            return 0;
        } else if (!(otherGetRestaurantOrderOutput instanceof GetRestaurantOrderOutput)) {
            // Any other CommonOutput type sorts before this one.
            return 1;
        }

        final GetRestaurantOrderOutput typedOtherGetRestaurantOrderOutput = (GetRestaurantOrderOutput) otherGetRestaurantOrderOutput;

        {

            final RestaurantPurchase thisOrder = this.getOrder();
            final RestaurantPurchase otherOrder = typedOtherGetRestaurantOrderOutput.getOrder();

            // The same reference or both null skips the order comparison and defers to the
            // superclass.
            if (thisOrder != otherOrder) {
                if (thisOrder == null) {
                    return -1;
                } else if (otherOrder == null) {
                    return 1;
                } else if (thisOrder instanceof Comparable) {
                    // The order is compared through Comparable of PurchaseRecord, so only the
                    // ordering defined by that type is used here.
                    int compareResult = ((Comparable<PurchaseRecord>) thisOrder).compareTo(otherOrder);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisOrder.equals(otherOrder)) {
                    // Without Comparable, unequal orders with equal hash codes compare as 0 and
                    // end up equal unless the superclass fields differ.
                    int hash = thisOrder.hashCode();
                    int oHash = otherOrder.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        // This is reached only when the orders tie, so the CommonOutput fields decide the result.
        return super.compareTo(typedOtherGetRestaurantOrderOutput);
    }
}
