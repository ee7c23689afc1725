/*
 * Fetches restaurant summaries through EmberRestAPI and turns the Volley callbacks into
 * OnFinishedListener calls. Every argument except the listener goes to the fetch unchanged. A
 * response that carries an item list goes to onSuccess. A null response, a null item list or any
 * Volley error goes to onError.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.content.Context;
import android.location.Location;

import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.OnFinishedListener;
import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RestaurantsDirectoryInteractorImpl implements
		RestaurantsDirectoryInteractor {

	public RestaurantsDirectoryInteractorImpl() {
	}

	@Override
	public void getRestaurantDirectory(Context context, Location userLocation,
			Location geoLocation, String query,
			String sortParam, String cuisine,
			final String neighborhood, String capability,
			final OnFinishedListener onFinishedListener) {
		final Response.Listener<EmberRestaurantSummariesOutput> listener = new Response.Listener<EmberRestaurantSummariesOutput>() {
			@Override
			public void onResponse(EmberRestaurantSummariesOutput response) {
				// An empty result is reported as onError(null), so listeners must accept a null
				// error as well as a real VolleyError.
				if (response != null && response.getItems() != null) {
					onFinishedListener.onSuccess(response);
				} else {
					onFinishedListener.onError(null);
				}
			}
		};

		final Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				onFinishedListener.onError(error);
			}
		};

		EmberRestAPI.fetchRestaurantSummaries(context, listener, errorListener,
				userLocation, geoLocation, query,
				sortParam, cuisine, neighborhood, capability);
	}
}
