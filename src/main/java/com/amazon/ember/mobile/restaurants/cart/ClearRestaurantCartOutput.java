package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * The output of clearing a cart of all its items.
 */
@Documentation("The output of clearing a cart of all its items.")
@Shape
@Wrapper
@XmlName("ClearRestaurantCartOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class ClearRestaurantCartOutput extends CommonOutput {
    /**
     * The cart returned after clearing is held by reference; later changes to it alter this
     * output's hash code and ordering.
     */
    private RestaurantCart cart;

    /**
     * Gets the cart.
     *
     * @return The cart.
     */
    @Documentation("Structure which defines a cart containing the contents of a restaurant order for " +
                   "display.")
    public RestaurantCart getCart() {
        return this.cart;
    }

    /**
     * Sets the cart.
     *
     * @param cart The cart to set.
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
        // A null cart adds zero, so a null cart and an empty inherited state still give a stable
        // hash.
        hashCode += getCart() == null ? 0 : getCart().hashCode();

        // Multiplying by 31 keeps this part apart from the inherited CommonOutput hash.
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
        // Equality relies on compareTo, so the cart and the inherited fields must both match.
        if (!(obj instanceof ClearRestaurantCartOutput))
            return false;
        ClearRestaurantCartOutput other = (ClearRestaurantCartOutput) obj;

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
        // Any other CommonOutput subclass, including the add output with the same cart, compares
        // as smaller.
        if (!(that instanceof ClearRestaurantCartOutput))
            return 1;

        ClearRestaurantCartOutput thatObj = (ClearRestaurantCartOutput)that;
        {
            RestaurantCart v1 = this.getCart();
            RestaurantCart v2 = thatObj.getCart();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // If RestaurantCart is not Comparable, carts are ordered by hash code, and unequal
                // carts whose hashes collide tie here.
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

        // Only when the carts tie does the result depend on the inherited fields.
        return super.compareTo(that);
    }
}
