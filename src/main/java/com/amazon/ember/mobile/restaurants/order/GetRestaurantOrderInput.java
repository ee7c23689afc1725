package com.amazon.ember.mobile.restaurants.order;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * Request for one order's details by id. Only orderId and the CommonInput fields count toward
 * equality.
 */
@Shape
@Wrapper
@Documentation("The input for getting a restaurant order details.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
@XmlName("GetRestaurantOrderInput")
public class GetRestaurantOrderInput extends CommonInput {
    private String orderId;

    /**
     * <p>
     * A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     * to be at least one character long and upper-bounded at 256.
     * <p/>
     * If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     * giant identifiers.
     *
     * </p>
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
            "        to be at least one character long and upper-bounded at 256.\n" +
            "\n" +
            "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
            "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getOrderId() {
        // The length annotations of 1 to 256 describe the contract; nothing here rejects an empty
        // or longer id.
        return orderId;
    }

    /**
     * <p>
     * A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     * to be at least one character long and upper-bounded at 256.
     * <p/>
     * If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need
     * giant identifiers.
     *
     * </p>
     *
     * @param orderId a opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *                to be at least one character long and upper-bounded at 256
     */
    public void setOrderId(String orderId) {
        // The value is stored unchecked, and null is allowed.
        this.orderId = orderId;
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
        } else if (newServiceParameter instanceof GetRestaurantOrderInput) {
            return compareTo((GetRestaurantOrderInput) newServiceParameter) == 0;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Adds the order id hash code to a fixed seed, multiplies by 31 and adds the superclass hash code
     * </p>
     *
     * @return the hash code
     */
    public int hashCode() {
        int result = 1;
        // For example, an orderId hashing to 3 gives (1 + 3) * 31 = 124, plus the superclass hash.
        result += getOrderId() == null ? 0 : getOrderId().hashCode();
        result *= 31;
        // The multiply can overflow and wrap, so the hash code may be negative.
        result += super.hashCode();
        return result;
    }

    /**
     * <p>
     * Compares the order id, then defers to the superclass; a null parameter or a null order id sorts first
     * and any other CommonInput type sorts before this one
     * </p>
     *
     * @param otherGetRestaurantOrderInput the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonInput otherGetRestaurantOrderInput) {
        if (otherGetRestaurantOrderInput == null) {
            return -1;
        } else if (otherGetRestaurantOrderInput == this) {
            return 0;
        } else if (!(otherGetRestaurantOrderInput instanceof GetRestaurantOrderInput)) {
            // A non-matching CommonInput subtype returns 1 here, which is the opposite of a null
            // argument returning -1.
            return 1;
        }

        final GetRestaurantOrderInput typedOtherGetRestaurantOrderInput = (GetRestaurantOrderInput) otherGetRestaurantOrderInput;

        {

            final String thisOrderId = this.getOrderId();
            final String otherOrderId = typedOtherGetRestaurantOrderInput.getOrderId();

            // Two null ids, or the same String object, count as equal and defer to the superclass.
            if (thisOrderId != otherOrderId) {
                if (thisOrderId == null) {
                    return -1;
                } else if (otherOrderId == null) {
                    return 1;
                } else if (thisOrderId instanceof Comparable) {
                    // The ordinary String ordering applies, so "10" sorts before "9".
                    int compareResult = ((Comparable<String>) thisOrderId).compareTo(otherOrderId);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisOrderId.equals(otherOrderId)) {
                    int hash = thisOrderId.hashCode();
                    int oHash = otherOrderId.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        // This is reached only on equal or both-null ids, and the inherited fields break the tie.
        return super.compareTo(typedOtherGetRestaurantOrderInput);
    }
}
