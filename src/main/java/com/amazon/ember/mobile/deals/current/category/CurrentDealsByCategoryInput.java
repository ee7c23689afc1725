/*
 * Holds the request fields for a current-deals-by-category call: latitude, longitude,
 * geographySeoName and categoryIds, all plain strings on top of the shared CommonInput state.
 * Setters store values as given, and the length bounds appear only as annotations on the getters,
 * so nothing here checks them. Equality, hashing and ordering all read fields through the getters.
 * Because equals is defined as compareTo returning zero, the two must change together. Once all
 * four local fields tie, the comparison falls through to CommonInput.
 */
package com.amazon.ember.mobile.deals.current.category;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@XmlName("CurrentDealsByCategoryInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.deals.current.category/")
@Wrapper
public class CurrentDealsByCategoryInput extends CommonInput {

  /**
   * Stored as text, so compareTo orders it by characters rather than by numeric value; for example
   * "10.5" sorts before "9.1" because '1' is less than '9'.
   */
  private String latitude;
  private String longitude;
  private String geographySeoName;
  /**
   * Held as a single string; nothing in this class splits or parses it.
   */
  private String categoryIds;

  @MinLength(0)
  @MaxLength(512)
  @Documentation("A short string with max length of 512 characters.")
  public String getLatitude() {
    return latitude;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  @MinLength(0)
  @MaxLength(512)
  @Documentation("A short string with max length of 512 characters.")
  public String getLongitude() {
    return longitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  @MinLength(1)
  @MaxLength(256)
  @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n" +
      "        to be at least one character long and upper-bounded at 256.\n" +
      "\n" +
      "        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n" +
      "        giant identifiers.")
  public String getGeographySeoName() {
    return geographySeoName;
  }

  public void setGeographySeoName(String geographySeoName) {
    this.geographySeoName = geographySeoName;
  }

  @Documentation("Free form text of unbounded length. Useful for descriptions, fine print, etc.")
  public String getCategoryIds() {
    return categoryIds;
  }

  public void setCategoryIds(String categoryIds) {
    this.categoryIds = categoryIds;
  }

  /**
   * Starts at 1, adds each field's String hash or 0 for null, then multiplies by 31 and adds
   * super.hashCode(). For example, latitude "a" with the other fields null gives (1 + 97) * 31 =
   * 3038 plus the parent hash. Objects that compare equal have equal fields, so they always get
   * the same hash.
   */
  @Override
  public int hashCode() {
    int hashCode = 1;
    hashCode += getLatitude() == null ? 0 : getLatitude().hashCode();
    hashCode += getLongitude() == null ? 0 : getLongitude().hashCode();
    hashCode += getGeographySeoName() == null ? 0 : getGeographySeoName().hashCode();
    hashCode += getCategoryIds() == null ? 0 : getCategoryIds().hashCode();
    return hashCode *31 + super.hashCode();
  }

  /**
   * Delegates to compareTo, so two objects are equal only when every local field and the parent's
   * fields compare as zero; null and any other type are unequal because instanceof fails for them.
   */
  @Override
  public boolean equals(Object candidate) {
    boolean equal = true;

    if (candidate != this) {
      if (candidate instanceof CurrentDealsByCategoryInput) {
        final CurrentDealsByCategoryInput t = (CurrentDealsByCategoryInput) candidate;

        final int delta = compareTo(t);
        equal = (delta == 0);
      } else {
        equal = false;
      }
    }

    return equal;
  }

  /**
   * Orders by latitude, then longitude, then geographySeoName, then categoryIds, then
   * CommonInput's own order, and stops at the first nonzero result. This object sorts before a
   * null candidate (-1) and after any CommonInput of another type (1).
   */
  @Override
  public int compareTo(final CommonInput candidate) {
    final int result;

    if (candidate == null) {
      result = -1;
    } else if (candidate == this) {
      result = 0;
    } else if ( !(candidate instanceof CurrentDealsByCategoryInput) ) {
      result = 1;
    } else {
      final CurrentDealsByCategoryInput t = (CurrentDealsByCategoryInput) candidate;

      // The reference check makes two nulls or the same String instance count as a tie before any
      // null handling runs.
      Object o1 = getLatitude();
      Object o2 = t.getLatitude();
      int i = 0;

      if (o1 != o2) {

        // Null is going to be "less", so non-null wins.
        if (o1 == null) {
          i = -1;
        } else if (o2 == null) {
          i = 1;
        } else {
          // All four fields are Strings, so every non-null pair takes this branch and compares
          // lexicographically by char value; for example "10.5" against "9.1" gives '1' - '9' =
          // -8.
          if (o1 instanceof Comparable) {
            i = ((Comparable<String>) o1).compareTo((String) o2);
          } else {
            // Serves only non-Comparable values: unequal values are ordered by hash code, and
            // matching hashes leave 0 so the next field decides.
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
        // Reached only on a latitude tie; each later field repeats the same null-first,
        // lexicographic rule.
        o1 = getLongitude();
        o2 = t.getLongitude();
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
          o1 = getGeographySeoName();
          o2 = t.getGeographySeoName();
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
            o1 = getCategoryIds();
            o2 = t.getCategoryIds();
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
              // All four fields tie, so the parent's fields decide, using the original untyped
              // candidate.
              result = super.compareTo(candidate);
            }
          }
        }
      }
    }

    return result;
  }
}
