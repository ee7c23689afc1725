package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * Response carrying the updated cart. The cart is compared first, then the CommonOutput fields.
 */
@Shape
@Wrapper
@Documentation("The output of updating a menu item to the cart.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName("UpdateMenuItemInCartOutput")
public class UpdateMenuItemInCartOutput extends CommonOutput {
    private RestaurantCart cart;

    /**
     * <p>
     * Structure which defines a cart containing the contents of a restaurant order for display
     * </p>
     */
    @Documentation("Structure which defines a cart containing the contents of a restaurant order for display.")
    public RestaurantCart getCart() {
        return cart;
    }

    /**
     * <p>
     * Structure which defines a cart containing the contents of a restaurant order for display
     * </p>
     *
     * @param cart structure which defines a cart containing the contents of a restaurant order for display
     */
    public void setCart(RestaurantCart cart) {
        this.cart = cart;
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
        } else if (newServiceParameter instanceof UpdateMenuItemInCartOutput) {
            return compareTo((UpdateMenuItemInCartOutput) newServiceParameter) == 0;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Adds the cart hash code to a fixed seed, multiplies by 31 and adds the superclass hash code
     * </p>
     *
     * @return the hash code
     */
    public int hashCode() {
        int result = 1;
        // A null cart adds 0. With a null cart the value is 31 plus the superclass hash.
        result += getCart() == null ? 0 : getCart().hashCode();
        result *= 31;
        result += super.hashCode();
        return result;
    }

    /**
     * <p>
     * Compares the cart, then defers to the superclass; a null parameter or a null cart sorts first
     * and any other CommonOutput type sorts before this one
     * </p>
     *
     * @param otherUpdateMenuItemOutput the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonOutput otherUpdateMenuItemOutput) {
        if (otherUpdateMenuItemOutput == null) {
            return -1;
        } else if (otherUpdateMenuItemOutput == this) {
            return 0;
        } else if (!(otherUpdateMenuItemOutput instanceof UpdateMenuItemInCartOutput)) {
            // Outputs of a different CommonOutput type sort before this one, so sorting a mixed
            // list depends on which element is the receiver.
            return 1;
        }

        final UpdateMenuItemInCartOutput typedOtherUpdateMenuItemOutput = (UpdateMenuItemInCartOutput) otherUpdateMenuItemOutput;

        {

            final RestaurantCart thisCart = this.getCart();
            final RestaurantCart otherCart = typedOtherUpdateMenuItemOutput.getCart();

            // Both null or the same instance means the carts are equal, and comparison goes on to
            // the superclass.
            if (thisCart != otherCart) {
                if (thisCart == null) {
                    return -1;
                } else if (otherCart == null) {
                    return 1;
                } else if (thisCart instanceof Comparable) {
                    int compareResult = ((Comparable<RestaurantCart>) thisCart).compareTo(otherCart);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisCart.equals(otherCart)) {
                    // A hash-code fallback for non-Comparable carts; a collision between unequal
                    // carts makes them compare, and therefore test, as equal.
                    int hash = thisCart.hashCode();
                    int oHash = otherCart.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        // The superclass is consulted only when the carts tie, so CommonOutput fields never
        // override a cart difference.
        return super.compareTo(typedOtherUpdateMenuItemOutput);
    }
}
