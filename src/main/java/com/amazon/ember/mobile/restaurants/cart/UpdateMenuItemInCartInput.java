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

/**
 * Request for changing an item already in a cart. Equality and ordering use restaurantAsin,
 * itemDetails, itemId and menuId in that order, then the CommonInput fields.
 */
@Shape
@Wrapper
@Documentation("The input for updating a menu item to restaurant order cart.")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName("UpdateMenuItemInCartInput")
public class UpdateMenuItemInCartInput extends CommonInput {
    private String restaurantAsin;
    private MenuCartItemDetails itemDetails;
    private String itemId;
    private String menuId;

    /**
     * <p>
     * Amazon Standard Item Number
     * <p/>
     * An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z
     *
     * </p>
     */
    @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getRestaurantAsin() {
        // The pattern is checked only where the framework validates annotations; the setter
        // accepts any string, including null.
        return restaurantAsin;
    }

    /**
     * <p>
     * Amazon Standard Item Number
     * <p/>
     * An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z
     *
     * </p>
     *
     * @param restaurantAsin amazon standard item number
     */
    public void setRestaurantAsin(String restaurantAsin) {
        this.restaurantAsin = restaurantAsin;
    }

    /**
     * <p>
     * Structure which defines a menu item details to be added to a restaurant order
     * </p>
     */
    @Documentation("Structure which defines a menu item details to be added to a restaurant order.")
    public MenuCartItemDetails getItemDetails() {
        return itemDetails;
    }

