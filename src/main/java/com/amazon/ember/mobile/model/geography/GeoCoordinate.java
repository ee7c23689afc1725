/*
 * Holds a latitude and longitude pair as two doubles with plain accessors, and defines equality,
 * hashing and ordering over them. equals delegates to compareTo, which compares latitude first and
 * looks at longitude only on a tie. Both values pass through the private compare helper after
 * autoboxing to Double.
 */
package com.amazon.ember.mobile.model.geography;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("GeoCoordinate")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.geography/")
public class GeoCoordinate implements Comparable<GeoCoordinate> {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // The cast truncates toward zero, so latitude 47.6 and longitude -122.3 give 1 + 47 - 122
        // = -74, and coordinates within the same whole degrees share a hash.
        hashCode += (int) getLatitude();
        hashCode += (int) getLongitude();
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof GeoCoordinate && compareTo((GeoCoordinate) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(GeoCoordinate obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        GeoCoordinate other = obj;
        int c;
        // Both doubles box to Double, so Double.compareTo decides: it orders -0.0 below 0.0 and
        // treats NaN as equal to itself and above every other value.
        if ((c = compare(getLatitude(), other.getLatitude())) != 0) return c;
        if ((c = compare(getLongitude(), other.getLongitude())) != 0) return c;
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
