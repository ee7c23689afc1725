/*
 * Wrapper shape holding the list of category Filter entries. Its hashCode and equality defer to
 * the list and, for standard List implementations, to each Filter's own hashCode and equals, so
 * two Filters objects are equal when their lists hold equal filters in the same order.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;

import java.util.List;

@Wrapper
@Shape
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@XmlName("Filters")
public class Filters implements Comparable<Filters>{
    
    /**
     * Held by reference as given, so later changes to the caller's list show up here and change
     * the hash.
     */
    private List<Filter> categoryFilters;
    
    public List<Filter> getCategoryFilters() {
        return categoryFilters;
    }
    
    public void setCategoryFilters(List<Filter> categoryFilters) {
        this.categoryFilters = categoryFilters;
    }
    
    @Override
    public int hashCode() {
        int hashCode = 1;
        // A null list adds 0, leaving 1; otherwise 1 plus the list hash, which the List contract
        // builds from the element hashes in order.
        hashCode += (getCategoryFilters() == null ? 0 : this.getCategoryFilters().hashCode());
        return hashCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (o instanceof Filters) {
                equal = equal && compareTo((Filters)o) == 0;
            } else {
                equal = false;
            }
        }
        return equal;
    }
    
    public int compareTo(Filters o) {
        // Starts at -1, which is returned for a null argument or when only this side's list is
        // null.
        int result = -1;
        if (o != null) {
            if (o == this) {
                result = 0;
            } else {
                Filters other =(Filters)o;
                List<Filter> categoryFilters1 = this.getCategoryFilters();
                List<Filter> categoryFilters2 = other.getCategoryFilters();
                if (categoryFilters1 != categoryFilters2) {
                    if (categoryFilters1 == null) {
                        return result;
                    } else {
                        if (categoryFilters2 == null) {
                            return 1;
                        } else {
                            // A list that implements Comparable orders itself; otherwise equal
                            // lists tie and unequal ones are ordered by list hash code, with equal
                            // hash codes falling through to 0.
                            if (categoryFilters1 instanceof Comparable) {
                                Comparable<List<Filter>> comparableValue = (Comparable<List<Filter>> )categoryFilters1;
                                result = comparableValue.compareTo(categoryFilters2);
                                if (result != 0) {
                                    return result;
                                }
                            } else {
                                if (!categoryFilters1 .equals(categoryFilters2)) {
                                    int thisHashCode = categoryFilters1.hashCode();
                                    int otherHashCode = categoryFilters2.hashCode();
                                    if (thisHashCode < otherHashCode) {
                                        return result;
                                    } else {
                                        if (thisHashCode > otherHashCode) {
                                            return 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when the lists are identical, both null, or judged equal above.
                result = 0;
            }
        }
        return result;
    }
}
