/*
 * Holds offset and numResults, two string paging values for a purchases request, beside the
 * inherited CommonInput fields. compareTo orders by offset, then numResults, then the superclass
 * result. equals accepts only another PurchasesInput that compares as zero. hashCode sums both
 * string hashes and mixes in the superclass hash.
 */
package com.amazon.ember.mobile.purchases;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Documentation("The input to fetch a paginated purchases list.\n        - offset: Number of results to be skipped from the top\n        - numResults: Number of results to be returned")
@Shape
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.purchases/")
@Wrapper
@XmlName("PurchasesInput")
public class PurchasesInput extends CommonInput {
  /**
   * Kept as a string, so comparisons are textual: "100" ranks before "20" because '1' precedes
   * '2'.
   */
  private String offset;

  private String numResults;

  @MinLength(0)
  @MaxLength(512)
  @Documentation("A short string with max length of 512 characters.")
  public String getOffset() {
    return offset;
  }

  public void setOffset(String p) {
    this.offset = p;
  }

  @MinLength(0)
  @MaxLength(512)
  @Documentation("A short string with max length of 512 characters.")
  public String getNumResults() {
    return numResults;
  }

  public void setNumResults(String p) {
    this.numResults = p;
  }

  @Override()
  public int hashCode() {
    // A null field adds 0 to the seed of 1. The sum is then multiplied by 31 before the superclass
    // hash is added, so with both fields null the result is 31 plus that hash.
    int result = 1;
    result += ((this.getOffset() == null) ? 0 : this.getOffset().hashCode());
    result += ((this.getNumResults() != null) ? this.getNumResults().hashCode() : 0);
    result = 31 * result + super.hashCode();
    return result;
  }

  @Override()
  public boolean equals(Object that) {
    boolean result = true;

    // null and other types are rejected by instanceof before any comparison runs.
    result = (that == this || (that instanceof PurchasesInput && compareTo((PurchasesInput) that) == 0));

    return result;
  }

  @Override()
  public int compareTo(final CommonInput that) {
    // A null argument ranks after this object.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    // An instance of any other CommonInput subtype ranks before this one, regardless of its
    // fields.
    if (!(that instanceof PurchasesInput)) {
      return 1;
    }
    int result = 0;
    final PurchasesInput other = (PurchasesInput) that;

    final Object thisOffset = this.getOffset();
    final Object thatOffset = other.getOffset();
    // Skipped when both references are the same, including both null. Otherwise a null offset
    // ranks first, and two strings such as "5" and "50" return a negative value because the
    // shorter one is a prefix of the other.
    if (thisOffset != thatOffset) {
      if (thisOffset == null) {
        return -1;
      }
      if (thatOffset == null) {
        return 1;
      }

      if (thisOffset instanceof Comparable<?>) {
        @SuppressWarnings("unchecked")
        final Comparable<Object> c = (Comparable<Object>) thisOffset;
        result = c.compareTo(thatOffset);
        if (result != 0) {
          return result;
        }
      } else if (!thisOffset.equals(thatOffset)) {
        final int hc1 = thisOffset.hashCode();
        final int hc2 = thatOffset.hashCode();

        if (hc1 < hc2) {
          return -1;
        }
        if (hc1 > hc2) {
          return 1;
        }
      }
    }
    // Runs only when the offsets tie, and applies the same null-first, textual rules to
    // numResults.
    final Object thisNumResults = this.getNumResults();
    final Object thatNumResults = other.getNumResults();
    if (thisNumResults != thatNumResults) {
      if (thisNumResults == null) {
        return -1;
      }
      if (thatNumResults == null) {
        return 1;
      }

      if (thisNumResults instanceof Comparable<?>) {
        @SuppressWarnings("unchecked")
        final Comparable<Object> c = (Comparable<Object>) thisNumResults;
        result = c.compareTo(thatNumResults);
        if (result != 0) {
          return result;
        }
      } else if (!thisNumResults.equals(thatNumResults)) {
        final int hc1 = thisNumResults.hashCode();
        final int hc2 = thatNumResults.hashCode();

        if (hc1 < hc2) {
          return -1;
        }
        if (hc1 > hc2) {
          return 1;
        }
      }
    }
    // When both strings match, the superclass comparison alone decides; its zero is what makes
    // equals true.
    result = super.compareTo(that);
    return result;
  }
}
