/*
 * Response message whose only field of its own is a list of geocoded addresses. The class
 * annotations bind it to an XML element name and namespace. Ordering compares the address lists
 * first and falls back to the parent output type only on a tie. equals returns true exactly when
 * that ordering gives 0, so equality and ordering always agree.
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
@XmlName("AddressesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class AddressesOutput extends CommonOutput {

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
    // Seed 1 plus the list hash, times 31, plus the parent hash. For example, a null list with
    // parent hash 5 gives (1+0)*31+5 = 36.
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
    if (obj instanceof AddressesOutput) {
      final AddressesOutput other = (AddressesOutput) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  /**
   * A null argument returns -1. A CommonOutput that is not an AddressesOutput returns 1.
   */
  @Override
  public int compareTo(final CommonOutput other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof AddressesOutput)) {
      return 1;
    }
    final AddressesOutput that = (AddressesOutput) other;

    {
      final Object thisValue = this.getAddresses();
      final Object thatValue = that.getAddresses();
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // java.util.List does not implement Comparable, so list values skip this branch. Unequal
        // lists are then ranked by their hash codes.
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
