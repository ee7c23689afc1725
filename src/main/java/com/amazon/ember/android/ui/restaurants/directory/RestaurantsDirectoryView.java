/*
 * Callbacks a restaurant directory screen implements to show progress and receive the fetched
 * summaries or an error, which may be null.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.android.volley.VolleyError;

public interface RestaurantsDirectoryView {

	void showProgress();

	void hideProgress();

	void onSuccess(EmberRestaurantSummariesOutput output);

	void onError(VolleyError volleyError);

}
