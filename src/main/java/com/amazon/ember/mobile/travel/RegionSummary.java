/*
 * Holds a region id, title and URL as a data shape, with equality, ordering and hashing all
 * computed from those three strings. compareTo returns the first nonzero result of comparing id,
 * then title, then URL. equals is compareTo returning 0, and hashCode adds each non-null string's
 * hash to 1.
 */
package com.amazon.ember.mobile.travel;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("RegionSummary")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.travel/")
public class RegionSummary implements Comparable<RegionSummary> {

    private String regionId;
    private String title;
    private String url;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getRegionId() == null ? 0 : getRegionId().hashCode());
        hashCode += (getTitle() == null ? 0 : getTitle().hashCode());
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());
        // Addition does not depend on field order, so swapping the title and URL values leaves the
        // hash unchanged even though the two instances differ.
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof RegionSummary && compareTo((RegionSummary) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(RegionSummary obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        RegionSummary other = obj;
        int c;
        if ((c = compare(getRegionId(), other.getRegionId())) != 0) return c;
        // Reached only for equal region ids; the title then decides, e.g. "Alps" before "Andes"
        // because 'l' is less than 'n'.
        if ((c = compare(getTitle(), other.getTitle())) != 0) return c;
        if ((c = compare(getUrl(), other.getUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // For the String fields this branch is String.compareTo; the equals and hash fallbacks
        // apply only to values that are not Comparable.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
