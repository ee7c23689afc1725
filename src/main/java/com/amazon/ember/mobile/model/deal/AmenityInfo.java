/*
 * Data shape pairing a title with a list of Amenity values. equals delegates to compareTo, which
 * orders by the amenity list first and the title second, and hashCode adds the list's and the
 * title's hashes to 1. The list is kept and returned by reference, so callers share it with this
 * object.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

/** A AmenityInfo consists of a title and a list of Amenities. */
@Shape
@Wrapper
@XmlName("AmenityInfo")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class AmenityInfo implements Comparable<AmenityInfo> {

  private String title;

  /**
   * May be null; a null list sorts before any non-null list.
   */
  private List<Amenity> amenities;

  public List<Amenity> getAmenities() {
    return amenities;
  }

  public void setAmenities(List<Amenity> amenities) {
    this.amenities = amenities;
  }

  /** A short string with max length of 512 characters. */
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(512)
  @MinLength(0)
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int hashCode() {
    int hashVal = 1;
    // List.hashCode combines element hashes, so this depends on each Amenity's hashCode; a null
    // list and a null title give 1.
    hashVal += this.getAmenities() == null ? 0 : this.getAmenities().hashCode();
    hashVal += this.getTitle() == null ? 0 : this.getTitle().hashCode();
    return hashVal;
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;
    if (obj != this) {
      if (obj instanceof AmenityInfo) {
        eq = this.compareTo((AmenityInfo) obj) == 0;
      } else {
        eq = false;
      }
    }
    return eq;
  }

  @Override
  public int compareTo(AmenityInfo other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    AmenityInfo that = other;
    int cmp;
    Object thisVal = this.getAmenities();
    Object thatVal = that.getAmenities();
    // The same list or two null lists skip ahead, and a null list sorts first. Lists equal under
    // List.equals, which checks elements pairwise through Amenity.equals, fall through to the
    // title.
    if (thisVal != thatVal) {
      if (thisVal == null) {
        return -1;
      }
      if (thatVal == null) {
        return 1;
      }
      if (thisVal instanceof Comparable) {
        cmp = ((Comparable) thisVal).compareTo(thatVal);
        if (cmp != 0) {
          return cmp;
        }
      } else if (!thisVal.equals(thatVal)) {
        // not comparable: order unequal values by hash code
        int hashCode1 = thisVal.hashCode();
        int hashCode2 = thatVal.hashCode();
        // E.g. hash codes 5 and 9 give -1; matching hash codes fall through to the title.
        if (hashCode1 < hashCode2) {
          return -1;
        }
        if (hashCode1 > hashCode2) {
          return 1;
        }
      }
    }
    // The title breaks ties: null first, then String.compareTo.
    thisVal = this.getTitle();
    thatVal = that.getTitle();
    if (thisVal != thatVal) {
      if (thisVal == null) {
        return -1;
      }
      if (thatVal == null) {
        return 1;
      }
      if (thisVal instanceof Comparable) {
        cmp = ((Comparable) thisVal).compareTo(thatVal);
        if (cmp != 0) {
          return cmp;
        }
      } else if (!thisVal.equals(thatVal)) {
        int hashCode1 = thisVal.hashCode();
        int hashCode2 = thatVal.hashCode();
        if (hashCode1 < hashCode2) {
          return -1;
        }
        if (hashCode1 > hashCode2) {
          return 1;
        }
      }
    }
    return 0;
  }
}
