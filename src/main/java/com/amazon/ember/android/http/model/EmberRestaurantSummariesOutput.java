/*
 * Holds the restaurant summaries response, mapped to the ItemSummariesOutput XML name and
 * namespace and extending CommonOutput. The getters and setters store and return field values
 * exactly as given. equals delegates to compareTo, which orders two instances field by field in a
 * fixed sequence and turns to CommonOutput only when every field here ties. hashCode adds every
 * field into one sum and then mixes in the superclass hash.
 */
package com.amazon.ember.android.http.model;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.items.Filters;
import com.amazon.ember.mobile.items.ItemSummariesOutput;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.items.SortOption;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.verticals.Vertical;

import java.util.List;

/**
 * Ember restaurant summaries method output.<br/>
 * This class is a customized copy of {@link ItemSummariesOutput}
 */
@Shape
@Wrapper
@XmlName(value = "ItemSummariesOutput")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
public class EmberRestaurantSummariesOutput extends CommonOutput {

    /**
     * Primary key in compareTo, compared numerically before any other field, and added directly
     * into hashCode.
     */
    private int totalCount;

    /**
     * Second key in compareTo; a null value orders before any non-null value.
     */
    private Filters cuisines;

    /**
     * Third key in compareTo; a List that does not implement Comparable is ordered by equals and
     * then by hashCode.
     */
    private List<Vertical> verticals;

    /**
     * Fourth key in compareTo, compared as a String.
     */
    private String moreItemsUrl;

    /**
     * Fifth key in compareTo, where false orders before true; in hashCode it adds 1 when true and
     * 0 when false.
     */
    private boolean shouldConsiderInvitingUserToSetUserLocations;
    private Filters filters;

    private String cartPath;

    private Filters neighborhoods;

    /**
     * Ninth key in compareTo, compared through a raw List reference.
     */
    private List<RestaurantSummary> items;

    /**
     * Tenth and last key in compareTo before CommonOutput decides.
     */
    private List<SortOption> sortOptions;

	@Documentation("An integer value representing a quantity of some thing.")
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public Filters getCuisines() {
        return cuisines;
    }

    public void setCuisines(Filters cuisines) {
        this.cuisines = cuisines;
    }

    public List<Vertical> getVerticals() {
        return verticals;
    }

    public void setVerticals(List<Vertical> verticals) {
        // Keeps the caller's list reference, so later changes to that list show through
        // getVerticals, equals and hashCode.
        this.verticals = verticals;
    }

	@Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
    public String getMoreItemsUrl() {
        return moreItemsUrl;
    }

    public void setMoreItemsUrl(String moreItemsUrl) {
        this.moreItemsUrl = moreItemsUrl;
    }

	@Documentation("A boolean value representing a true/false condition")
    public boolean isShouldConsiderInvitingUserToSetUserLocations() {
        return shouldConsiderInvitingUserToSetUserLocations;
    }

