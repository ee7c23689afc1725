/*
 * Holds a property's location as five nullable fields (coordinate, address, map link, phone
 * number, business detail link) behind plain getters and setters, and gives it a total order plus
 * value equality. compareTo walks the fields in a fixed order and returns at the first one that
 * differs. equals reuses compareTo and counts two locations as equal only when it returns 0.
 * hashCode sums the per-field hashes. The setters store the references they are given, so later
 * changes to a shared GeoCoordinate or Address object can change how this location compares and
 * hashes.
 */
package com.amazon.ember.mobile.model.travel.property;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

/**
 * Comparable, so locations can be sorted or kept in ordered collections; the order is the
 * field-by-field one defined in compareTo below.
 */
@Shape
@Wrapper
@XmlNamespace(value="http://internal.amazon.com/coral/com.amazon.ember.mobile.model.travel.property/")
@XmlName(value="PropertyLocation")
public class PropertyLocation
implements Comparable<PropertyLocation> {
    /**
     * Every field starts null, and nothing checks values on set; each method below accepts null in
     * any field.
     */
    private GeoCoordinate geoCoordinate;
    private Address address;
    private String googleMapUrl;
    private String phoneNumber;
    private String businessDetailUrl;

    public GeoCoordinate getGeoCoordinate() {
        return this.geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public Address getAddress() {
        return this.address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Documentation(value="Free form text of unbounded length. Useful for descriptions, fine print, etc.")
    public String getGoogleMapUrl() {
        return this.googleMapUrl;
    }

    public void setGoogleMapUrl(String googleMapUrl) {
        this.googleMapUrl = googleMapUrl;
    }

    @Pattern(value="^[0-9\\)\\-]*")
    @Documentation(value="Phone number")
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The character class range '+' to '.' covers '+', ',', '-' and '.', so a value needs a
     * letter-led scheme of those characters before a ':'.
     */
    @Pattern(value="^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation(value="A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getBusinessDetailUrl() {
        return this.businessDetailUrl;
    }

    public void setBusinessDetailUrl(String businessDetailUrl) {
        this.businessDetailUrl = businessDetailUrl;
    }

    /**
     * Adds each field's hash to a seed of 1, and a null field adds 0, so a location with all
     * fields null hashes to 1. Addition does not depend on order, so swapping the two URL strings
     * between fields leaves the hash unchanged, even though compareTo then tells the two locations
     * apart. Overflow wraps as normal int arithmetic.
     */
    public int hashCode() {
        int ret = 1;
        ret += this.getGeoCoordinate() == null ? 0 : this.getGeoCoordinate().hashCode();
        ret += this.getAddress() == null ? 0 : this.getAddress().hashCode();
        ret += this.getGoogleMapUrl() == null ? 0 : this.getGoogleMapUrl().hashCode();
        ret += this.getPhoneNumber() == null ? 0 : this.getPhoneNumber().hashCode();
        ret += this.getBusinessDetailUrl() == null ? 0 : this.getBusinessDetailUrl().hashCode();
        return ret;
    }

    /**
     * Equality is whatever compareTo says, so adding, removing or reordering fields there changes
     * what counts as equal; hashCode has to be updated to match by hand.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PropertyLocation)) {
            return false;
        }
        PropertyLocation other = (PropertyLocation)obj;
        return this.compareTo(other) == 0;
    }

    @Override
    public int compareTo(PropertyLocation other) {
        PropertyLocation that;
        int result;
        Comparable<Address> addressComparable;
        Comparable<String> phoneNumberComparable;
        Comparable<String> googleMapUrlComparable;
        Comparable<String> businessDetailUrlComparable;
        Comparable<GeoCoordinate> geoCoordinateComparable;
        // A null argument sorts after this object instead of throwing.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        that = other;
        GeoCoordinate thisGeoCoordinate = this.getGeoCoordinate();
        GeoCoordinate thatGeoCoordinate = that.getGeoCoordinate();
        // The reference test skips the field when both sides are the same object or both are null;
        // otherwise a null side sorts before a non-null one.
        if (thisGeoCoordinate != thatGeoCoordinate) {
            if (thisGeoCoordinate == null) {
                return -1;
            }
            if (thatGeoCoordinate == null) {
                return 1;
            }
            // A Comparable coordinate decides through its own compareTo. Otherwise unequal values
            // are ordered by hashCode, and when the hashes tie the field counts as matched and the
            // address decides.
            if (thisGeoCoordinate instanceof Comparable) {
                geoCoordinateComparable = (Comparable<GeoCoordinate>)thisGeoCoordinate;
                result = geoCoordinateComparable.compareTo(thatGeoCoordinate);
                if (result != 0) {
                    return result;
                }
            } else if (!thisGeoCoordinate.equals(thatGeoCoordinate)) {
                int thisHash = thisGeoCoordinate.hashCode();
                int thatHash = thatGeoCoordinate.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Second key, with the same null handling and hash fallback as the coordinate.
        Address thisAddress = this.getAddress();
        Address thatAddress = that.getAddress();
        if (thisAddress != thatAddress) {
            if (thisAddress == null) {
                return -1;
            }
            if (thatAddress == null) {
                return 1;
            }
            if (thisAddress instanceof Comparable) {
                addressComparable = (Comparable<Address>)thisAddress;
                result = addressComparable.compareTo(thatAddress);
                if (result != 0) {
                    return result;
                }
            } else if (!thisAddress.equals(thatAddress)) {
                int thisHash = thisAddress.hashCode();
                int thatHash = thatAddress.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // String always implements Comparable, so for this field and the later string fields the
        // hashCode branch never runs, and ordering is lexicographic by UTF-16 code unit and
        // case-sensitive.
        String thisGoogleMapUrl = this.getGoogleMapUrl();
        String thatGoogleMapUrl = that.getGoogleMapUrl();
        if (thisGoogleMapUrl != thatGoogleMapUrl) {
            if (thisGoogleMapUrl == null) {
                return -1;
            }
            if (thatGoogleMapUrl == null) {
                return 1;
            }
            if (thisGoogleMapUrl instanceof Comparable) {
                googleMapUrlComparable = (Comparable<String> )thisGoogleMapUrl;
                result = googleMapUrlComparable.compareTo(thatGoogleMapUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisGoogleMapUrl.equals(thatGoogleMapUrl)) {
                int thisHash = thisGoogleMapUrl.hashCode();
                int thatHash = thatGoogleMapUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Example: "555-0100" against "5550100" first differs at index 3, where '-' (45) is less
        // than '0' (48), so the first number sorts earlier.
        String thisPhoneNumber = this.getPhoneNumber();
        String thatPhoneNumber = that.getPhoneNumber();
        if (thisPhoneNumber != thatPhoneNumber) {
            if (thisPhoneNumber == null) {
                return -1;
            }
            if (thatPhoneNumber == null) {
                return 1;
            }
            if (thisPhoneNumber instanceof Comparable) {
                phoneNumberComparable = (Comparable<String> )thisPhoneNumber;
                result = phoneNumberComparable.compareTo(thatPhoneNumber);
                if (result != 0) {
                    return result;
                }
            } else if (!thisPhoneNumber.equals(thatPhoneNumber)) {
                int thisHash = thisPhoneNumber.hashCode();
                int thatHash = thatPhoneNumber.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        String thisBusinessDetailUrl = this.getBusinessDetailUrl();
        String thatBusinessDetailUrl = that.getBusinessDetailUrl();
        if (thisBusinessDetailUrl != thatBusinessDetailUrl) {
            if (thisBusinessDetailUrl == null) {
                return -1;
            }
            if (thatBusinessDetailUrl == null) {
                return 1;
            }
            if (thisBusinessDetailUrl instanceof Comparable) {
                businessDetailUrlComparable = (Comparable<String> )thisBusinessDetailUrl;
                result = businessDetailUrlComparable.compareTo(thatBusinessDetailUrl);
                if (result != 0) {
                    return result;
                }
            } else if (!thisBusinessDetailUrl.equals(thatBusinessDetailUrl)) {
                int thisHash = thisBusinessDetailUrl.hashCode();
                int thatHash = thatBusinessDetailUrl.hashCode();
                if (thisHash < thatHash) {
                    return -1;
                }
                if (thisHash > thatHash) {
                    return 1;
                }
            }
        }
        // Reached only when every field matched or tied, which is the case where equals returns
        // true.
        return 0;
    }
}
