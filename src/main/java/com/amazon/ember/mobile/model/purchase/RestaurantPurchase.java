/*
 * Holds one restaurant order as a purchase record. It carries the ordered menu items and extra
 * cart items, money totals, pickup and delivery details, status text, the restaurant search result
 * and any refund, each reachable through a plain getter and setter that store and return the
 * reference as given. Annotations on the class and getters attach an XML name and namespace,
 * documentation text and declared constraints, none of which this class checks itself. hashCode,
 * equals and compareTo all read the fields through the getters; equals is defined as compareTo
 * returning zero, and both hashCode and compareTo fold in the PurchaseRecord result last.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.EnumValues;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.restaurants.RestaurantResult;
import com.amazon.ember.mobile.restaurants.cart.AdditionalCartItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;
import com.amazon.embershared.Currency;

import java.util.List;

/**
 * Marked as a shape and wrapper with a fixed XML element name and namespace. Whatever
 * PurchaseRecord contributes enters hashCode and compareTo only through the super calls at their
 * ends, so a change there shifts this class's hashing and ordering too.
 */
@Shape
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
@XmlName("RestaurantPurchase")
public class RestaurantPurchase extends PurchaseRecord {
    /**
     * Free text per its getter's documentation; compared by plain String order, so a difference in
     * case or spacing alone makes two records unequal.
     */
    private String fulfillmentType;
    /**
     * Menu items of the order; the list reference is stored and returned as given, so later
     * changes to the caller's list change this record's hashCode and its comparison result.
     */
    private List<MenuOrderItem> items;
    /**
     * The timestamp fields (this one, pickupTime, creationDate and deliveryTimeExact) are boxed
     * Longs, so null means unset; their unit is not fixed by anything in this class.
     */
    private Long deliveryTimeEstimate;
    private String specialInstructions;
    /**
     * The money fields total, taxTotal, promotionTotal and subTotal are independent; nothing here
     * derives total from the others or checks that they agree.
     */
    private Currency total;
    private Long pickupTime;
    private RestaurantResult restaurant;
    private Currency taxTotal;
    private String cartFromOrderUrl;
    /**
     * Kept apart from items and compared much earlier than items in compareTo, right after the
     * cart URL.
     */
    private List<AdditionalCartItem> additionalOrderItems;
    private String pickupPhoneNumber;
    private Currency promotionTotal;
    /**
     * Primitive, so it defaults to false and can never be null; hashCode adds 1 for true and
     * compareTo orders false before true.
     */
    private boolean promotionApplied;
    private String orderStatusDescription;
    private Address deliveryAddress;
    private String pickupName;
    /**
     * Meant to hold one of the five values declared on its getter, but stored as an unchecked
     * String.
     */
    private String orderStatus;
    private Long creationDate;
    private Long deliveryTimeExact;
    /**
     * Null when unset; compareTo then orders this record before one that has a refund, provided
     * every earlier field ties.
     */
    private RestaurantRefund refund;
    private Currency subTotal;

    /**
     * Time since Jan 1, 1970
     * @return the pickupTime
     */
    @Documentation("Time since Jan 1, 1970")
    public Long getPickupTime() {
        // Null when unset; compareTo checks this field before every other one, so it acts as the
        // primary sort key.
        return pickupTime;
    }

    /**
     * @param pickupTime the pickupTime to set
     */
    public void setPickupTime(Long pickupTime) {
        this.pickupTime = pickupTime;
    }

    /**
     * A restaurant search result. Does not contain all info about a restaurant.
     * 
     * @return The restaurant order information in search result form
     */
    @Documentation("A restaurant search result. Does not contain all info about a restaurant.")
    public RestaurantResult getRestaurant() {
        // Returns the stored reference itself, so changes made through it by a caller affect this
        // record's hashCode and comparison.
        return restaurant;
    }

    /**
     * 
     * @param restaurant the restaurant to use when ordering
     */
    public void setRestaurant(RestaurantResult restaurant) {
        this.restaurant = restaurant;
    }
    
