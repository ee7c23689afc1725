/*
 * Holds an id, a title and a subscribe URL as a data shape, with equals, compareTo and hashCode
 * all derived from those three strings. compareTo orders by id, then title, then URL, and stops at
 * the first difference. equals holds when compareTo returns 0, so separate instances with equal
 * strings are equal.
 */
package com.amazon.ember.mobile.subscriptions;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("CadenceOption")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.subscriptions/")
public class CadenceOption implements Comparable<CadenceOption> {

    private String id;
    private String title;
    private String subscribeUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }

    public void setSubscribeUrl(String subscribeUrl) {
        this.subscribeUrl = subscribeUrl;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getId() == null ? 0 : getId().hashCode());
        hashCode += (getTitle() == null ? 0 : getTitle().hashCode());
        // A null field adds 0, so an option with all three fields null hashes to 1.
        hashCode += (getSubscribeUrl() == null ? 0 : getSubscribeUrl().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof CadenceOption && compareTo((CadenceOption) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(CadenceOption obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        CadenceOption other = obj;
        int c;
        // The id decides first, so titles only matter between options that share an id.
        if ((c = compare(getId(), other.getId())) != 0) return c;
        if ((c = compare(getTitle(), other.getTitle())) != 0) return c;
        // String.compareTo compares char by char, so "B" sorts before "a" because uppercase
        // letters have lower char values.
        if ((c = compare(getSubscribeUrl(), other.getSubscribeUrl())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A null string orders before any non-null one.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
