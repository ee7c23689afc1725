package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * The output of adding a menu item to the cart.
 */
@Documentation("The output of adding a menu item to the cart.")
@Shape
@Wrapper
@XmlName("AddMenuItemToCartOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class AddMenuItemToCartOutput extends CommonOutput {
    /**
     * The cart is stored by reference; changes to it after setting alter this output's hash code
     * and ordering.
     */
    private RestaurantCart cart;

    /**
     * Gets the restaurant cart.
     *
     * @return The restaurant cart.
     */
    @Documentation("Structure which defines a cart containing the contents of a restaurant " +
                   "order for display.")
    public RestaurantCart getCart() {
        return this.cart;
    }

    /**
     * Sets the restaurant cart.
     *
     * @param cart The restaurant cart to set.
     */
    public void setCart(RestaurantCart cart) {
        this.cart = cart;
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null cart adds zero; otherwise the cart's own hash is added to the base of 1.
        hashCode += getCart() == null ? 0 : getCart().hashCode();

        // Multiplying by 31 before adding the superclass hash keeps this part distinct from the
        // inherited part of CommonOutput.
        return 31 * hashCode + super.hashCode();
    }

    /**
     * Compares with another object for equality.
     *
     * @param obj The other object to compare.
     *
     * @return true if both objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Equality relies on compareTo, so the cart and the inherited fields both have to match
        // for two outputs to be equal.
        if (!(obj instanceof AddMenuItemToCartOutput))
            return false;
        AddMenuItemToCartOutput other = (AddMenuItemToCartOutput) obj;

        return this.compareTo(other) == 0;
    }

    /**
     * Compares with another object.
     *
     * @param that The object to compare.
     *
     * @return A negative number, zero or a positive number as this object is less than, equal to or greater than that.
     */
    @Override
    public int compareTo(CommonOutput that) {
        if (that == null)
            return -1;
        if (that == this)
            return 0;
        // Any other CommonOutput subclass compares as smaller, so outputs of different operations
        // never compare as equal.
        if (!(that instanceof AddMenuItemToCartOutput))
            return 1;

        AddMenuItemToCartOutput thatObj = (AddMenuItemToCartOutput)that;
        {
            RestaurantCart v1 = this.getCart();
            RestaurantCart v2 = thatObj.getCart();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // If RestaurantCart is not Comparable, carts are ordered by hash code, and unequal
                // carts whose hashes collide tie here and leave the result to the superclass.
                if (v1 instanceof Comparable) {
                    @SuppressWarnings({"rawtypes"})
                    Comparable c1 = (Comparable) v1;
                    @SuppressWarnings({"unchecked"})
                    int result = c1.compareTo(v2);
                    if (result != 0)
                        return result;
                } else if (!v1.equals(v2)) {
                    int hc1 = v1.hashCode();
                    int hc2 = v2.hashCode();
                    if (hc1 < hc2)
                        return -1;
                    if (hc1 > hc2)
                        return 1;
                }
            }
        }

        return super.compareTo(that);
    }
}