    /**
   
     * @return The total tax for an order
     */
    
    public Currency getTaxTotal() {
        return taxTotal;
    }

    /**
     * 
     * @param taxTotal the total tax on the order amount.
     */
    public void setTaxTotal(Currency taxTotal) {
        this.taxTotal = taxTotal;
    }

    /**
     * A string representing an authoritative urls for RESTful requests.
     * 
     * @return a url to reload this order in a cart.
     */
    
    @Documentation("A string representing an authoritative urls for RESTful requests.")
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    public String getCartFromOrderUrl() {
        return cartFromOrderUrl;
    }

    /**
     * 
     * @param cartFromOrderUrl a url to reload this order in a cart.
     */
    public void setCartFromOrderUrl(String cartFromOrderUrl) {
        // Stores any string, including one that does not fit the pattern declared on the getter.
        this.cartFromOrderUrl = cartFromOrderUrl;
    }

    /**
     * 
     * @return A list of additional cart items that are part of the order.
     */
    public List<AdditionalCartItem> getAdditionalOrderItems() {
        return additionalOrderItems;
    }

    /**
     * 
     * @param additionalOrderItems a list of additional order items that are part of the cart
     */
    public void setAdditionalOrderItems(List<AdditionalCartItem> additionalOrderItems) {
        this.additionalOrderItems = additionalOrderItems;
    }

    /**
     * Phone number
     * 
     * @return The order phone number at the fulfillment location
     */
    @Documentation("Phone number")
    @Pattern("^[0-9\\)\\-]*")
    public String getPickupPhoneNumber() {
        // The declared character class admits only digits, ')' and '-'; spaces and '(' fall
        // outside it.
        return pickupPhoneNumber;
    }
   

    /**
     * 
     * @param pickupPhoneNumber the phone number at the pickup location.
     */
    public void setPickupPhoneNumber(String pickupPhoneNumber) {
        this.pickupPhoneNumber = pickupPhoneNumber;
    }

    /**
     * 
     * @return the cost total discounted by the promotion
     */
    public Currency getPromotionTotal() {
        // May be null independently of promotionApplied; no code here ties the two together.
        return promotionTotal;
    }

    /**
     * 
     * @param promotionTotal the cost total discounted by the promotion
     */
    public void setPromotionTotal(Currency promotionTotal) {
        this.promotionTotal = promotionTotal;
    }

    /**
     * A boolean value representing a true/false condition
     * 
     * @return true if a promotion is applied to this purchase
     */
    @Documentation("A boolean value representing a true/false condition")
    public boolean isPromotionApplied() {
        // Read by hashCode and compareTo through this getter, so overriding it in a subclass
        // changes both.
        return promotionApplied;
    }

    /**
     * 
     * @param promotionApplied true if the purchase has a promotion applied, false otherwise
     */
    public void setPromotionApplied(boolean promotionApplied) {
        this.promotionApplied = promotionApplied;
    }

    /**
     * Free form text of unbounded length. Useful for descriptions, fine print, etc.
     * 
     * @return a description of the orderStatus
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getOrderStatusDescription() {
        return orderStatusDescription;
    }

    /**
     * 
     * @param orderStatusDescription a description of the orderStatus
     */
    public void setOrderStatusDescription(String orderStatusDescription) {
        this.orderStatusDescription = orderStatusDescription;
    }

