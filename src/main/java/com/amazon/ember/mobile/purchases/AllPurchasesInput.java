/*
 * Carries a purchases request's two paging values, offset and numResults, as strings on top of the
 * fields of CommonInput. Equality rests on compareTo: equals accepts only another
 * AllPurchasesInput that compares as zero. The comparison checks offset, then numResults, then the
 * superclass. hashCode folds the same two strings into the superclass hash.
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
@XmlName("AllPurchasesInput")
public class AllPurchasesInput extends CommonInput {
  /**
   * Held as text rather than a number, so compareTo orders it character by character: "10" sorts
   * before "9".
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
    // Both string hashes are added to a seed of 1, with null counting as 0; when both are null the
    // result is 31 * 1 plus the superclass hash.
    int result = 1;
    result += ((this.getOffset() == null) ? 0 : this.getOffset().hashCode());
    result += ((this.getNumResults() != null) ? this.getNumResults().hashCode() : 0);
    result = 31 * result + super.hashCode();
    return result;
  }

  @Override()
  public boolean equals(Object that) {
    boolean result = true;

    // A null or an object of another type fails the instanceof test, so the result is false before
    // compareTo is called.
    result = (that == this || (that instanceof AllPurchasesInput && compareTo((AllPurchasesInput) that) == 0));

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

    // An instance of any other CommonInput subtype ranks before this one, whatever its fields
    // hold.
    if (!(that instanceof AllPurchasesInput)) {
      return 1;
    }
    int result = 0;
    final AllPurchasesInput other = (AllPurchasesInput) that;

    final Object thisOffset = this.getOffset();
    final Object thatOffset = other.getOffset();
    // Identical references, including both null, move on to the next field; otherwise a null value
    // ranks first. For "10" against "9" the string comparison stops here with -8, the difference
    // between '1' and '9'.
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
    // Reached only when the offsets match; numResults is then compared the same way, also as text.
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
    // With both strings equal, the superclass comparison decides, and a zero from it is what makes
    // equals true.
    result = super.compareTo(that);
    return result;
  }
}
