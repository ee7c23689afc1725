/*
 * Carries a list of Purchase items, a URL string and a total count on top of CommonOutput, set and
 * read through plain accessors. compareTo checks the URL first, then the count, then the list, and
 * passes a full tie to the superclass; unlike AllPurchasesOutput, the URL comes before the count.
 * equals accepts only another PurchasesOutput for which that comparison yields zero. hashCode adds
 * the three field hashes to a seed of 1 and folds in the superclass hash with a factor of 31.
 */
package com.amazon.ember.mobile.purchases;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.model.purchase.Purchase;

import java.util.List;

@Documentation("- purchases: A paginated list of purchases. Pending purchases are listed on top.\n        - totalPurchasesCount: Total count of the purchases\n        - morePurchasesUrl: URL to be provided to the client for more purchases")
@Shape
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.purchases/")
@Wrapper
@XmlName("PurchasesOutput")
public class PurchasesOutput extends CommonOutput {
  /**
   * Kept by reference exactly as passed in, so editing that list later alters the hashCode and
   * compareTo results.
   */
  private List<Purchase> purchases;

  private String morePurchasesUrl;

  private int totalPurchasesCount;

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

  public List<Purchase> getPurchases() {
    return purchases;
  }

  public void setPurchases(List<Purchase> p) {
    this.purchases = p;
  }

  @Override()
  public int hashCode() {
    int result = 1;
    // A null URL or list adds 0. With both null and a count of 4, the sum is 5 before multiplying:
    // 31 * 5 = 155 plus the superclass hash.
    result += this.getMorePurchasesUrl() == null ? 0 : this.getMorePurchasesUrl().hashCode();
    result += ((int) this.getTotalPurchasesCount());
    result += (this.getPurchases() != null) ? this.getPurchases().hashCode() : 0;
    result = 31 * result + super.hashCode();
    return result;
  }

  @Override()
  public boolean equals(Object that) {
    boolean result = true;

    // Any object that is not a PurchasesOutput, null included, is unequal without calling
    // compareTo.
    result = (that == this || (that instanceof PurchasesOutput && compareTo((PurchasesOutput) that) == 0));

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

    // Objects of another CommonOutput subtype rank before this one.
    if (!(that instanceof PurchasesOutput)) {
      return 1;
    }
    int result = 0;
    final PurchasesOutput other = (PurchasesOutput) that;

    final Object thisMorePurchasesUrl = this.getMorePurchasesUrl();
    final Object thatMorePurchasesUrl = other.getMorePurchasesUrl();
    // The URL decides first: a null URL ranks before a non-null one, and two strings compare
    // character by character.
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
    final int thisTotalPurchasesCount = this.getTotalPurchasesCount();
    final int thatTotalPurchasesCount = other.getTotalPurchasesCount();
    // Compared by sign alone, so no subtraction can overflow.
    if (thisTotalPurchasesCount < thatTotalPurchasesCount) {
      return -1;
    }
    if (thisTotalPurchasesCount > thatTotalPurchasesCount) {
      return 1;
    }

    final Object thisPurchases = this.getPurchases();
    final Object thatPurchases = other.getPurchases();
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
        // Lists that are not Comparable, such as java.util.ArrayList, reach this point. Unequal
        // lists are then ordered by hash code, and a hash tie passes the decision to the
        // superclass.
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
    // The URL, the count and the list all tied, so the CommonOutput comparison gives the result.
    result = super.compareTo(that);
    return result;
  }
}
