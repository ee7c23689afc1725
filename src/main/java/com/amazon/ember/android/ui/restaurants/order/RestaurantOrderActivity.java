package com.amazon.ember.android.ui.restaurants.order;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Hosts the status of one restaurant order (RestaurantOrderFragment).
 */
public class RestaurantOrderActivity extends SingleFragmentActivity {

    public static Intent restaurantOrderIntent(Context from, String orderId) {
        Intent intent = new Intent(from, RestaurantOrderActivity.class);
        intent.putExtra(RestaurantOrderFragment.ORDER_ID_EXTRA, orderId);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return RestaurantOrderFragment.newInstance(getIntent().getStringExtra(RestaurantOrderFragment.ORDER_ID_EXTRA));
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
