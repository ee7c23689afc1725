/*
 * Wraps the RestaurantCart returned once fulfillment info is set, alongside whatever CommonOutput
 * carries. hashCode, equals and compareTo look at the cart first and then defer to the parent's
 * implementation, so two outputs are equal only when their carts tie and the parent comparison
 * also returns 0.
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
@XmlName("SetCartFulfillmentInfoOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
public class SetCartFulfillmentInfoOutput extends CommonOutput {

  private RestaurantCart  cart;

  @Documentation("Structure which defines a cart containing the contents of a restaurant order for display.")
  public RestaurantCart getCart() {
    return cart;
  }

  public void setCart(RestaurantCart cart) {
    this.cart = cart;
  }

  @Override
  public int hashCode() {
    // Computes (1 + cart hash) * 31 + parent hash, so a null cart gives 31 + super.hashCode().
    return (int)((1
             + (getCart() == null ? 0 : getCart().hashCode())) * 31
             + super.hashCode());
  }

  @Override
  public boolean equals(Object that) {
    if (that == this) return true;
    if (!(that instanceof SetCartFulfillmentInfoOutput)) return false;
    return (((Comparable<CommonOutput>)this).compareTo((SetCartFulfillmentInfoOutput)that) == 0);
  }

  public int compareTo(CommonOutput another) {
    if (another == null) return -1;
    if (another == this) return 0;
    // Any CommonOutput that is not this type compares as 1. A null cart sorts before a non-null
    // one, and a RestaurantCart that is not Comparable is ordered by equals and then by hash code.
    if (!(another instanceof SetCartFulfillmentInfoOutput)) return 1;
      SetCartFulfillmentInfoOutput that = (SetCartFulfillmentInfoOutput)another;

    int result;

    // Cart
    RestaurantCart objectThiz = getCart();
    RestaurantCart objectThem = ((SetCartFulfillmentInfoOutput)that).getCart();
    if (objectThiz != objectThem) {
        if (objectThiz == null) return -1;
        if (objectThem == null) return 1;
        if (objectThiz instanceof Comparable) {
            result = ((Comparable<RestaurantCart>)objectThiz).compareTo(objectThem);
            if (result != 0) return result;
        } else if (!objectThiz.equals(objectThem)) {
            int thizHash = objectThiz.hashCode();
            int themHash = objectThem.hashCode();
            if (thizHash < themHash) return -1;
            if (thizHash > themHash) return 1;
        }
    }

    // Reached only when the carts tie, so the parent's comparison decides the result.
    result = super.compareTo(another);
    if (result != 0) return result;

    return 0;
  }
}
