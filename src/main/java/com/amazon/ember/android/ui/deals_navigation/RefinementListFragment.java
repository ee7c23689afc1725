/*
 * Shows a list of sort options and category filters for either the search results or the browse
 * view, picked by the hosting activity's "isSearchResultView" extra, and lets the user choose one
 * of each. The adapter holds two pairs of values, the initial choice loaded from RefinementManager
 * and the current selection, and every click or reset compares them to enable or disable the Apply
 * and Reset controls. Apply writes the selections back through RefinementManager, returns
 * RESULT_OK and finishes the activity. Reset puts the selections back to the first entries of the
 * refinement set, which serve as the defaults.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LocationServicesDisabledCannotSortByCurrentLocation;
import com.amazon.ember.android.alerts.NoInternetNoRefineAlert;
import com.amazon.ember.android.alerts.NoLocationFoundDontChooseCityAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.android.helper.RefinementSet;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.mobile.items.Filter;
import com.amazon.ember.mobile.items.SortOption;

/**
 * A simple fragment to display a list of refinements
 */
public class RefinementListFragment extends EmberListFragment {
    /**
     * Index into the refinement set's sort option list used as the default, so the first option is
     * the default.
     */
    public static int DEFAULT_SORT_OPTION = 0;
    /**
     * Index into the category filter list used as the default, so the first filter is the default.
     */
    public static int DEFAULT_FILTER_OPTION = 0;
    private RefinementListAdapter mAdapter;
    private EmberButton applyButton;
    private RefinementManager mRefinementManager;
    /**
     * Stays false unless the host activity's extras carry "isSearchResultView" as true; it then
     * picks the search side of every RefinementManager fetch and store.
     */
    private boolean isSearchResultView = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The reset menu is added only on devices that are not large tablets; those always get the
        // adapter's reset button instead.
        if (!EmberApplication.isTabletLarge(getActivity())) {
            inflater.inflate(R.menu.reset, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_reset:
                MetricsCollector.getInstance().addMetricsForClassWithDeviceInfo(this.getActivity(),
                        "RefinementsReset", !isSearchResultView);
                // Records the reset metric before the selections change.
                resetRefinements();
            break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
    
    /**
     * Selects the first sort option and, unless filters are hidden, the first category filter;
     * nothing is stored until Apply, so only the adapter and the two buttons are refreshed.
     */
    private void resetRefinements() {
        RefinementSet refinementSet;
        if (isSearchResultView) {
            refinementSet = mRefinementManager.fetchSearchRefinementSet();
        } else {
            refinementSet = mRefinementManager.fetchBrowseRefinementSet();
        }
        // We are NOT storing the choices in the refinement set.
        // Hence we need to warn the view
        mAdapter.setSelectedSortOption((SortOption) refinementSet.getSortOptions().get(DEFAULT_SORT_OPTION));
        if (!getDisabledFilterArgument()) {
            mAdapter.setSelectedFilter((Filter) refinementSet.getFilters().getCategoryFilters().get(DEFAULT_FILTER_OPTION));
        }
        // Invalidated rather than just changed so every row redraws its selected state.
        mAdapter.notifyDataSetInvalidated();
        updateApplyButton();
        updateResetButton();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // With no extras the fragment stays in browse mode.
        Bundle extras = activity.getIntent().getExtras();
        if (null != extras) {
            isSearchResultView = extras.getBoolean("isSearchResultView");
        }
        MetricsCollector.getInstance().addMetricsForClassWithDeviceInfo(activity, this, !isSearchResultView);
        Context applicationContext = getActivity().getApplicationContext();
        // Kept across re-attaches so the same manager is reused.
        if (mRefinementManager == null) {
            mRefinementManager = new RefinementManager(applicationContext);
        }
        RefinementSet refinementSet;
        if (isSearchResultView) {
            refinementSet = mRefinementManager.fetchSearchRefinementSet();
        } else {
            refinementSet = mRefinementManager.fetchBrowseRefinementSet();
        }
        mAdapter = new RefinementListAdapter(applicationContext, refinementSet);
        // Hides the filter rows when the fragment's "DisableFilterByXp" argument is true.
        mAdapter.setHideFilters(getDisabledFilterArgument());
        setListAdapter(mAdapter);
        SortOption initialSortOption;
        if (isSearchResultView) {
            initialSortOption = mRefinementManager.fetchSearchSortSelection();
        } else {
            initialSortOption = mRefinementManager.fetchBrowseSortSelection();
        }
        // With no stored choice the default is the first sort option; an empty sort list leaves it
        // null.
        if (initialSortOption == null && refinementSet.getSortOptions().size() > 0) {
            initialSortOption = (SortOption) refinementSet.getSortOptions().get(DEFAULT_SORT_OPTION);
        }
        // Initial and selected start equal, so updateApplyButton disables Apply until the user
        // changes something.
        mAdapter.setInitialSortOption(initialSortOption);
        mAdapter.setSelectedSortOption(initialSortOption);
        Filter initialFilter;
        if (isSearchResultView) {
            initialFilter = mRefinementManager.fetchSearchFilterSelection();
        } else {
            initialFilter = mRefinementManager.fetchBrowseFilterSelection();
        }
        // Same fallback as for sort: stored filter first, else the first category filter, else
        // null.
        if (initialFilter == null && refinementSet.getFilters().getCategoryFilters().size() > 0) {
            initialFilter = (Filter) refinementSet.getFilters().getCategoryFilters().get(DEFAULT_FILTER_OPTION);
        }
        mAdapter.setInitialFilter(initialFilter);
        mAdapter.setSelectedFilter(initialFilter);

        updateApplyButton();
        // setApplyButton must have been called before attach, because applyButton is dereferenced
        // here.
        this.applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRefinements();
            }
        });

