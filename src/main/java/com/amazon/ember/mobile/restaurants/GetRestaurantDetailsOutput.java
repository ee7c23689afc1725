/*
 * Pairs a restaurant's menus with its details for a details lookup response. Equality, hashing and
 * ordering cover only those two fields, with no superclass involved. compareTo checks the menus
 * first and the details second, and equals relies on it returning 0.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.menus.Menu;

import java.util.List;

/**
 * The output of restaurant details.
 */
@Documentation("The output of restaurant details.")
@Shape
@Wrapper
@XmlName("GetRestaurantDetailsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class GetRestaurantDetailsOutput implements Comparable<GetRestaurantDetailsOutput> {
  /**
   * The list reference is stored and returned as given, so changes made through the getter's
   * result show up in this object.
   */
  private List<Menu> menus;
  private RestaurantDetails restaurantDetails;
  
  /**
   * @return Menus for a restaurant.
   */
  @Documentation("Menus for a restaurant.")
  public List<Menu> getMenus() {
    return this.menus;
  }
  
  /**
   * @param menus Menus for a restaurant.
   */
  public void setMenus(List<Menu> menus) {
    this.menus = menus;
  }
  
  /**
   * @return Details of a restaurant returned with getRestaurantDetails call.
   */
  @Documentation("Details of a restaurant returned with getRestaurantDetails call.")
  public RestaurantDetails getRestaurantDetails() {
    return this.restaurantDetails;
  }
  
  /**
   * @param restaurantDetails Details of a restaurant returned with getRestaurantDetails call.
   */
  public void setRestaurantDetails(RestaurantDetails restaurantDetails) {
    this.restaurantDetails = restaurantDetails;
  }
  
  @Override
  public int hashCode() {
    int x = 1;
    // Each field adds its hash, or 0 when null, to 1 with no multiplier. A list's hash depends on
    // its elements, so editing the menus changes this hash.
    x += menus == null ? 0 : menus.hashCode();
    x += restaurantDetails == null ? 0 : restaurantDetails.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof GetRestaurantDetailsOutput && compareTo((GetRestaurantDetailsOutput)x) == 0);
  }
  
  @Override
  public int compareTo(GetRestaurantDetailsOutput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    GetRestaurantDetailsOutput x = other;
    int r;
    Object o1,o2;
    o1 = this.getMenus(); o2 = x.getMenus();
    // Menus are compared first, and null sorts before non-null. If the list is not Comparable,
    // equal lists move on to the details, and unequal lists are ordered by hash code, with
    // matching hashes counted as a tie.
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
    o1 = this.getRestaurantDetails(); o2 = x.getRestaurantDetails();
    // The details are compared the same way, and only when the menus tie.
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
    // If both fields tie, including when both are null on each side, the outputs count as equal.
    return 0;
  }
}
