/*
 * Builds the hotel deal list screen from its launch URI: the title and categoryIds query
 * parameters set the browse filter, and the HotelDealListFragment it creates gets
 * DisableFilterByXp set to true only when categoryIds is present.
 */
package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.ember.android.ui.gateway.OfferSummariesListActivity;

public class HotelDealListActivity extends OfferSummariesListActivity {

    @Override
    public Fragment createFragment() {
        final Intent intent = getIntent();
        final Uri uri = intent.getData();
        // getData must be non-null here; a missing parameter yields null, and for categoryIds this
        // leaves DisableFilterByXp false.
        final String hierachyName = uri.getQueryParameter("title");
        final String hierachyId = uri.getQueryParameter("categoryIds");

        super.initializeRefinementManagerIfNeeded();
        super.setBrowseFilterSelection(hierachyName, hierachyId);

        Bundle args = new Bundle();
        args.putBoolean("DisableFilterByXp", hierachyId != null ? true : false);

        HotelDealListFragment hotelDealListFragment = new HotelDealListFragment();
        hotelDealListFragment.setArguments(args);
        return hotelDealListFragment;
    }

}
