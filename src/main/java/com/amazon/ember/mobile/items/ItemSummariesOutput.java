/*
 * Carries one response that lists item summaries together with the verticals, three filter groups,
 * sort options, a gateway value, a total count, cart and more-items paths and a location-prompt
 * flag. Each setter stores the given reference as is, with no checks or copying, and each getter
 * hands back that same reference. Equality is defined through compareTo, which walks the fields in
 * a fixed order, returns the first nonzero result and only then defers to the CommonOutput
 * comparison. hashCode sums the per-field hashes and then mixes in the superclass hash, so
 * inherited state counts in both equality and hashing.
 */
package com.amazon.ember.mobile.items;

import com.amazon.coral.annotation.Documentation;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.ember.mobile.model.CommonOutput;
import com.amazon.ember.mobile.verticals.Vertical;

import java.util.List;

/**
 * The annotations give the XML element name and namespace this class maps to when serialized; the
 * Documentation annotations on the getters below describe each value but perform no checking.
 */
@Shape
@XmlName("ItemSummariesOutput")
@XmlNamespace(value = "http://internal.amazon.com/coral/com.amazon.ember.mobile.items/")
@Wrapper

public class ItemSummariesOutput extends CommonOutput {

    /**
     * Summaries returned for this response; may be null, and compareTo places a null list before
     * any non-null one.
     */
    private List<ItemSummary> items;

    /**
     * Verticals sent alongside the items; null is allowed and orders before any list.
     */
    private List<Vertical> verticals;

    /**
     * One of three Filters groups, with cuisines and filters; because all three share a type and
     * hashCode simply adds their hashes, swapping values between them leaves hashCode unchanged.
     */
    private Filters neighborhoods;

    private List<SortOption> sortOptions;

    /**
     * Gateway value; it is the first field compareTo examines, so a difference here outranks a
     * difference in any other field.
     */
    private com.amazon.ember.mobile.gateway.GatewayForExperiment gateway;

    /**
     * Cuisine filter group; compared third, after gateway and totalCount.
     */
    private Filters cuisines;

    /**
     * Primitive count, 0 until set; nothing in this class ties it to the size of items, so callers
     * set the two independently.
     */
    private int totalCount;

    /**
     * Cart path string; compared with String ordering, with null ordering first.
     */
    private String cartPath;

    private Filters filters;

    /**
     * Path for fetching further items; null until set.
     */
    private String moreItemsUrl;

    /**
     * Defaults to false; in compareTo a false flag orders before a true one.
     */
    private boolean shouldConsiderInvitingUserToSetUserLocations;

    public com.amazon.ember.mobile.gateway.GatewayForExperiment getGateway() {
        return gateway;
    }

    public void setGateway(com.amazon.ember.mobile.gateway.GatewayForExperiment gateway) {
        this.gateway = gateway;
    }

