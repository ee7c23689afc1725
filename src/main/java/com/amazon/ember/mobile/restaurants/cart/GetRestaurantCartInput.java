/*
 * Holds one optional string, validate, for a request to view a restaurant cart, alongside the
 * inherited shared input fields. The annotations allow an empty value and cap it at 512
 * characters, but nothing here enforces those limits. Hashing and comparison cover validate first
 * and then defer to the parent class.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@Documentation("The input for viewing a cart.")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName(value="GetRestaurantCartInput")
public class GetRestaurantCartInput extends CommonInput {
  
  /**
   * May be null or empty; compareTo ranks null below any string, including the empty string.
   */
  private String validate;
  
  @Documentation("A short string with max length of 512 characters.")
  @MaxLength(value=512)
  @MinLength(value=0)
  public String getValidate() {
    return validate;
  }
  public void setValidate(String validate) {
    this.validate = validate;
  }
  
  /**
   * For example, a null validate leaves result at 1, so the hash is 31 plus the parent hash.
   */
  public int hashCode() {
    int result = 1;
    result += getValidate() == null ? 0 : getValidate().hashCode();
    result = result*31 + super.hashCode();
    return result;
  }
  
  public boolean equals(Object other) {
    if (other == this) return true;
    return (other instanceof GetRestaurantCartInput) && (compareTo((GetRestaurantCartInput)other) == 0);
  }
  
  /**
   * A null argument returns -1, and a CommonInput of another subtype returns 1.
   */
  public int compareTo(CommonInput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof GetRestaurantCartInput)) return 1;
    GetRestaurantCartInput o = (GetRestaurantCartInput)other;
    int t;
    Object t1;
    Object t2;
    
    t1 = getValidate();
    t2 = o.getValidate();
    if (t1 != t2) {
    if (t1 == null) return -1;
    if (t2 == null) return 1;
    // String comparison is lexicographic, so "a" sorts before "b"; only equal strings reach the
    // parent comparison.
    if (t1 instanceof Comparable) {
    t = ((Comparable<Object>)t1).compareTo(t2);
    if (t != 0) return t;
    } else if (!t1.equals(t2)) {
      int t1c = t1.hashCode(), t2c = t2.hashCode();
      if (t1c < t2c) return -1;
      if (t1c > t2c) return 1;
    }
    }
    
    return super.compareTo(other);
  }
}
