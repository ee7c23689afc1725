/*
 * Wraps the restaurant cart returned after a menu item is deleted, together with the shared output
 * fields inherited from CommonOutput. The cart is the only state this class adds. hashCode, equals
 * and compareTo each look at the cart first and then pass on to the parent, so equality means
 * compareTo returns zero.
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
@Documentation("The output of deleting a menu item from the cart.")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName(value="DeleteMenuItemFromCartOutput")
public class DeleteMenuItemFromCartOutput extends CommonOutput {
  
  private RestaurantCart cart;
  
  @Documentation("Structure which defines a cart containing the contents of a restaurant order for display.")
  public RestaurantCart getCart() {
    return cart;
  }
  public void setCart(RestaurantCart cart) {
    this.cart = cart;
  }
  
  /**
   * Starts at 1, adds the cart's hash (0 when null), then multiplies by 31 and adds the parent
   * hash.
   */
  public int hashCode() {
    int result = 1;
    result += getCart() == null ? 0 : getCart().hashCode();
    result = result*31 + super.hashCode();
    return result;
  }
  
  public boolean equals(Object other) {
    if (other == this) return true;
    return (other instanceof DeleteMenuItemFromCartOutput) && (compareTo((DeleteMenuItemFromCartOutput)other) == 0);
  }
  
  /**
   * A null argument returns -1 and a different CommonOutput subtype returns 1; otherwise the carts
   * are compared, and a tie is settled by the parent.
   */
  public int compareTo(CommonOutput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof DeleteMenuItemFromCartOutput)) return 1;
    DeleteMenuItemFromCartOutput o = (DeleteMenuItemFromCartOutput)other;
    int t;
    Object t1;
    Object t2;
    
    t1 = getCart();
    t2 = o.getCart();
    if (t1 != t2) {
    if (t1 == null) return -1;
    if (t2 == null) return 1;
    // Whether RestaurantCart is Comparable decides the branch; if it is not, unequal carts are
    // ordered by hash code, and carts with equal hashes count as a tie.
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
