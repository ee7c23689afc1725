/*
 * Response message holding one list of geocoded addresses on top of the parent output fields. The
 * class annotations bind it to an XML element name and namespace. compareTo checks the list first
 * and then the parent. equals returns true exactly when that comparison gives 0, and hashCode
 * mixes the list hash with the parent hash.
 */
package com.amazon.ember.mobile.address;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

/** Output message shape. */
@Shape
@Wrapper
@XmlName("RecentAddressesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class RecentAddressesOutput extends CommonOutput {

  /** List of addresses already used. */
  private List<GeocodedAddress> addresses;

  public List<GeocodedAddress> getAddresses() {
    return addresses;
  }

  public void setAddresses(final List<GeocodedAddress> addresses) {
    this.addresses = addresses;
  }

  @Override
  public int hashCode() {
    // An empty list hashes to 1 under the List contract. That gives (1+1)*31 = 62 plus the parent
    // hash.
    int hashCode = 1;

    hashCode += ((getAddresses() == null) ? 0 : getAddresses().hashCode());

    hashCode *= 31;
    hashCode += super.hashCode();

    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof RecentAddressesOutput) {
      final RecentAddressesOutput other = (RecentAddressesOutput) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  @Override
  public int compareTo(final CommonOutput other) {
    // A null argument sorts after this one. Another CommonOutput type that is not this class makes
    // this one the greater.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof RecentAddressesOutput)) {
      return 1;
    }
    final RecentAddressesOutput that = (RecentAddressesOutput) other;

    {
      final Object thisValue = this.getAddresses();
      final Object thatValue = that.getAddresses();
      // The same reference, or both lists null, goes straight to the parent comparison.
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // Lists are not Comparable, so unequal lists fall through to the hash-code ranking below.
        if (thisValue instanceof Comparable) {
          final int rc = ((Comparable) thisValue).compareTo(thatValue);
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

    final int rc = super.compareTo(other);
    if (rc != 0) {
      return rc;
    }

    return 0;
  }
}
