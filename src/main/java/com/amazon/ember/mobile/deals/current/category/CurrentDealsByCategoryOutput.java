/*
 * Wraps the list of current deals returned for a by-category call on top of the shared
 * CommonOutput state. equals is defined as compareTo returning zero, and hashCode adds the list's
 * hash to the parent's. The list is stored and returned by reference, so any change made through
 * it alters this object's equality and hash.
 */
package com.amazon.ember.mobile.deals.current.category;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.CommonOutput;

import java.util.List;

@Shape
@XmlName("CurrentDealsByCategoryOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.current.category/")
@Wrapper
public class CurrentDealsByCategoryOutput extends CommonOutput {

  private List<CurrentDeal> deals;

  @Documentation("A collection of current deals ordered by relevancy to the user (based on buyability, targeting data, etc.)")
  public List<CurrentDeal> getDeals() {
    return deals;
  }

  public void setDeals(List<CurrentDeal> deals) {
    this.deals = deals;
  }

  /**
   * Starts at 1, adds the list hash or 0 when null, then multiplies by 31 and adds
   * super.hashCode(); for example, an empty list, whose List hash is 1, gives (1 + 1) * 31 = 62
   * plus the parent hash.
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode += getDeals() == null ? 0 : getDeals().hashCode();
    return hashCode *31 + super.hashCode();
  }

  @Override
  public boolean equals(Object candidate) {
    boolean equal = true;

    if (candidate != this) {
      if (candidate instanceof CurrentDealsByCategoryOutput) {
        final CurrentDealsByCategoryOutput t = (CurrentDealsByCategoryOutput) candidate;

        final int delta = compareTo(t);
        equal = (delta == 0);
      } else {
        equal = false;
      }
    }

    return equal;
  }

  /**
   * Compares the deal lists first and then CommonOutput. This object sorts before a null candidate
   * and after any CommonOutput of another type.
   */
  @Override
  public int compareTo(final CommonOutput candidate) {
    final int result;

    if (candidate == null) {
      result = -1;
    } else if (candidate == this) {
      result = 0;
    } else if ( !(candidate instanceof CurrentDealsByCategoryOutput) ) {
      result = 1;
    } else {
      final CurrentDealsByCategoryOutput t = (CurrentDealsByCategoryOutput) candidate;

      Object o1 = getDeals();
      Object o2 = t.getDeals();
      int i = 0;

      if (o1 != o2) {

        // Null is going to be "less", so non-null wins.
        if (o1 == null) {
          i = -1;
        } else if (o2 == null) {
          i = 1;
        } else {
          // A list that implements Comparable is compared directly. Otherwise equal lists give 0,
          // and unequal ones are ordered by hash code, with the parent deciding when the hashes
          // match.
          if (o1 instanceof Comparable) {
            i = ((Comparable) o1).compareTo(o2);
          } else {
            if (!o1.equals(o2)) {
              int c1 = o1.hashCode();
              int c2 = o2.hashCode();

              if (c1 < c2) {
                i = -1;
              } else if (c1 > c2) {
                i = 1;
              }
            }
          }
        }
      }

      if (i != 0) {
        result = i;
      } else {
        result = super.compareTo(candidate);
      }
    }

    return result;
  }
}
