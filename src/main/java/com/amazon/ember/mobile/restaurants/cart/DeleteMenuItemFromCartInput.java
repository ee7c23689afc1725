/*
 * Carries the two values needed to remove a menu item from a restaurant cart, an item identifier
 * and a restaurant identifier, on top of the shared input fields inherited from CommonInput. The
 * annotations on the getters declare length and pattern limits, but the setters store any value
 * they receive without checking it. hashCode, equals and compareTo each take both fields into
 * account and then defer to the parent class, so two inputs are equal exactly when compareTo
 * returns zero.
 */
package com.amazon.ember.mobile.restaurants.cart;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@Documentation("The input for deleting a menu item from restaurant order cart.")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants.cart/")
@XmlName(value="DeleteMenuItemFromCartInput")
public class DeleteMenuItemFromCartInput extends CommonInput {
  
  /**
   * Item identifier; it stays null until set, and compareTo ranks a null below any non-null value.
   */
  private String itemId;
  
  /**
   * Restaurant identifier, expected to be ten uppercase letters or digits, as the getter's pattern
   * annotation states.
   */
  private String restaurantAsin;
  
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
  @MaxLength(value=256)
  @MinLength(value=1)
  public String getItemId() {
    return itemId;
  }
  public void setItemId(String itemId) {
    this.itemId = itemId;
  }
  
  @Documentation("Amazon Standard Item Number\n\n        An ASIN is a 10-character string composed of the numbers 0 through 9 and letters A through Z")
  @Pattern(value="^[A-Z0-9]{10}$")
  public String getRestaurantAsin() {
    return restaurantAsin;
  }
  public void setRestaurantAsin(String restaurantAsin) {
    this.restaurantAsin = restaurantAsin;
  }
  
  /**
   * Adds each field's hash to a starting value of 1, then multiplies by 31 and adds the parent
   * hash; with both fields null this gives 31 plus the parent hash. Because the two field hashes
   * are simply added, swapping the two field values yields the same hash.
   */
  public int hashCode() {
    int result = 1;
    result += getItemId() == null ? 0 : getItemId().hashCode();
    result += getRestaurantAsin() == null ? 0 : getRestaurantAsin().hashCode();
    result = result*31 + super.hashCode();
    return result;
  }
  
  public boolean equals(Object other) {
    // Same-object shortcut; any other instance goes through compareTo, so equality follows the
    // same field-by-field rules.
    if (other == this) return true;
    return (other instanceof DeleteMenuItemFromCartInput) && (compareTo((DeleteMenuItemFromCartInput)other) == 0);
  }
  
  /**
   * Orders by item identifier, then by restaurant identifier, then by whatever the parent
   * compareTo decides. A null argument returns -1, and a CommonInput of another subtype returns 1.
   */
  public int compareTo(CommonInput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    if (!(other instanceof DeleteMenuItemFromCartInput)) return 1;
    DeleteMenuItemFromCartInput o = (DeleteMenuItemFromCartInput)other;
    int t;
    Object t1;
    Object t2;
    
    t1 = getItemId();
    t2 = o.getItemId();
    // Identical references, including both null, skip straight to the next field.
    if (t1 != t2) {
    if (t1 == null) return -1;
    if (t2 == null) return 1;
    // Strings are Comparable, so this branch handles these fields; the hash-code fallback below is
    // reached only for non-Comparable values, and equal hashes fall through as a tie.
    if (t1 instanceof Comparable) {
    t = ((Comparable<Object>)t1).compareTo(t2);
    if (t != 0) return t;
    } else if (!t1.equals(t2)) {
      int t1c = t1.hashCode(), t2c = t2.hashCode();
      if (t1c < t2c) return -1;
      if (t1c > t2c) return 1;
    }
    }
    
    t1 = getRestaurantAsin();
    t2 = o.getRestaurantAsin();
    if (t1 != t2) {
    if (t1 == null) return -1;
    if (t2 == null) return 1;
    if (t1 instanceof Comparable) {
    t = ((Comparable<Object>)t1).compareTo(t2);
    if (t != 0) return t;
    } else if (!t1.equals(t2)) {
      int t1c = t1.hashCode(), t2c = t2.hashCode();
      if (t1c < t2c) return -1;
      if (t1c > t2c) return 1;
    }
    }
    
    // Reached only when both fields tie.
    return super.compareTo(other);
  }
}
