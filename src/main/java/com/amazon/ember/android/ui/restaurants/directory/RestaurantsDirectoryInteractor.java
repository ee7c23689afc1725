package com.amazon.ember.android.ui.restaurants.directory;

import android.content.Context;
import android.location.Location;

import com.amazon.ember.android.http.OnFinishedListener;

/**
 * Interface for invoking service which returns all restaurants near user's current location.
 */
public interface RestaurantsDirectoryInteractor {
  /**
   * Method that fetches restaurants near the user's current location.
   * 
   * @param userCurrentLocation The current location of the user.
   */
  void getRestaurantDirectory(Context context, Location userCurrentLocation, Location userSearchLocation, String deliveryAddressId, String sortingParam, String cuisineUrlParam, String filters, String currentToken, OnFinishedListener listener);
}
