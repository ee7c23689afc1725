/*
 * Holds a postal address as six strings: two street lines, city, state or province, postal code
 * and country, mapped to XML through the Coral annotations. hashCode sums the field hashes.
 * compareTo walks the fields in declared order and returns at the first difference. equals is
 * compareTo returning 0, so equal addresses have identical field values and the same hash.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("Address")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class Address implements Comparable<Address> {

    private String addressStreet1;
    private String addressStreet2;
    private String addressCity;
    private String addressStateOrProvince;
    private String addressPostalCode;
    private String addressCountry;

    public String getAddressStreet1() {
        return addressStreet1;
    }

    public void setAddressStreet1(String addressStreet1) {
        this.addressStreet1 = addressStreet1;
    }

    public String getAddressStreet2() {
        return addressStreet2;
    }

    public void setAddressStreet2(String addressStreet2) {
        this.addressStreet2 = addressStreet2;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressStateOrProvince() {
        return addressStateOrProvince;
    }

    public void setAddressStateOrProvince(String addressStateOrProvince) {
        this.addressStateOrProvince = addressStateOrProvince;
    }

    public String getAddressPostalCode() {
        return addressPostalCode;
    }

    public void setAddressPostalCode(String addressPostalCode) {
        this.addressPostalCode = addressPostalCode;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each non-null field's hash, with wrapping on int overflow. An
        // address with only addressCity set to "a" hashes to 98. Because addition ignores order,
        // moving the same value to another field leaves the sum unchanged.
        int hashCode = 1;
        hashCode += (getAddressStreet1() == null ? 0 : getAddressStreet1().hashCode());
        hashCode += (getAddressStreet2() == null ? 0 : getAddressStreet2().hashCode());
        hashCode += (getAddressCity() == null ? 0 : getAddressCity().hashCode());
        hashCode += (getAddressStateOrProvince() == null ? 0 : getAddressStateOrProvince().hashCode());
        hashCode += (getAddressPostalCode() == null ? 0 : getAddressPostalCode().hashCode());
        hashCode += (getAddressCountry() == null ? 0 : getAddressCountry().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality holds exactly when every one of the six fields compares as 0.
        return obj == this
                || (obj instanceof Address && compareTo((Address) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Address obj) {
        // compareTo(null) is -1, so an address orders ahead of null.
        if (obj == null) return -1;
        if (obj == this) return 0;
        Address other = obj;
        int c;
        if ((c = compare(getAddressStreet1(), other.getAddressStreet1())) != 0) return c;
        if ((c = compare(getAddressStreet2(), other.getAddressStreet2())) != 0) return c;
        if ((c = compare(getAddressCity(), other.getAddressCity())) != 0) return c;
        if ((c = compare(getAddressStateOrProvince(), other.getAddressStateOrProvince())) != 0) return c;
        if ((c = compare(getAddressPostalCode(), other.getAddressPostalCode())) != 0) return c;
        if ((c = compare(getAddressCountry(), other.getAddressCountry())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A field that is null on this side sorts before a set value on the other.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // All fields are Strings, so they compare by UTF-16 code units: "Zurich" sorts before
        // "aachen" because uppercase letters have smaller codes.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
