package com.amazon.ember.android.ui;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.amazon.ember.android.alerts.ClientErrorAlert;
import com.amazon.ember.android.alerts.LocationServicesDisabledAlert;
import com.amazon.ember.android.alerts.LocationServicesNotFoundAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.alerts.TimeoutErrorAlert;
import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.ProviderDisabledException;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.ui.core.BaseFragment;
import com.amazon.ember.android.utils.DealControllerDelegate;
import com.amazon.ember.mobile.geography.GeographyByPointOutput;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.apache.http.HttpStatus;

import java.util.concurrent.TimeoutException;

/**
 * Base Fragment containing common methods for handling Http Errors and for
 * finding the nearest geography from the user's location.
 * 
 * Common pattern when fetching data: <br>
 * 1. Show the progress view. <br>
 * 2. Fetch data <br>
 * 3. Hide progress view
 * 
 */
public abstract class EmberBaseFragment extends BaseFragment implements LocationTask.EmberLocationListener {
  /**
   * Toggled by onGotLocation so that only every other delivery is used; cleared on pause and when
   * a new search starts.
   */
  private boolean gotLocation;
  private LocationTask locationTask;

  /**
   * Whether the list should be shown or an Activity Indicator.
   * 
   * @param show
   */
  protected void showList(boolean show) {

  }

