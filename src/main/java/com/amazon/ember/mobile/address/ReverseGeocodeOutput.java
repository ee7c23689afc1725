/*
 * Response message carrying a list of geocoded addresses plus the parent output fields. The class
 * annotations bind it to an XML element name and namespace. Ordering looks at the address lists
 * first and then defers to the parent. equals is defined as that ordering returning 0, and
 * hashCode folds the list hash and the parent hash together.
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
@XmlName("ReverseGeocodeOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class ReverseGeocodeOutput extends CommonOutput {

  /** List of geocoded addresses. */
  private List<GeocodedAddress> addresses;

  public List<GeocodedAddress> getAddresses() {
    return addresses;
  }

  public void setAddresses(final List<GeocodedAddress> addresses) {
    this.addresses = addresses;
  }

  @Override
  public int hashCode() {
    // For example, a null list with parent hash 0 gives (1+0)*31+0 = 31.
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
    if (obj instanceof ReverseGeocodeOutput) {
      final ReverseGeocodeOutput other = (ReverseGeocodeOutput) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  @Override
  public int compareTo(final CommonOutput other) {
    // A null argument returns -1. A CommonOutput of another type returns 1.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof ReverseGeocodeOutput)) {
      return 1;
    }
    final ReverseGeocodeOutput that = (ReverseGeocodeOutput) other;

    {
      final Object thisValue = this.getAddresses();
      final Object thatValue = that.getAddresses();
      // Skipped when both sides hold the same list reference or both are null.
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // A List value never takes this branch, because List is not Comparable. Differing lists
        // are ranked by hash code instead.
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

    // Reached only when the address lists tie, so the parent fields break the tie.
    final int rc = super.compareTo(other);
    if (rc != 0) {
      return rc;
    }

    return 0;
  }
}