        if (!EmberApplication.isTabletLarge(getActivity())) {
            setHasOptionsMenu(true);
        }
        updateResetButton();
        mAdapter.setResetButtonClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                resetRefinements();
                
            }
        });
    }
    
    /**
     * Apply stays enabled if either the filter or the sort differs from its initial value, and is
     * disabled when both match.
     */
    private void updateApplyButton() {
        // If all of selected sort and filter options are the same as the initial sort and filter options
        // disable the Apply button
        boolean enabled = true;
        if (RefinementManager.equivalentFilters(this.mAdapter.getInitialFilter(),
                this.mAdapter.getSelectedFilter())
                && RefinementManager.equivalentSortOptions(this.mAdapter.getInitialSortOption(),
                        this.mAdapter.getSelectedSortOption())) {
            enabled = false;
        }
        this.applyButton.setEnabled(enabled);
        this.applyButton.setClickable(enabled);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Enables the first menu item only while the selections differ from the defaults.
        menu.getItem(0).setEnabled(!shouldResetButtonBeDisabled());
    }
    
    private void updateResetButton() {
        if (!EmberApplication.isTabletLarge(getActivity())) {
            // Forces onPrepareOptionsMenu to run again so the menu's enabled state follows the new
            // selection.
            getActivity().invalidateOptionsMenu();
        }
        mAdapter.setResetButtonDisabled(shouldResetButtonBeDisabled());
    }

    /**
     * Unlike updateApplyButton, compares against the first entries of the refinement set rather
     * than the loaded initial values. With filters hidden the filter check is skipped, so only the
     * sort decides.
     */
    private boolean shouldResetButtonBeDisabled() {
        RefinementSet refinementSet;
        if (isSearchResultView) {
            refinementSet = mRefinementManager.fetchSearchRefinementSet();
        } else {
            refinementSet = mRefinementManager.fetchBrowseRefinementSet();
        }
        // As in onAttach, an empty filter or sort list leaves the default null.
        Filter defaultFilter = refinementSet.getFilters().getCategoryFilters().size() > 0
                ? (Filter) refinementSet.getFilters().getCategoryFilters().get(DEFAULT_FILTER_OPTION) : null;
        Filter selectedFilter = mAdapter.getSelectedFilter();
        SortOption defaultSort = refinementSet.getSortOptions().size() > 0
                ? (SortOption) refinementSet.getSortOptions().get(DEFAULT_SORT_OPTION) : null;
        SortOption selectedSort = mAdapter.getSelectedSortOption();
        return (RefinementManager.equivalentFilters(defaultFilter, selectedFilter) || getDisabledFilterArgument())
                && RefinementManager.equivalentSortOptions(defaultSort, selectedSort);
    }

    /**
     * Stores into the search or browse slots to match the mode chosen in onAttach.
     */
    private void applyRefinements() {
        if (isSearchResultView) {
            mRefinementManager.storeSearchFilterSelection(mAdapter.getSelectedFilter());
            mRefinementManager.storeSearchSortSelection(mAdapter.getSelectedSortOption());
        } else {
            mRefinementManager.storeBrowseFilterSelection(mAdapter.getSelectedFilter());
            mRefinementManager.storeBrowseSortSelection(mAdapter.getSelectedSortOption());
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        // Runs after finish() is requested; finish only schedules the close, so getActivity() is
        // still available here.
        addRefinementMetrics();
    }

    private void addRefinementMetrics() {
        try {
            // Letters only are kept, so a name like "Top Rated!" is sent as "TopRated".
            String selectedFilter = mAdapter.getSelectedFilter().getName().replaceAll("[^a-zA-Z]", "");
            String selectedSort = mAdapter.getSelectedSortOption().getName().replaceAll("[^a-zA-Z]", "");
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeIdWithDeviceInfo(this.getActivity(), "FilterApplied", selectedFilter, !isSearchResultView);
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeIdWithDeviceInfo(this.getActivity(), "SortApplied", selectedSort, !isSearchResultView);
        } catch(Exception e) {
            ALog.warn("Unable to record refinements metrics: ", e);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Only rows whose view type is 1 react to clicks; every other row type is ignored.
        switch(mAdapter.getItemViewType(position)) {
            case 1:
                // Offline, the alert is shown and the selection stays as it was.
                if (!ConnectionStatus.isOnline(getActivity())) {
                    NoInternetNoRefineAlert.showDialog(getActivity());
                    break;
                }
                if (mAdapter.isSortItem(position)) {
                    SortOption selectedSortOption = mAdapter.getSortItem(position);
                    // A sort whose query parameter contains "distance" needs the current location,
                    // so it is refused when location services are off or no current location can
                    // be fetched.
                    if (selectedSortOption != null && selectedSortOption.getQueryParameter() != null
                            && selectedSortOption.getQueryParameter().contains("distance")) {
                        // Block choice of distance sorting if we Location is not available
                        if (!LocationTask.hasLocationService(getActivity())) {
                            LocationServicesDisabledCannotSortByCurrentLocation.showDialog(getActivity());
                            break;
                        }
                        if (!LocationTask.canFetchForCurrentLocations(getActivity())) {
                            NoLocationFoundDontChooseCityAlert.showDialog(getActivity());
                            break;
                        }
                    }
                    mAdapter.setSelectedSortOption(mAdapter.getSortItem(position));
                } else {
                    mAdapter.setSelectedFilter(mAdapter.getFilter(position));
                }
                mAdapter.notifyDataSetInvalidated();
                updateApplyButton();
                updateResetButton();
                break;
            default:
                break;
        }
    }

    /**
     * False when the fragment has no arguments bundle or the flag is absent.
     */
    private boolean getDisabledFilterArgument() {
        Bundle bundle = getArguments();
        return (bundle != null) && bundle.getBoolean("DisableFilterByXp");
    }

    public void setApplyButton(final EmberButton applyButton) {
        this.applyButton = applyButton;
    }
}
