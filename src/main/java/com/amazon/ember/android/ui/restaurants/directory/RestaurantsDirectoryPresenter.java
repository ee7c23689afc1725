/*
 * Contract for starting a restaurant directory request from locations, a text query, a sort key
 * and filter values.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.location.Location;

public interface RestaurantsDirectoryPresenter {

	void getRestaurantDirectory(Location userLocation,
			Location geoLocation, String query,
			String sortParam, String cuisine, String neighborhood,
			String capability);
}
