/*
 * Describes an image by url, name and description strings, with equality, hashing and ordering
 * over all three. compareTo compares url, then name, then description through the private compare
 * helper and returns at the first difference. equals reduces to compareTo returning 0, and
 * hashCode sums the same three fields onto a base of 1.
 */
package com.amazon.ember.mobile.restaurants;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("ImageDetails")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.restaurants/")
public class ImageDetails implements Comparable<ImageDetails> {

    private String url;
    private String name;
    private String description;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());
        hashCode += (getName() == null ? 0 : getName().hashCode());
        hashCode += (getDescription() == null ? 0 : getDescription().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof ImageDetails && compareTo((ImageDetails) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(ImageDetails obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        ImageDetails other = obj;
        int c;
        // Url decides first, so two images with the same url are ordered by name and only then by
        // description.
        if ((c = compare(getUrl(), other.getUrl())) != 0) return c;
        if ((c = compare(getName(), other.getName())) != 0) return c;
        // String.compareTo returns the difference of the first unequal characters, or of the
        // lengths when one is a prefix, so "ab" against "abc" gives -1.
        if ((c = compare(getDescription(), other.getDescription())) != 0) return c;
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
