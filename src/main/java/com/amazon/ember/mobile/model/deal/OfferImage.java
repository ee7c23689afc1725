/*
 * Data shape holding one image URL whose getter declares a scheme-like pattern. The URL alone
 * drives equality, hashing and ordering, with equals built on compareTo.
 */
package com.amazon.ember.mobile.model.deal;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("OfferImage")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.deal/")
public class OfferImage implements Comparable<OfferImage> {

  private String url;

  /** A string representing an authoritative urls for RESTful requests. */
  @Documentation("A string representing an authoritative urls for RESTful requests.")
  @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public int hashCode() {
    int hashVal = 1;
    // A null URL hashes to 1.
    hashVal += this.getUrl() == null ? 0 : this.getUrl().hashCode();
    return hashVal;
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;
    if (obj != this) {
      if (obj instanceof OfferImage) {
        eq = this.compareTo((OfferImage) obj) == 0;
      } else {
        eq = false;
      }
    }
    return eq;
  }

  @Override
  public int compareTo(OfferImage other) {
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    OfferImage that = other;
    int cmp;
    Comparable thisVal = this.getUrl();
    Comparable thatVal = that.getUrl();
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
