/*
 * Response message with a list of corrected addresses and a validity flag, on top of the parent
 * output fields. The class annotations bind it to an XML element name and namespace. compareTo
 * checks the list, then the flag, then the parent, and equals returns true exactly when that gives
 * 0. hashCode adds the list hash and 1 for a true flag, multiplies by 31, then adds the parent
 * hash.
 */
package com.amazon.ember.mobile.address;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.deal.Address;

import java.util.List;

/** Output message shape. */
@Shape
@Wrapper
@XmlName("ValidateAddressOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.address/")
public class ValidateAddressOutput extends CommonOutput {

  /** List of corrected addresses. */
  private List<Address> correctedAddresses;

  /** A boolean value representing a true/false condition. */
  private boolean isValid;

  public List<Address> getCorrectedAddresses() {
    return correctedAddresses;
  }

  public void setCorrectedAddresses(final List<Address> correctedAddresses) {
    this.correctedAddresses = correctedAddresses;
  }

  /**
   * The flag is a primitive, so it is false until set and can never be null.
   */
  @Documentation("A boolean value representing a true/false condition")
  public boolean isIsValid() {
    return isValid;
  }

  public void setIsValid(final boolean isValid) {
    this.isValid = isValid;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;

    // For example, a null list, a true flag and parent hash 4 give (1+0+1)*31+4 = 66.
    hashCode += ((getCorrectedAddresses() == null) ? 0 : getCorrectedAddresses().hashCode());
    hashCode += ((isIsValid()) ? 1 : 0);

    hashCode *= 31;
    hashCode += super.hashCode();

    return hashCode;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof ValidateAddressOutput) {
      final ValidateAddressOutput other = (ValidateAddressOutput) obj;
      return (compareTo(other) == 0);
    }
    return false;
  }

  @Override
  public int compareTo(final CommonOutput other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    if (!(other instanceof ValidateAddressOutput)) {
      return 1;
    }
    final ValidateAddressOutput that = (ValidateAddressOutput) other;

    {
      final Object thisValue = this.getCorrectedAddresses();
      final Object thatValue = that.getCorrectedAddresses();
      if (thisValue != thatValue) {
        if (thisValue == null) {
          return -1;
        }
        if (thatValue == null) {
          return 1;
        }
        // Lists are not Comparable, so unequal correction lists are ordered by hash code.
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

    {
      // false sorts before true. Equal flags fall through to the parent comparison.
      final boolean thisValue = this.isIsValid();
      final boolean thatValue = that.isIsValid();
      if ((thisValue == false) && (thatValue == true)) {
        return -1;
      } else if ((thisValue == true) && (thatValue == false)) {
        return 1;
      }
    }

    final int rc = super.compareTo(other);
    if (rc != 0) {
      return rc;
    }

    return 0;
  }
}
