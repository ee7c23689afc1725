/*
 * Holds where a deal can be redeemed: address, coordinates, phone number, rating, rating count,
 * and reviews, create-review and business-detail URLs, mapped to XML through the Coral
 * annotations. Hashing sums contributions from all eight fields. compareTo checks them in declared
 * order and returns at the first difference, and equals is compareTo returning 0.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

@Shape
@Wrapper
@XmlName("RedemptionLocation")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class RedemptionLocation implements Comparable<RedemptionLocation> {

    private Address address;
    private GeoCoordinate geoCoordinate;
    private String phoneNumber;
    /**
     * A primitive, so it is 0.0 unless set.
     */
    private double rating;
    /**
     * A primitive, so it is 0 unless set.
     */
    private long numRatings;
    private String reviewsUrl;
    private String createReviewUrl;
    private String businessDetailUrl;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public long getNumRatings() {
        return numRatings;
    }

    public void setNumRatings(long numRatings) {
        this.numRatings = numRatings;
    }

    public String getReviewsUrl() {
        return reviewsUrl;
    }

    public void setReviewsUrl(String reviewsUrl) {
        this.reviewsUrl = reviewsUrl;
    }

    public String getCreateReviewUrl() {
        return createReviewUrl;
    }

    public void setCreateReviewUrl(String createReviewUrl) {
        this.createReviewUrl = createReviewUrl;
    }

    public String getBusinessDetailUrl() {
        return businessDetailUrl;
    }

    public void setBusinessDetailUrl(String businessDetailUrl) {
        this.businessDetailUrl = businessDetailUrl;
    }

    @Override
    public int hashCode() {
        // Sum of the field contributions plus 1, with wrapping on int overflow; null object fields
        // add 0.
        int hashCode = 1;
        hashCode += (getAddress() == null ? 0 : getAddress().hashCode());
        hashCode += (getGeoCoordinate() == null ? 0 : getGeoCoordinate().hashCode());
        hashCode += (getPhoneNumber() == null ? 0 : getPhoneNumber().hashCode());
        // The cast truncates toward zero, so a rating of 4.7 adds 4. Ratings 4.2 and 4.7 therefore
        // add the same amount, while compareTo still tells them apart.
        hashCode += (int) getRating();
        // A long cast to int keeps its low 32 bits: a count of 4294967297 adds 1.
        hashCode += (int) getNumRatings();
        hashCode += (getReviewsUrl() == null ? 0 : getReviewsUrl().hashCode());
        hashCode += (getCreateReviewUrl() == null ? 0 : getCreateReviewUrl().hashCode());
        hashCode += (getBusinessDetailUrl() == null ? 0 : getBusinessDetailUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof RedemptionLocation && compareTo((RedemptionLocation) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(RedemptionLocation obj) {
        // A null argument gives -1, ordering this location ahead of it.
        if (obj == null) return -1;
        if (obj == this) return 0;
        RedemptionLocation other = obj;
        int c;
        // Address implements Comparable, so this step uses Address.compareTo and its street-first
        // field order.
        if ((c = compare(getAddress(), other.getAddress())) != 0) return c;
        if ((c = compare(getGeoCoordinate(), other.getGeoCoordinate())) != 0) return c;
        if ((c = compare(getPhoneNumber(), other.getPhoneNumber())) != 0) return c;
        // rating and numRatings autobox to Double and Long, which are Comparable and never null,
        // so they compare numerically. Under Double.compareTo, NaN sorts above every other value,
        // and 0.0 sorts above -0.0.
        if ((c = compare(getRating(), other.getRating())) != 0) return c;
        if ((c = compare(getNumRatings(), other.getNumRatings())) != 0) return c;
        if ((c = compare(getReviewsUrl(), other.getReviewsUrl())) != 0) return c;
        if ((c = compare(getCreateReviewUrl(), other.getCreateReviewUrl())) != 0) return c;
        if ((c = compare(getBusinessDetailUrl(), other.getBusinessDetailUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // Covers Strings, boxed numbers and Address. Other values, such as GeoCoordinate, take
        // this branch only if their runtime type implements Comparable.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
