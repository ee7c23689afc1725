package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

import java.util.List;

/**
 * The input for adding a menu item to restaurant order cart.
 */
@Documentation("The input for adding a menu item to restaurant order cart.")
@Shape
@Wrapper
@XmlName("AddMenuItemToCartInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class AddMenuItemToCartInput extends CommonInput {
    /**
     * The list is stored and returned as given, so changes made by the caller after setting show
     * through this object and can shift its hash code and ordering.
     */
    private List<MenuCartItemDetails> itemDetailsList;

    private String menuId;

    private String restaurantAsin;

    /**
     * Gets the restaurant ASIN.
     *
     * @return The restaurant ASIN.
     */
    @Documentation("Amazon Standard Item Number\n\n        " +
                   "An ASIN is a 10-character string composed of the numbers 0 through 9 and " +
                   "letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getRestaurantAsin() {
        return this.restaurantAsin;
    }

    /**
     * Sets the restaurant ASIN.
     *
     * @param restaurantAsin The restaurant ASIN to set.
     */
    public void setRestaurantAsin(String restaurantAsin) {
        this.restaurantAsin = restaurantAsin;
    }

    /**
     * Gets the list of menu item details to be added to a restaurant order.
     *
     * @return The menu item details list.
     */
    @Documentation("List of menu item details to be added to a restaurant order.")
    public List<MenuCartItemDetails> getItemDetailsList() {
        return this.itemDetailsList;
    }

    /**
     * Sets the list of menu item details to be added to a restaurant order.
     *
     * @param itemDetailsList The menu item details list.
     */
    public void setItemDetailsList(List<MenuCartItemDetails> itemDetailsList) {
        this.itemDetailsList = itemDetailsList;
    }

    /**
     * Gets the menu ID.
     *
     * @return The menu ID.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        " +
                   "to be at least one character long and upper-bounded at 256.\n\n        " +
                   "If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        " +
                   "giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getMenuId() {
        return this.menuId;
    }

    /**
     * Sets the menu ID.
     *
     * @param menuId The menu ID to set.
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Gets the hash code.
     *
     * @return The hash code.
     */
    @Override
    public int hashCode() {
        int hashCode = 1;
        // Field hashes are summed, not chained, so swapping values between fields gives the same
        // sum; null fields add zero.
        hashCode += getRestaurantAsin() == null ? 0 : getRestaurantAsin().hashCode();
        hashCode += getItemDetailsList() == null ? 0 : getItemDetailsList().hashCode();
        hashCode += getMenuId() == null ? 0 : getMenuId().hashCode();

        // The superclass hash is folded in so inherited fields of CommonInput count as well; equal
        // objects must agree on both parts.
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
        // Equality is defined by compareTo returning zero, so any field added to compareTo must
        // also be added to hashCode to keep equal objects hashing alike.
        if (obj == this)
            return true;
        if (!(obj instanceof AddMenuItemToCartInput))
            return false;
        AddMenuItemToCartInput other = (AddMenuItemToCartInput) obj;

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
        // A null argument sorts after this object, so in a sorted list non-null inputs come first.
        if (that == null)
            return -1;
        if (that == this)
            return 0;
        // Any other CommonInput subclass always compares as smaller than this one, whatever its
        // contents; in the other direction the result depends on that subclass, so ordering across
        // types need not be symmetric.
        if (!(that instanceof AddMenuItemToCartInput))
            return 1;

        AddMenuItemToCartInput thatObj = (AddMenuItemToCartInput)that;
        {
            // Fields are compared in a fixed order, restaurant ASIN first, then the item list,
            // then the menu ID; the first difference decides the result.
            String v1 = this.getRestaurantAsin();
            String v2 = thatObj.getRestaurantAsin();
            // The reference check lets two nulls, or the same instance, count as equal without
            // calling compareTo.
            if (v1 != v2) {
                // A null field sorts before any non-null value of the same field.
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // String is Comparable, so this branch always runs here, and the order is plain
                // lexicographic order of the ASIN text.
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

        {
            List<MenuCartItemDetails> v1 = this.getItemDetailsList();
            List<MenuCartItemDetails> v2 = thatObj.getItemDetailsList();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
                // Standard List types are not Comparable, so lists usually fall through to equals
                // and then to hash order. Two unequal lists whose hashes collide compare as zero
                // here, and the next fields decide.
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

        {
            String v1 = this.getMenuId();
            String v2 = thatObj.getMenuId();
            if (v1 != v2) {
                if (v1 == null)
                    return -1;
                if (v2 == null)
                    return 1;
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

        // Only when every field here ties does the result depend on the fields CommonInput holds.
        return super.compareTo(that);
    }
}
