/*
 * Value type pairing an address with its geo coordinate. It is compared field by field, coordinate
 * first and then address. equals returns true exactly when compareTo gives 0, and hashCode adds
 * the two field hashes to a base of 1. It has no parent type, so when both fields tie the result
 * is 0.
 */
package com.amazon.ember.mobile.address;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

/** An address structure with accompanying geo-location. */
@Shape
@Wrapper
@XmlName("GeocodedAddress")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class GeocodedAddress implements Comparable<GeocodedAddress> {

  /** The geo-location associated with a geocoded address. */
  private GeoCoordinate geoCoordinate;

  /** The address that was geocoded. */
  private Address address;

  public GeoCoordinate getGeoCoordinate() {
    return geoCoordinate;
  }

  public void setGeoCoordinate(final GeoCoordinate geoCoordinate) {
    this.geoCoordinate = geoCoordinate;
  }

  public Address getAddress() {
    return address;
  }

  public void setAddress(final Address address) {
    this.address = address;
  }

  @Override
  public int hashCode() {
    // Plain sum with no multiplier. For example, both fields null gives 1, and a null address with
    // coordinate hash 7 gives 8.
    int hashCode = 1;

    hashCode += ((getGeoCoordinate() == null) ? 0 : getGeoCoordinate().hashCode());
    hashCode += ((getAddress() == null) ? 0 : getAddress().hashCode());

    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof GeocodedAddress) {
      final GeocodedAddress other = (GeocodedAddress) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  @Override
  public int compareTo(final GeocodedAddress other) {
    // A null argument returns -1 instead of throwing.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    final GeocodedAddress that = other;

    {
      final Object thisValue = this.getGeoCoordinate();
      final Object thatValue = that.getGeoCoordinate();
      // Identical references, including both null, skip this field. Otherwise a null on this side
      // sorts first and a null on the other side sorts last.
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // Whether the coordinate is Comparable is decided at run time. If it is not, unequal
        // coordinates are ordered by hash code: hashes 3 and 9 give -1.
        if (thisValue instanceof Comparable) {
          final int rc = ((Comparable<Object>) thisValue).compareTo(thatValue);
          if (rc != 0) {
            return rc;
          }
        } else if (!thisValue.equals(thatValue)) {
          final int thisRank = thisValue.hashCode();
          final int thatRank = thatValue.hashCode();
          if (thisRank < thatRank) {
            return -1;
          }
          if (thisRank > thatRank) {
            return 1;
          }
        }
      }
    }

    {
      final Object thisValue = this.getAddress();
      final Object thatValue = that.getAddress();
      // Reached only when the coordinates tie, and uses the same null, Comparable and hash-code
      // rules for the address.
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        if (thisValue instanceof Comparable) {
          final int rc = ((Comparable<Object>) thisValue).compareTo(thatValue);
          if (rc != 0) {
            return rc;
          }
        } else if (!thisValue.equals(thatValue)) {
          final int thisRank = thisValue.hashCode();
          final int thatRank = thatValue.hashCode();
          if (thisRank < thatRank) {
            return -1;
          }
          if (thisRank > thatRank) {
            return 1;
          }
        }
      }
    }

    return 0;
  }
}
