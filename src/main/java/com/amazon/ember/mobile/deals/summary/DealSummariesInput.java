/*
 * Carries a deal-summaries request made of location, an int maximumDeals and startingAfter, plus
 * the shared CommonInput state. Setters store values unchecked, and the one-to-256 length bounds
 * exist only as getter annotations. Both hashCode and compareTo read through the getters, and
 * equals is compareTo returning zero. A new field must therefore be added to hashCode and
 * compareTo together. Ties on all three fields fall through to CommonInput.
 */
package com.amazon.ember.mobile.deals.summary;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@XmlName("DealSummariesInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.summary/")
@Wrapper
public class DealSummariesInput extends CommonInput {

  private String location;
  /**
   * A primitive int, so it is 0 until set and can never be null; hashCode and compareTo use it
   * with no null branch.
   */
  private int maximumDeals;
  private String startingAfter;

  @MinLength(1)
  @MaxLength(256)
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
      "        to be at least one character long and upper-bounded at 256.\n" +
      "\n" +
      "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
      "        giant identifiers.")
  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  @Documentation("An integer value representing a quantity of some thing.")
  public int getMaximumDeals() {
    return maximumDeals;
  }

  public void setMaximumDeals(int maximumDeals) {
    this.maximumDeals = maximumDeals;
  }

  @MinLength(1)
  @MaxLength(256)
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
      "        to be at least one character long and upper-bounded at 256.\n" +
      "\n" +
      "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
      "        giant identifiers.")
  public String getStartingAfter() {
    return startingAfter;
  }

  public void setStartingAfter(String startingAfter) {
    this.startingAfter = startingAfter;
  }

  /**
   * Sums 1, the location hash, the raw maximumDeals value and the startingAfter hash, then
   * multiplies by 31 and adds super.hashCode(), with int overflow simply wrapping. For example,
   * null strings and maximumDeals 5 give (1 + 5) * 31 = 186 plus the parent hash.
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode += getLocation() == null ? 0 : getLocation().hashCode();
    hashCode += getMaximumDeals();
    hashCode += getStartingAfter() == null ? 0 : getStartingAfter().hashCode();
    return hashCode *31 + super.hashCode();
  }

  @Override
  public boolean equals(Object candidate) {
    boolean equal = true;

    if (candidate != this) {
      if (candidate instanceof DealSummariesInput) {
        final DealSummariesInput t = (DealSummariesInput) candidate;

        final int delta = compareTo(t);
        equal = (delta == 0);
      } else {
        equal = false;
      }
    }

    return equal;
  }

  /**
   * Orders by location, then maximumDeals, then startingAfter, then the parent. This object sorts
   * before a null candidate and after any CommonInput of another type.
   */
  @Override
  public int compareTo(final CommonInput candidate) {
    final int result;

    if (candidate == null) {
      result = -1;
    } else if (candidate == this) {
      result = 0;
    } else if ( !(candidate instanceof DealSummariesInput) ) {
      result = 1;
    } else {
      final DealSummariesInput t = (DealSummariesInput) candidate;

      Object o1 = getLocation();
      Object o2 = t.getLocation();
      int i = 0;

      if (o1 != o2) {

        // Null is going to be "less", so non-null wins.
        if (o1 == null) {
          i = -1;
        } else if (o2 == null) {
          i = 1;
        } else {
          if (o1 instanceof Comparable) {
            i = ((Comparable<String>) o1).compareTo((String) o2);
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
        // Uses explicit less-than and greater-than tests rather than subtraction, so
        // Integer.MIN_VALUE against 1 still yields -1 instead of an overflowed positive
        // difference.
        int i1 = getMaximumDeals();
        int i2 = t.getMaximumDeals();
        i = 0;

        if (i1 < i2) {
          i = -1;
        } else if (i1 > i2) {
          i = 1;
        }

        if (i != 0) {
          result = i;
        } else {
          // Reached only when location and maximumDeals both tie; null sorts first, and two
          // Strings compare lexicographically.
          o1 = getStartingAfter();
          o2 = t.getStartingAfter();
          i = 0;

          if (o1 != o2) {

            // Null is going to be "less", so non-null wins.
            if (o1 == null) {
              i = -1;
            } else if (o2 == null) {
              i = 1;
            } else {
              if (o1 instanceof Comparable) {
                i = ((Comparable<String>) o1).compareTo((String) o2);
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
            // All three local fields tie, so CommonInput's fields decide the order.
            result = super.compareTo(candidate);
          }
        }
      }
    }

    return result;
  }
}
