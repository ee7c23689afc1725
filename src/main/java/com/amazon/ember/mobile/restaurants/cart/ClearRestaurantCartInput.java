package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * The input for clearing cart of all its items.
 */
@Documentation("The input for clearing cart of all its items.")
@Shape
@Wrapper
@XmlName("ClearRestaurantCartInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class ClearRestaurantCartInput extends CommonInput {
    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        // With no fields of its own, the hash is 31 plus the superclass hash, so it depends only
        // on the inherited state.
        int hashCode = 1;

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
        // Other input types never equal this one, even with the same inherited fields.
        if (!(obj instanceof ClearRestaurantCartInput))
            return false;
        ClearRestaurantCartInput other = (ClearRestaurantCartInput) obj;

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
    public int compareTo(CommonInput that) {
        if (that == null)
            return -1;
        if (that == this)
            return 0;
        // Any other CommonInput subclass compares as smaller.
        if (!(that instanceof ClearRestaurantCartInput))
            return 1;

        // With no fields of its own, ordering and equality come entirely from CommonInput.
        return super.compareTo(that);
    }
}
