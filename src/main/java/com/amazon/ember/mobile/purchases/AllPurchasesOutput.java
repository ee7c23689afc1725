/*
 * Holds a list of PurchaseRecord items, three int counts and a URL string for a response, on top
 * of CommonOutput. compareTo checks its fields in a fixed order and stops at the first difference:
 * the restaurant count, the deal count, the list, the URL, the overall count, then the superclass.
 * equals is true only for another AllPurchasesOutput that compares as zero. hashCode combines the
 * same five fields with the superclass hash.
 */
package com.amazon.ember.mobile.purchases;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;

import java.util.List;

@Documentation("- purchases: A paginated list of deal and restaurant purchases. Pending purchases are listed on top.\n        - totalDealPurchasesCount: Total count of the deal purchases\n        - totalRestaurantPurchasesCount: Total count of the restaurant purchases\n        - totalPurchasesCount: Total count of the purchases\n        - morePurchasesUrl: URL to be provided to the client for more purchases")
@Shape
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.purchases/")
@Wrapper
@XmlName("AllPurchasesOutput")
public class AllPurchasesOutput extends CommonOutput {
  /**
   * Stored by reference exactly as passed to setPurchases, so editing that list afterwards changes
   * the hashCode and compareTo results, including while the object sits in a hash-based
   * collection.
   */
  private List<PurchaseRecord> purchases;

  private String morePurchasesUrl;

  /**
   * The three counts are primitives that default to 0 and are never null. No code here ties the
   * overall count to the other two.
   */
  private int totalDealPurchasesCount;

  private int totalRestaurantPurchasesCount;

  private int totalPurchasesCount;

  @Documentation("An integer value representing a quantity of some thing.")
  public int getTotalRestaurantPurchasesCount() {
    return totalRestaurantPurchasesCount;
  }

  public void setTotalRestaurantPurchasesCount(int p) {
    this.totalRestaurantPurchasesCount = p;
  }

  @Documentation("An integer value representing a quantity of some thing.")
  public int getTotalDealPurchasesCount() {
    return totalDealPurchasesCount;
  }

  public void setTotalDealPurchasesCount(int p) {
    this.totalDealPurchasesCount = p;
  }

  public List<PurchaseRecord> getPurchases() {
    return purchases;
  }

  public void setPurchases(List<PurchaseRecord> p) {
    this.purchases = p;
  }

  @Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
  public String getMorePurchasesUrl() {
    return morePurchasesUrl;
  }

  public void setMorePurchasesUrl(String p) {
    this.morePurchasesUrl = p;
  }

  @Documentation("An integer value representing a quantity of some thing.")
  public int getTotalPurchasesCount() {
    return totalPurchasesCount;
  }

  public void setTotalPurchasesCount(int p) {
    this.totalPurchasesCount = p;
  }

  @Override()
  public int hashCode() {
    // Field hashes are summed from a seed of 1, with the ints added directly and the sum wrapping
    // on overflow. Counts of 2, 3 and 5 with a null list and URL give 11, then 31 * 11 = 341 plus
    // the superclass hash.
    int result = 1;
    result += ((int) this.getTotalRestaurantPurchasesCount());
    result += ((int) this.getTotalDealPurchasesCount());
    result += ((this.getPurchases() == null) ? 0 : this.getPurchases().hashCode());
    result += ((this.getMorePurchasesUrl() != null) ? this.getMorePurchasesUrl().hashCode() : 0);
    result += ((int) this.getTotalPurchasesCount());
    result = 31 * result + super.hashCode();
    return result;
  }

  @Override()
  public boolean equals(Object that) {
    boolean result = true;

    // Equality is exactly a zero from compareTo, so it also depends on the superclass comparison.
    result = (that == this || (that instanceof AllPurchasesOutput && compareTo((AllPurchasesOutput) that) == 0));

    return result;
  }

