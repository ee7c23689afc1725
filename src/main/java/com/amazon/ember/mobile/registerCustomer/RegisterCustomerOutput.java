/*
 * Holds the result string returned by customer registration, together with the CommonOutput
 * fields. Hashing, equality and ordering look at the result first and then defer to CommonOutput,
 * and equality means a comparison of 0.
 */
package com.amazon.ember.mobile.registerCustomer;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

/**
 * The output for the registerCustomer API.
 */
@Shape
@Wrapper
@XmlName("RegisterCustomerOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.registerCustomer/")
public class RegisterCustomerOutput extends CommonOutput {
  /**
   * Declared as 0 to 512 characters, so an empty string is allowed, and nothing stops it from
   * being null.
   */
  private String result;
  
  /**
   * @return Output from registering the customer.
   */
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(512)
  @MinLength(0)
  public String getResult() {
    return this.result;
  }
  
  /**
   * @param result Output from registering the customer.
   */
  public void setResult(String result) {
    this.result = result;
  }
  
  @Override
  public int hashCode() {
    int x = 1;
    // The hash is (1 + result hash) * 31 plus the parent hash. A null result gives 31 plus the
    // parent hash.
    x += result == null ? 0 : result.hashCode();
    x *= 31;
    x += super.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof RegisterCustomerOutput && compareTo((RegisterCustomerOutput)x) == 0);
  }
  
  @Override
  public int compareTo(CommonOutput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof RegisterCustomerOutput)) return 1;
    RegisterCustomerOutput x = (RegisterCustomerOutput)other;
    int r;
    Object o1,o2;
    o1 = this.getResult(); o2 = x.getResult();
    // A null result sorts before any non-null one. Strings compare lexicographically, and a
    // nonzero result is returned before CommonOutput is consulted.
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
    return super.compareTo(other);
  }
}
