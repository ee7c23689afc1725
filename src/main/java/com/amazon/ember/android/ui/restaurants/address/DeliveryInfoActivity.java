/*
 * Hosts one DeliveryInfoFragment for a given restaurant. createIntent stores the restaurant ASIN
 * under a string extra key. createFragment later reads that same key back from the launching
 * intent to build the fragment, so the two literals must stay identical.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class DeliveryInfoActivity extends SingleFragmentActivity {
    public static final int ADDRESS_SUGGESTION_REQUEST = 1;

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    public static Intent createIntent(Context from, String restaurantAsin) {
        Intent intent = new Intent(from, DeliveryInfoActivity.class);
        intent.putExtra("com.amazon.ember.android.restaurantAsin", restaurantAsin);
        return intent;
    }

    /**
     * Creates the delivery info fragment for the restaurant ASIN passed in the intent.
     *
     * @return Fragment
     */
    @Override
    public Fragment createFragment() {
        // Gives null if the activity was started without createIntent's extra, and that null goes
        // to newInstance unchanged.
        String restaurantAsin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
        return DeliveryInfoFragment.newInstance(restaurantAsin);
    }
}
