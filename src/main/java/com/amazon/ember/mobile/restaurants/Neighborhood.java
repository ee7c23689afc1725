/*
 * Holds a neighbourhood's display name as a data shape whose equality, ordering and hash all come
 * from that one field. equals delegates to compareTo, so two instances are equal when their names
 * compare as 0, and hashCode adds the name's hash to 1, which keeps equal instances at equal
 * hashes.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("Neighborhood")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class Neighborhood implements Comparable<Neighborhood> {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null name adds 0, so an instance with no name hashes to 1; the name "a", whose hash is
        // 97, gives 98.
        hashCode += (getDisplayName() == null ? 0 : getDisplayName().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof Neighborhood && compareTo((Neighborhood) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(Neighborhood obj) {
        // Returns -1, so this instance orders before a null argument.
        if (obj == null) return -1;
        if (obj == this) return 0;
        Neighborhood other = obj;
        int c;
        if ((c = compare(getDisplayName(), other.getDisplayName())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
