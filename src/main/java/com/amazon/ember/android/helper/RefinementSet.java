/*
 * A plain holder pairing the filters with the list of sort options; the no-argument constructor
 * and setters let it be filled field by field.
 */
package com.amazon.ember.android.helper;

import com.amazon.ember.mobile.items.Filters;
import com.amazon.ember.mobile.items.SortOption;

import java.util.List;

/**
 * The filters and sort options a deals response offered; stored as JSON by RefinementManager.
 */
public class RefinementSet {

    private Filters filters;
    private List<SortOption> sortOptions;

    public RefinementSet() {
    }

    public RefinementSet(Filters filters, List<SortOption> sortOptions) {
        this.filters = filters;
        this.sortOptions = sortOptions;
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    /**
     * Returns the held list itself, so a caller's changes to it show in this set.
     */
    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }
}
