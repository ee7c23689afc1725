/*
 * Describes a geographic area by links, names, a center GeoCoordinate, an out-of-market flag and a
 * subscribe link, with field-wise equality, hashing and ordering. equals is defined as compareTo
 * returning 0. compareTo walks the six fields in declaration order through the private compare
 * helper and stops at the first difference, and hashCode adds up the same six fields.
 */
package com.amazon.ember.mobile.model.geography;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("Geography")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.geography/")
public class Geography implements Comparable<Geography> {

    private String url;
    private String seoName;
    private String displayName;
    /**
     * Nested coordinate; compareTo defers to GeoCoordinate.compareTo for it, so two areas with
     * identical link and name fields are ordered by latitude, then longitude.
     */
    private GeoCoordinate center;
    private boolean outOfMarket;
    private String subscribeUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeoName() {
        return seoName;
    }

    public void setSeoName(String seoName) {
        this.seoName = seoName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    public void setCenter(GeoCoordinate center) {
        this.center = center;
    }

    public boolean isOutOfMarket() {
        return outOfMarket;
    }

    public void setOutOfMarket(boolean outOfMarket) {
        this.outOfMarket = outOfMarket;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());
        hashCode += (getSeoName() == null ? 0 : getSeoName().hashCode());
        hashCode += (getDisplayName() == null ? 0 : getDisplayName().hashCode());
        hashCode += (getCenter() == null ? 0 : getCenter().hashCode());
        // The flag adds 1 when true and 0 when false, whereas the object fields add their own
        // hash.
        hashCode += (isOutOfMarket() ? 1 : 0);
        hashCode += (getSubscribeUrl() == null ? 0 : getSubscribeUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof Geography && compareTo((Geography) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Geography obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        Geography other = obj;
        int c;
        // Strings use String.compareTo, which orders by UTF-16 code units, so "Boston" sorts
        // before "Seattle" and any uppercase letter sorts before any lowercase one.
        if ((c = compare(getUrl(), other.getUrl())) != 0) return c;
        if ((c = compare(getSeoName(), other.getSeoName())) != 0) return c;
        if ((c = compare(getDisplayName(), other.getDisplayName())) != 0) return c;
        if ((c = compare(getCenter(), other.getCenter())) != 0) return c;
        // The booleans box to Boolean, where false sorts before true, so a record with outOfMarket
        // false comes first when every earlier field ties.
        if ((c = compare(isOutOfMarket(), other.isOutOfMarket())) != 0) return c;
        if ((c = compare(getSubscribeUrl(), other.getSubscribeUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // Both arguments come from the same getter, so they share a declared type, which the
        // unchecked cast to Comparable relies on.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
