package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * Response wrapper holding only a cart; unlike the other outputs it extends nothing, so equality
 * and ordering depend on the cart alone.
 */
@Shape
@Wrapper
@Documentation("The output of adding pickup name and phone number to restaurant order cart.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName("SetCartPickupInformationOutput")
public class SetCartPickupInformationOutput implements Comparable<SetCartPickupInformationOutput> {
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
        } else if (newServiceParameter instanceof SetCartPickupInformationOutput) {
            return compareTo((SetCartPickupInformationOutput) newServiceParameter) == 0;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Adds the hash code of the cart, if any, to a fixed seed
     * </p>
     *
     * @return the hash code
     */
    public int hashCode() {
        int result = 1;
        // A null cart contributes 0, so an instance with no cart hashes to 1, the seed.
        result += getCart() == null ? 0 : getCart().hashCode();
        return result;
    }

    /**
     * <p>
     * Compares the cart of both objects; a null parameter or a null cart sorts first
     * </p>
     *
     * @param otherCartPickup the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(final SetCartPickupInformationOutput otherCartPickup) {
        // A null argument sorts after this instance, which is the reverse of a null cart, where
        // the instance holding null sorts first.
        if (otherCartPickup == null) {
            return -1;
        } else if (otherCartPickup == this) {
            return 0;
        }

        // This cast is redundant because the parameter already has this type; it only mirrors the
        // pattern of the sibling classes.
        final SetCartPickupInformationOutput typedOtherCartPickup = (SetCartPickupInformationOutput) otherCartPickup;

        {

            final RestaurantCart thisCart = this.getCart();
            final RestaurantCart otherCart = typedOtherCartPickup.getCart();

            // Reference equality covers both carts being null or the same object, and either case
            // falls through to 0.
            if (thisCart != otherCart) {
                if (thisCart == null) {
                    return -1;
                } else if (otherCart == null) {
                    return 1;
                } else if (thisCart instanceof Comparable) {
                    // This branch is taken only when the cart type implements Comparable, and its
                    // result decides equals as well as ordering.
                    int compareResult = ((Comparable<RestaurantCart>) thisCart).compareTo(otherCart);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisCart.equals(otherCart)) {
                    // Unequal carts whose hash codes collide return 0, so compareTo and therefore
                    // equals report them as equal.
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
        return 0;
    }
}
