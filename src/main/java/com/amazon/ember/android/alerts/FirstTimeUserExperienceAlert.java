/*
 * Shows a non-cancelable spinner while it works out which city's deals to open for a first-time
 * user, then launches BasementActivity and finishes the host activity. When the dialog appears, a
 * registered device asks the API for its relevant geographies. An unregistered device, or a reply
 * with no usable preferred geography, falls back to the device location, which is then turned into
 * a geography by a second API call. Each geography found is stored in RecentCitiesManager before
 * moving on. The shared flag and location task are reset through stopAnyRunningRequests before
 * each new step and on dismiss or cancel, so stale location or request callbacks do not run.
 */
package com.amazon.ember.android.alerts;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.ProviderDisabledException;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.mobile.geographies.RelevantGeographiesOutput;
import com.amazon.ember.mobile.geography.GeographyByPointOutput;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dialog to inform the user that Ember is attempting to find nearby deals
 */

public class FirstTimeUserExperienceAlert extends DialogFragment {
    /**
     * Shown while waiting on the device location; it is also the initial message before onShow
     * picks a path.
     */
    public static final String PROGRESS_LOCATION_MSG = "Looking for deals near you...";
    public static final String PROGRESS_LOADING_MSG = "Loading...";

    /**
     * Set by the first location callback so later callbacks are ignored; only
     * stopAnyRunningRequests sets it back to false.
     */
    private boolean mDidGetLocation;
    /**
     * Created once per fragment instance; because the instance is retained, the same task outlives
     * activity recreation.
     */
    private LocationTask mLocationTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeping the fragment across configuration changes preserves the location task and flag
        // mid-flow; onDestroyView relies on this flag.
        setRetainInstance(true);

        mLocationTask = new LocationTask();

        mDidGetLocation = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ProgressDialog loadingDialog = getStyledProgressDialog();
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(PROGRESS_LOCATION_MSG);