  protected final Response.ErrorListener genericErrorListener = new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
      showList(true);
      handleRequestError(error);
    }
  };
  /**
   * Volatile because location and network callbacks can change these flags off the main thread.
   */
  protected volatile boolean isLoading = false;
  protected volatile boolean isFetchingForCurrentLocation = false;

  protected volatile boolean isFlinging = false;

  protected void onError() {

  }

  /**
   * There was an error while processing the request (HTTP 500).
   */
  protected void onServiceException() {
    ServiceErrorAlert.showDialog(getActivity());
  }

  /**
   * An exception occurred that was not an expected service exception.
   */
  protected void onUnknownException() {
    ClientErrorAlert.showDialog(getActivity());
  }

  /**
   * There was an unhandled HTTP error.
   */
  protected void onUnknownHttpException() {
    ServiceErrorAlert.showDialog(getActivity());
  }

  /**
   * HTTP 403.
   */
  protected void onHttpForbidden() {
  }

  protected void onHttpNotFound() {
  }

  /**
   * No network was found.
   */
  protected void onNotInternet() {
    NoInternetAlert.showDialog(getActivity());
  }

  /**
   * The request has timed out.
   */
  protected void onTimeout() {
    TimeoutErrorAlert.showDialog(getActivity());
  }

  protected void onFragmentStopped() {

  }

  protected void onFragmentStarted() {
  }

  /**
   * Handle an error returned by the request.
   * 
   * @param error
   */
  protected void handleRequestError(final VolleyError error) {

    // Handler() binds to the current thread's looper, so this method must be called on a thread
    // that has one, normally the main thread.
    new Handler().post(new Runnable() {
      @Override
      public void run() {
        isLoading = false;
        isFetchingForCurrentLocation = false;

        // regardless, stop showing the loading view
        showList(true);

        // run the error method in the base-class
        onError();

        // A missing connection takes priority over every other error type, including a null error.
        if (!ConnectionStatus.isOnline(getActivity())) {
          onNotInternet();
        } else if (error == null) {
          onUnknownException();
        } else {
          ALog.error(error.getMessage(), error);
          // Timeouts are checked before status codes, so a timeout that carries a response is
          // still treated as a timeout.
          if (error instanceof TimeoutError
              || error.getCause() instanceof TimeoutException) {
            onTimeout();
          } else if (error.networkResponse != null
              && error.networkResponse.statusCode != HttpStatus.SC_OK) {
            handleStatusCode(error.networkResponse.statusCode);
          } else {
            onUnknownException();
          }
        }
      }
    });

  }

  protected void handleStatusCode(int statusCode) {
    switch (statusCode) {
    case HttpStatus.SC_FORBIDDEN:
      onHttpForbidden();
      break;
    case HttpStatus.SC_NOT_FOUND:
      onHttpNotFound();
      break;
    case HttpStatus.SC_INTERNAL_SERVER_ERROR:
      onServiceException();
      break;
    default:
      onUnknownHttpException();
    }
  }

  protected String getCacheKey() {
    return null;
  }

  @Override
  public void onPause() {
    super.onPause();
    gotLocation = false;
    isFetchingForCurrentLocation = false;

    stopFetchingForCurrentLocation();
  }

  /**
   * Called once the nearest geography for the located point is known (or
   * with null when none could be found), so the UI can be updated. This
   * method should return quickly, without waiting on animations.
   */
  protected void onNearestGeoFound(Geography geo,
      boolean isCurrentLocationActive) {
    isFetchingForCurrentLocation = false;
    DealControllerDelegate.setOutOfMarketMessageBooleanForGeography(getActivity(), geo);
  }

  /**
   * Try and fetch a geography from a located point.
   * 
   * @param location
   */
  protected void fetchGeographyFromPoints(Location location) {

    isLoading = true;
    isFetchingForCurrentLocation = true;
    Response.Listener<GeographyByPointOutput> geoFromPointsResultListener
        = new Response.Listener<GeographyByPointOutput>() {
          @Override
          public void onResponse(GeographyByPointOutput geographyByPointOutput) {
            isFetchingForCurrentLocation = false;
            handleGeoFromPoint(geographyByPointOutput);
          }
        };

    EmberRestAPI.fetchGeographyFromPoints(getActivity(), location,
        geoFromPointsResultListener, genericErrorListener);
  }

  protected void handleGeoFromPoint(GeographyByPointOutput geographyByPointOutput) {
    isLoading = false;

    // A null output or a failure in the handler falls back to "no geography" with current location
    // inactive.
    try {
      onNearestGeoFound(geographyByPointOutput.getGeography(), true);
    } catch (Exception e) {
      ALog.error(e.getMessage(), e);
      onNearestGeoFound(null, false);
    }

  }

  // show progress view and start fetching the current location
  protected void startFetchingForNearestGeo(final Context context) {
    ThreadUtils.runOnMainThread(new Runnable() {
      @Override
      public void run() {
        // Any earlier location task is stopped and dropped, so a new task is created below for
        // every search.
        stopFetchingForCurrentLocation();
        gotLocation = false;
        if (locationTask == null) {
          locationTask = new LocationTask();
        }
        if (getActivity() != null) {
          try {
            showList(false);

            isLoading = true;
            isFetchingForCurrentLocation = true;

            locationTask.getLocation(context, EmberBaseFragment.this);
          } catch (NoProviderFoundException e) {
            LocationServicesNotFoundAlert.showDialog(getActivity());
            isLoading = false;
            isFetchingForCurrentLocation = false;
            showList(true);
          } catch (ProviderDisabledException e) {
            LocationServicesDisabledAlert.showDialog(getActivity());
            isLoading = false;
            isFetchingForCurrentLocation = false;
            showList(true);
          }
        }
      }
    });

  }

  // Only a location delivered while none has been taken yet is used to fetch
  // the geography; the next delivery just resets the flag.
  @Override
  public final void onGotLocation(Location location) {
    isLoading = false;
    isFetchingForCurrentLocation = false;
    if (!gotLocation) {
      gotLocation = true;
      if (location == null) {
        // pull progress dialog and notify the user
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            showList(true);
          }
        });

        if (!ConnectionStatus.isOnline(getActivity())) {
          NoInternetAlert.showDialog(getActivity());
        } else {
          onNearestGeoFound(null, false);
        }

        this.isLoading = false;
      } else {
        // hide the list and fetch
        showList(false);
        fetchGeographyFromPoints(location);
      }
    } else {
      gotLocation = false;
    }

  }

  protected void stopFetchingForCurrentLocation() {
    if (locationTask != null) {
      locationTask.stopGettingLocation();
      locationTask = null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this fragment, along with its location task and flags, across configuration changes.
    setRetainInstance(true);
  }

  protected LocationTask getLocationTask() {
    if (locationTask == null) {
      locationTask = new LocationTask();
    }
    return locationTask;
  }

  protected Location getLastLocation() {
    return getLocationTask().getLastLocation(getActivity());
  }

  protected void onScrolling(boolean scrolling) {

  }

}
