/*
 * Carries a title, a message and a display window given as two strings, with equality, hashing and
 * ordering defined over all four fields. compareTo compares title, message, display-after and
 * display-until in that order through the private compare helper and stops at the first non-zero
 * result. equals holds exactly when compareTo returns 0.
 */
package com.amazon.ember.mobile.model.purchase;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

@Shape
@Wrapper
@XmlName("VoucherAlert")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/")
public class VoucherAlert implements Comparable<VoucherAlert> {

    private String title;
    private String message;
    /**
     * Both window bounds are plain strings; nothing here parses them or checks that displayAfter
     * precedes displayUntil, and ordering on them is textual.
     */
    private String displayAfter;
    private String displayUntil;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDisplayAfter() {
        return displayAfter;
    }

    public void setDisplayAfter(String displayAfter) {
        this.displayAfter = displayAfter;
    }

    public String getDisplayUntil() {
        return displayUntil;
    }

    public void setDisplayUntil(String displayUntil) {
        this.displayUntil = displayUntil;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        // Each non-null field adds its String hash and a null adds 0, so an alert with only the
        // title "a" set hashes to 1 + 97 = 98.
        hashCode += (getTitle() == null ? 0 : getTitle().hashCode());
        hashCode += (getMessage() == null ? 0 : getMessage().hashCode());
        hashCode += (getDisplayAfter() == null ? 0 : getDisplayAfter().hashCode());
        hashCode += (getDisplayUntil() == null ? 0 : getDisplayUntil().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof VoucherAlert && compareTo((VoucherAlert) obj) == 0);
    }

    /** Field by field; a null argument or field sorts first. */
    @Override
    public int compareTo(VoucherAlert obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        VoucherAlert other = obj;
        int c;
        if ((c = compare(getTitle(), other.getTitle())) != 0) return c;
        if ((c = compare(getMessage(), other.getMessage())) != 0) return c;
        // Only reached when title and message tie, so two alerts with the same text are ordered by
        // their window strings.
        if ((c = compare(getDisplayAfter(), other.getDisplayAfter())) != 0) return c;
        if ((c = compare(getDisplayUntil(), other.getDisplayUntil())) != 0) return c;
        return 0;
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        // All four fields are Strings, so in this class the Comparable branch always decides once
        // both sides are non-null.
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
