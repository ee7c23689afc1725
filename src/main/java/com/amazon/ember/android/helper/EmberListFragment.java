package com.amazon.ember.android.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amazon.ember.android.alerts.ClientErrorAlert;
import com.amazon.ember.android.alerts.LocationServicesDisabledAlert;
import com.amazon.ember.android.alerts.LocationServicesNotFoundAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.alerts.TimeoutErrorAlert;
import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.ui.core.BaseListFragment;
import com.amazon.ember.android.utils.DealControllerDelegate;
import com.amazon.ember.mobile.geography.GeographyByPointOutput;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeoutException;

/**
 * List counterpart of {@link com.amazon.ember.android.ui.EmberBaseFragment}: common handling of
 * request errors and finding the nearest geography from the user's location.
 */
public class EmberListFragment extends BaseListFragment implements LocationTask.EmberLocationListener {

    /** Only the first location delivered after a search starts is used. */
    private boolean gotLocation;
    private LocationTask locationTask;

    /** Volatile because location and network callbacks change these off the main thread. */
    protected volatile boolean isLoading = false;
    protected volatile boolean isFlinging = false;

    /**
     * Shows the list at once, then hands the rest of the handling to handleRequestError.
     */
    protected final Response.ErrorListener genericErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showList(true);
            handleRequestError(error);
        }
    };

    /**
     * Shows the list (true) or the progress view; does nothing without a view.
     */
    protected void showList(boolean shouldShow) {
        // There is no view before onCreateView or after onDestroyView, so the call is skipped
        // then.
        if (getView() != null) {
            setListShown(shouldShow, true);
        }
    }

    /** Called on every request error, before the error is reported. */
    protected void onError() {
    }

    /** HTTP 404. */
    protected void onHttpNotFound() {
    }

    /**
     * Hook for the scroll state. This class does not call it.
     */
    protected void onScrolling(boolean isFlinging) {
    }

    /** Hooks for subclasses that finalize onStart/onStop; this class does not call them. */
    protected void onFragmentStarted() {
    }

    protected void onFragmentStopped() {
    }

    /**
     * Ends the loading state, shows the list and reports the error to the user.
     */
    protected void handleRequestError(final VolleyError error) {
        // Posted to the main thread because it changes views and shows dialogs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The loading state and onError run even when the fragment is detached. Only the
                // dialogs need an activity.
                isLoading = false;
                showList(true);
                onError();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A missing connection takes priority over every other error type.
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                } else if (error == null) {
                    ClientErrorAlert.showDialog(activity);
                } else if (error instanceof TimeoutError || error.getCause() instanceof TimeoutException) {
                    ALog.error(error.getMessage(), error);
                    TimeoutErrorAlert.showDialog(activity);
                } else if (error.networkResponse != null
                        && error.networkResponse.statusCode != HttpURLConnection.HTTP_OK) {
                    ALog.error(error.getMessage(), error);
                    int statusCode = error.networkResponse.statusCode;
                    // 404 shows no dialog of its own; subclasses react in onHttpNotFound. 403
                    // shows nothing at all.
                    if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        onHttpNotFound();
                    } else if (statusCode != HttpURLConnection.HTTP_FORBIDDEN) {
                        ServiceErrorAlert.showDialog(activity);
                    }
                } else {
                    ALog.error(error.getMessage(), error);
                    ClientErrorAlert.showDialog(activity);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset so that a search started after resuming accepts a location again. The running task
        // is stopped so that no location arrives while paused.
        gotLocation = false;
        stopFetchingForCurrentLocation();
    }

    /**
     * Called with the nearest geography of the located point, or with null (and false) when none
     * could be found.
     */
    protected void onNearestGeoFound(Geography geo, boolean isCurrentLocationActive) {
        // The default only passes geo, possibly null, to DealControllerDelegate. Overrides should
        // call super to keep that.
        DealControllerDelegate.setOutOfMarketMessageBooleanForGeography(getActivity(), geo);
    }

    /**
     * Hides the list and starts locating the user; the result arrives in onNearestGeoFound.
     */
    protected void startFetchingForNearestGeo(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any earlier task is stopped and gotLocation is reset, so only the new task's
                // first location counts.
                stopFetchingForCurrentLocation();
                gotLocation = false;
                locationTask = new LocationTask();
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Set before getLocation, so a location delivered during that call is not
                    // followed by isLoading = true.
                    showList(false);
                    isLoading = true;
                    locationTask.getLocation(context, EmberListFragment.this);
                } catch (NoProviderFoundException e) {
                    LocationServicesNotFoundAlert.showDialog(getActivity());
                    isLoading = false;
                    showList(true);
                } catch (ProviderDisabledException e) {
                    LocationServicesDisabledAlert.showDialog(getActivity());
                    isLoading = false;
                    showList(true);
                }
            }
        });
    }

    protected void stopFetchingForCurrentLocation() {
        if (locationTask != null) {
            // Cleared after stopping, so a second call does nothing.
            locationTask.stopGettingLocation();
            locationTask = null;
        }
    }

    @Override
    public final void onGotLocation(Location location) {
        isLoading = false;
        if (gotLocation) {
            return;
        }
        gotLocation = true;
        if (location == null) {
            // showList is posted because this callback may come off the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showList(true);
                }
            });
            if (!ConnectionStatus.isOnline(getActivity())) {
                NoInternetAlert.showDialog(getActivity());
            } else {
                // Online but with no location, the result is reported as "no geography".
                onNearestGeoFound(null, false);
            }
        } else {
            showList(false);
            // The list stays hidden while the geography is requested. Errors go to
            // genericErrorListener.
            fetchGeographyFromPoints(location);
        }
    }

    private void fetchGeographyFromPoints(Location location) {
        isLoading = true;
        Response.Listener<GeographyByPointOutput> listener = new Response.Listener<GeographyByPointOutput>() {
            @Override
            public void onResponse(GeographyByPointOutput output) {
                isLoading = false;
                // A null output or a failing handler falls back to "no geography".
                try {
                    onNearestGeoFound(output.getGeography(), true);
                } catch (Exception e) {
                    ALog.error(e.getMessage(), e);
                    onNearestGeoFound(null, false);
                }
            }
        };
        EmberRestAPI.fetchGeographyFromPoints(getActivity(), location, listener, genericErrorListener);
    }
}
