/*
 * Response model carrying one preferred Geography on top of the CommonOutput fields. compareTo
 * orders first by that geography and then by the parent comparison. equals holds only when
 * compareTo returns 0, and hashCode mixes the geography hash with the parent hash. The setter
 * keeps the reference it is given.
 */
package com.amazon.ember.mobile.geographies;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.geography.Geography;

/**
 * <p>Geographies relevant to the
 *         authenticated customer. This is used during the first time user
 *         experience for customers that choose to sign in.
 */
@Documentation("Geographies relevant to the\n        authenticated customer. This is used during the first time user\n        experience for customers that choose to sign in.")
@Shape
@Wrapper
@XmlName("RelevantGeographiesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.geographies/")
public class RelevantGeographiesOutput extends CommonOutput {

  /**
   * Null until set; a null value sorts before any non-null geography.
   */
  private Geography preferredGeography;

  /**
   * @return preferredGeography
   */
  public Geography getPreferredGeography() {
    return preferredGeography;
  }

  /**
   * @param preferredGeography new preferredGeography
   */
  public void setPreferredGeography(Geography preferredGeography) {
    this.preferredGeography = preferredGeography;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    // With no geography set the local hash stays 1, giving 31 plus the parent hash.
    hash += (null == getPreferredGeography()) ? 0 : getPreferredGeography().hashCode();
    return hash * 31 + super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;

    if ((obj != this)) {
      if ((obj instanceof RelevantGeographiesOutput)) {
        eq = (0 == compareTo((RelevantGeographiesOutput) obj));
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
    } else if (!(obj instanceof RelevantGeographiesOutput)) {
      // A CommonOutput of another subtype sorts after this one with 1.
      result = 1;
    } else {
      RelevantGeographiesOutput val = (RelevantGeographiesOutput) obj;
      Geography lhs = getPreferredGeography();
      Geography rhs = val.getPreferredGeography();

      // The same reference, or both null, skips to the parent. Otherwise a null side decides, and
      // a Comparable Geography decides through its own compareTo. An unequal non-Comparable
      // geography is ordered by hash code: hashes 3 and 8 give -1, and equal hashes fall through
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

      // Reached only when the geographies give no order, so the common fields decide.
      result = super.compareTo(obj);
    }

    return result;
  }
}
