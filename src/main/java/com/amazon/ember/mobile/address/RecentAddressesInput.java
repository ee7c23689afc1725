/*
 * Request message whose only field of its own is a count held as a string. The class annotations
 * bind it to an XML element name and namespace. Ordering compares the counts first and defers to
 * the parent input type only on a tie. equals returns true exactly when compareTo gives 0.
 */
package com.amazon.ember.mobile.address;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/** Input message shape. */
@Shape
@Wrapper
@XmlName("RecentAddressesInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class RecentAddressesInput extends CommonInput {

  /** A count. */
  private String count;

  /**
   * The annotations declare a length from 0 to 512 characters. Neither this getter nor setCount
   * checks that length; the setter stores whatever it is given, null included.
   */
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(512)
  @MinLength(0)
  public String getCount() {
    return count;
  }

  public void setCount(final String count) {
    this.count = count;
  }

  @Override
  public int hashCode() {
    // For example, the count "3" has a String hash of 51, giving (1+51)*31 = 1612 plus the parent
    // hash.
    int hashCode = 1;

    hashCode += ((getCount() == null) ? 0 : getCount().hashCode());

    hashCode *= 31;
    hashCode += super.hashCode();

    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof RecentAddressesInput) {
      final RecentAddressesInput other = (RecentAddressesInput) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  @Override
  public int compareTo(final CommonInput other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    // Any other CommonInput type makes this one the greater.
    if (!(other instanceof RecentAddressesInput)) {
      return 1;
    }
    final RecentAddressesInput that = (RecentAddressesInput) other;

    {
      final Object thisValue = this.getCount();
      final Object thatValue = that.getCount();
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // Strings are Comparable, so counts compare as text rather than as numbers: "10" sorts
        // before "9".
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

    final int rc = super.compareTo(other);
    if (rc != 0) {
      return rc;
    }

    return 0;
  }
}
