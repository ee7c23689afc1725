/*
 * Wraps a cuisine display name as a standalone value with its own ordering. Hashing uses only the
 * name, and equality is defined as compareTo returning 0, so all three methods depend on that one
 * field.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/**
 * A type of food a restaurant serves. Should map to subcategories for restaurants.
 */
@Documentation("A type of food a restaurant serves. Should map to subcategories for restaurants.")
@Shape
@Wrapper
@XmlName("Cuisine")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class Cuisine implements Comparable<Cuisine> {
  /**
   * Declared as at most 512 characters, with the empty string allowed.
   */
  private String displayName;
  
  /**
   * @return displayName A short string with max length of 512 characters.
   */
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(512)
  @MinLength(0)
  public String getDisplayName() {
    return this.displayName;
  }
  
  /**
   * @param displayName A short string with max length of 512 characters.
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }
  
  @Override
  public int hashCode() {
    int x = 1;
    // A null name hashes to 1; otherwise the hash is 1 plus the string's hash.
    x += displayName == null ? 0 : displayName.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof Cuisine && compareTo((Cuisine)x) == 0);
  }
  
  @Override
  public int compareTo(Cuisine other) {
    // Null sorts after any cuisine. There is no superclass to consult, so a tie on the name
    // returns 0 directly.
    if (other == null) return -1;
    if (other == this) return 0;
    Cuisine x = other;
    int r;
    Object o1,o2;
    o1 = this.getDisplayName(); o2 = x.getDisplayName();
    // A null name sorts first. For example, "Italian" against "Thai" returns -11, because 'I' is
    // 11 code points before 'T'.
    if (o1 != o2) {
      if (o1 == null) return -1;
      if (o2 == null) return 1;
      if (o1 instanceof Comparable) {
        r = ((Comparable)o1).compareTo(o2);
        if (r != 0) return r;
      } else if (!o1.equals(o2)) {
        int h1 = o1.hashCode(), h2 = o2.hashCode();
        if (h1 < h2) return -1;
        if (h1 > h2) return 1;
      }
    }
    return 0;
  }
}
