/*
 * Stores browse and search refinement choices in default shared preferences as JSON, each kind
 * under its own key: a sort selection, a filter selection and the full refinement set. The public
 * store and fetch methods only pick the key and delegate to the private store and fetch methods.
 * Stores serialize through ThreadUtils.runOnBackgroundThread, while fetches read and parse on the
 * calling thread, so a fetch made right after a store is not ordered against that write. The
 * static equivalence checks compare by query parameter, and shouldShowResults uses them against
 * defaults taken from the stored browse refinement set.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.ui.deals_navigation.RefinementListFragment;
import com.amazon.ember.mobile.items.Filter;
import com.amazon.ember.mobile.items.SortOption;

public class RefinementManager {

    /**
     * Used for every preference read and write, and held for the life of the instance.
     */
    private Context context;

    private static final String BROWSE_SORT_SELECTION = "BrowseSortSelection";
    private static final String BROWSE_FILTER_SELECTION = "BrowseFilterSelection";
    private static final String SEARCH_SORT_SELECTION = "SearchSortSelection";
    private static final String SEARCH_FILTER_SELECTION = "SearchFilterSelection";
    private static final String BROWSE_REFINEMENT_SET = "BrowseRefinementSet";
    private static final String SEARCH_REFINEMENT_SET = "SearchRefinementSet";

    public RefinementManager(Context context) {
        this.context = context;
    }

    /**
     * Removes only the selections; the set under BROWSE_REFINEMENT_SET stays, so the defaults
     * remain available.
     */
    public void clearBrowseRefinements() {
        SharedPreferenceHelper.setPreference(context, BROWSE_SORT_SELECTION, null);
        SharedPreferenceHelper.setPreference(context, BROWSE_FILTER_SELECTION, null);
    }

    /**
     * Same for search: SEARCH_REFINEMENT_SET stays in place.
     */
    public void clearSearchRefinements() {
        SharedPreferenceHelper.setPreference(context, SEARCH_SORT_SELECTION, null);
        SharedPreferenceHelper.setPreference(context, SEARCH_FILTER_SELECTION, null);
    }

    public SortOption fetchBrowseSortSelection() {
        return fetchSortSelection(BROWSE_SORT_SELECTION);
    }

    public SortOption fetchSearchSortSelection() {
        return fetchSortSelection(SEARCH_SORT_SELECTION);
    }

    public Filter fetchBrowseFilterSelection() {
        return fetchFilterSelection(BROWSE_FILTER_SELECTION);
    }

    public Filter fetchSearchFilterSelection() {
        return fetchFilterSelection(SEARCH_FILTER_SELECTION);
    }

    public void storeBrowseFilterSelection(Filter filter) {
        storeFilterSelection(filter, BROWSE_FILTER_SELECTION);
    }

    public void storeSearchFilterSelection(Filter filter) {
        storeFilterSelection(filter, SEARCH_FILTER_SELECTION);
    }

    public void storeBrowseSortSelection(SortOption sortOption) {
        storeSortSelection(sortOption, BROWSE_SORT_SELECTION);
    }

    public void storeSearchSortSelection(SortOption sortOption) {
        storeSortSelection(sortOption, SEARCH_SORT_SELECTION);
    }

    public void storeBrowseRefinementSet(RefinementSet refinementSet) {
        storeRefinementSet(refinementSet, BROWSE_REFINEMENT_SET);
    }

    public void storeSearchRefinementSet(RefinementSet refinementSet) {
        storeRefinementSet(refinementSet, SEARCH_REFINEMENT_SET);
    }

    public RefinementSet fetchBrowseRefinementSet() {
        return fetchRefinementSet(BROWSE_REFINEMENT_SET);
    }

    public RefinementSet fetchSearchRefinementSet() {
        return fetchRefinementSet(SEARCH_REFINEMENT_SET);
    }

    /**
     * The default filter is the entry at RefinementListFragment.DEFAULT_FILTER_OPTION in the
     * stored browse set's category filters; null when the set, its filters or the category filters
     * are missing.
     */
    public Filter fetchDefaultBrowseFilter() {
        RefinementSet refinementSet = fetchBrowseRefinementSet();
        Filter filterOption = null;
        if (refinementSet != null && refinementSet.getFilters() != null
                && refinementSet.getFilters().getCategoryFilters() != null) {

            filterOption = refinementSet.getFilters().getCategoryFilters().get(RefinementListFragment.DEFAULT_FILTER_OPTION);
        }
        return filterOption;
    }

    /**
     * The default sort is the entry at RefinementListFragment.DEFAULT_SORT_OPTION in the stored
     * browse set's sort options; the set is read and parsed from preferences again for the lookup,
     * and the result is null when it is absent.
     */
    public SortOption fetchDefaultBrowseSortOption() {
        RefinementSet refinementSet = fetchBrowseRefinementSet();
        SortOption sortOption = null;
        if (refinementSet != null && refinementSet.getSortOptions() != null) {
            sortOption = fetchBrowseRefinementSet().getSortOptions().get(RefinementListFragment.DEFAULT_SORT_OPTION);
        }
        return sortOption;
    }

    /**
     * Serializes the option to JSON in the background. An empty result is logged and leaves the
     * previous stored value, and any exception is logged rather than thrown.
     */
    private void storeSortSelection(final SortOption sortOption, final String preferenceKey) {
        Runnable serializerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String serializedSortOption = ObjectMapperInstance.getInstance()
                            .writeValueAsString(sortOption);

                    if (!TextUtils.isEmpty(serializedSortOption)) {
                        SharedPreferenceHelper.setPreference(context, preferenceKey, serializedSortOption);
                    } else {
                        ALog.warn(preferenceKey + " was empty!");
                    }
                } catch (Exception e) {
                    ALog.warn("Unable to serialize " + preferenceKey, e);
                }
            }
        };

        ThreadUtils.runOnBackgroundThread(serializerRunnable);
    }


    /**
     * Returns null when the key is missing or empty or its JSON fails to parse; the failure is
     * only logged.
     */
    private SortOption fetchSortSelection(String preferenceKey) {
        SortOption sortOption = null;
        try {
            String serializedSortOption =  SharedPreferenceHelper.getPreference(context, preferenceKey, null);
            if(!TextUtils.isEmpty(serializedSortOption)) {
                sortOption = ObjectMapperInstance.getInstance()
                        .readValue(serializedSortOption, SortOption.class);
            }
        } catch (Exception e) {
            ALog.warn("Unable to deserialize " + preferenceKey, e);
        }

        return sortOption;
    }

    /**
     * Same pattern as storeSortSelection, applied to filters under the given key.
     */
    private void storeFilterSelection(final Filter filter, final String preferenceKey) {

        Runnable serializerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String serializedFilter = ObjectMapperInstance.getInstance()
                            .writeValueAsString(filter);

                    if (!TextUtils.isEmpty(serializedFilter)) {
                        SharedPreferenceHelper.setPreference(context, preferenceKey, serializedFilter);
                    } else {
                        ALog.warn(preferenceKey + " was empty!");
                    }
                } catch (Exception e) {
                    ALog.warn("Unable to serialize " + preferenceKey, e);
                }
            }
        };

        ThreadUtils.runOnBackgroundThread(serializerRunnable);
    }


    /**
     * Returns null for a missing or empty key or for JSON that fails to parse.
     */
    private Filter fetchFilterSelection(String preferenceKey) {
        Filter filter = null;
        try {
            String serializedFilter =  SharedPreferenceHelper.getPreference(context, preferenceKey, null);
            if(!TextUtils.isEmpty(serializedFilter)) {
                filter = ObjectMapperInstance.getInstance()
                        .readValue(serializedFilter, Filter.class);

            }
        } catch (Exception e) {
            ALog.warn("Unable to deserialize " + preferenceKey, e);
        }

        return filter;
    }

    /**
     * On success, also logs the full JSON at debug level.
     */
    private void storeRefinementSet(final RefinementSet refinementSet, final String preferenceKey) {
        Runnable serializerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String serializedset = ObjectMapperInstance.getInstance()
                            .writeValueAsString(refinementSet);

                    if (!TextUtils.isEmpty(serializedset)) {
                        SharedPreferenceHelper.setPreference(context, preferenceKey, serializedset);
                        ALog.debug(String.format("Serialized " + preferenceKey + "  as [%s]",
                                serializedset));
                    } else {
                        ALog.warn("Serialized " + preferenceKey + " was empty!");
                    }
                } catch (Exception e) {
                    ALog.warn("Unable to serialize " + preferenceKey, e);
                }
            }
        };

        ThreadUtils.runOnBackgroundThread(serializerRunnable);
    }

    /**
     * Unlike the sort and filter fetches, this logs a warning for a missing value before returning
     * null.
     */
    private RefinementSet fetchRefinementSet(String preferenceKey) {
        RefinementSet mostRecentRefinementSet = null;
        try {
            String serializedRefinement = SharedPreferenceHelper.getPreference(context, preferenceKey, null);
            if (!TextUtils.isEmpty(serializedRefinement)) {
                mostRecentRefinementSet = ObjectMapperInstance.getInstance().readValue(serializedRefinement, RefinementSet.class);
            } else {
                ALog.warn("Serialized refinement set was empty!");
            }
        } catch (Exception e) {
            ALog.warn("Unable to deserialize refinement set", e);
        }
        return mostRecentRefinementSet;
    }

    /**
     * Checks if both filters are the same filter or have the same query parameter
     * or they are null.
     */
    public static boolean equivalentFilters(Filter firstFilter, Filter secondFilter) {
        // Two nulls are equivalent; exactly one null is not.
        if (firstFilter == null || secondFilter == null) {
            return firstFilter == secondFilter;
        }

        // The reference comparison makes two null query parameters match and exactly one null
        // fail; when both are present, equals decides, so "a" and "a" match.
        if (firstFilter.getQueryParameter() == null || secondFilter.getQueryParameter() == null) {
            return firstFilter.getQueryParameter() == secondFilter.getQueryParameter();
        }

        return firstFilter.getQueryParameter().equals(secondFilter.getQueryParameter());
    }

    /**
     * Checks if both sort options are the same, have the same query parameter
     * or they are null.
     */
    public static boolean equivalentSortOptions(SortOption firstSortOption, SortOption secondSortOption) {
        // Same null rules as equivalentFilters, applied to sort options.
        if (firstSortOption == null || secondSortOption == null) {
            return firstSortOption == secondSortOption;
        }

        if (firstSortOption.getQueryParameter() == null || secondSortOption.getQueryParameter() == null) {
            return firstSortOption.getQueryParameter() == secondSortOption.getQueryParameter();
        }

        return firstSortOption.getQueryParameter().equals(secondSortOption.getQueryParameter());
    }

    /**
     * Checks if the server returned results should be shown.
     *
     * Results are shown when the filter and the sort option are each either unset,
     * without a query parameter, or equivalent to the default browse refinement.
     */
    public boolean shouldShowResults(Filter cachedFilter, SortOption cachedSortOption) {

        return shouldShowResults(cachedFilter) && shouldShowResults(cachedSortOption);
    }

    /**
     * Reads the stored default only when the filter has a query parameter. For example, cached
     * parameter x with default parameter x gives true, while a default missing from storage gives
     * false.
     */
    private boolean shouldShowResults(Filter cachedFilter) {
        return (cachedFilter == null || cachedFilter.getQueryParameter() == null
                || equivalentFilters(cachedFilter, fetchDefaultBrowseFilter()));
    }

    /**
     * Same rule for the sort option: a cached option with a parameter but no stored default yields
     * false.
     */
    private boolean shouldShowResults(SortOption cachedSortOption) {
        return (cachedSortOption == null || cachedSortOption.getQueryParameter() == null ||
                equivalentSortOptions(cachedSortOption, fetchDefaultBrowseSortOption()));
    }
}
