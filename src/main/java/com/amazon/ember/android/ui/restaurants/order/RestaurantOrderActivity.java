/*
 * Builds the intent for one order's status screen and, when the activity starts, turns that intent
 * into a RestaurantOrderFragment for the single-fragment host. The order id travels under the
 * fragment's own ORDER_ID_EXTRA key, so the launcher, this activity and the fragment all agree on
 * one key.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.utils.SchemeRoutingUtils;

/**
 * Hosts the status of one restaurant order (RestaurantOrderFragment).
 */
public class RestaurantOrderActivity extends SingleFragmentActivity {

    /**
     * Callers should build the intent here so the extra key always matches the one createFragment
     * reads.
     */
    public static Intent restaurantOrderIntent(Context from, String orderId) {
        Intent intent = new Intent(from, RestaurantOrderActivity.class);
        intent.putExtra(RestaurantOrderFragment.ORDER_ID_EXTRA, orderId);
        return intent;
    }

    /**
     * The order comes from the extra, or from an amazonlocal://restaurantorderstatus/{geo}/{orderId} link.
     */
    @Override
    public Fragment createFragment() {
        String orderId = getIntent().getStringExtra(RestaurantOrderFragment.ORDER_ID_EXTRA);
        ExternalLinkInfo link = SchemeRoutingUtils.getExternalLinkFromIntent(this, getIntent());
        // An explicit extra wins over the link; if neither is present, the fragment is created
        // with a null id.
        if (orderId == null && link != null) {
            orderId = link.identifier;
        }
        return RestaurantOrderFragment.newInstance(orderId);
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
