package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

import java.util.List;

/**
 * The output for fetching restaurants.
 */
@Documentation("The output for fetching restaurants.")
@Shape
@Wrapper
@XmlName("GetRestaurantsOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class GetRestaurantsOutput extends CommonInput {
  private List<Neighborhood> neighborhoods;
  private int totalResults;
  private String getCartUrl;
  private List<RestaurantResult> restaurants;
  private List<Cuisine> cuisines;
  
  /**
   * @return A list of neighborhoods.
   */
  @Documentation("A list of neighborhoods.")
  public List<Neighborhood> getNeighborhoods() {
    return this.neighborhoods;
  }
  
  /**
   * @param neighborhoods A list of neighborhoods.
   */
  public void setNeighborhoods(List<Neighborhood> neighborhoods) {
    this.neighborhoods = neighborhoods;
  }
  
  /**
   * @return The total number of results from the given parameters.
   */
  @Documentation("An integer value representing a quantity of some thing.")
  public int getTotalResults() {
    return this.totalResults;
  }
  
  /**
   * @param totalResults The total number of results from the given parameters.
   */
  public void setTotalResults(int totalResults) {
    this.totalResults = totalResults;
  }
  
  /**
   * @return GetCart URL the consumer app can use to fetch all of
   * the current items in a customer's order.
   */
  @Documentation("A string representing an authoritative urls for RESTful requests.")
  @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
  public String getGetCartUrl() {
    return this.getCartUrl;
  }
  
  /**
   * @param getCartUrl GetCart URL the consumer app can use to fetch all of
   * the current items in a customer's order.
   */
  public void setGetCartUrl(String getCartUrl) {
    this.getCartUrl = getCartUrl;
  }
  
  /**
   * @return A set of restaurant search result.
   */
  @Documentation("A set of restaurant search result.")
  public List<RestaurantResult> getRestaurants() {
    return this.restaurants;
  }
  
  /**
   * @param restaurants A set of restaurant search result.
   */
  public void setRestaurants(List<RestaurantResult> restaurants) {
    this.restaurants = restaurants;
  }
  
  /**
   * @return cuisines A list of cuisines.
   */
  @Documentation("A list of cuisines.")
  public List<Cuisine> getCuisines() {
    return this.cuisines;
  }
  
  /**
   * @param cuisines A list of cuisines.
   */
  public void setCuisines(List<Cuisine> cuisines) {
    this.cuisines = cuisines;
  }
  
  /**
   * totalResults is added as a raw int. The sum can overflow and wrap, which is harmless for a
   * hash.
   */
  @Override
  public int hashCode() {
    int x = 1;
    x += neighborhoods == null ? 0 : neighborhoods.hashCode();
    x += totalResults;
    x += getCartUrl == null ? 0 : getCartUrl.hashCode();
    x += restaurants == null ? 0 : restaurants.hashCode();
    x += cuisines == null ? 0 : cuisines.hashCode();
    x *= 31;
    x += super.hashCode();
    return x;
  }
  
  @Override
  public boolean equals(Object x) {
    return x == this || (x instanceof GetRestaurantsOutput && compareTo((GetRestaurantsOutput)x) == 0);
  }
  
  /**
   * The order is neighborhoods, totalResults, getCartUrl, restaurants, cuisines, then CommonInput.
   * The first difference decides.
   */
  @Override
  public int compareTo(CommonInput other) {
    if (other == null) return -1;
    if (other == this) return 0;
    // This class extends CommonInput even though it is an output, so it is compared against
    // request types. Any non-GetRestaurantsOutput compares greater.
    if (!(other instanceof GetRestaurantsOutput)) return 1;
    GetRestaurantsOutput x = (GetRestaurantsOutput)other;
    int r;
    Object o1,o2;
    o1 = this.getNeighborhoods(); o2 = x.getNeighborhoods();
    if (o1 != o2) {
      if (o1 == null) return -1;
      if (o2 == null) return 1;
      // The list fields are not Comparable, so unequal lists are ordered by hashCode. If the
      // hashes collide, they count as equal here.
      if (o1 instanceof Comparable) {
        r = ((Comparable)o1).compareTo(o2);
        if (r != 0) return r;
      } else if (!o1.equals(o2)) {
        int h1 = o1.hashCode(), h2 = o2.hashCode();
        if (h1 < h2) return -1;
        if (h1 > h2) return 1;
      }
    }
    // totalResults is compared numerically instead of by subtraction, which avoids overflow for
    // extreme values.
    if (this.getTotalResults() < x.getTotalResults()) return -1;
    if (this.getTotalResults() > x.getTotalResults()) return 1;
    o1 = this.getGetCartUrl(); o2 = x.getGetCartUrl();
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
    o1 = this.getRestaurants(); o2 = x.getRestaurants();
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
    o1 = this.getCuisines(); o2 = x.getCuisines();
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
