/*
 * Response model holding a list of geography groups and a VerticalsInfo, on top of the common
 * output fields from CommonOutput. Value semantics all run through compareTo. equals succeeds only
 * when compareTo returns 0, and compareTo checks verticalsInfo first, then geographyGroups, then
 * defers to the parent comparison. hashCode mixes the same two fields with the parent hash. The
 * setters store the references they are given, so changing a stored list afterwards changes this
 * object's hash and ordering.
 */
package com.amazon.ember.mobile.geographies;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.verticals.VerticalsInfo;

import java.util.List;

/**
 * <p>Returns list of geographies
 *         sectioned into groups. To start with, there will be
 *         a group of geos that a user is subscribed to and another group with all
 *         live geos.
 */
@Documentation("Returns list of geographies\n        sectioned into groups. To start with, there will be\n        a group of geos that a user is subscribed to and another group with all\n        live geos.")
@Shape
@Wrapper
@XmlName("GeographiesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.geographies/")
public class GeographiesOutput extends CommonOutput {

  /**
   * Null until set; in compareTo a null list sorts ahead of any non-null list.
   */
  private List<com.amazon.ember.mobile.geographies.GeographyGroup> geographyGroups;
  private VerticalsInfo verticalsInfo;

  /**
   * @return verticalsInfo
   */
  public VerticalsInfo getVerticalsInfo() {
    return verticalsInfo;
  }

  /**
   * @param verticalsInfo new verticalsInfo
   */
  public void setVerticalsInfo(VerticalsInfo verticalsInfo) {
    this.verticalsInfo = verticalsInfo;
  }

  /**
   * @return geographyGroups
   */
  public List<com.amazon.ember.mobile.geographies.GeographyGroup> getGeographyGroups() {
    return geographyGroups;
  }

  /**
   * @param geographyGroups new geographyGroups
   */
  public void setGeographyGroups(List<com.amazon.ember.mobile.geographies.GeographyGroup> geographyGroups) {
    this.geographyGroups = geographyGroups;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    // Each null field adds 0, so with both fields null the result is 1*31, which is 31 plus the
    // parent hash.
    hash += (null == getVerticalsInfo()) ? 0 : getVerticalsInfo().hashCode();
    hash += (null == getGeographyGroups()) ? 0 : getGeographyGroups().hashCode();
    return hash * 31 + super.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;

    if ((obj != this)) {
      if ((obj instanceof GeographiesOutput)) {
        // A null argument fails the instanceof test and gives false. A same-typed object is equal
        // exactly when compareTo reports 0, and that includes the parent's fields.
        eq = (0 == compareTo((GeographiesOutput) obj));
      } else {
        return false;
      }
    }

    return eq;
  }

  @Override
  public int compareTo(CommonOutput obj) {
    int result;

    // A null argument gives -1 and a CommonOutput of another subtype gives 1, before any field is
    // read.
    if (obj == null) {
      result = -1;
    } else if (obj == this) {
      result = 0;
    } else if (!(obj instanceof GeographiesOutput)) {
      result = 1;
    } else {
      GeographiesOutput val = (GeographiesOutput) obj;
      VerticalsInfo lhs = getVerticalsInfo();
      VerticalsInfo rhs = val.getVerticalsInfo();

      // Identical references, including both null, skip this field. A null on the left sorts first
      // (-1) and a null on the right sorts last (1). Otherwise a Comparable value decides. An
      // unequal non-Comparable pair is ordered by hash code, and if the hashes tie the comparison
      // moves on to the next field.
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }

        if (lhs instanceof Comparable) {
          result = ((Comparable<VerticalsInfo>) lhs).compareTo(rhs);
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

      List<com.amazon.ember.mobile.geographies.GeographyGroup> lhs1 = getGeographyGroups();
      List<com.amazon.ember.mobile.geographies.GeographyGroup> rhs1 = val.getGeographyGroups();

      if (lhs1 != rhs1) {
        if (lhs1 == null) {
          return -1;
        }
        if (rhs1 == null) {
          return 1;
        }

        // Standard JDK lists do not implement Comparable, so with them this field is ordered by
        // equals and then by hash code. For example, unequal lists hashing to 5 and 9 make this
        // return -1.
        if (lhs1 instanceof Comparable) {
          result = ((Comparable<List<com.amazon.ember.mobile.geographies.GeographyGroup>>) lhs1).compareTo(rhs1);
          if (result != 0) {
            return result;
          }
        } else if (!lhs1.equals(rhs1)) {
          result = lhs1.hashCode();
          int rhsHash = rhs1.hashCode();

          if (result < rhsHash) {
            return -1;
          }

          if (result > rhsHash) {
            return 1;
          }
        }
      }

      // Reached only when neither field produced an order, so the parent's common fields decide.
      result = super.compareTo(obj);
    }

    return result;
  }
}
