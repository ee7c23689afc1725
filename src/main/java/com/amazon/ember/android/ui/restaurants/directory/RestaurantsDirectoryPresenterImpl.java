/*
 * Links a RestaurantsDirectoryView to a RestaurantsDirectoryInteractorImpl. A request first shows
 * progress, then hands the filters to the interactor with this presenter as the callback.
 * Whichever result arrives, success or error, is forwarded to the view and progress is hidden
 * afterwards. Each request that gets a callback therefore ends with exactly one hideProgress.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.content.Context;
import android.location.Location;

import com.amazon.ember.android.http.OnFinishedListener;
import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.android.volley.VolleyError;

public class RestaurantsDirectoryPresenterImpl implements RestaurantsDirectoryPresenter, OnFinishedListener<EmberRestaurantSummariesOutput> {

    private RestaurantsDirectoryView mRestaurantDirectoryView;
    private RestaurantsDirectoryInteractor mRestaurantsDirectoryInteractor;
    private Context mContext;
    
    public RestaurantsDirectoryPresenterImpl(Context context, RestaurantsDirectoryView restaurantDirectoryView) {
        mRestaurantDirectoryView = restaurantDirectoryView;
        mRestaurantsDirectoryInteractor = new RestaurantsDirectoryInteractorImpl();
        // Only the application context is stored, so the Context passed in is not kept after
        // construction.
        mContext = context.getApplicationContext();
    }

    @Override
    public void onSuccess(EmberRestaurantSummariesOutput output) {
        mRestaurantDirectoryView.onSuccess(output);
        // The view receives the result before the progress indicator is hidden.
        mRestaurantDirectoryView.hideProgress();

    }

    @Override
    public void onError(VolleyError error) {
        mRestaurantDirectoryView.onError(error);
        mRestaurantDirectoryView.hideProgress();
    }

    @Override
    public void getRestaurantDirectory(Location userLocation, Location geoLocation, String query, String sortParam, String cuisine, String neighborhood, String capability) {
		// Progress is shown before the request starts, so a callback that arrives quickly still
		// hides it afterwards.
		mRestaurantDirectoryView.showProgress();
		mRestaurantsDirectoryInteractor.getRestaurantDirectory(mContext, userLocation, geoLocation, query, sortParam, cuisine, neighborhood, capability, this);
	}
}
