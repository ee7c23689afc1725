package com.amazon.ember.mobile.restaurants.order;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;

/**
 * Response carrying the cart rebuilt from an order. Equality rests on the cart and then on the
 * CommonOutput fields.
 */
@Shape
@Wrapper
@Documentation("The output of building restaurant cart from an existing restaurant order.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.order/")
@XmlName("BuildRestaurantCartFromOrderOutput")
public class BuildRestaurantCartFromOrderOutput extends CommonOutput {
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
        } else if (newServiceParameter instanceof BuildRestaurantCartFromOrderOutput) {
            return compareTo((BuildRestaurantCartFromOrderOutput) newServiceParameter) == 0;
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
        // A null cart contributes nothing, so it hashes the same as a cart whose own hash code is
        // 0.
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
     * @param otherBuildRestaurantCartOutput the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonOutput otherBuildRestaurantCartOutput) {
        if (otherBuildRestaurantCartOutput == null) {
            return -1;
        } else if (otherBuildRestaurantCartOutput == this) {
            return 0;
        } else if (!(otherBuildRestaurantCartOutput instanceof BuildRestaurantCartFromOrderOutput)) {
            // Other CommonOutput types compare as smaller, so equals and sorting never treat them
            // as matching this type.
            return 1;
        }

        final BuildRestaurantCartFromOrderOutput typedOtherBuildRestaurantCartOutput = (BuildRestaurantCartFromOrderOutput) otherBuildRestaurantCartOutput;

        {

            final RestaurantCart thisCart = this.getCart();
            final RestaurantCart otherCart = typedOtherBuildRestaurantCartOutput.getCart();

            // The same-instance or both-null check lets equal references skip the cart comparison
            // entirely.
            if (thisCart != otherCart) {
                if (thisCart == null) {
                    return -1;
                } else if (otherCart == null) {
                    return 1;
                } else if (thisCart instanceof Comparable) {
                    // A nonzero result from the cart's own compareTo decides both ordering and
                    // equality.
                    int compareResult = ((Comparable<RestaurantCart>) thisCart).compareTo(otherCart);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisCart.equals(otherCart)) {
                    // Carts that are unequal but share a hash code fall through to 0, and the
                    // superclass then decides.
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
        // The cart has tied at this point, so the superclass decides the final order.
        return super.compareTo(typedOtherBuildRestaurantCartOutput);
    }
}
