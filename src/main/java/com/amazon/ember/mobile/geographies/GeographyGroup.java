/*
 * A group of geographies with a display name and an index name, compared field by field. compareTo
 * walks geographies, then name, then indexName, and returns at the first field that gives an
 * order. equals is true only when compareTo returns 0, and hashCode sums the hashes of the same
 * three fields. There is no parent class, so these three fields alone decide equality. The setters
 * keep the references they are given.
 */
package com.amazon.ember.mobile.geographies;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.List;

@Shape
@Wrapper
@XmlName("GeographyGroup")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.geographies/")
public class GeographyGroup implements Comparable<GeographyGroup> {

  /**
   * Null until set; compareTo places a null list before any non-null one.
   */
  private List<Geography> geographies;
  private String name;
  private String indexName;

  /**
   * @return geographies
   */
  public List<Geography> getGeographies() {
    return geographies;
  }

  /**
   * @param geographies new geographies
   */
  public void setGeographies(List<Geography> geographies) {
    this.geographies = geographies;
  }

  /**
   * <p>A short name suitable for displaying to a user in a single-line text box.
   *
   *        Upper bounded at 1024 characters as a \"reasonable limit\".
   */
  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getName() {
    return name;
  }

  /**
   * @param name new name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * <p>A short name suitable for displaying to a user in a single-line text box.
   *
   *        Upper bounded at 1024 characters as a \"reasonable limit\".
   */
  @Documentation("A short name suitable for displaying to a user in a single-line text box.\n\n        Upper bounded at 1024 characters as a \"reasonable limit\".")
  @MaxLength(1024)
  @MinLength(0)
  public String getIndexName() {
    return indexName;
  }

  /**
   * @param indexName new indexName
   */
  public void setIndexName(String indexName) {
    this.indexName = indexName;
  }

  @Override
  public int hashCode() {
    int hash = 1;
    // The hashes are summed rather than multiplied, so field position does not affect the result.
    // With geographies null, name "a" (hash 97) and indexName null, the result is 98, the same as
    // with the two names swapped.
    hash += (null == getGeographies()) ? 0 : getGeographies().hashCode();
    hash += (null == getName()) ? 0 : getName().hashCode();
    hash += (null == getIndexName()) ? 0 : getIndexName().hashCode();
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    boolean eq = true;

    if ((obj != this)) {
      if ((obj instanceof GeographyGroup)) {
        // A null argument fails instanceof, so equals(null) is false even though compareTo(null)
        // returns -1.
        eq = (0 == compareTo((GeographyGroup) obj));
      } else {
        return false;
      }
    }

    return eq;
  }

  @Override
  public int compareTo(GeographyGroup obj) {
    int result;

    // A null argument orders this group first with -1. The same instance returns 0 without reading
    // any field.
    if (obj == null) {
      result = -1;
    } else if (obj == this) {
      result = 0;
    } else {
      GeographyGroup val = obj;
      List<Geography> lhs = getGeographies();
      List<Geography> rhs = val.getGeographies();

      // The same reference, or both null, skips to the name. Otherwise nulls sort first and a
      // Comparable list decides directly. A plain list that is not equal is ordered by hash code,
      // and equal hash codes fall through to the name.
      if (lhs != rhs) {
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }

        if (lhs instanceof Comparable) {
          result = ((Comparable<List<Geography>>) lhs).compareTo(rhs);
          if (result != 0) {
            return result;
          }
        } else if (!lhs.equals(rhs)) {
          result = lhs.hashCode();
          int rhsHash = rhs.hashCode();

          if (result < rhsHash) {
            return -1;
          }

          if (result > rhsHash) {
            return 1;
          }
        }
      }

      String lhs1 = getName();
      String rhs1 = val.getName();

      if (lhs1 != rhs1) {
        if (lhs1 == null) {
          return -1;
        }
        if (rhs1 == null) {
          return 1;
        }

        // String is Comparable, so for names this branch always runs and String.compareTo sets the
        // order. For example, "apple" against "banana" gives a negative value. The hash-code
        // branch below is never taken for strings.
        if (lhs1 instanceof Comparable) {
          result = ((Comparable<String>) lhs1).compareTo(rhs1);
          if (result != 0) {
            return result;
          }
        } else if (!lhs1.equals(rhs1)) {
          result = lhs1.hashCode();
          int rhsHash = rhs1.hashCode();

          if (result < rhsHash) {
            return -1;
          }

          if (result > rhsHash) {
            return 1;
          }
        }
      }

      String lhs2 = getIndexName();
      String rhs2 = val.getIndexName();

      if (lhs2 != rhs2) {
        if (lhs2 == null) {
          return -1;
        }
        if (rhs2 == null) {
          return 1;
        }

        // The index name is compared the same way, and only after geographies and name produced no
        // order.
        if (lhs2 instanceof Comparable) {
          result = ((Comparable<String>) lhs2).compareTo(rhs2);
          if (result != 0) {
            return result;
          }
        } else if (!lhs2.equals(rhs2)) {
          result = lhs2.hashCode();
          int rhsHash = rhs2.hashCode();

          if (result < rhsHash) {
            return -1;
          }

          if (result > rhsHash) {
            return 1;
          }
        }
      }

      // Reaching here means no field produced an order, so the result is 0 and equals treats the
      // groups as equal.
      result = 0;
    }

    return result;
  }
}