        // The user cannot back out or tap away, so the flow ends only through goToBasementActivity
        // or an explicit dismissal.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Work starts only once the dialog is visible, and the DialogInterface received here is
        // passed down so fetchGeographyFromPoints can dismiss it later.
        loadingDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Registered devices skip location entirely, for example going straight to
                // fetchRelevantGeography; others start with the location lookup.
                if(AccountManager.getInstance().isDeviceRegistered()) {
                    loadingDialog.setMessage(PROGRESS_LOADING_MSG);
                    fetchRelevantGeography(dialogInterface);
                } else {
                    loadingDialog.setMessage(PROGRESS_LOCATION_MSG);
                    fetchForCurrentLocation(dialogInterface);
                }
            }
        });

        return loadingDialog;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Stopping first prevents a late response from starting BasementActivity after dismissal;
        // the host activity is then finished whenever one is still attached.
        stopAnyRunningRequests();

        Activity activity = getActivity();
        if(activity!=null) {
            activity.finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Unlike onDismiss, cancelling only stops the work and leaves the host activity running.
        stopAnyRunningRequests();
    }

    /**
     * Prevents the dialog from exploding while switching orientations.
     *
     */
    @Override
    public void onDestroyView() {
        // Clearing the dismiss message before super runs keeps the dismissal during view teardown
        // from reaching onDismiss, which would otherwise stop requests and finish the activity on
        // rotation.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    /**
     * Wrapper for showing the dialog
     *
     * @param activity - the parent activity
     */
    public static void showDialog(Activity activity) {
        // Any fragment already holding the "dialog" tag blocks this, including the other alerts
        // that use the same tag.
        if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")==null) {
            DialogFragment newFragment = new FirstTimeUserExperienceAlert();
            newFragment.show(activity.getFragmentManager(), "dialog");
        }
    }

    /**
     * Dismisses the alert dialog.
     *
     */
    public static void dismissDialog(Activity activity) {
        try {
            if(activity!=null && activity.getFragmentManager().findFragmentByTag("dialog")!=null) {
                // Assumes the fragment under the shared tag is a DialogFragment; any exception
                // here is swallowed.
                DialogFragment newFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
                newFragment.dismiss();
            }
        } catch (Exception e) {
            // swallow for now
        }
    }

    /**
     * Fetch relevant geography from the API.
     */
    private void fetchRelevantGeography(final DialogInterface dialog) {
        Response.Listener<RelevantGeographiesOutput> listener = new Response.Listener<RelevantGeographiesOutput>() {
            @Override
            public void onResponse(final RelevantGeographiesOutput response) {
                // A preferred geography counts only with a non-empty URL; it becomes the most
                // recent geography and is added as a city.
                if(response != null
                        && response.getPreferredGeography() != null
                        && !TextUtils.isEmpty(response.getPreferredGeography().getUrl())) {
                    RecentCitiesManager instance = RecentCitiesManager.getInstance(getActivity());
                    instance.setMostRecentGeography(response.getPreferredGeography());
                    instance.addCity(response.getPreferredGeography().getUrl(), true);
                    goToBasementActivity();
                } else {
                    // A null reply or one with no URL falls back to the location path using the
                    // same dialog.
                    fetchForCurrentLocation(dialog);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error skips the location fallback and opens the basement with nothing
                // newly stored.
                goToBasementActivity();
            }
        };

        EmberRestAPI.fetchRelevantGeographies(getActivity(), listener, errorListener);
    }

    /**
     * Fetch city and store in the session.
     */
    private void fetchForCurrentLocation(final DialogInterface dialog) {
        try {
            // This resets mDidGetLocation to false and cancels any earlier lookup, so only
            // callbacks from this new request can pass the guard below.
            stopAnyRunningRequests();

            Activity activity = getActivity();
            if(activity!=null) {
                mLocationTask.getLocation(activity, new LocationTask.EmberLocationListener() {
                    @Override
                    public void onGotLocation(Location location) {

                        // Location updates stop on the first callback, whether or not it carries a
                        // location.
                        stopFetchingForCurrentLocation();

                        if (!mDidGetLocation) {
                            mDidGetLocation = true;

                            // No location could be determined
                            if(location == null) {
                                // With no location there is nothing to look up, so the flow
                                // continues without a city.
                                goToBasementActivity();
                            } else {
                                fetchGeographyFromPoints(location, dialog);
                            }
                        }
                    }
                });
            }
        } catch (NoProviderFoundException | ProviderDisabledException e) {
            // A missing or disabled location provider ends the flow the same way as a null
            // location.
            goToBasementActivity();
        }
    }

    /**
     * Fetch geography from location given
     */
    private void fetchGeographyFromPoints(final Location location, final DialogInterface dialog) {
        stopAnyRunningRequests();

        Response.Listener<GeographyByPointOutput> listener = new Response.Listener<GeographyByPointOutput>() {
            @Override
            public void onResponse(final GeographyByPointOutput response) {
                if(response != null && response.getGeography() != null) {
                    // Out-of-market points store the marketplace's national deals path as a city
                    // and mark the fallback geography out of market before making it most recent.
                    if (response.getGeography().isOutOfMarket()) {
                        String marketURL = MarketplaceManager.INSTANCE.getCurrentMarketplace(getActivity()).nationalDealsPath;
                        RecentCitiesManager.getInstance(getActivity()).addCity(marketURL, true);

                        Geography fallbackGeography = RecentCitiesManager.getInstance(getActivity()).getFallbackGeography();
                        fallbackGeography.setOutOfMarket(true);

                        RecentCitiesManager.getInstance(getActivity()).setMostRecentGeography(fallbackGeography);
                    } else {
                        RecentCitiesManager instance = RecentCitiesManager.getInstance(getActivity());
                        instance.setMostRecentGeography(response.getGeography());
                        instance.addCity(response.getGeography().getUrl(), true);
                    }
                }

                // This runs for null replies too, which reach the basement without storing a
                // geography.
                goToBasementActivity();

                // Dismissing triggers onDismiss, which cancels remaining requests and finishes the
                // activity if it is still attached.
                dialog.dismiss();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                goToBasementActivity();
            }
        };

        EmberRestAPI.fetchGeographyFromPoints(getActivity(), location, listener, errorListener);
    }

    /**
     * Default progress dialog for FTUX
     */
    private ProgressDialog getStyledProgressDialog() {
        // Wraps the activity in a Holo light dialog theme so the spinner gets that style.
        return new ProgressDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog));
    }

    /**
     * Stops location fetch
     */
    private void stopFetchingForCurrentLocation() {
        if(mLocationTask != null) {
            mLocationTask.stopGettingLocation();
        }
    }

    /**
     * Stops location fetch and any api calls
     */
    private void stopAnyRunningRequests() {
        // Resetting the flag lets the next location request be accepted.
        mDidGetLocation = false;

        stopFetchingForCurrentLocation();

        // Cancels every request in the first-run group on the shared queue, which covers both API
        // lookups made here.
        RequestQueueInstance.cancelAllFtuxRequests();
    }

    /**
     * Does nothing once the fragment is detached; otherwise it starts BasementActivity and
     * finishes the current activity.
     */
    private void goToBasementActivity() {
        Activity activity = getActivity();
        if(activity !=null) {
            BasementActivity.startBasementActivity(activity);
            activity.finish();
        }
    }
}
