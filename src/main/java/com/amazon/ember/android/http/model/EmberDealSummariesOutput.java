/*
 * Holds a page of deal summaries: a total count, a URL for more items, the
 * shouldConsiderInvitingUserToSetUserLocations flag, filters, the DealSummary items, sort options
 * and verticals, each reached through a getter and setter pair. Identity is built on compareTo.
 * equals reports a match when compareTo returns 0 for another instance of this class. compareTo
 * walks the fields in declaration order and defers to CommonOutput last. hashCode sums a hash for
 * each field and then mixes in the inherited hash. The class annotations give it the
 * ItemSummariesOutput XML element name within the stated namespace.
 */
package com.amazon.ember.android.http.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.Filters;
import com.amazon.ember.mobile.items.ItemSummariesOutput;
import com.amazon.ember.mobile.items.SortOption;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.verticals.Vertical;

import java.util.List;

/**
 * Item summaries output whose items are deal summaries.
 */
@Shape
@Wrapper
@XmlNamespace("http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@XmlName("ItemSummariesOutput")
public class EmberDealSummariesOutput extends CommonOutput  {
    /**
     * Plain bean properties with no validation. Any object field may be null, and each getter
     * returns the stored reference as it is.
     */
    private int totalCount;
    private String moreItemsUrl;
    private boolean shouldConsiderInvitingUserToSetUserLocations;
    private Filters filters;
    private List<DealSummary> items;
    private List<SortOption> sortOptions;
    private List<Vertical> verticals;

    @Documentation("An integer value representing a quantity of some thing.")
    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
    public String getMoreItemsUrl() {
        return this.moreItemsUrl;
    }

    public void setMoreItemsUrl(String moreItemsUrl) {
        this.moreItemsUrl = moreItemsUrl;
    }

    @Documentation("A boolean value representing a true/false condition")
    public boolean isShouldConsiderInvitingUserToSetUserLocations() {
        return this.shouldConsiderInvitingUserToSetUserLocations;
    }

    public void setShouldConsiderInvitingUserToSetUserLocations(boolean shouldConsiderInvitingUserToSetUserLocations) {
        this.shouldConsiderInvitingUserToSetUserLocations = shouldConsiderInvitingUserToSetUserLocations;
    }

    public Filters getFilters() {
        return this.filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public List<DealSummary> getItems() {
        return this.items;
    }

    public void setItems(List<DealSummary> items) {
        this.items = items;
    }

    public List<SortOption> getSortOptions() {
        return this.sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public List<Vertical> getVerticals() {
        return this.verticals;
    }

    public void setVerticals(List<Vertical> verticals) {
        this.verticals = verticals;
    }

    /**
     * Field contributions are added together, so their order does not matter. Example: totalCount
     * 5, flag true and every object field null give 1 + 5 + 1 = 7, and the method returns 7 * 31 +
     * super.hashCode(). Overflow wraps as ordinary int arithmetic.
     */
    public int hashCode() {
        int result = 1;
        result += getTotalCount();
        result += getMoreItemsUrl() == null ? 0 : getMoreItemsUrl().hashCode();
        result += isShouldConsiderInvitingUserToSetUserLocations() ? 1 : 0;
        result += getFilters() == null ? 0 : getFilters().hashCode();
        result += getItems() == null ? 0 : getItems().hashCode();
        result += getSortOptions() == null ? 0 : getSortOptions().hashCode();
        result += getVerticals() == null ? 0 : getVerticals().hashCode();
        // Only the summed field part is multiplied by 31 before the inherited hash is added.
        return result * 31 + super.hashCode();
    }

    /**
     * Equality is defined through compareTo, so any EmberDealSummariesOutput with matching fields
     * can be equal.
     */
    public boolean equals(Object obj) {
        // Stays true when obj is this very reference, so compareTo is skipped in that case.
        boolean result = true;
        if (obj != this) {
            // Objects that are not EmberDealSummariesOutput are never equal.
            if (obj instanceof EmberDealSummariesOutput) {
                int c = compareTo((EmberDealSummariesOutput)obj);
                result = c == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked", "RedundantCast"})
    public int compareTo(CommonOutput obj) {
        int result;
        if (obj == null) {
            result = -1;
        } else if (obj == this) {
            result = 0;
        } else if (!(obj instanceof EmberDealSummariesOutput)) {
            // A CommonOutput that is not an EmberDealSummariesOutput orders before this object.
            result = 1;
        } else {
            EmberDealSummariesOutput casted = (EmberDealSummariesOutput)obj;
            // Example: a totalCount of 3 against 7 returns -1 without looking at any other field.
            if (getTotalCount() < casted.getTotalCount()) {
                result = -1;
            } else if (getTotalCount() > casted.getTotalCount()) {
                result = 1;
            } else {
                String primitive1 = getMoreItemsUrl();
                String primitive2 = casted.getMoreItemsUrl();
                // Identical references, including both null, skip to the next field; otherwise a
                // null value sorts before a non-null one.
                if (primitive1 != primitive2) {
                    if (primitive1 == null) {
                        return -1;
                    }
                    if (primitive2 == null) {
                        return 1;
                    }
                    if ((primitive1 instanceof Comparable)) {
                        // String comparison is lexicographic, for example "a" against "b" gives a
                        // negative result, and a zero result moves on to the flag.
                        result = ((Comparable)primitive1).compareTo(primitive2);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!primitive1.equals(primitive2)) {
                        int hash1 = primitive1.hashCode();
                        int hash2 = primitive2.hashCode();
                        if (hash1 < hash2) {
                            return -1;
                        }
                        if (hash1 > hash2) {
                            return 1;
                        }
                    }
                }
                boolean primitive1p = isShouldConsiderInvitingUserToSetUserLocations();
                boolean primitive2p = casted.isShouldConsiderInvitingUserToSetUserLocations();
                // false sorts before true, and equal flags move on to the filters.
                if (!primitive1p && primitive2p) {
                    return -1;
                }
                if (primitive1p && !primitive2p) {
                    return 1;
                }
                Filters object1 = getFilters();
                Filters object2 = casted.getFilters();
                if (object1 != object2) {
                    if (object1 == null) {
                        return -1;
                    }
                    if (object2 == null) {
                        return 1;
                    }
                    if ((object1 instanceof Comparable)) {
                        result = ((Comparable<Filters>)object1).compareTo(object2);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!object1.equals(object2)) {
                        int hash1 = object1.hashCode();
                        int hash2 = object2.hashCode();
                        if (hash1 < hash2) {
                            return -1;
                        }
                        if (hash1 > hash2) {
                            return 1;
                        }
                    }
                }
                // A list is compared with equals and then by hash code unless the list object
                // itself implements Comparable, so element order matters through List.equals and
                // List.hashCode.
                List items1 = getItems();
                List items2 = casted.getItems();
                if (items1 != items2) {
                    if (items1 == null) {
                        return -1;
                    }
                    if (items2 == null) {
                        return 1;
                    }
                    if ((items1 instanceof Comparable)) {
                        result = ((Comparable)items1).compareTo(items2);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!items1.equals(items2)) {
                        int hash1 = items1.hashCode();
                        int hash2 = items2.hashCode();
                        if (hash1 < hash2) {
                            return -1;
                        }
                        if (hash1 > hash2) {
                            return 1;
                        }
                    }
                }
                // items1 and items2 are reused for the sort options and then for the verticals,
                // under the same null, Comparable and hash-code rules.
                items1 = getSortOptions();
                items2 = casted.getSortOptions();
                if (items1 != items2) {
                    if (items1 == null) {
                        return -1;
                    }
                    if (items2 == null) {
                        return 1;
                    }
                    if ((items1 instanceof Comparable)) {
                        result = ((Comparable)items1).compareTo(items2);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!items1.equals(items2)) {
                        int hash1 = items1.hashCode();
                        int hash2 = items2.hashCode();
                        if (hash1 < hash2) {
                            return -1;
                        }
                        if (hash1 > hash2) {
                            return 1;
                        }
                    }
                }
                items1 = getVerticals();
                items2 = casted.getVerticals();
                if (items1 != items2) {
                    if (items1 == null) {
                        return -1;
                    }
                    if (items2 == null) {
                        return 1;
                    }
                    if ((items1 instanceof Comparable)) {
                        result = ((Comparable)items1).compareTo(items2);
                        if (result != 0) {
                            return result;
                        }
                    } else if (!items1.equals(items2)) {
                        int hash1 = items1.hashCode();
                        int hash2 = items2.hashCode();
                        if (hash1 < hash2) {
                            return -1;
                        }
                        if (hash1 > hash2) {
                            return 1;
                        }
                    }
                }
                // Reached only when every field above ties, so the inherited CommonOutput ordering
                // decides the result.
                result = super.compareTo(obj);
            }
        }
        return result;
    }

}
