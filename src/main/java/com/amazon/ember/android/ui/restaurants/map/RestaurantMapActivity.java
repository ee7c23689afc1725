/*
 * Hosts a single RestaurantMapFragment. The static factories build an Intent carrying a restaurant
 * asin and a details URL as extras. createFragment reads those extras back and passes them to
 * RestaurantMapFragment.newInstance.
 */
package com.amazon.ember.android.ui.restaurants.map;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class RestaurantMapActivity extends SingleFragmentActivity {

	private String mAsin;
	private String mDetailsUrl;

	public static Intent restaurantMapIntent(Context from, String asin) {
		Intent intent = new Intent(from, RestaurantMapActivity.class);
		intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);
		// The details URL is derived from the asin: an asin of "X1" gives "restaurants/X1".
		intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", "restaurants/" + asin);
		return intent;
	}

	public static Intent restaurantMapIntent(Context from, String asin,
			String detailsUrl) {
		Intent intent = new Intent(from, RestaurantMapActivity.class);
		intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);
		intent.putExtra("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
		return intent;
	}

	@Override
	public Fragment createFragment() {
		// These keys must match the ones written by restaurantMapIntent; a missing extra reads as
		// null and is passed on as null.
		mAsin = getIntent().getStringExtra("com.amazon.ember.android.restaurantAsin");
		mDetailsUrl = getIntent().getStringExtra("com.amazon.ember.android.restaurantDetailsUrl");
		return RestaurantMapFragment.newInstance(mAsin, mDetailsUrl);
	}

	@Override
	public int backLogo() {
		return R.drawable.logo_action_bar_left_padded;
	}

}
