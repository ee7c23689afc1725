/*
 * Returns the restaurant cart for a view-cart request, alongside the shared output fields
 * inherited from CommonOutput. The cart field is the only added state. hashCode, equals and
 * compareTo consider it before handing off to the parent, so equal objects are those that
 * compareTo reports as zero.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;

@Shape
@Wrapper
@Documentation("The output of viewing a cart.")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName(value="GetRestaurantCartOutput")
public class GetRestaurantCartOutput extends CommonOutput {
  
  private RestaurantCart cart;
  
  @Documentation("Structure which defines a cart containing the contents of a restaurant order for display.")
  public RestaurantCart getCart() {
    return cart;
  }
  public void setCart(RestaurantCart cart) {
    this.cart = cart;
  }
  
  public int hashCode() {
    int result = 1;
    // A null cart contributes 0, so the result is 31 plus the parent hash.
    result += getCart() == null ? 0 : getCart().hashCode();
    result = result*31 + super.hashCode();
    return result;
  }
  
  public boolean equals(Object other) {
    if (other == this) return true;
    return (other instanceof GetRestaurantCartOutput) && (compareTo((GetRestaurantCartOutput)other) == 0);
  }
  
  /**
   * A null argument returns -1 and a CommonOutput of another subtype returns 1; otherwise the
   * carts are compared, with the parent breaking ties.
   */
  public int compareTo(CommonOutput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof GetRestaurantCartOutput)) return 1;
    GetRestaurantCartOutput o = (GetRestaurantCartOutput)other;
    int t;
    Object t1;
    Object t2;
    
    t1 = getCart();
    t2 = o.getCart();
    if (t1 != t2) {
    // A null cart ranks below any non-null cart.
    if (t1 == null) return -1;
    if (t2 == null) return 1;
    if (t1 instanceof Comparable) {
    t = ((Comparable<Object>)t1).compareTo(t2);
    if (t != 0) return t;
    } else if (!t1.equals(t2)) {
      // Used only when the cart is not Comparable; carts with equal hash codes fall through to the
      // parent comparison.
      int t1c = t1.hashCode(), t2c = t2.hashCode();
      if (t1c < t2c) return -1;
      if (t1c > t2c) return 1;
    }
    }
    
    return super.compareTo(other);
  }
}