    public void setShouldConsiderInvitingUserToSetUserLocations(boolean shouldConsiderInvitingUserToSetUserLocations) {
        this.shouldConsiderInvitingUserToSetUserLocations = shouldConsiderInvitingUserToSetUserLocations;
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

	@Documentation("A path expression, typically assumed to be an absolute or relative URL path.")
    public String getCartPath() {
        return cartPath;
    }

    public void setCartPath(String cartPath) {
        this.cartPath = cartPath;
    }

    public Filters getNeighborhoods() {
        return neighborhoods;
    }

    public void setNeighborhoods(Filters neighborhoods) {
        this.neighborhoods = neighborhoods;
    }

    public List<RestaurantSummary> getItems() {
        return items;
    }

    public void setItems(List<RestaurantSummary> items) {
        this.items = items;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    // end getters/setters

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;
        // Each field's hash is added rather than multiplied, so the sum does not depend on field
        // order. For example, totalCount 5 with every other field null or false gives 1 + 5 = 6 by
        // the end of the sum.
        hashCode = hashCode + getTotalCount();
        hashCode = hashCode + ((getCuisines() == null) ? 0 : getCuisines().hashCode());
        hashCode = hashCode + ((getVerticals() == null) ? 0 : getVerticals().hashCode());
        hashCode = hashCode + ((getMoreItemsUrl() == null) ? 0 : getMoreItemsUrl().hashCode());
        hashCode = hashCode + ((isShouldConsiderInvitingUserToSetUserLocations()) ? 1 : 0);
        hashCode = hashCode + ((getFilters() == null) ? 0 : getFilters().hashCode());
        hashCode = hashCode + ((getCartPath() == null) ? 0 : getCartPath().hashCode());
        hashCode = hashCode + ((getNeighborhoods() == null) ? 0 : getNeighborhoods().hashCode());
        hashCode = hashCode + ((getItems() == null) ? 0 : getItems().hashCode());
        hashCode = hashCode + ((getSortOptions() == null) ? 0 : getSortOptions().hashCode());

        // The running sum is multiplied by 31 only here, then CommonOutput's hash is added.
        // Continuing the example, 6 * 31 = 186 plus super.hashCode(). int overflow wraps silently.
        hashCode = hashCode * prime + super.hashCode();

        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Starts as true, so the same reference is equal without calling compareTo.
        boolean equal = true;
        if (obj != this) {
            // Equality is decided against this class through compareTo;
            // any other type is never equal.
            if (obj instanceof EmberRestaurantSummariesOutput) {
                // Any tie reported by compareTo counts as equal. This includes the hash-based ties
                // for values that are not Comparable.
                if (compareTo((EmberRestaurantSummariesOutput)obj) != 0) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public int compareTo(CommonOutput obj) {
        int compare;
        // A null argument returns -1, placing this instance first.
        if (obj == null) {
            compare = -1;
        } else if (obj == this) {
            compare = 0;
        } else if (!(obj instanceof EmberRestaurantSummariesOutput)) {
            // Another CommonOutput subclass returns 1, placing this instance after it.
            compare = 1;
        } else {
            EmberRestaurantSummariesOutput that = (EmberRestaurantSummariesOutput)obj;

            // totalCount decides first; for example, 3 against 7 returns -1 without reading any
            // other field.
            if (getTotalCount() < that.getTotalCount()) {
                compare = -1;
            } else if (getTotalCount() > that.getTotalCount()) {
                compare = 1;
            } else {

                Filters cuisines = this.getCuisines();
                Filters thatCuisines = that.getCuisines();
                // The same reference, including both null, skips this field. Otherwise null sorts
                // first, Comparable values use their own order, and unequal values that are not
                // Comparable are ordered by hashCode.
                if (cuisines != thatCuisines) {
                    if (cuisines == null) {
                        // Field results return directly rather than through compare, so
                        // super.compareTo is reached only when all fields tie.
                        return -1;
                    } else if (thatCuisines == null) {
                        return 1;
                    } else if (cuisines instanceof Comparable) {
                        compare = ((Comparable<Filters>)cuisines).compareTo(thatCuisines);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!cuisines.equals(thatCuisines)) {
                        // Unequal values whose hash codes match fall through as a tie, and
                        // comparison moves on to the next field.
                        int hashCode = cuisines.hashCode();
                        int thatHashCode = thatCuisines.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                List<Vertical> verticals = this.getVerticals();
                List<Vertical> thatVerticals = that.getVerticals();
                if (verticals != thatVerticals) {
                    if (verticals == null) {
                        return -1;
                    } else if (thatVerticals == null) {
                        return 1;
                    } else if (verticals instanceof Comparable) {
                        // The raw cast skips generic checks. A List that does not implement
                        // Comparable takes the equals and hashCode branch, where List.hashCode
                        // depends on element order and element hashes.
                        compare = ((Comparable)verticals).compareTo(thatVerticals);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!verticals.equals(thatVerticals)) {
                        int hashCode = verticals.hashCode();
                        int thatHashCode = thatVerticals.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                String moreItemsUrl = this.getMoreItemsUrl();
                String thatMoreItemsUrl = that.getMoreItemsUrl();
                if (moreItemsUrl != thatMoreItemsUrl) {
                    if (moreItemsUrl == null) {
                        return -1;
                    } else if (thatMoreItemsUrl == null) {
                        return 1;
                    } else if (moreItemsUrl instanceof Comparable) {
                        // Strings implement Comparable, so URLs order lexicographically by UTF-16
                        // code unit and the hash branch below is not reached for them.
                        compare = ((Comparable<String>)moreItemsUrl).compareTo(thatMoreItemsUrl);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!moreItemsUrl.equals(thatMoreItemsUrl)) {
                        int hashCode = moreItemsUrl.hashCode();
                        int thatHashCode = thatMoreItemsUrl.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                // Only differing flags decide here: false before true returns -1, true before
                // false returns 1, and equal flags move on.
                if (!isShouldConsiderInvitingUserToSetUserLocations() && that.isShouldConsiderInvitingUserToSetUserLocations()) {
                    return -1;
                } else if (isShouldConsiderInvitingUserToSetUserLocations() && !that.isShouldConsiderInvitingUserToSetUserLocations()) {
                    return 1;
                }

                Filters filters = this.getFilters();
                Filters thatFilters = that.getFilters();
                if (filters != thatFilters) {
                    if (filters == null) {
                        return -1;
                    } else if (thatFilters == null) {
                        return 1;
                    } else if (filters instanceof Comparable) {
                        compare = ((Comparable<Filters>)filters).compareTo(thatFilters);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!filters.equals(thatFilters)) {
                        int hashCode = filters.hashCode();
                        int thatHashCode = thatFilters.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                String cartPath = this.getCartPath();
                String thatCartPath = that.getCartPath();
                if (cartPath != thatCartPath) {
                    if (cartPath == null) {
                        return -1;
                    } else if (thatCartPath == null) {
                        return 1;
                    } else if (cartPath instanceof Comparable) {
                        // Compared lexicographically like moreItemsUrl; null sorts before any
                        // path.
                        compare = ((Comparable<String>)cartPath).compareTo(thatCartPath);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!cartPath.equals(thatCartPath)) {
                        int hashCode = cartPath.hashCode();
                        int thatHashCode = thatCartPath.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                Filters neighborhoods = this.getNeighborhoods();
                Filters thatNeighborhoods = that.getNeighborhoods();
                if (neighborhoods != thatNeighborhoods) {
                    if (neighborhoods == null) {
                        return -1;
                    } else if (thatNeighborhoods == null) {
                        return 1;
                    } else if (neighborhoods instanceof Comparable) {
                        // Uses the same null, Comparable and hash rules as cuisines and filters.
                        compare = ((Comparable<Filters>)neighborhoods).compareTo(thatNeighborhoods);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!neighborhoods.equals(thatNeighborhoods)) {
                        int hashCode = neighborhoods.hashCode();
                        int thatHashCode = thatNeighborhoods.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                // Raw List variables are used here so that they can be reused for sortOptions
                // below.
                List items = this.getItems();
                List thatItems = that.getItems();
                if (items != thatItems) {
                    if (items == null) {
                        return -1;
                    } else if (thatItems == null) {
                        return 1;
                    } else if (items instanceof Comparable) {
                        compare = ((Comparable)items).compareTo(thatItems);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!items.equals(thatItems)) {
                        int hashCode = items.hashCode();
                        int thatHashCode = thatItems.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                // The items variables are reassigned to the sort options, and the same null,
                // Comparable and hash rules apply.
                items = this.getSortOptions();
                thatItems = that.getSortOptions();
                if (items != thatItems) {
                    if (items == null) {
                        return -1;
                    } else if (thatItems == null) {
                        return 1;
                    } else if (items instanceof Comparable) {
                        compare = ((Comparable)items).compareTo(thatItems);
                        if (compare != 0) {
                            return compare;
                        }
                    } else if (!items.equals(thatItems)) {
                        int hashCode = items.hashCode();
                        int thatHashCode = thatItems.hashCode();
                        if (hashCode < thatHashCode) {
                            return -1;
                        } else if (hashCode > thatHashCode) {
                            return 1;
                        }
                    }
                }

                // Reached only when every field of this class ties, so CommonOutput decides the
                // result.
                compare = super.compareTo(obj);
            }
        }
        return compare;
    }
}
