/*
 * Opens the gallery as a screen of its own. restaurantGalleryImagesIntent writes the restaurant
 * id, details URL and starting image index into the intent. createFragment reads them back to
 * build the gallery fragment, and the screen opens and closes with modal translate animations.
 */
package com.amazon.ember.android.ui.restaurants.detail.gallery;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Main Restaurant Gallery Images Activity
 *
 */

public class RestaurantGalleryImagesActivity extends SingleFragmentActivity {

    String mAsin;
    String mDetailsUrl;
    int position;

    public static final String IMAGE_POSITION = "image_position";

    public static Intent restaurantGalleryImagesIntent(Context from, String asin, String detailsUrl, int imagePosition) {
        Intent intent = new Intent(from, RestaurantGalleryImagesActivity.class);
        intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);
        intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        // This key differs from the one RestaurantGalleryImagesFragment uses in its own bundle.
        // Each key is read only by the class that writes it.
        intent.putExtra(IMAGE_POSITION, imagePosition);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        mAsin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
        mDetailsUrl = getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl");
        // A missing position falls back to 0, the first image.
        position = getIntent().getIntExtra(IMAGE_POSITION, 0);

        return RestaurantGalleryImagesFragment.newInstance(mAsin, mDetailsUrl, position);
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected int getOpenTranslationAnimation() {
        return R.anim.anim_modal_open_translate;
    }

    @Override
    protected int getCloseTranslationAnimation() {
        return R.anim.anim_modal_close_translate;
    }
}
