/*
 * Data shape holding a merchant's name, bounded to 1024 characters by its getter annotations.
 * Equality, hashing and ordering all rest on the name alone: equals delegates to compareTo, and
 * hashCode adds the name's hash to 1.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

/** A Merchant of a deal, identified by its name. */
@Shape
@Wrapper
@XmlName("Merchant")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class Merchant implements Comparable<Merchant> {

  /**
   * Null until setName is called; the setter stores any value without applying the declared length
   * bounds.
   */
  private String name;

  /**
   * A short name suitable for displaying to a user in a single-line text box.
   * <p>
   * Upper bounded at 1024 characters as a "reasonable limit".
   */
  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n"
      + "\n"
      + "        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public int hashCode() {
    int hashVal = 1;
    // E.g. a null name hashes to 1. Equal names always hash alike, keeping hashCode consistent
    // with equals.
    hashVal += this.getName() == null ? 0 : this.getName().hashCode();
    return hashVal;
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;
    if (obj != this) {
      if (obj instanceof Merchant) {
        eq = this.compareTo((Merchant) obj) == 0;
      } else {
        eq = false;
      }
    }
    return eq;
  }

  @Override
  public int compareTo(Merchant other) {
    // A null argument returns -1, so this merchant ranks before null.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    Merchant that = other;
    int cmp;
    Comparable thisVal = this.getName();
    Comparable thatVal = that.getName();
    // A null name sorts before any non-null one, and two names compare with String.compareTo, e.g.
    // 'Ab' before 'Ac'.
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
    return 0;
  }
}
