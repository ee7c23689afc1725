/*
 * Shows a restaurant's description in one fragment. restaurantDetailIntent stores the text in the
 * intent under RESTAURANT_DESCRIPTION, and createFragment reads it back and passes it to
 * RestaurantAboutFragment. The other overrides return resource ids for the logo and the modal open
 * and close animations.
 */
package com.amazon.ember.android.ui.restaurants.detail.about;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class RestaurantAboutActivity extends SingleFragmentActivity {

    public final static String RESTAURANT_DESCRIPTION = "com.amazon.ember.android.description";

    private String mDescription;

    public static Intent restaurantDetailIntent(Context from, String description) {
        Intent intent = new Intent(from, RestaurantAboutActivity.class);
        intent.putExtra(RESTAURANT_DESCRIPTION, description);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        // If the intent has no such extra, getStringExtra returns null, and the fragment receives
        // that null.
        mDescription = getIntent().getStringExtra(RESTAURANT_DESCRIPTION);
        return RestaurantAboutFragment.newInstance(mDescription);
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected int getCloseTranslationAnimation() {
        return R.anim.anim_modal_close_translate;
    }

    @Override
    protected int getOpenTranslationAnimation() {
        return R.anim.anim_modal_open_translate;
    }
}
