/*
 * Holds a list of DealSummary items on top of the CommonInput base, so its compareTo accepts any
 * CommonInput. equals is compareTo returning zero, and hashCode adds the list hash to the
 * parent's. The list is kept by reference, so changes made through it alter equality and hash.
 */
package com.amazon.ember.mobile.deals.summary;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;
import com.amazon.ember.mobile.items.DealSummary;

import java.util.List;

@Shape
@XmlName("DealSummariesOutput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.summary/")
@Wrapper
public class DealSummariesOutput extends CommonInput {

  private List<DealSummary> deals;

  public List<DealSummary> getDeals() {
    return deals;
  }

  public void setDeals(List<DealSummary> deals) {
    this.deals = deals;
  }

  /**
   * Starts at 1, adds the list hash or 0 for null, then multiplies by 31 and adds
   * super.hashCode(); for example, a null list gives 31 plus the parent hash.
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
      if (candidate instanceof DealSummariesOutput) {
        final DealSummariesOutput t = (DealSummariesOutput) candidate;

        final int delta = compareTo(t);
        equal = (delta == 0);
      } else {
        equal = false;
      }
    }

    return equal;
  }

  /**
   * Compares the deal lists and then the parent's fields. This object sorts before a null
   * candidate and after any CommonInput that is not this type, such as a DealSummariesInput.
   */
  @Override
  public int compareTo(final CommonInput candidate) {
    final int result;

    if (candidate == null) {
      result = -1;
    } else if (candidate == this) {
      result = 0;
    } else if ( !(candidate instanceof DealSummariesOutput) ) {
      result = 1;
    } else {
      final DealSummariesOutput t = (DealSummariesOutput) candidate;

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
          // A Comparable list is compared directly. Otherwise equal lists give 0, and unequal ones
          // are ordered by hash code, leaving the parent to decide when the hashes match.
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
