/*
 * Response model returning a single Geography alongside the CommonOutput fields. hashCode, equals
 * and compareTo follow the same pattern as the other output types. The geography is compared
 * first, with nulls sorting first, and the parent comparison settles ties.
 */
package com.amazon.ember.mobile.geography;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.geography.Geography;

@Shape
@Wrapper
@XmlName("GeographyByPointOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.geography/")
public class GeographyByPointOutput extends CommonOutput {

  /**
   * Null until set; the setter stores the reference it is given.
   */
  private Geography geography;

  /**
   * @return geography
   */
  public Geography getGeography() {
    return geography;
  }

  /**
   * @param geography new geography
   */
  public void setGeography(Geography geography) {
    this.geography = geography;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    hash += (null == getGeography()) ? 0 : getGeography().hashCode();
    return hash * 31 + super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;

    if ((obj != this)) {
      if ((obj instanceof GeographyByPointOutput)) {
        // equals(null) is false through the instanceof test, while compareTo is the only test for
        // same-typed objects.
        eq = (0 == compareTo((GeographyByPointOutput) obj));
      } else {
        return false;
      }
    }

    return eq;
  }

  @Override
  public int compareTo(CommonOutput obj) {
    int result;

    if (obj == null) {
      result = -1;
    } else if (obj == this) {
      result = 0;
    } else if (!(obj instanceof GeographyByPointOutput)) {
      result = 1;
    } else {
      GeographyByPointOutput val = (GeographyByPointOutput) obj;
      Geography lhs = getGeography();
      Geography rhs = val.getGeography();

      // When the two geographies are distinct references, a null side or a Comparable result
      // decides. Unequal non-Comparable values are ordered by hash code, and equal hashes pass on
      // to the parent.
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }

        if (lhs instanceof Comparable) {
          result = ((Comparable<Geography>) lhs).compareTo(rhs);
          if (result != 0) {
            return result;
          }
        } else if (!lhs.equals(rhs)) {
          result = lhs.hashCode();
          int rhsHash = rhs.hashCode();

          if (result < rhsHash) {
            return -1;
          }

          if (result > rhsHash) {
            return 1;
          }
        }
      }

      // Parent fields break the tie.
      result = super.compareTo(obj);
    }

    return result;
  }
}
