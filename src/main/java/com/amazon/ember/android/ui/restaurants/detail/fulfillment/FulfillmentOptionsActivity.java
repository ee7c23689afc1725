/*
 * Hosts FulfillmentOptionsFragment as the activity's single fragment, passing the restaurant ASIN
 * and details URL from the intent extras into the fragment's arguments. createIntent writes the
 * extras under the same keys createFragment reads, and the remaining overrides supply the modal
 * open and close animations and the action bar logo.
 */
package com.amazon.ember.android.ui.restaurants.detail.fulfillment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class FulfillmentOptionsActivity extends SingleFragmentActivity {

    /**
     * The fragment starts the delivery info screen with this code and matches it in
     * onActivityResult to recognise the screen's return.
     */
    public static final int DELIVERY_INFO_UPDATE_REQUEST_CODE = 1;

    public static Intent createIntent(Context packageContext, String asin, String detailsUrl) {
        final Intent intent = new Intent(packageContext, FulfillmentOptionsActivity.class);
        intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);
        intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        // Extras missing from the intent are read as null and passed on unchanged to the fragment.
        String asin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
        String detailsUrl = getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl");

        return FulfillmentOptionsFragment.newInstance(asin, detailsUrl);
    }

    @Override
    protected int getCloseTranslationAnimation() {
        return R.anim.anim_modal_close_translate;
    }

    @Override
    protected int getOpenTranslationAnimation() {
        return R.anim.anim_modal_open_translate;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
