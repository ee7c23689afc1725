/*
 * List adapter for the restaurant map screen; it makes every row clickable and reports a single
 * view type.
 */
package com.amazon.ember.android.ui.restaurants.map;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

/**
 * Adapter to populate the Restaurants location map list. 
 */
public class RestaurantMapAdapter extends ListItemAdapter {

	public RestaurantMapAdapter(Context context) {
		super(context);
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row is enabled, so each tap reaches the fragment's onItemClick.
		return true;
	}


	@Override
	public int getViewTypeCount() {
		// One view type is enough because the fragment only adds RestaurantMapListItem rows.
		return 1;
	}
}
