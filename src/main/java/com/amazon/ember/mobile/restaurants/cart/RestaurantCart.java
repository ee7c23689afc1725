/*
 * Holds the contents of one restaurant order for display: money amounts, menu items and additional
 * entries, the restaurant record, the delivery coordinate, readiness and promotion flags, and
 * several URL strings. Every field is set and read through plain accessors that store and return
 * values as given. The length and pattern annotations on the getters declare limits that the
 * setters do not check. equals delegates to compareTo, which walks the fields in a fixed priority
 * order and stops at the first field that decides the order, and hashCode sums per-field hashes
 * over the same fields.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.restaurants.RestaurantResult;
import com.amazon.embershared.Currency;

import java.util.List;

/**
 * The Coral annotations declare the cart as a named shape with an XML element name and namespace,
 * and the Documentation text is the description attached to it. Implementing Comparable is what
 * lets equals below reuse compareTo instead of its own field-by-field check.
 */
@Documentation("Structure which defines a cart containing the contents of a restaurant order for display.")
@Shape
@Wrapper
@XmlName("RestaurantCart")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class RestaurantCart implements Comparable<RestaurantCart> {

    /**
     * Additional entries listed alongside the menu items. The list is held by reference exactly as
     * set, is the last field compareTo examines, and enters hashCode through the list's own hash.
     */
    private List<AdditionalCartItem> additionalCartItems;

    /**
     * Description: An opaque string identifier for an object. Typically should not be presented directly to users. For
     * sanity, assumed to be at least one character long and upper-bounded at 256.
     *
     * If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why
     * you need giant identifiers.
     */
    private String cartId;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     *
     */
    private String cartPickupInformationUrl;

    /**
     * Subtotal amount. compareTo checks it after minimumOrderTotal and before total, and only
     * reaches it when readiness, estimated minutes and promotionApplied all tie.
     */
    private Currency cartSubTotal;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     */
    private String clearCartUrl;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     *
     */
    private String createOrderUrl;

    /**
     * Geo coordinate.
     *
     */
    private GeoCoordinate deliveryGeoCoordinate;

    /**
     * Description: An integer value representing a count of some thing.
     */
    private int estimatedFulfillmentTimeInMinutes;

    /**
     * Description: Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    private String fulfillmentType;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     */
    private String getCartUrl;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     */
    private String getOrderUrlPrefix;

    /**
     * Description: Free form text of unbounded length. Useful for descriptions, fine print, etc.
     */
    private String itemException;

    /**
     * Description: List of cart items.
     */
    private List<MenuCartItem> items;

    /**
     * Compared after total and before restaurantAsin. As with every money field, a null amount
     * orders before any set amount.
     */
    private Currency minimumOrderFee;

    /**
     * The first money field compared in the innermost tier of compareTo, right after getCartUrl.
     */
    private Currency minimumOrderTotal;

    /**
     * Description: A boolean value representing a true/false condition
     */
    private boolean promotionApplied;

    /**
     * Promotion amount. It is the first field compareTo checks once readyForCheckout ties, so it
     * outranks even the cart id.
     */
    private Currency promotionTotal;

    /**
     * Description: A boolean value representing a true/false condition
     *
     */
    private boolean readyForCheckout;

    /**
     * Description: A restaurant search result.  Does not contain all info about a restaurant.
     *
     */
    private RestaurantResult restaurant;

    /**
     * Description: Amazon Standard Item Number
     *
     * An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z
     */
    private String restaurantAsin;

    /**
     * Description: A string representing an authoritative urls for RESTful requests.
     */
    private String restaurantDetailsUrl;

    /**
     * Description: Free form text of unbounded length. Useful for descriptions, fine print, etc.
     *
     */
    private String restaurantException;

    /**
     * Description: A short name suitable for displaying to a user in a single-line text box.
     *
     * Upper bounded at 1024 characters as a "reasonable limit".
     */
    private String restaurantName;

    /**
     * Tax amount, compared right after cartId.
     */
    private Currency taxSubTotal;

    /**
     * Overall amount, compared after cartSubTotal. Nothing in this class derives it from the other
     * amounts; it holds whatever the setter last received.
     */
    private Currency total;

    /**
     * Readiness is the first key of compareTo after the null and identity cases. A cart that is
     * not ready orders before one that is, whatever their other fields hold.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isReadyForCheckout() {
        return readyForCheckout;
    }

    /**
     * Stores the flag as given. Changing it on a cart already held in a sorted or hashed
     * collection changes the cart's position and hash there, and the same holds for every other
     * setter here.
     */
    public void setReadyForCheckout(boolean readyForCheckout) {
        this.readyForCheckout = readyForCheckout;
    }

    public Currency getPromotionTotal() {
        return promotionTotal;
    }

    public void setPromotionTotal(Currency promotionTotal) {
        this.promotionTotal = promotionTotal;
    }

    /**
     * The length limits of 1 to 256 are declared on the getter for the framework. setCartId below
     * stores any value, including null or a 300-character string, without checking them.
     */
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. "
            + "For sanity, assumed\n" + "        to be at least one character long and upper-bounded at "
            + "256.\n" + "\n" + "        If your requirements do not fit into this schema, please create a "
            + "more-specific shape. Also please evaluate why you need\n" + "        giant identifiers.")
    @MaxLength(256)
    @MinLength(1)
    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public Currency getTaxSubTotal() {
        return taxSubTotal;
    }

    public void setTaxSubTotal(Currency taxSubTotal) {
        this.taxSubTotal = taxSubTotal;
    }

    /**
     * The pattern requires a leading letter, then letters, digits or a few punctuation marks, then
     * a colon, with anything after it. A value with no colon, or one starting with a digit, does
     * not match. Only the getter carries the pattern.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getClearCartUrl() {
        return clearCartUrl;
    }

    public void setClearCartUrl(String clearCartUrl) {
        this.clearCartUrl = clearCartUrl;
    }

    /**
     * Free text with no declared bound. compareTo places it after clearCartUrl in the first string
     * tier.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getItemException() {
        return itemException;
    }

    public void setItemException(String itemException) {
        this.itemException = itemException;
    }

    /**
     * Same scheme-style pattern as the other URL getters. compareTo compares it after
     * itemException.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getGetOrderUrlPrefix() {
        return this.getOrderUrlPrefix;
    }

    public void setGetOrderUrlPrefix(String getOrderUrlPrefix) {
        this.getOrderUrlPrefix = getOrderUrlPrefix;
    }

    /**
     * Same pattern again. This is the last key compared before the estimated-minutes gate.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getCreateOrderUrl() {
        return this.createOrderUrl;
    }

    public void setCreateOrderUrl(String createOrderUrl) {
        this.createOrderUrl = createOrderUrl;
    }

    /**
     * Plain int with no declared range, so it is 0 when never set. compareTo orders it
     * numerically, and hashCode adds it directly, so a negative value lowers the hash.
     */
    @Documentation("An integer value representing a count of some thing.")
    public int getEstimatedFulfillmentTimeInMinutes() {
        return estimatedFulfillmentTimeInMinutes;
    }

    public void setEstimatedFulfillmentTimeInMinutes(int estimatedFulfillmentTimeInMinutes) {
        this.estimatedFulfillmentTimeInMinutes = estimatedFulfillmentTimeInMinutes;
    }

    /**
     * MinLength of 0 admits an empty name, while MaxLength caps it at 1024 characters. As with the
     * other limits, the setter does not enforce them.
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n" + "\n"
            + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024)
    @MinLength(0)
    public String getRestaurantName() {
        return this.restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    /**
     * How this coordinate orders in compareTo depends on whether GeoCoordinate implements
     * Comparable; otherwise equals and then hash order are used.
     */
    public GeoCoordinate getDeliveryGeoCoordinate() {
        return this.deliveryGeoCoordinate;
    }

    public void setDeliveryGeoCoordinate(GeoCoordinate deliveryGeoCoordinate) {
        this.deliveryGeoCoordinate = deliveryGeoCoordinate;
    }

    /**
     * Compared right after the delivery coordinate.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getRestaurantDetailsUrl() {
        return this.restaurantDetailsUrl;
    }

    public void setRestaurantDetailsUrl(String restaurantDetailsUrl) {
        this.restaurantDetailsUrl = restaurantDetailsUrl;
    }

    /**
     * Held as free text rather than a fixed set of values, so compareTo orders fulfillment types
     * by String.compareTo.
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getFulfillmentType() {
        return fulfillmentType;
    }

    public void setFulfillmentType(String fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    /**
     * Second boolean gate in compareTo. Once the name, coordinate and URL checks tie, a cart
     * without a promotion applied orders before one with it, and the remaining fields are skipped.
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isPromotionApplied() {
        return promotionApplied;
    }

    public void setPromotionApplied(boolean promotionApplied) {
        this.promotionApplied = promotionApplied;
    }

    /**
     * Returns the stored list itself. A caller that adds or removes items therefore changes this
     * cart's hashCode and compareTo outcome without ever calling setItems.
     */
    @Documentation("List of cart items.")
    public List<MenuCartItem> getItems() {
        return items;
    }

    public void setItems(List<MenuCartItem> items) {
        this.items = items;
    }

    /**
     * Compared right after items.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getGetCartUrl() {
        return getCartUrl;
    }

    public void setGetCartUrl(String getCartUrl) {
        this.getCartUrl = getCartUrl;
    }

    public Currency getMinimumOrderTotal() {
        return minimumOrderTotal;
    }

    public void setMinimumOrderTotal(Currency minimumOrderTotal) {
        this.minimumOrderTotal = minimumOrderTotal;
    }

    public Currency getCartSubTotal() {
        return cartSubTotal;
    }

    public void setCartSubTotal(Currency cartSubTotal) {
        this.cartSubTotal = cartSubTotal;
    }

    public Currency getTotal() {
        return total;
    }

    public void setTotal(Currency total) {
        this.total = total;
    }

    public Currency getMinimumOrderFee() {
        return minimumOrderFee;
    }

    public void setMinimumOrderFee(Currency minimumOrderFee) {
        this.minimumOrderFee = minimumOrderFee;
    }

    /**
     * The pattern accepts exactly ten characters, each an uppercase letter or a digit. A
     * nine-character value, or one containing a lowercase letter, fails it.
     */
    @Documentation("Amazon Standard Item Number\n" + "\n"
            + "        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
    @Pattern("^[A-Z0-9]{10}$")
    public String getRestaurantAsin() {
        return this.restaurantAsin;
    }

    public void setRestaurantAsin(String restaurantAsin) {
        this.restaurantAsin = restaurantAsin;
    }

    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getRestaurantException() {
        return this.restaurantException;
    }

    public void setRestaurantException(String restaurantException) {
        this.restaurantException = restaurantException;
    }

    /**
     * A partial restaurant record. compareTo orders it with RestaurantResult's own compareTo when
     * that type is Comparable; otherwise it falls back to equals and then hash order.
     */
    @Documentation("A restaurant search result. Does not contain all info about a restaurant.")
    public RestaurantResult getRestaurant() {
        return this.restaurant;
    }

    public void setRestaurant(RestaurantResult restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Same scheme-style pattern as the other URLs. It is the second-to-last key in compareTo.
     */
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getCartPickupInformationUrl() {
        return cartPickupInformationUrl;
    }

    public void setCartPickupInformationUrl(String cartPickupInformationUrl) {
        this.cartPickupInformationUrl = cartPickupInformationUrl;
    }

    /**
     * Returns the stored list, so changes made through it affect this cart directly, as with
     * getItems.
     */
    public List<AdditionalCartItem> getAdditionalCartItems() {
        return additionalCartItems;
    }

    public void setAdditionalCartItems(List<AdditionalCartItem> additionalCartItems) {
        this.additionalCartItems = additionalCartItems;
    }

    /**
     * Builds the hash by adding each field's contribution to a starting value of 1. A null
     * reference adds 0, a true flag adds 1, and the minutes add their own value. Because addition
     * ignores order, moving a value from one field to another field of the same type leaves the
     * hash unchanged. Example: a cart with only readyForCheckout true and 30 estimated minutes
     * hashes to 1 + 1 + 30 = 32.
     */
    @Override
    public int hashCode() {
        // Shared constants for the flag and null contributions. nullValue also stands for a false
        // flag.
        final int trueValue = 1, nullValue = 0;
        int hash = 1;
        hash += (isReadyForCheckout() ? trueValue : nullValue);
        hash += (getPromotionTotal() == null ? nullValue : getPromotionTotal().hashCode());
        hash += (getCartId() == null ? nullValue : getCartId().hashCode());
        hash += (getTaxSubTotal() == null ? nullValue : getTaxSubTotal().hashCode());
        hash += (getClearCartUrl() == null ? nullValue : getClearCartUrl().hashCode());
        hash += (getItemException() == null ? nullValue : getItemException().hashCode());
        hash += (getGetOrderUrlPrefix() == null ? nullValue : getGetOrderUrlPrefix().hashCode());
        hash += (getCreateOrderUrl() == null ? nullValue : getCreateOrderUrl().hashCode());
        hash += getEstimatedFulfillmentTimeInMinutes();
        hash += (getRestaurantName() == null ? nullValue : getRestaurantName().hashCode());
        hash += (getDeliveryGeoCoordinate() == null ? nullValue : getDeliveryGeoCoordinate().hashCode());
        hash += (getRestaurantDetailsUrl() == null ? nullValue : getRestaurantDetailsUrl().hashCode());
        hash += (getFulfillmentType() == null ? nullValue : getFulfillmentType().hashCode());
        // The condition is written negated, but the mapping matches the readiness flag: true adds
        // 1 and false adds 0.
        hash += (!isPromotionApplied() ? nullValue : trueValue);
        // The list contributes its own hashCode, which under the java.util.List contract depends
        // on each element's hash and position.
        hash += (getItems() == null ? nullValue : getItems().hashCode());
        hash += (getGetCartUrl() == null ? nullValue : getGetCartUrl().hashCode());
        hash += (getMinimumOrderTotal() == null ? nullValue : getMinimumOrderTotal().hashCode());
        hash += (getCartSubTotal() == null ? nullValue : getCartSubTotal().hashCode());
        hash += (getTotal() == null ? nullValue : getTotal().hashCode());
        hash += (getMinimumOrderFee() == null ? nullValue : getMinimumOrderFee().hashCode());
        hash += (getRestaurantAsin() == null ? nullValue : getRestaurantAsin().hashCode());
        hash += (getRestaurantException() == null ? nullValue : getRestaurantException().hashCode());
        hash += (getRestaurant() == null ? nullValue : getRestaurant().hashCode());
        hash += (getCartPickupInformationUrl() == null ? nullValue : getCartPickupInformationUrl().hashCode());
        hash += (getAdditionalCartItems() == null ? nullValue : getAdditionalCartItems().hashCode());
        // Large field hashes make the sum wrap around on int overflow. The result is still the
        // same for carts with the same field values.
        return hash;
    }

    /**
     * Equality is defined through compareTo, so it covers the same fields in the same order and
     * follows the same tie rules.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        // Identity short-circuits the long field walk.
        if (obj == this) {
            equal = true;
        } else if (obj instanceof RestaurantCart) {
            // Any other cart is equal only when compareTo reports 0, meaning no field decided the
            // order.
            equal = (compareTo((RestaurantCart) obj) == 0);
        } else {
            // This branch also covers null, since instanceof is false for null. So equals(null) is
            // false, even though compareTo(null) returns -1.
            equal = false;
        }
        return equal;
    }

    /**
     * Orders carts field by field and returns at the first field that differs, so earlier fields
     * dominate later ones. Three gates (readyForCheckout, estimatedFulfillmentTimeInMinutes,
     * promotionApplied) split the walk into tiers: if a gate differs it sets result to -1 or 1 and
     * the later tiers are skipped. Within each field, a null value orders before a non-null one.
     * Results from delegated compareTo calls are returned unchanged, so values other than -1, 0
     * and 1 occur: cart ids "A" and "C" give -2.
     */
    @SuppressWarnings("unchecked")
    @Override
    public int compareTo(RestaurantCart other) {
        int result = 0;
        if (other == null) {
            // a null cart sorts after any non-null one
            result = -1;
        } else if (other == this) {
            result = 0;
        } else {
            RestaurantCart that = (RestaurantCart) other;
            // Example: when this cart is not ready and the other is, the result is -1 and no other
            // field is examined.
            if (!this.isReadyForCheckout() && that.isReadyForCheckout()) {
                result = -1;
            } else if (this.isReadyForCheckout() && !that.isReadyForCheckout()) {
                result = 1;
            } else {

                // Scratch variables reused for every field of the matching type. Only the pair
                // currently loaded matters at each step.
                Currency thisAmount = null, thatAmount = null;
                int thisHash = 0, thatHash = 0;

                String thisText, thatText;
                thisAmount = getPromotionTotal();
                thatAmount = that.getPromotionTotal();
                // Reference inequality skips the block when both sides are the same object or both
                // are null. Two null promotion totals therefore tie, and the walk moves on.
                if (thisAmount != thatAmount) {
                    if (thisAmount == null) {
                        return -1;
                    }
                    if (thatAmount == null) {
                        return 1;
                    }
                    // Uses Currency's own ordering when it implements Comparable. This unchecked
                    // cast, and the similar ones below, are why the method suppresses warnings.
                    if (thisAmount instanceof Comparable) {
                        result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisAmount.equals(thatAmount)) {
                        thisHash = thisAmount.hashCode();
                        thatHash = thatAmount.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Cart ids come next. String always implements Comparable, so for this and every
                // later String field the hash branch is never reached.
                thisText = getCartId();
                thatText = that.getCartId();
                if (thisText != thatText) {
                    if (thisText == null) {
                        return -1;
                    }
                    if (thatText == null) {
                        return 1;
                    }
                    if (thisText instanceof Comparable) {
                        result = ((Comparable<String>) thisText).compareTo(thatText);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisText.equals(thatText)) {
                        thisHash = thisText.hashCode();
                        thatHash = thatText.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Tax subtotal follows the same null-first, then natural-order rule as
                // promotionTotal.
                thisAmount = getTaxSubTotal();
                thatAmount = that.getTaxSubTotal();
                if (thisAmount != thatAmount) {
                    if (thisAmount == null) {
                        return -1;
                    }
                    if (thatAmount == null) {
                        return 1;
                    }
                    if (thisAmount instanceof Comparable) {
                        result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisAmount.equals(thatAmount)) {
                        thisHash = thisAmount.hashCode();
                        thatHash = thatAmount.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Clear-cart URL, ordered by String.compareTo after the null checks.
                thisText = getClearCartUrl();
                thatText = that.getClearCartUrl();
                if (thisText != thatText) {
                    if (thisText == null) {
                        return -1;
                    }
                    if (thatText == null) {
                        return 1;
                    }
                    if (thisText instanceof Comparable) {
                        result = ((Comparable<String>) thisText).compareTo(thatText);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisText.equals(thatText)) {
                        thisHash = thisText.hashCode();
                        thatHash = thatText.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Item exception text, ordered the same way.
                thisText = getItemException();
                thatText = that.getItemException();
                if (thisText != thatText) {
                    if (thisText == null) {
                        return -1;
                    }
                    if (thatText == null) {
                        return 1;
                    }
                    if (thisText instanceof Comparable) {
                        result = ((Comparable<String>) thisText).compareTo(thatText);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisText.equals(thatText)) {
                        thisHash = thisText.hashCode();
                        thatHash = thatText.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Order URL prefix, ordered the same way.
                thisText = getGetOrderUrlPrefix();
                thatText = that.getGetOrderUrlPrefix();
                if (thisText != thatText) {
                    if (thisText == null) {
                        return -1;
                    }
                    if (thatText == null) {
                        return 1;
                    }
                    if (thisText instanceof Comparable) {
                        result = ((Comparable<String>) thisText).compareTo(thatText);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisText.equals(thatText)) {
                        thisHash = thisText.hashCode();
                        thatHash = thatText.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Create-order URL, the last string compared before the minutes gate.
                thisText = getCreateOrderUrl();
                thatText = that.getCreateOrderUrl();
                if (thisText != thatText) {
                    if (thisText == null) {
                        return -1;
                    }
                    if (thatText == null) {
                        return 1;
                    }
                    if (thisText instanceof Comparable) {
                        result = ((Comparable<String>) thisText).compareTo(thatText);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!thisText.equals(thatText)) {
                        thisHash = thisText.hashCode();
                        thatHash = thatText.hashCode();
                        if (thisHash < thatHash) {
                            return -1;
                        }
                        if (thisHash > thatHash) {
                            return 1;
                        }
                    }
                }
                // Second gate. Example: 15 minutes against 30 gives -1, and none of the later
                // fields is compared; only equal minutes continue into the name and location tier.
                // Comparing with < and > rather than subtracting avoids overflow for extreme
                // values such as Integer.MIN_VALUE against a positive count.
                if (this.getEstimatedFulfillmentTimeInMinutes() < that.getEstimatedFulfillmentTimeInMinutes()) {
                    result = -1;
                } else if (this.getEstimatedFulfillmentTimeInMinutes() > that.getEstimatedFulfillmentTimeInMinutes()) {
                    result = 1;
                } else {
                    // Restaurant names are the first field of the middle tier.
                    thisText = getRestaurantName();
                    thatText = that.getRestaurantName();
                    if (thisText != thatText) {
                        if (thisText == null) {
                            return -1;
                        }
                        if (thatText == null) {
                            return 1;
                        }
                        if (thisText instanceof Comparable) {
                            result = ((Comparable<String>) thisText).compareTo(thatText);
                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisText.equals(thatText)) {
                            thisHash = thisText.hashCode();
                            thatHash = thatText.hashCode();
                            if (thisHash < thatHash) {
                                return -1;
                            }
                            if (thisHash > thatHash) {
                                return 1;
                            }
                        }
                    }
                    // Delivery coordinate, with the same null, natural-order and hash handling as
                    // the money fields.
                    GeoCoordinate thisGeoCoord = getDeliveryGeoCoordinate();
                    GeoCoordinate thatGeoCoord = that.getDeliveryGeoCoordinate();
                    if (thisGeoCoord != thatGeoCoord) {
                        if (thisGeoCoord == null) {
                            return -1;
                        }
                        if (thatGeoCoord == null) {
                            return 1;
                        }
                        if (thisGeoCoord instanceof Comparable) {
                            result = ((Comparable<GeoCoordinate>) thisGeoCoord).compareTo(thatGeoCoord);
                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisGeoCoord.equals(thatGeoCoord)) {
                            thisHash = thisGeoCoord.hashCode();
                            thatHash = thatGeoCoord.hashCode();
                            if (thisHash < thatHash) {
                                return -1;
                            }
                            if (thisHash > thatHash) {
                                return 1;
                            }
                        }
                    }
                    // Restaurant details URL, ordered by String.compareTo.
                    thisText = getRestaurantDetailsUrl();
                    thatText = that.getRestaurantDetailsUrl();
                    if (thisText != thatText) {
                        if (thisText == null) {
                            return -1;
                        }
                        if (thatText == null) {
                            return 1;
                        }
                        if (thisText instanceof Comparable) {
                            result = ((Comparable<String>) thisText).compareTo(thatText);
                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisText.equals(thatText)) {
                            thisHash = thisText.hashCode();
                            thatHash = thatText.hashCode();
                            if (thisHash < thatHash) {
                                return -1;
                            }
                            if (thisHash > thatHash) {
                                return 1;
                            }
                        }
                    }
                    // Fulfillment type, the last field before the promotion gate.
                    thisText = getFulfillmentType();
                    thatText = that.getFulfillmentType();
                    if (thisText != thatText) {
                        if (thisText == null) {
                            return -1;
                        }
                        if (thatText == null) {
                            return 1;
                        }
                        if (thisText instanceof Comparable) {
                            result = ((Comparable<String>) thisText).compareTo(thatText);
                            if (result != 0) {
                                return result;
                            }
                        } else if (!thisText.equals(thatText)) {
                            thisHash = thisText.hashCode();
                            thatHash = thatText.hashCode();
                            if (thisHash < thatHash) {
                                return -1;
                            }
                            if (thisHash > thatHash) {
                                return 1;
                            }
                        }
                    }
                    // Third gate. A differing promotionApplied flag fixes the result here, and the
                    // innermost tier is skipped.
                    if (!this.isPromotionApplied() && that.isPromotionApplied()) {
                        result = -1;
                    } else if (this.isPromotionApplied() && !that.isPromotionApplied()) {
                        result = 1;
                    } else {
                        // Items come first in the innermost tier. A list class that does not
                        // implement Comparable falls to equals, which compares elements in order,
                        // and then to hash order.
                        List<MenuCartItem> thisItems = getItems();
                        List<MenuCartItem> thatItems = that.getItems();
                        if (thisItems != thatItems) {
                            if (thisItems == null) {
                                return -1;
                            }
                            if (thatItems == null) {
                                return 1;
                            }
                            if (thisItems instanceof Comparable) {
                                result = ((Comparable<List<MenuCartItem>>) thisItems).compareTo(thatItems);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisItems.equals(thatItems)) {
                                thisHash = thisItems.hashCode();
                                thatHash = thatItems.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Get-cart URL, ordered by String.compareTo.
                        thisText = getGetCartUrl();
                        thatText = that.getGetCartUrl();
                        if (thisText != thatText) {
                            if (thisText == null) {
                                return -1;
                            }
                            if (thatText == null) {
                                return 1;
                            }
                            if (thisText instanceof Comparable) {
                                result = ((Comparable<String>) thisText).compareTo(thatText);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisText.equals(thatText)) {
                                thisHash = thisText.hashCode();
                                thatHash = thatText.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Money fields follow in the order minimum total, subtotal, total, minimum
                        // fee, each with null first.
                        thisAmount = getMinimumOrderTotal();
                        thatAmount = that.getMinimumOrderTotal();
                        if (thisAmount != thatAmount) {
                            if (thisAmount == null) {
                                return -1;
                            }
                            if (thatAmount == null) {
                                return 1;
                            }
                            if (thisAmount instanceof Comparable) {
                                result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisAmount.equals(thatAmount)) {
                                thisHash = thisAmount.hashCode();
                                thatHash = thatAmount.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Subtotal is reached only when the minimum order totals tie.
                        thisAmount = getCartSubTotal();
                        thatAmount = that.getCartSubTotal();
                        if (thisAmount != thatAmount) {
                            if (thisAmount == null) {
                                return -1;
                            }
                            if (thatAmount == null) {
                                return 1;
                            }
                            if (thisAmount instanceof Comparable) {
                                result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisAmount.equals(thatAmount)) {
                                thisHash = thisAmount.hashCode();
                                thatHash = thatAmount.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Total is reached only when the subtotals tie.
                        thisAmount = getTotal();
                        thatAmount = that.getTotal();
                        if (thisAmount != thatAmount) {
                            if (thisAmount == null) {
                                return -1;
                            }
                            if (thatAmount == null) {
                                return 1;
                            }
                            if (thisAmount instanceof Comparable) {
                                result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisAmount.equals(thatAmount)) {
                                thisHash = thisAmount.hashCode();
                                thatHash = thatAmount.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Minimum order fee is the last money field compared.
                        thisAmount = getMinimumOrderFee();
                        thatAmount = that.getMinimumOrderFee();
                        if (thisAmount != thatAmount) {
                            if (thisAmount == null) {
                                return -1;
                            }
                            if (thatAmount == null) {
                                return 1;
                            }
                            if (thisAmount instanceof Comparable) {
                                result = ((Comparable<Currency>) thisAmount).compareTo(thatAmount);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisAmount.equals(thatAmount)) {
                                thisHash = thisAmount.hashCode();
                                thatHash = thatAmount.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Restaurant ASIN is compared as a plain String, not checked against its
                        // pattern here.
                        thisText = getRestaurantAsin();
                        thatText = that.getRestaurantAsin();
                        if (thisText != thatText) {
                            if (thisText == null) {
                                return -1;
                            }
                            if (thatText == null) {
                                return 1;
                            }
                            if (thisText instanceof Comparable) {
                                result = ((Comparable<String>) thisText).compareTo(thatText);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisText.equals(thatText)) {
                                thisHash = thisText.hashCode();
                                thatHash = thatText.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Restaurant exception text, ordered the same way as the other strings.
                        thisText = getRestaurantException();
                        thatText = that.getRestaurantException();
                        if (thisText != thatText) {
                            if (thisText == null) {
                                return -1;
                            }
                            if (thatText == null) {
                                return 1;
                            }
                            if (thisText instanceof Comparable) {
                                result = ((Comparable<String>) thisText).compareTo(thatText);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisText.equals(thatText)) {
                                thisHash = thisText.hashCode();
                                thatHash = thatText.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // The restaurant record uses the same three-way handling as the
                        // coordinate.
                        RestaurantResult thisRes = getRestaurant();
                        RestaurantResult thatRes = that.getRestaurant();
                        if (thisRes != thatRes) {
                            if (thisRes == null) {
                                return -1;
                            }
                            if (thatRes == null) {
                                return 1;
                            }
                            if (thisRes instanceof Comparable) {
                                result = ((Comparable<RestaurantResult>) thisRes).compareTo(thatRes);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisRes.equals(thatRes)) {
                                thisHash = thisRes.hashCode();
                                thatHash = thatRes.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Pickup-information URL, second to last.
                        thisText = getCartPickupInformationUrl();
                        thatText = that.getCartPickupInformationUrl();
                        if (thisText != thatText) {
                            if (thisText == null) {
                                return -1;
                            }
                            if (thatText == null) {
                                return 1;
                            }
                            if (thisText instanceof Comparable) {
                                result = ((Comparable<String>) thisText).compareTo(thatText);
                                if (result != 0) {
                                    return result;
                                }
                            } else if (!thisText.equals(thatText)) {
                                thisHash = thisText.hashCode();
                                thatHash = thatText.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                        // Additional items are the final key, handled like items.
                        List<AdditionalCartItem> thisAdditionalItems = getAdditionalCartItems();
                        List<AdditionalCartItem> thatAdditionalItems = that.getAdditionalCartItems();
                        if (thisAdditionalItems != thatAdditionalItems) {
                            if (thisAdditionalItems == null) {
                                return -1;
                            }
                            if (thatAdditionalItems == null) {
                                return 1;
                            }
                            // Unlike the earlier fields, this natural-order result is kept in
                            // result rather than returned at once. Because this is the last
                            // comparison, the return below yields it either way.
                            if (thisAdditionalItems instanceof Comparable) {
                                result = ((Comparable<List<AdditionalCartItem>>) thisAdditionalItems)
                                        .compareTo(thatAdditionalItems);
                            } else if (!thisAdditionalItems.equals(thatAdditionalItems)) {
                                thisHash = thisAdditionalItems.hashCode();
                                thatHash = thatAdditionalItems.hashCode();
                                if (thisHash < thatHash) {
                                    return -1;
                                }
                                if (thisHash > thatHash) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        // result is 0 when every field tied, the gate's -1 or 1 when a gate differed, -1 for a
        // null argument, or the additional-items comparison.
        return result;
    }

}
