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
 * Request naming an existing order whose contents are rebuilt into a cart. Only orderId and the
 * CommonInput fields take part in equality.
 */
@Shape
@Wrapper
@Documentation("The input for building restaurant cart from an existing restaurant order.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
@XmlName("BuildRestaurantCartFromOrderInput")
public class BuildRestaurantCartFromOrderInput extends CommonInput {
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
        // The 1 to 256 character limit is declared through annotations; the getter and setter
        // themselves accept null or any length.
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
        // The value is stored as given; validation, if any, happens where the annotations are
        // read.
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
        } else if (newServiceParameter instanceof BuildRestaurantCartFromOrderInput) {
            return compareTo((BuildRestaurantCartFromOrderInput) newServiceParameter) == 0;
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
        // For example, an orderId hashing to 10 gives (1 + 10) * 31 = 341, plus the superclass
        // hash. A null orderId gives 31 plus the superclass hash.
        result += getOrderId() == null ? 0 : getOrderId().hashCode();
        result *= 31;
        result += super.hashCode();
        return result;
    }

    /**
     * <p>
     * Compares the order id, then defers to the superclass; a null parameter or a null order id sorts first
     * and any other CommonInput type sorts before this one
     * </p>
     *
     * @param otherBuildRestaurantCart the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonInput otherBuildRestaurantCart) {
        if (otherBuildRestaurantCart == null) {
            return -1;
        } else if (otherBuildRestaurantCart == this) {
            return 0;
        } else if (!(otherBuildRestaurantCart instanceof BuildRestaurantCartFromOrderInput)) {
            // A CommonInput of another type always compares greater than null and less than this
            // instance here, whatever its fields hold.
            return 1;
        }

        final BuildRestaurantCartFromOrderInput typedOtherBuildRestaurantCart = (BuildRestaurantCartFromOrderInput) otherBuildRestaurantCart;

        {

            final String thisOrderId = this.getOrderId();
            final String otherOrderId = typedOtherBuildRestaurantCart.getOrderId();

            // Identity covers two nulls; a single null sorts first through the branches below.
            if (thisOrderId != otherOrderId) {
                if (thisOrderId == null) {
                    return -1;
                } else if (otherOrderId == null) {
                    return 1;
                } else if (thisOrderId instanceof Comparable) {
                    // String comparison is case-sensitive and lexicographic, so "A1" sorts before
                    // "a1".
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
        // This runs only when the order ids are equal or both null, leaving the CommonInput fields
        // to decide.
        return super.compareTo(typedOtherBuildRestaurantCart);
    }
}