    @Documentation(value = "An integer value representing a quantity of some thing.")
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Any int is accepted, negative included; no check is made against the number of items.
     */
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
        this.verticals = verticals;
    }

    @Documentation(value = "A path expression, typically assumed to be an absolute or relative URL path.")
    public String getMoreItemsUrl() {
        return moreItemsUrl;
    }

    public void setMoreItemsUrl(String moreItemsUrl) {
        this.moreItemsUrl = moreItemsUrl;
    }

    @Documentation(value = "A boolean value representing a true/false condition")
    public boolean isShouldConsiderInvitingUserToSetUserLocations() {
        return shouldConsiderInvitingUserToSetUserLocations;
    }

    public void setShouldConsiderInvitingUserToSetUserLocations(
            boolean shouldConsiderInvitingUserToSetUserLocations) {
        this.shouldConsiderInvitingUserToSetUserLocations = shouldConsiderInvitingUserToSetUserLocations;
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    @Documentation(value = "A path expression, typically assumed to be an absolute or relative URL path.")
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

    public List<ItemSummary> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change this object's hashCode
     * and how it compares with others.
     */
    public void setItems(List<ItemSummary> items) {
        this.items = items;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and adds each field's hash, with 0 for a null field and 1 for a true flag;
        // int addition wraps silently on overflow. With only totalCount = 5 set and every other
        // field null or false, the running sum here becomes 1 + 5 = 6.
        int hashCode = 1;
        hashCode = hashCode + (getGateway() == null ? 0 : getGateway().hashCode());
        hashCode = hashCode + getTotalCount();
        hashCode = hashCode + (getCuisines() == null ? 0 : getCuisines().hashCode());
        hashCode = hashCode + (getVerticals() == null ? 0 : getVerticals().hashCode());
        hashCode = hashCode + (getMoreItemsUrl() == null ? 0 : getMoreItemsUrl().hashCode());
        hashCode = hashCode + (isShouldConsiderInvitingUserToSetUserLocations() ? 1 : 0);
        hashCode = hashCode + (getFilters() == null ? 0 : getFilters().hashCode());
        hashCode = hashCode + (getCartPath() == null ? 0 : getCartPath().hashCode());
        hashCode = hashCode + (getNeighborhoods() == null ? 0 : getNeighborhoods().hashCode());
        hashCode = hashCode + (getItems() == null ? 0 : getItems().hashCode());
        hashCode = hashCode + (getSortOptions() == null ? 0 : getSortOptions().hashCode());
        // Mixes in CommonOutput state last: continuing the example, 31 * 6 = 186, and
        // super.hashCode() is added to that.
        hashCode = (31 * hashCode) + super.hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        // True for the same reference, or for any ItemSummariesOutput, subclasses included, whose
        // compareTo result is 0, which needs every field here and the superclass comparison to
        // tie. A null argument fails the instanceof test and gives false.
        return (o == this)
                || ((o instanceof ItemSummariesOutput)
                && (compareTo((ItemSummariesOutput)o) == 0));
    }

    @Override
    public int compareTo(CommonOutput o) {
        // Holds the result of Comparable and superclass comparisons; primitive fields return their
        // -1 or 1 directly without it.
        int _result = 0;
        // A null argument orders after this object: compareTo(null) returns -1.
        if (o == null)
            return -1;
        if (o == this)
            return 0;
        // Any other CommonOutput subtype makes this object compare as greater, returning 1 without
        // looking at fields.
        if (!(o instanceof ItemSummariesOutput))
            return 1;
        ItemSummariesOutput _other = (ItemSummariesOutput)o;
        {
            // Every object field uses the same steps: identical references, including two nulls,
            // tie; a null on this side returns -1 and on the other side 1; a Comparable value
            // decides by its own compareTo; otherwise unequal values are ordered by hashCode, and
            // if those hashes match, the field counts as a tie and the next field decides.
            com.amazon.ember.mobile.gateway.GatewayForExperiment _this_getGateway_value = getGateway();
            com.amazon.ember.mobile.gateway.GatewayForExperiment _other_getGateway_value = _other.getGateway();
            if (_this_getGateway_value != _other_getGateway_value) {
                if (_this_getGateway_value == null) {
                    return -1;
                }
                if (_other_getGateway_value == null) {
                    return 1;
                }
                if (_this_getGateway_value instanceof Comparable<?>) {
                    Comparable<com.amazon.ember.mobile.gateway.GatewayForExperiment> _comparable = (Comparable<com.amazon.ember.mobile.gateway.GatewayForExperiment>)_this_getGateway_value;
                    _result = _comparable.compareTo(_other_getGateway_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getGateway_value.equals(_other_getGateway_value)) {
                    int _this_getGateway_value_hash = _this_getGateway_value.hashCode();
                    int _other_getGateway_value_hash = _other_getGateway_value.hashCode();
                    if (_this_getGateway_value_hash < _other_getGateway_value_hash) {
                        return -1;
                    } else if (_this_getGateway_value_hash > _other_getGateway_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Compares with < and > rather than subtraction, so extreme counts cannot overflow: 3
            // against 7 gives -1, 7 against 3 gives 1, and equal counts move on to cuisines.
            int _this_getTotalCount_value = getTotalCount();
            int _other_getTotalCount_value = _other.getTotalCount();
            if (_this_getTotalCount_value < _other_getTotalCount_value) {
                return -1;
            } else if (_this_getTotalCount_value > _other_getTotalCount_value) {
                return 1;
            }
        }
        {
            Filters _this_getCuisines_value = getCuisines();
            Filters _other_getCuisines_value = _other.getCuisines();
            if (_this_getCuisines_value != _other_getCuisines_value) {
                if (_this_getCuisines_value == null) {
                    return -1;
                }
                if (_other_getCuisines_value == null) {
                    return 1;
                }
                if (_this_getCuisines_value instanceof Comparable<?>) {
                    Comparable<Filters> _comparable = (Comparable<Filters>)_this_getCuisines_value;
                    _result = _comparable.compareTo(_other_getCuisines_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getCuisines_value.equals(_other_getCuisines_value)) {
                    int _this_getCuisines_value_hash = _this_getCuisines_value.hashCode();
                    int _other_getCuisines_value_hash = _other_getCuisines_value.hashCode();
                    if (_this_getCuisines_value_hash < _other_getCuisines_value_hash) {
                        return -1;
                    } else if (_this_getCuisines_value_hash > _other_getCuisines_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Standard List types such as ArrayList are not Comparable, so two distinct lists are
            // ordered by equals and then by List.hashCode, which depends on element order; the
            // same verticals in another order usually compare as unequal.
            List<Vertical> _this_getVerticals_value = getVerticals();
            List<Vertical> _other_getVerticals_value = _other.getVerticals();
            if (_this_getVerticals_value != _other_getVerticals_value) {
                if (_this_getVerticals_value == null) {
                    return -1;
                }
                if (_other_getVerticals_value == null) {
                    return 1;
                }
                if (_this_getVerticals_value instanceof Comparable<?>) {
                    Comparable<List<Vertical>> _comparable = (Comparable<List<Vertical>>)_this_getVerticals_value;
                    _result = _comparable.compareTo(_other_getVerticals_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getVerticals_value.equals(_other_getVerticals_value)) {
                    int _this_getVerticals_value_hash = _this_getVerticals_value.hashCode();
                    int _other_getVerticals_value_hash = _other_getVerticals_value.hashCode();
                    if (_this_getVerticals_value_hash < _other_getVerticals_value_hash) {
                        return -1;
                    } else if (_this_getVerticals_value_hash > _other_getVerticals_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // String is Comparable, so this uses lexicographic compareTo, whose result is the raw
            // character difference rather than only -1 or 1: "/a" against "/c" returns -2.
            String _this_getMoreItemsUrl_value = getMoreItemsUrl();
            String _other_getMoreItemsUrl_value = _other.getMoreItemsUrl();
            if (_this_getMoreItemsUrl_value != _other_getMoreItemsUrl_value) {
                if (_this_getMoreItemsUrl_value == null) {
                    return -1;
                }
                if (_other_getMoreItemsUrl_value == null) {
                    return 1;
                }
                if (_this_getMoreItemsUrl_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getMoreItemsUrl_value;
                    _result = _comparable.compareTo(_other_getMoreItemsUrl_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getMoreItemsUrl_value.equals(_other_getMoreItemsUrl_value)) {
                    int _this_getMoreItemsUrl_value_hash = _this_getMoreItemsUrl_value.hashCode();
                    int _other_getMoreItemsUrl_value_hash = _other_getMoreItemsUrl_value.hashCode();
                    if (_this_getMoreItemsUrl_value_hash < _other_getMoreItemsUrl_value_hash) {
                        return -1;
                    } else if (_this_getMoreItemsUrl_value_hash > _other_getMoreItemsUrl_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // A false flag orders before a true one; equal flags move on to the filters group.
            boolean _this_isShouldConsiderInvitingUserToSetUserLocations_value = isShouldConsiderInvitingUserToSetUserLocations();
            boolean _other_isShouldConsiderInvitingUserToSetUserLocations_value = _other.isShouldConsiderInvitingUserToSetUserLocations();
            if (!_this_isShouldConsiderInvitingUserToSetUserLocations_value && _other_isShouldConsiderInvitingUserToSetUserLocations_value) {
                return -1;
            } else if (_this_isShouldConsiderInvitingUserToSetUserLocations_value && !_other_isShouldConsiderInvitingUserToSetUserLocations_value) {
                return 1;
            }
        }
        {
            Filters _this_getFilters_value = getFilters();
            Filters _other_getFilters_value = _other.getFilters();
            if (_this_getFilters_value != _other_getFilters_value) {
                if (_this_getFilters_value == null) {
                    return -1;
                }
                if (_other_getFilters_value == null) {
                    return 1;
                }
                if (_this_getFilters_value instanceof Comparable<?>) {
                    Comparable<Filters> _comparable = (Comparable<Filters>)_this_getFilters_value;
                    _result = _comparable.compareTo(_other_getFilters_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getFilters_value.equals(_other_getFilters_value)) {
                    int _this_getFilters_value_hash = _this_getFilters_value.hashCode();
                    int _other_getFilters_value_hash = _other_getFilters_value.hashCode();
                    if (_this_getFilters_value_hash < _other_getFilters_value_hash) {
                        return -1;
                    } else if (_this_getFilters_value_hash > _other_getFilters_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // cartPath is checked before neighborhoods and items, so two outputs differing in all
            // three are ordered by cartPath alone.
            String _this_getCartPath_value = getCartPath();
            String _other_getCartPath_value = _other.getCartPath();
            if (_this_getCartPath_value != _other_getCartPath_value) {
                if (_this_getCartPath_value == null) {
                    return -1;
                }
                if (_other_getCartPath_value == null) {
                    return 1;
                }
                if (_this_getCartPath_value instanceof Comparable<?>) {
                    Comparable<String> _comparable = (Comparable<String>)_this_getCartPath_value;
                    _result = _comparable.compareTo(_other_getCartPath_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getCartPath_value.equals(_other_getCartPath_value)) {
                    int _this_getCartPath_value_hash = _this_getCartPath_value.hashCode();
                    int _other_getCartPath_value_hash = _other_getCartPath_value.hashCode();
                    if (_this_getCartPath_value_hash < _other_getCartPath_value_hash) {
                        return -1;
                    } else if (_this_getCartPath_value_hash > _other_getCartPath_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            Filters _this_getNeighborhoods_value = getNeighborhoods();
            Filters _other_getNeighborhoods_value = _other.getNeighborhoods();
            if (_this_getNeighborhoods_value != _other_getNeighborhoods_value) {
                if (_this_getNeighborhoods_value == null) {
                    return -1;
                }
                if (_other_getNeighborhoods_value == null) {
                    return 1;
                }
                if (_this_getNeighborhoods_value instanceof Comparable<?>) {
                    Comparable<Filters> _comparable = (Comparable<Filters>)_this_getNeighborhoods_value;
                    _result = _comparable.compareTo(_other_getNeighborhoods_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getNeighborhoods_value.equals(_other_getNeighborhoods_value)) {
                    int _this_getNeighborhoods_value_hash = _this_getNeighborhoods_value.hashCode();
                    int _other_getNeighborhoods_value_hash = _other_getNeighborhoods_value.hashCode();
                    if (_this_getNeighborhoods_value_hash < _other_getNeighborhoods_value_hash) {
                        return -1;
                    } else if (_this_getNeighborhoods_value_hash > _other_getNeighborhoods_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Items are compared late, so two outputs with different item lists but an earlier
            // difference, such as in totalCount, are ordered by that earlier field.
            List<ItemSummary> _this_getItems_value = getItems();
            List<ItemSummary> _other_getItems_value = _other.getItems();
            if (_this_getItems_value != _other_getItems_value) {
                if (_this_getItems_value == null) {
                    return -1;
                }
                if (_other_getItems_value == null) {
                    return 1;
                }
                if (_this_getItems_value instanceof Comparable<?>) {
                    Comparable<List<ItemSummary>> _comparable = (Comparable<List<ItemSummary>>)_this_getItems_value;
                    _result = _comparable.compareTo(_other_getItems_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getItems_value.equals(_other_getItems_value)) {
                    int _this_getItems_value_hash = _this_getItems_value.hashCode();
                    int _other_getItems_value_hash = _other_getItems_value.hashCode();
                    if (_this_getItems_value_hash < _other_getItems_value_hash) {
                        return -1;
                    } else if (_this_getItems_value_hash > _other_getItems_value_hash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Sort options are the last of the eleven fields compared here.
            List<SortOption> _this_getSortOptions_value = getSortOptions();
            List<SortOption> _other_getSortOptions_value = _other.getSortOptions();
            if (_this_getSortOptions_value != _other_getSortOptions_value) {
                if (_this_getSortOptions_value == null) {
                    return -1;
                }
                if (_other_getSortOptions_value == null) {
                    return 1;
                }
                if (_this_getSortOptions_value instanceof Comparable<?>) {
                    Comparable<List<SortOption>> _comparable = (Comparable<List<SortOption>>)_this_getSortOptions_value;
                    _result = _comparable.compareTo(_other_getSortOptions_value);
                    if (_result != 0) {
                        return _result;
                    }
                } else if (!_this_getSortOptions_value.equals(_other_getSortOptions_value)) {
                    int _this_getSortOptions_value_hash = _this_getSortOptions_value.hashCode();
                    int _other_getSortOptions_value_hash = _other_getSortOptions_value.hashCode();
                    if (_this_getSortOptions_value_hash < _other_getSortOptions_value_hash) {
                        return -1;
                    } else if (_this_getSortOptions_value_hash > _other_getSortOptions_value_hash) {
                        return 1;
                    }
                }
            }
        }
        // Reached only when all eleven fields tie; CommonOutput state then decides, so two outputs
        // with matching fields here can still be unequal.
        _result = super.compareTo(_other);
        return _result;
    }

}
