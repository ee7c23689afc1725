/*
 * Adds a category string to the CommonInput it extends, and folds that field into equality,
 * ordering and hashing on top of the inherited ones. compareTo checks the category first and only
 * then defers to the CommonInput comparison; equals holds when compareTo returns 0.
 */
package com.amazon.ember.mobile.userlocations;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonInput;

@Shape
@Wrapper
@XmlName("EditUserLocationCategoryInput")
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.userlocations/")
public class EditUserLocationCategoryInput extends CommonInput {

    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode += (getCategory() == null ? 0 : getCategory().hashCode());
        // This class's part is multiplied by 31 before the inherited hash is added; a null
        // category contributes 1 × 31 = 31.
        return hashCode * 31 + super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this
                || (obj instanceof EditUserLocationCategoryInput && compareTo((EditUserLocationCategoryInput) obj) == 0);
    }

    /** Field by field, then the inherited fields; another subtype compares as smaller. */
    @Override
    public int compareTo(CommonInput obj) {
        if (obj == null) return -1;
        if (obj == this) return 0;
        // Any CommonInput that is not this type gets 1, so this instance orders after it.
        if (!(obj instanceof EditUserLocationCategoryInput)) return 1;
        EditUserLocationCategoryInput other = (EditUserLocationCategoryInput) obj;
        int c;
        if ((c = compare(getCategory(), other.getCategory())) != 0) return c;
        // Only reached when the categories compare as 0.
        return super.compareTo(obj);
    }

    /** Values that are not Comparable fall back to equals, then to hash order. */
    @SuppressWarnings("unchecked")
    private static int compare(Object lhs, Object rhs) {
        if (lhs == rhs) return 0;
        // A null category orders before a set one.
        if (lhs == null) return -1;
        if (rhs == null) return 1;
        if (lhs instanceof Comparable) return ((Comparable<Object>) lhs).compareTo(rhs);
        if (lhs.equals(rhs)) return 0;
        return Integer.compare(lhs.hashCode(), rhs.hashCode());
    }
}
