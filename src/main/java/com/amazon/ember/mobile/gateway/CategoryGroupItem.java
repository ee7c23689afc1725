/*
 * Models one entry of a category group as a scheme URL and a title, and builds equality, ordering
 * and hashing on those two strings. compareTo orders by scheme URL first and title second. equals
 * delegates to compareTo, and hashCode adds the two string hashes, so all three agree on which
 * fields matter. A CategoryGroupGatewayItem's list comparison relies on this equals for its
 * elements.
 */
package com.amazon.ember.mobile.gateway;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MinLength;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("CategoryGroupItem")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.gateway/")
public class CategoryGroupItem implements Comparable<CategoryGroupItem> {

    /**
     * Stored unchecked; the URL pattern on the getter is the only constraint declared for it.
     */
    private String schemeUrl;

    /**
     * Declared by its getter as 1 to 256 characters long; the setter does not check this.
     */
    private String title;

    /**
     * @return the schemeUrl
     */
    @Pattern("^[A-Za-z][A-Za-z0-9+-.]*:.*")
    @Documentation("A string representing an absolute fully-qualified URL. To ensure this shape is properly applied, a liberal URL\n        matching regular expression is applied as a constraint. This constraint cannot be relied upon to validate that this\n        is actually a URL, simply that it looks like one.")
    public String getSchemeUrl() {
        return schemeUrl;
    }

    /**
     * @param schemeUrl the schemeUrl to set
     */
    public void setSchemeUrl(final String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    /**
     * @return the title
     */
    @MaxLength(256)
    @MinLength(1)
    @Documentation("A opaque string identifier for an object. Typically should not be presented directly to users. For sanity, assumed\n        to be at least one character long and upper-bounded at 256.\n\n        If your requirements do not fit into this schema, please create a more-specific shape. Also please evaluate why you need\n        giant identifiers.")
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each non-null string hash. An item with both fields null hashes to
        // 1, and one with only title "a" hashes to 1 + 97 = 98.
        int hc = 1;
        hc += this.getSchemeUrl() == null ? 0 : this.getSchemeUrl().hashCode();
        hc += this.getTitle() == null ? 0 : this.getTitle().hashCode();
        return hc;
    }

    @Override
    public boolean equals(final Object object) {
        // Any object of another class is unequal; otherwise equality is compareTo returning 0, so
        // two items with matching scheme URL and title are equal even if they are distinct
        // objects.
        return (object == this) ? true : ((object instanceof CategoryGroupItem) ? compareTo((CategoryGroupItem) object) == 0 : false);
    }

    @Override
    public int compareTo(final CategoryGroupItem other) {
        // This item ranks before a null argument, and comparing an item with itself returns 0
        // without reading the fields.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }

        int cmp;
        final CategoryGroupItem that = other;

        // The scheme URL is the primary key. A null value ranks before a non-null one, and two
        // strings use String.compareTo, so "app:a" against "app:b" returns a negative value and
        // the title is never read.
        Object thisField = this.getSchemeUrl();
        Object thatField = that.getSchemeUrl();
        if (thisField != thatField) {
            if (null == thisField) {
                return -1;
            } else if (null == thatField) {
                return 1;
            } else if (thisField instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) thisField).compareTo(thatField))) {
                    return cmp;
                }
            } else if (!thisField.equals(thatField)) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }
        
        // The title is read only when the scheme URLs are equal or both null, and it follows the
        // same null-first rule.
        thisField = this.getTitle();
        thatField = that.getTitle();
        if (thisField != thatField) {
            if (null == thisField) {
                return -1;
            } else if (null == thatField) {
                return 1;
            } else if (thisField instanceof Comparable<?>) {
                if (0 != (cmp = ((Comparable<Object>) thisField).compareTo(thatField))) {
                    return cmp;
                }
            } else if (!thisField.equals(thatField)) {
                int hashOne = thisField.hashCode();
                int hashTwo = thatField.hashCode();
                if (hashOne < hashTwo) {
                    return -1;
                } else if (hashOne > hashTwo) {
                    return 1;
                }
            }
        }

        // Reached when both fields match or are both null, which makes equals return true.
        return 0;
    }
}