  @Override()
  public int compareTo(final CommonOutput that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    // An instance of any other CommonOutput subtype ranks before this one.
    if (!(that instanceof AllPurchasesOutput)) {
      return 1;
    }
    int result = 0;
    final AllPurchasesOutput other = (AllPurchasesOutput) that;

    final int thisTotalRestaurantPurchasesCount = this.getTotalRestaurantPurchasesCount();
    final int thatTotalRestaurantPurchasesCount = other.getTotalRestaurantPurchasesCount();
    // The counts are compared with < and > rather than by subtraction, so extreme pairs such as
    // Integer.MIN_VALUE against 1 still give the right sign.
    if (thisTotalRestaurantPurchasesCount < thatTotalRestaurantPurchasesCount) {
      return -1;
    }
    if (thisTotalRestaurantPurchasesCount > thatTotalRestaurantPurchasesCount) {
      return 1;
    }

    final int thisTotalDealPurchasesCount = this.getTotalDealPurchasesCount();
    final int thatTotalDealPurchasesCount = other.getTotalDealPurchasesCount();
    if (thisTotalDealPurchasesCount < thatTotalDealPurchasesCount) {
      return -1;
    }
    if (thisTotalDealPurchasesCount > thatTotalDealPurchasesCount) {
      return 1;
    }

    final Object thisPurchases = this.getPurchases();
    final Object thatPurchases = other.getPurchases();
    // The same reference, including both null, counts as no difference; otherwise a null list
    // ranks first.
    if (thisPurchases != thatPurchases) {
      if (thisPurchases == null) {
        return -1;
      }
      if (thatPurchases == null) {
        return 1;
      }

      if (thisPurchases instanceof Comparable<?>) {
        @SuppressWarnings("unchecked")
        final Comparable<Object> c = (Comparable<Object>) thisPurchases;
        result = c.compareTo(thatPurchases);
        if (result != 0) {
          return result;
        }
      } else if (!thisPurchases.equals(thatPurchases)) {
        // Lists that are not Comparable, such as java.util.ArrayList, land here. When equals finds
        // them different, their hash codes set the order, and equal hash codes leave the decision
        // to the later fields.
        final int hc1 = thisPurchases.hashCode();
        final int hc2 = thatPurchases.hashCode();

        if (hc1 < hc2) {
          return -1;
        }
        if (hc1 > hc2) {
          return 1;
        }
      }
    }
    // The URL strings compare character by character; "/a" ranks before "/b".
    final Object thisMorePurchasesUrl = this.getMorePurchasesUrl();
    final Object thatMorePurchasesUrl = other.getMorePurchasesUrl();
    if (thisMorePurchasesUrl != thatMorePurchasesUrl) {
      if (thisMorePurchasesUrl == null) {
        return -1;
      }
      if (thatMorePurchasesUrl == null) {
        return 1;
      }

      if (thisMorePurchasesUrl instanceof Comparable<?>) {
        @SuppressWarnings("unchecked")
        final Comparable<Object> c = (Comparable<Object>) thisMorePurchasesUrl;
        result = c.compareTo(thatMorePurchasesUrl);
        if (result != 0) {
          return result;
        }
      } else if (!thisMorePurchasesUrl.equals(thatMorePurchasesUrl)) {
        final int hc1 = thisMorePurchasesUrl.hashCode();
        final int hc2 = thatMorePurchasesUrl.hashCode();

        if (hc1 < hc2) {
          return -1;
        }
        if (hc1 > hc2) {
          return 1;
        }
      }
    }
    // The overall count is checked last among this class's own fields, so it decides only when the
    // two other counts, the list and the URL already match.
    final int thisTotalPurchasesCount = this.getTotalPurchasesCount();
    final int thatTotalPurchasesCount = other.getTotalPurchasesCount();
    if (thisTotalPurchasesCount < thatTotalPurchasesCount) {
      return -1;
    }
    if (thisTotalPurchasesCount > thatTotalPurchasesCount) {
      return 1;
    }
    // Every field of this class matched, so the CommonOutput comparison has the final word.
    result = super.compareTo(that);
    return result;
  }
}
