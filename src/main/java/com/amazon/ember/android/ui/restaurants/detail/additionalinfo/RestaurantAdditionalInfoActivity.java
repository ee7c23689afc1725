/*
 * Hosts RestaurantAdditionalInfoFragment as a single-fragment activity. restaurantDetailIntent
 * packs the asin and a details URL into the intent as string extras. createFragment reads both
 * back under the same literal keys and passes them to the fragment's factory.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class RestaurantAdditionalInfoActivity extends SingleFragmentActivity {

    private String mAsin;
    private String mDetailsUrl;

    public static Intent restaurantDetailIntent(Context from, String asin, String detailsUrl) {
        Intent intent = new Intent(from, RestaurantAdditionalInfoActivity.class);
        // These key strings must match the ones read in createFragment. A missing extra reads back
        // as null.
        intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);
        intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        mAsin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
        mDetailsUrl = getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl");
        return RestaurantAdditionalInfoFragment.newInstance(mAsin, mDetailsUrl);
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
