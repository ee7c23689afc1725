/*
 * Hosts one DealSummariesListFragment for a query: start packs the query and filter flag into the
 * intent, createFragment copies them into the fragment's arguments, and onActivityResult asks that
 * fragment to reload once the refine screen reports saved refinements.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Deal search results: the deal list run for one query.
 */
public class SearchResultsActivity extends SingleFragmentActivity {

    private static final String QUERY_EXTRA = "query";

    /**
     * Uses plain startActivity, so the calling search screen gets no result back from this one.
     */
    public static void start(SearchActivity from, String query, boolean disableFilter) {
        Intent intent = new Intent(from, SearchResultsActivity.class);
        intent.putExtra(QUERY_EXTRA, query);
        intent.putExtra(DealSummariesListFragment.DISABLE_FILTER_BY_ARG_KEY, disableFilter);
        from.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The list reads these argument keys.
        Bundle args = new Bundle();
        args.putString("query", getIntent().getStringExtra(QUERY_EXTRA));
        args.putBoolean(DealSummariesListFragment.DISABLE_FILTER_BY_ARG_KEY,
                getIntent().getBooleanExtra(DealSummariesListFragment.DISABLE_FILTER_BY_ARG_KEY, false));
        DealSummariesListFragment fragment = new DealSummariesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refine screen, started by the list's search bar, stores the new refinements and
        // answers RESULT_OK.
        Fragment fragment = getAttachedFragment();
        // The instanceof test also covers no attached fragment; a cancelled refine screen leaves
        // the list as it was.
        if (requestCode == SearchBarView.REFINE_REQUEST_CODE && resultCode == Activity.RESULT_OK
                && fragment instanceof DealSummariesListFragment) {
            ((DealSummariesListFragment) fragment).refreshDealsForUpdatedRefinements();
        }
    }
}
