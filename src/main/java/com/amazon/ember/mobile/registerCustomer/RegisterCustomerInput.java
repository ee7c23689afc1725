/*
 * Defines the customer registration request, which adds no fields to CommonInput. Its hash,
 * equality and ordering differ from the parent's only by a check on the concrete type.
 */
package com.amazon.ember.mobile.registerCustomer;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

/**
 * The input for the registerCustomer API.
 */
@Documentation("")
@Shape
@Wrapper
@XmlName("RegisterCustomerInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.registerCustomer/")
public class RegisterCustomerInput extends CommonInput {
  
  @Override
  public int hashCode() {
    int x = 1;
    // Because x starts at 1, the result is 31 plus the CommonInput hash.
    x *= 31;
    x += super.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof RegisterCustomerInput && compareTo((RegisterCustomerInput)x) == 0);
  }
  
  @Override
  public int compareTo(CommonInput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    // Another CommonInput subtype sorts before this one, and null sorts after it.
    if (!(other instanceof RegisterCustomerInput)) return 1;
    return super.compareTo(other);
  }
}
