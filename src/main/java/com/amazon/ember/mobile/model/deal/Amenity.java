/*
 * Data shape for one amenity: an icon URL, a display name and an availability flag, with
 * constraints declared by annotations on the getters. Equality, hashing and ordering all read the
 * same three fields through the getters. equals delegates to compareTo, which orders by icon URL,
 * then display name, then availability, and hashCode sums per-field contributions, so instances
 * that compare as 0 also hash alike. Fields change through setters, so an instance must not be
 * modified while it sits in a hash-based or sorted collection.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/** An Amenity has an icon, a display name and an availability flag. */
@Shape
@Wrapper
@XmlName("Amenity")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class Amenity implements Comparable<Amenity> {

  private String iconUrl;

  private String displayName;

  /**
   * Primitive, so a new instance starts as unavailable rather than null.
   */
  private boolean isAvailable;

  /**
   * A string representing an absolute fully-qualified URL. To ensure this shape is properly applied,
   * a liberal URL
   * <p>
   * matching regular expression is applied as a constraint. This constraint cannot be relied upon
   * to validate that this
   * <p>
   * is actually a URL, simply that it looks like one.
   */
  @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n"
      + "        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n"
      + "        is actually a URL, simply that it looks like one.")
  @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  /** A short string with max length of 512 characters. */
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(512)
  @MinLength(0)
  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /** A boolean value representing a true/false condition */
  @Documentation("A boolean value representing a true/false condition")
  public boolean isIsAvailable() {
    return isAvailable;
  }

  public void setIsAvailable(boolean isAvailable) {
    this.isAvailable = isAvailable;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and adds each field's share: 0 for a null string and 1 when available. E.g. null
    // URL, null name and available gives 1 + 0 + 0 + 1 = 2. Sums wrap on int overflow.
    int hashVal = 1;
    hashVal += this.getIconUrl() == null ? 0 : this.getIconUrl().hashCode();
    hashVal += this.getDisplayName() == null ? 0 : this.getDisplayName().hashCode();
    hashVal += this.isIsAvailable() ? 1 : 0;
    return hashVal;
  }

  @Override
  public boolean equals(Object obj) {
    // The same reference is equal at once, and another Amenity is equal exactly when compareTo
    // returns 0. Null or any other type is unequal.
    boolean eq = true;
    if (obj != this) {
      if (obj instanceof Amenity) {
        eq = this.compareTo((Amenity) obj) == 0;
      } else {
        eq = false;
      }
    }
    return eq;
  }

  @Override
  public int compareTo(Amenity other) {
    // A null argument yields -1, placing this instance before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    Amenity that = other;
    int cmp;
    Comparable thisVal = this.getIconUrl();
    Comparable thatVal = that.getIconUrl();
    // The reference check covers the same string or both null. Otherwise a null URL sorts first,
    // and two URLs use String.compareTo, e.g. 'B' against 'a' gives 66 - 97 = -31.
    if (thisVal != thatVal) {
      if (thisVal == null) {
        return -1;
      }
      if (thatVal == null) {
        return 1;
      }
      if (thisVal instanceof Comparable) {
        cmp = thisVal.compareTo(thatVal);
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
    thisVal = this.getDisplayName();
    thatVal = that.getDisplayName();
    if (thisVal != thatVal) {
      if (thisVal == null) {
        return -1;
      }
      if (thatVal == null) {
        return 1;
      }
      if (thisVal instanceof Comparable) {
        cmp = thisVal.compareTo(thatVal);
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
    // The final tie-breaker puts unavailable before available; only when all three fields match
    // does the result become 0.
    if (!this.isIsAvailable() && that.isIsAvailable()) {
      return -1;
    }
    return this.isIsAvailable() && !that.isIsAvailable() ? 1 : 0;
  }
}
