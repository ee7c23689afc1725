/*
 * Carries one restaurant's ASIN, name, address, phone number, thumbnail URL and ordering hours as
 * a data shape whose equals, compareTo and hashCode come from all six fields. compareTo walks the
 * fields in declaration order and returns the first nonzero result, so results sort by ASIN and
 * the later fields only break ties. equals is compareTo returning 0, and hashCode sums each
 * field's hash onto 1, with null fields adding nothing.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;

/** A restaurant search result; not all info about a restaurant. */
@Shape
@Wrapper
@XmlName("RestaurantResult")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class RestaurantResult implements Comparable<RestaurantResult> {

    private String asin;
    private String name;
    /**
     * Compared through compare below, so the result depends on whether Address is Comparable; if
     * it is not, the comparison falls back to equals and then to hash order.
     */
    private Address address;
    private String phoneNumber;
    private String thumbnailUrl;
    private OrderingHours orderingHours;

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public OrderingHours getOrderingHours() {
        return orderingHours;
    }

    public void setOrderingHours(OrderingHours orderingHours) {
        this.orderingHours = orderingHours;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getAsin() == null ? 0 : getAsin().hashCode());
        hashCode += (getName() == null ? 0 : getName().hashCode());
        hashCode += (getAddress() == null ? 0 : getAddress().hashCode());
        hashCode += (getPhoneNumber() == null ? 0 : getPhoneNumber().hashCode());
        hashCode += (getThumbnailUrl() == null ? 0 : getThumbnailUrl().hashCode());
        // Includes OrderingHours.hashCode, which itself sums in its interval list's hash, so
        // changing a nested interval changes this hash too.
        hashCode += (getOrderingHours() == null ? 0 : getOrderingHours().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof RestaurantResult && compareTo((RestaurantResult) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(RestaurantResult obj) {
        // Returns -1 for null, which places this result before a null argument.
        if (obj == null) return -1;
        if (obj == this) return 0;
        RestaurantResult other = obj;
        int c;
        // String ASINs compare char by char, so "B2" sorts after "B10" because '2' is greater than
        // '1'.
        if ((c = compare(getAsin(), other.getAsin())) != 0) return c;
        if ((c = compare(getName(), other.getName())) != 0) return c;
        if ((c = compare(getAddress(), other.getAddress())) != 0) return c;
        if ((c = compare(getPhoneNumber(), other.getPhoneNumber())) != 0) return c;
        if ((c = compare(getThumbnailUrl(), other.getThumbnailUrl())) != 0) return c;
        // OrderingHours is Comparable, so this delegates to its compareTo, which orders by start,
        // then end, then interval list.
        if ((c = compare(getOrderingHours(), other.getOrderingHours())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