    /**
     * @return the deliveryAddress
     */
    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * @param deliveryAddress the deliveryAddress to set
     */
    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    /**
     * A short name suitable for displaying to a user in a single-line text box.
     *
     * Upper bounded at 1024 characters as a "reasonable limit".
     * 
     * @return String naming the person to pickup the order
     */
    @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n" +
                   "        Upper bounded at 1024 characters as a \"reasonable limit\".")
    @MaxLength(1024) @MinLength(0)
    public String getPickupName() {
        // MinLength 0 permits an empty name and MaxLength caps it at 1024 characters; neither
        // bound is checked on get or set.
        return pickupName;
    }

    /**
     * 
     * @param pickupName the name of the person to pickup the order
     */
    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    /**
     * Order status.
     * 
     * @return order status
     */
    @Documentation("Order status.")
    @EnumValues({"Pending", "Received", "Complete", "Cancelled", "Fulfilled" })
    public String getOrderStatus() {
        // compareTo orders this field by String order, not by order lifecycle: "Cancelled" <
        // "Complete" < "Fulfilled" < "Pending" < "Received".
        return orderStatus;
    }

    /**
     * 
     * @param orderStatus a status from the restaurant order
     */
    public void setOrderStatus(String orderStatus) {
        // Accepts any string, including values outside the five declared on the getter.
        this.orderStatus = orderStatus;
    }

    /**
     * Time since Jan 1, 1970
     * 
     * @return creation time of the order, long
     */
    @Documentation("Time since Jan 1, 1970")
    public Long getCreationDate() {
        return creationDate;
    }

    /**
     * 
     * @param creationDate timestamp - time since Jan 1, 1970
     */
    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Time since Jan 1, 1970
     * 
     * @return exact delivery time, long
     */
    @Documentation("Time since Jan 1, 1970")
    public Long getDeliveryTimeExact() {
        // Compared after creationDate, so it only breaks ties among records that already match on
        // all earlier fields.
        return deliveryTimeExact;
    }

    /**
     * 
     * @param deliveryTimeExact the exact time the order was delivered
     */
    public void setDeliveryTimeExact(Long deliveryTimeExact) {
        this.deliveryTimeExact = deliveryTimeExact;
    }

    /**
     * 
     * @return the refund for the order
     */
    public RestaurantRefund getRefund() {
        // Null when unset; RestaurantRefund's own equals or ordering decides how two refunds
        // compare.
        return refund;
    }

    /**
     * 
     * @param refund the refund to set
     */
    public void setRefund(RestaurantRefund refund) {
        this.refund = refund;
    }

    /**
     * 
     * @return the subtotal of the order
     */
    
    public Currency getSubTotal() {
        return subTotal;
    }

    /**
     * 
     * @param subTotal the subtotal of the order
     */
    public void setSubTotal(Currency subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * Free form text of unbounded length. Useful for descriptions, fine print, etc.
     * 
     * @return order fulfillment type
     */
    @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getFulfillmentType() {
        return fulfillmentType;
    }

    /**
     * 
     * @param fulfillmentType the type of fulfillment
     */
    public void setFulfillmentType(String fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    /**
     * List of order items.
     * 
     * @return list of order items
     */
    
    @Documentation("List of order items.")
    public List<MenuOrderItem> getItems() {
        return items;
    }

    /**
     * 
     * @param items the items in the order
     */
    public void setItems(List<MenuOrderItem> items) {
        // Stores the caller's list as is; a null list hashes as 0 and sorts before any non-null
        // list.
        this.items = items;
    }

    /**
     * Time since Jan 1, 1970
     * 
     * @return timestamp, long
     */
    
    @Documentation("Time since Jan 1, 1970")
    public Long getDeliveryTimeEstimate() {
        return deliveryTimeEstimate;
    }
    
    /**
     * 
     * @param deliveryTimeEstimate estimated time to delivery
     */
    public void setDeliveryTimeEstimate(Long deliveryTimeEstimate) {
        this.deliveryTimeEstimate = deliveryTimeEstimate;
    }

    /**
     * A string representing any special instructions applicable to ordering food from a restaurant. Max length is 2048.
     * 
     * @return String of special instructions
     */
    @Documentation("A string representing any special instructions applicable to ordering food from a restaurant.")
    @MaxLength(2048)
    @MinLength(1)
    public String getSpecialInstructions() {
        // MinLength 1 rules out an empty string here, unlike pickupName which allows it; the
        // setter still stores one without complaint.
        return specialInstructions;
    }

    /**
     * 
     * @param specialInstructions special instructions for the order
     */
    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    

    /**
   
     * @return The total cost for the order
     */
    
    public Currency getTotal() {
        return total;
    }
    
    /**
     * @param total the total cost for the order
     */
    public void setTotal(Currency total) {
        this.total = total;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Sums each field's hash, using 0 for null and 1 or 0 for promotionApplied, starting from
        // 1, then multiplies by 31 and adds the superclass hash; int arithmetic wraps silently on
        // overflow. With every field null and promotionApplied false the result is (1 + 0) * 31 +
        // super.hashCode(), that is 31 plus the superclass value; setting only promotionApplied to
        // true gives 62 plus that value.
        return (1
                + (getPickupTime() == null ? 0 : getPickupTime().hashCode())
                + (getRestaurant() == null ? 0 : getRestaurant().hashCode())
                + (getTaxTotal() == null ? 0 : getTaxTotal().hashCode())
                + (getCartFromOrderUrl() == null ? 0 : getCartFromOrderUrl().hashCode())
                + (getAdditionalOrderItems() == null ? 0 : getAdditionalOrderItems().hashCode())
                + (getPickupPhoneNumber() == null ? 0 : getPickupPhoneNumber().hashCode())
                + (getPromotionTotal() == null ? 0 : getPromotionTotal().hashCode())
                + (isPromotionApplied() ? 1 : 0)
                + (getOrderStatusDescription() == null ? 0 : getOrderStatusDescription().hashCode())
                + (getDeliveryAddress() == null ? 0 : getDeliveryAddress().hashCode())
                + (getPickupName() == null ? 0 : getPickupName().hashCode())
                + (getOrderStatus() == null ? 0 : getOrderStatus().hashCode())
                + (getCreationDate() == null ? 0 : getCreationDate().hashCode())
                + (getDeliveryTimeExact() == null ? 0 : getDeliveryTimeExact().hashCode())
                + (getRefund() == null ? 0 : getRefund().hashCode())
                + (getSubTotal() == null ? 0 : getSubTotal().hashCode())
                + (getFulfillmentType() == null ? 0 : getFulfillmentType().hashCode())
                + (getItems() == null ? 0 : getItems().hashCode())
                + (getDeliveryTimeEstimate() == null ? 0 : getDeliveryTimeEstimate().hashCode())
                + (getSpecialInstructions() == null ? 0 : getSpecialInstructions().hashCode())
                + (getTotal() == null ? 0 : getTotal().hashCode())) * 31 + super.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // Identity answers first; otherwise only another RestaurantPurchase, or a subclass of it,
        // can be equal, and only when compareTo walks every field and the superclass to zero.
        // instanceof is false for null, so compareTo never receives null from here.
        return o == this
                || (o instanceof RestaurantPurchase
                        && compareTo((RestaurantPurchase) o) == 0);
    }
    
     /**
      * Compare this object to another RestaurantPurchase by the value of
      * their members.
      * @return -1 if null is passed in, 0 if the fields are equal, 1 if fields are not equal
      * but this object is "greater than" the second one and -1 if it is "less than".
      */
    @Override
    public int compareTo(PurchaseRecord o) {
        // Assigned only by the null, identity, type and superclass branches; any field that
        // differs returns its result directly.
        int ret;
        // A null argument gives -1, placing this record before null.
        if (o == null) {
            ret = -1;
        } else if (o == this) {
            ret = 0;
        } else if (!(o instanceof RestaurantPurchase)) {
            ret = 1;
        } else {
        // Fields are compared in a fixed order, pickupTime first and total last, and the first
        // field that differs decides the result; reordering these blocks changes the sort order.
        RestaurantPurchase other = (RestaurantPurchase) o;
            Long thisPickupTime = getPickupTime();
            Long otherPickupTime = other.getPickupTime();
            // Reference inequality only skips identical objects; two separately boxed equal Longs,
            // such as 1000L read from two records, are different references and go on to
            // compareTo, which returns 0 and moves to the next field.
            if (thisPickupTime != otherPickupTime) {
                // Null sorts before any value: null against 5 returns -1, and 5 against null
                // returns 1.
                if (thisPickupTime == null) {
                    return -1;
                } else if (otherPickupTime == null) {
                    return 1;
                }
                // Long is Comparable, so numeric order decides: 5 against 9 gives -1 and the
                // method returns at once.
                if (thisPickupTime instanceof Comparable) {
                    ret = ((Comparable<Long>) thisPickupTime).compareTo(otherPickupTime);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisPickupTime.equals(otherPickupTime)) {
                    // For values that are not Comparable, unequal values are ordered by hash code,
                    // smaller first; equal hash codes leave this field as a tie.
                    final int hc1 = thisPickupTime.hashCode();
                    final int hc2 = otherPickupTime.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Whether RestaurantResult implements Comparable decides which branch below runs; in
            // either case a null restaurant sorts first.
            RestaurantResult thisRestaurant = getRestaurant();
            RestaurantResult otherRestaurant = other.getRestaurant();
            if (thisRestaurant != otherRestaurant) {
                if (thisRestaurant == null) {
                    return -1;
                } else if (otherRestaurant == null) {
                    return 1;
                }
                if (thisRestaurant instanceof Comparable) {
                    ret = ((Comparable<RestaurantResult>) thisRestaurant).compareTo(otherRestaurant);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisRestaurant.equals(otherRestaurant)) {
                    final int hc1 = thisRestaurant.hashCode();
                    final int hc2 = otherRestaurant.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Same null-first, then natural-order or hash-order rule, applied to the tax amount.
            Currency thisTaxTotal = getTaxTotal();
            Currency otherTaxTotal = other.getTaxTotal();
            if (thisTaxTotal != otherTaxTotal) {
                if (thisTaxTotal == null) {
                    return -1;
                } else if (otherTaxTotal == null) {
                    return 1;
                }
                if (thisTaxTotal instanceof Comparable) {
                    ret = ((Comparable<Currency>) thisTaxTotal).compareTo(otherTaxTotal);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisTaxTotal.equals(otherTaxTotal)) {
                    final int hc1 = thisTaxTotal.hashCode();
                    final int hc2 = otherTaxTotal.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // String order works on UTF-16 code units, so uppercase letters sort before lowercase:
            // "Https:x" comes before "https:x".
            String thisCartFromOrderUrl = getCartFromOrderUrl();
            String otherCartFromOrderUrl = other.getCartFromOrderUrl();
            if (thisCartFromOrderUrl != otherCartFromOrderUrl) {
                if (thisCartFromOrderUrl == null) {
                    return -1;
                } else if (otherCartFromOrderUrl == null) {
                    return 1;
                }
                if (thisCartFromOrderUrl instanceof Comparable) {
                    ret = ((Comparable<String>) thisCartFromOrderUrl).compareTo(otherCartFromOrderUrl);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisCartFromOrderUrl.equals(otherCartFromOrderUrl)) {
                    final int hc1 = thisCartFromOrderUrl.hashCode();
                    final int hc2 = otherCartFromOrderUrl.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Lists that do not implement Comparable, as the usual JDK lists do not, go to the
            // equals check and then to hash order; lists equal element by element tie.
            List<AdditionalCartItem> thisAdditionalOrderItems = getAdditionalOrderItems();
            List<AdditionalCartItem> otherAdditionalOrderItems = other.getAdditionalOrderItems();
            if (thisAdditionalOrderItems != otherAdditionalOrderItems) {
                if (thisAdditionalOrderItems == null) {
                    return -1;
                } else if (otherAdditionalOrderItems == null) {
                    return 1;
                }
                if (thisAdditionalOrderItems instanceof Comparable) {
                    ret = ((Comparable<List<AdditionalCartItem>>) thisAdditionalOrderItems).compareTo(otherAdditionalOrderItems);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisAdditionalOrderItems.equals(otherAdditionalOrderItems)) {
                    final int hc1 = thisAdditionalOrderItems.hashCode();
                    final int hc2 = otherAdditionalOrderItems.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Phone numbers compare as strings, not numbers, so "10" sorts before "9".
            String thisPickupPhoneNumber = getPickupPhoneNumber();
            String otherPickupPhoneNumber = other.getPickupPhoneNumber();
            if (thisPickupPhoneNumber != otherPickupPhoneNumber) {
                if (thisPickupPhoneNumber == null) {
                    return -1;
                } else if (otherPickupPhoneNumber == null) {
                    return 1;
                }
                if (thisPickupPhoneNumber instanceof Comparable) {
                    ret = ((Comparable<String>) thisPickupPhoneNumber).compareTo(otherPickupPhoneNumber);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisPickupPhoneNumber.equals(otherPickupPhoneNumber)) {
                    final int hc1 = thisPickupPhoneNumber.hashCode();
                    final int hc2 = otherPickupPhoneNumber.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Only reached when pickup time, restaurant, tax, URL, additional items and phone
            // number all tie.
            Currency thisPromotionTotal = getPromotionTotal();
            Currency otherPromotionTotal = other.getPromotionTotal();
            if (thisPromotionTotal != otherPromotionTotal) {
                if (thisPromotionTotal == null) {
                    return -1;
                } else if (otherPromotionTotal == null) {
                    return 1;
                }
                if (thisPromotionTotal instanceof Comparable) {
                    ret = ((Comparable<Currency>) thisPromotionTotal).compareTo(otherPromotionTotal);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisPromotionTotal.equals(otherPromotionTotal)) {
                    final int hc1 = thisPromotionTotal.hashCode();
                    final int hc2 = otherPromotionTotal.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Primitive booleans need no null handling: false sorts before true, and matching
            // values fall through to the next field.
            final boolean thisPromotionApplied = isPromotionApplied();
            final boolean otherPromotionApplied = other.isPromotionApplied();
            if (!thisPromotionApplied && otherPromotionApplied) {
                return -1;
            } else if (thisPromotionApplied && !otherPromotionApplied) {
                return 1;
            }
            // A description is compared before the status it describes, so it outranks orderStatus
            // in the ordering.
            String thisOrderStatusDescription = getOrderStatusDescription();
            String otherOrderStatusDescription = other.getOrderStatusDescription();
            if (thisOrderStatusDescription != otherOrderStatusDescription) {
                if (thisOrderStatusDescription == null) {
                    return -1;
                } else if (otherOrderStatusDescription == null) {
                    return 1;
                }
                if (thisOrderStatusDescription instanceof Comparable) {
                    ret = ((Comparable<String>) thisOrderStatusDescription).compareTo(otherOrderStatusDescription);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisOrderStatusDescription.equals(otherOrderStatusDescription)) {
                    final int hc1 = thisOrderStatusDescription.hashCode();
                    final int hc2 = otherOrderStatusDescription.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Address ordering depends on whether Address implements Comparable; otherwise unequal
            // addresses fall back to hash order.
            Address thisDeliveryAddress = getDeliveryAddress();
            Address otherDeliveryAddress = other.getDeliveryAddress();
            if (thisDeliveryAddress != otherDeliveryAddress) {
                if (thisDeliveryAddress == null) {
                    return -1;
                } else if (otherDeliveryAddress == null) {
                    return 1;
                }
                if (thisDeliveryAddress instanceof Comparable) {
                    ret = ((Comparable<Address>) thisDeliveryAddress).compareTo(otherDeliveryAddress);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisDeliveryAddress.equals(otherDeliveryAddress)) {
                    final int hc1 = thisDeliveryAddress.hashCode();
                    final int hc2 = otherDeliveryAddress.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            String thisPickupName = getPickupName();
            String otherPickupName = other.getPickupName();
            if (thisPickupName != otherPickupName) {
                if (thisPickupName == null) {
                    return -1;
                } else if (otherPickupName == null) {
                    return 1;
                }
                if (thisPickupName instanceof Comparable) {
                    ret = ((Comparable<String>) thisPickupName).compareTo(otherPickupName);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisPickupName.equals(otherPickupName)) {
                    final int hc1 = thisPickupName.hashCode();
                    final int hc2 = otherPickupName.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // A non-zero result is returned as String.compareTo gives it, not clamped to -1 or 1:
            // "Complete" against "Pending" returns 'C' minus 'P', which is -13.
            String thisOrderStatus = getOrderStatus();
            String otherOrderStatus = other.getOrderStatus();
            if (thisOrderStatus != otherOrderStatus) {
                if (thisOrderStatus == null) {
                    return -1;
                } else if (otherOrderStatus == null) {
                    return 1;
                }
                if (thisOrderStatus instanceof Comparable) {
                    ret = ((Comparable<String>) thisOrderStatus).compareTo(otherOrderStatus);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisOrderStatus.equals(otherOrderStatus)) {
                    final int hc1 = thisOrderStatus.hashCode();
                    final int hc2 = otherOrderStatus.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Checked only after status, so two orders with different statuses are ordered by
            // status whatever their creation times.
            Long thisCreationDate = getCreationDate();
            Long otherCreationDate = other.getCreationDate();
            if (thisCreationDate != otherCreationDate) {
                if (thisCreationDate == null) {
                    return -1;
                } else if (otherCreationDate == null) {
                    return 1;
                }
                if (thisCreationDate instanceof Comparable) {
                    ret = ((Comparable<Long>) thisCreationDate).compareTo(otherCreationDate);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisCreationDate.equals(otherCreationDate)) {
                    final int hc1 = thisCreationDate.hashCode();
                    final int hc2 = otherCreationDate.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            Long thisDeliveryTimeExact = getDeliveryTimeExact();
            Long otherDeliveryTimeExact = other.getDeliveryTimeExact();
            if (thisDeliveryTimeExact != otherDeliveryTimeExact) {
                if (thisDeliveryTimeExact == null) {
                    return -1;
                } else if (otherDeliveryTimeExact == null) {
                    return 1;
                }
                if (thisDeliveryTimeExact instanceof Comparable) {
                    ret = ((Comparable<Long>) thisDeliveryTimeExact).compareTo(otherDeliveryTimeExact);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisDeliveryTimeExact.equals(otherDeliveryTimeExact)) {
                    final int hc1 = thisDeliveryTimeExact.hashCode();
                    final int hc2 = otherDeliveryTimeExact.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // A record whose refund is null sorts before one whose refund is set, given ties on
            // every earlier field.
            RestaurantRefund thisRefund = getRefund();
            RestaurantRefund otherRefund = other.getRefund();
            if (thisRefund != otherRefund) {
                if (thisRefund == null) {
                    return -1;
                } else if (otherRefund == null) {
                    return 1;
                }
                if (thisRefund instanceof Comparable) {
                    ret = ((Comparable<RestaurantRefund>) thisRefund).compareTo(otherRefund);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisRefund.equals(otherRefund)) {
                    final int hc1 = thisRefund.hashCode();
                    final int hc2 = otherRefund.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // The subtotal is compared before the total, so two records differing in both are
            // ordered by subtotal.
            Currency thisSubTotal = getSubTotal();
            Currency otherSubTotal = other.getSubTotal();
            if (thisSubTotal != otherSubTotal) {
                if (thisSubTotal == null) {
                    return -1;
                } else if (otherSubTotal == null) {
                    return 1;
                }
                if (thisSubTotal instanceof Comparable) {
                    ret = ((Comparable<Currency>) thisSubTotal).compareTo(otherSubTotal);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisSubTotal.equals(otherSubTotal)) {
                    final int hc1 = thisSubTotal.hashCode();
                    final int hc2 = otherSubTotal.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Compared late, so fulfillment type matters only among records matching on status,
            // times, refund and subtotal.
            String thisFulfillmentType = getFulfillmentType();
            String otherFulfillmentType = other.getFulfillmentType();
            if (thisFulfillmentType != otherFulfillmentType) {
                if (thisFulfillmentType == null) {
                    return -1;
                } else if (otherFulfillmentType == null) {
                    return 1;
                }
                if (thisFulfillmentType instanceof Comparable) {
                    ret = ((Comparable<String>) thisFulfillmentType).compareTo(otherFulfillmentType);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisFulfillmentType.equals(otherFulfillmentType)) {
                    final int hc1 = thisFulfillmentType.hashCode();
                    final int hc2 = otherFulfillmentType.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Compared near the end, after subTotal and fulfillmentType, even though the field is
            // declared second.
            List<MenuOrderItem> thisItems = getItems();
            List<MenuOrderItem> otherItems = other.getItems();
            if (thisItems != otherItems) {
                if (thisItems == null) {
                    return -1;
                } else if (otherItems == null) {
                    return 1;
                }
                if (thisItems instanceof Comparable) {
                    ret = ((Comparable<List<MenuOrderItem>>) thisItems).compareTo(otherItems);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisItems.equals(otherItems)) {
                    // List hash codes depend on element order, so the same items in a different
                    // order are unequal and usually hash differently.
                    final int hc1 = thisItems.hashCode();
                    final int hc2 = otherItems.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // The estimate is compared after the items, far behind deliveryTimeExact.
            Long thisDeliveryTimeEstimate = getDeliveryTimeEstimate();
            Long otherDeliveryTimeEstimate = other.getDeliveryTimeEstimate();
            if (thisDeliveryTimeEstimate != otherDeliveryTimeEstimate) {
                if (thisDeliveryTimeEstimate == null) {
                    return -1;
                } else if (otherDeliveryTimeEstimate == null) {
                    return 1;
                }
                if (thisDeliveryTimeEstimate instanceof Comparable) {
                    ret = ((Comparable<Long>) thisDeliveryTimeEstimate).compareTo(otherDeliveryTimeEstimate);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisDeliveryTimeEstimate.equals(otherDeliveryTimeEstimate)) {
                    final int hc1 = thisDeliveryTimeEstimate.hashCode();
                    final int hc2 = otherDeliveryTimeEstimate.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Special instructions compare by exact text, so a trailing space alone makes two
            // records differ.
            String thisSpecialInstructions = getSpecialInstructions();
            String otherSpecialInstructions = other.getSpecialInstructions();
            if (thisSpecialInstructions != otherSpecialInstructions) {
                if (thisSpecialInstructions == null) {
                    return -1;
                } else if (otherSpecialInstructions == null) {
                    return 1;
                }
                if (thisSpecialInstructions instanceof Comparable) {
                    ret = ((Comparable<String>) thisSpecialInstructions).compareTo(otherSpecialInstructions);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisSpecialInstructions.equals(otherSpecialInstructions)) {
                    final int hc1 = thisSpecialInstructions.hashCode();
                    final int hc2 = otherSpecialInstructions.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Last field in the chain; a tie here leaves the decision to the superclass.
            Currency thisTotal = getTotal();
            Currency otherTotal = other.getTotal();
            if (thisTotal != otherTotal) {
                if (thisTotal == null) {
                    return -1;
                } else if (otherTotal == null) {
                    return 1;
                }
                if (thisTotal instanceof Comparable) {
                    ret = ((Comparable<Currency>) thisTotal).compareTo(otherTotal);
                    if (ret != 0) {
                        return ret;
                    }
                } else if (!thisTotal.equals(otherTotal)) {
                    final int hc1 = thisTotal.hashCode();
                    final int hc2 = otherTotal.hashCode();
                    if (hc1 < hc2) {
                        return -1;
                    } else if (hc1 > hc2) {
                       return 1;
                    }
                }
            }
            // Reached only when every field above ties; the argument is passed on as received and
            // the superclass result becomes this method's result.
            ret = super.compareTo(o);
        }
        // Returns whatever the null, identity, type or superclass branch assigned.
        return ret;
    }
}