    /**
     * <p>
     * Structure which defines a menu item details to be added to a restaurant order
     * </p>
     *
     * @param itemDetails structure which defines a menu item details to be added to a restaurant order
     */
    public void setItemDetails(MenuCartItemDetails itemDetails) {
        this.itemDetails = itemDetails;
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
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
            "        to be at least one character long and upper-bounded at 256.\n" +
            "\n" +
            "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
            "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getItemId() {
        // The length limits of 1 to 256 are declared on the getter and are not enforced by the
        // setter.
        return itemId;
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
     * @param itemId a opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *               to be at least one character long and upper-bounded at 256
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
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
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
            "        to be at least one character long and upper-bounded at 256.\n" +
            "\n" +
            "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
            "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getMenuId() {
        return menuId;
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
     * @param menuId a opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed
     *               to be at least one character long and upper-bounded at 256
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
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
        } else if (newServiceParameter instanceof UpdateMenuItemInCartInput) {
            return compareTo((UpdateMenuItemInCartInput) newServiceParameter) == 0;
        } else {
            return false;
        }
    }

    /**
     * <p>
     * Sums the hash codes of the fields onto a fixed seed, multiplies by 31 and adds the superclass hash code
     * </p>
     *
     * @return the hash code
     */
    public int hashCode() {
        int result = 1;
        // The field hashes are added, not mixed, so swapping the values between itemId and menuId
        // leaves the sum unchanged. For example, fields hashing 0, 0, 5 and 7 give (1 + 12) * 31 =
        // 403 plus the superclass hash.
        result += getRestaurantAsin() == null ? 0 : getRestaurantAsin().hashCode();
        result += getItemDetails() == null ? 0 : getItemDetails().hashCode();
        result += getItemId() == null ? 0 : getItemId().hashCode();
        result += getMenuId() == null ? 0 : getMenuId().hashCode();
        // Integer overflow wraps silently here. This is harmless for hashing, but the result can
        // be negative.
        result *= 31;
        result += super.hashCode();
        return result;
    }

    /**
     * <p>
     * Compares field by field, then defers to the superclass; a null parameter or a null field sorts first
     * and any other CommonInput type sorts before this one
     * </p>
     *
     * @param otherUpdateMenuItem the object to compare with
     * @return a negative number, zero or a positive number as this object is less than, equal to or greater than the other
     */
    @Override
    public int compareTo(CommonInput otherUpdateMenuItem) {
        if (otherUpdateMenuItem == null) {
            return -1;
        } else if (otherUpdateMenuItem == this) {
            return 0;
        } else if (!(otherUpdateMenuItem instanceof UpdateMenuItemInCartInput)) {
            // Any other CommonInput subtype compares as smaller, yet from the other side it may
            // not report this one as larger, so the ordering is not symmetric across types.
            return 1;
        }

        final UpdateMenuItemInCartInput typedOtherUpdateMenuItem = (UpdateMenuItemInCartInput) otherUpdateMenuItem;

        {

            final String thisRestaurantAsin = this.getRestaurantAsin();
            final String otherRestaurantAsin = typedOtherUpdateMenuItem.getRestaurantAsin();

            // Identity check first, so two nulls or the same String instance skip the comparison
            // and move on to the next field.
            if (thisRestaurantAsin != otherRestaurantAsin) {
                if (thisRestaurantAsin == null) {
                    return -1;
                } else if (otherRestaurantAsin == null) {
                    return 1;
                } else if (thisRestaurantAsin instanceof Comparable) {
                    // A String is always Comparable, so the hash fallback below never runs for
                    // this field.
                    int compareResult = ((Comparable<String>) thisRestaurantAsin).compareTo(otherRestaurantAsin);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisRestaurantAsin.equals(otherRestaurantAsin)) {
                    int hash = thisRestaurantAsin.hashCode();
                    int oHash = otherRestaurantAsin.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        {

            final MenuCartItemDetails thisItemDetails = this.getItemDetails();
            final MenuCartItemDetails otherItemDetails = typedOtherUpdateMenuItem.getItemDetails();

            if (thisItemDetails != otherItemDetails) {
                if (thisItemDetails == null) {
                    return -1;
                } else if (otherItemDetails == null) {
                    return 1;
                } else if (thisItemDetails instanceof Comparable) {
                    // The item details decide the order only when MenuCartItemDetails implements
                    // Comparable. Otherwise, unequal details with equal hashes compare as 0.
                    int compareResult = ((Comparable<MenuCartItemDetails>) thisItemDetails).compareTo(otherItemDetails);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisItemDetails.equals(otherItemDetails)) {
                    int hash = thisItemDetails.hashCode();
                    int oHash = otherItemDetails.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        {

            final String thisItemId = this.getItemId();
            final String otherItemId = typedOtherUpdateMenuItem.getItemId();

            if (thisItemId != otherItemId) {
                if (thisItemId == null) {
                    return -1;
                } else if (otherItemId == null) {
                    return 1;
                } else if (thisItemId instanceof Comparable) {
                    // The comparison is lexicographic by UTF-16 code unit, so "B" sorts before
                    // "a".
                    int compareResult = ((Comparable<String>) thisItemId).compareTo(otherItemId);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisItemId.equals(otherItemId)) {
                    int hash = thisItemId.hashCode();
                    int oHash = otherItemId.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        {

            final String thisMenuId = this.getMenuId();
            final String otherMenuId = typedOtherUpdateMenuItem.getMenuId();

            if (thisMenuId != otherMenuId) {
                if (thisMenuId == null) {
                    return -1;
                } else if (otherMenuId == null) {
                    return 1;
                } else if (thisMenuId instanceof Comparable) {
                    int compareResult = ((Comparable<String>) thisMenuId).compareTo(otherMenuId);
                    if (compareResult != 0) {
                        return compareResult;
                    }
                } else if (!thisMenuId.equals(otherMenuId)) {
                    int hash = thisMenuId.hashCode();
                    int oHash = otherMenuId.hashCode();
                    if (hash < oHash) {
                        return -1;
                    } else if (hash > oHash) {
                        return 1;
                    }
                }
            }
        }
        // This is reached only when all four fields match or are both null, so the CommonInput
        // fields break the tie.
        return super.compareTo(typedOtherUpdateMenuItem);
    }
}
