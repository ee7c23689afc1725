/*
 * Runs the restaurant directory fragment in search mode for a single query and passes activity
 * results on to it. startWithQuery stores the query in the launching intent; createFragment copies
 * it into the fragment's arguments together with a search-experience flag.
 */
package com.amazon.ember.android.ui.restaurants.refinement;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.ui.restaurants.directory.RestaurantsDirectoryFragment;

/**
 * Restaurant search results: the directory fragment run for one query.
 */
public class RestaurantSearchResultsActivity extends SingleFragmentActivity {
    private static final String QUERY_EXTRA = "query";

    public static void startWithQuery(Activity from, String query) {
        Intent intent = new Intent(from, RestaurantSearchResultsActivity.class);
        intent.putExtra(QUERY_EXTRA, query);
        from.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        // The directory fragment reads these argument keys.
        Bundle args = new Bundle();
        // If the activity was started without a query extra, this argument is null.
        args.putString("query", getIntent().getStringExtra(QUERY_EXTRA));
        args.putBoolean("search_experience", true);
        RestaurantsDirectoryFragment fragment = new RestaurantsDirectoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    public String getTitleLabel() {
        return getString(R.string.restaurant_title_nav);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of requests started from this activity arrive here rather than at the fragment,
        // and every request code is forwarded, not only the refinements one.
        super.onActivityResult(requestCode, resultCode, data);
        // The refinements screen (request 997) is started from this activity; its choice goes to the fragment.
        Fragment fragment = getAttachedFragment();
        // With no attached fragment the result is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
