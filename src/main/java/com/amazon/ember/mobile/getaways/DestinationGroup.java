/*
 * Holds a getaways destination group as six strings, mapped to XML through the Coral annotations.
 * Equality, hashing and ordering all use these same six fields, in the order they are declared.
 * equals delegates to compareTo, so two instances with equal field values are equal and also hash
 * alike.
 */
package com.amazon.ember.mobile.getaways;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("DestinationGroup")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.getaways/")
public class DestinationGroup implements Comparable<DestinationGroup> {

    private String destinationGroupId;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String url;

    public String getDestinationGroupId() {
        return destinationGroupId;
    }

    public void setDestinationGroupId(String destinationGroupId) {
        this.destinationGroupId = destinationGroupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each non-null field's hash, with int addition wrapping on overflow.
        // With only title set to "a", the result is 1 + 97 = 98; with every field null, it is 1.
        int hashCode = 1;
        hashCode += (getDestinationGroupId() == null ? 0 : getDestinationGroupId().hashCode());
        hashCode += (getTitle() == null ? 0 : getTitle().hashCode());
        hashCode += (getSubtitle() == null ? 0 : getSubtitle().hashCode());
        hashCode += (getDescription() == null ? 0 : getDescription().hashCode());
        hashCode += (getImageUrl() == null ? 0 : getImageUrl().hashCode());
        hashCode += (getUrl() == null ? 0 : getUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal means compareTo returns 0, which happens only when every field compares as 0.
        return obj == this
                || (obj instanceof DestinationGroup && compareTo((DestinationGroup) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(DestinationGroup obj) {
        // compareTo(null) returns -1, so a non-null instance orders ahead of null.
        if (obj == null) return -1;
        if (obj == this) return 0;
        DestinationGroup other = obj;
        int c;
        // The first field that differs decides the result. For example, ids "a" and "b" give a
        // negative result whatever the titles hold.
        if ((c = compare(getDestinationGroupId(), other.getDestinationGroupId())) != 0) return c;
        if ((c = compare(getTitle(), other.getTitle())) != 0) return c;
        if ((c = compare(getSubtitle(), other.getSubtitle())) != 0) return c;
        if ((c = compare(getDescription(), other.getDescription())) != 0) return c;
        if ((c = compare(getImageUrl(), other.getImageUrl())) != 0) return c;
        if ((c = compare(getUrl(), other.getUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A null field orders before a set one; when both are null, the identity check above
        // already returned 0.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // Every field here is a String, so this branch always applies and gives String's
        // lexicographic order.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
