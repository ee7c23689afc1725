/*
 * Shows the user's saved locations as markers on a map page that a WebView loads from a local HTML
 * asset. The JavaScript bridge object comes from the host activity and holds everything the page
 * shows: the location list, the selected, current and fallback locations, and a few display flags.
 * When the activity is created, the fragment configures the bridge and WebView and fetches saved
 * locations over REST. It adds each one to the bridge and only then loads the page, and it starts
 * a current-location lookup if the bridge has none. Map callbacks set the bridge's selected
 * location and push a details fragment whose arguments carry an action and a delete-button flag,
 * while the isFetchingCurrentLocation flag drives an action bar progress spinner through menu
 * invalidation.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LocationServicesDisabledDontSelectACityAlert;
import com.amazon.ember.android.alerts.LocationServicesNotFoundDontChooseCityAlert;
import com.amazon.ember.android.alerts.LocationServicesPermissionsAlert;
import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ProviderDisabledException;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.mobile.model.geography.Geography;
import com.amazon.ember.mobile.userlocations.UserLocation;
import com.amazon.ember.mobile.userlocations.UserLocationsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Fragment to show the user location preferences on a map
 */
@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public class LocationPreferenceFragment extends EmberBaseFragment
        implements LocationPreferenceJavascriptInterface.LocationSelectedListener,
        LocationPreferenceJavascriptInterface.LongPressListener,
        View.OnTouchListener {

    // Assigned in configureWebview. The user-locations response and the current-location handler
    // both reload the page through it.
    private WebView bingMapsWebView;
    // Owned by the host activity and exposed to the page as "MapViewNative", so whatever is added
    // here is what the page can read once it loads.
    private LocationPreferenceJavascriptInterface locationJavascriptInterface;
    // Created once and kept with the retained fragment; onPause stops its updates.
    private LocationTask locationTask;
    // True from the start of a location lookup until it finishes or the fragment pauses. It
    // chooses the spinner in onCreateOptionsMenu and blocks a second lookup from the menu.
    private volatile boolean isFetchingCurrentLocation = false;
    // Coordinates of the last ACTION_DOWN, in view pixels; move events measure their distance from
    // this point.
    private float touchEventDownXOrigin = 0;
    private float touchEventDownYOrigin = 0;

    // Radius in pixels at which a touch stops counting as a press held in place. A move of 6 px
    // across and 8 px down gives exactly 10, which already counts as moved.
    private final static double TOUCH_EVENT_DOWN_RADIUS_THRESHOLD = 10d;
    private static final int RC_USER_LOCATIONS = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps locationTask and the fetching flag across activity
        // recreation; the task is created only if none exists yet.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        if (locationTask == null) {
            locationTask = new LocationTask();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The current-location item is added only when the device has a location service. While a
        // lookup runs, the item shows an indeterminate progress view in place of its icon, and the
        // invalidation in onStart/onFinishedLoadingCurrentLocation rebuilds the menu to switch
        // between the two.
        if (LocationTask.hasLocationService(getActivity())) {
            inflater.inflate(R.menu.location_preferences_menu, menu);
            final MenuItem refreshItem = menu.findItem(R.id.currentLocation);
            if (refreshItem != null) {
                if (isFetchingCurrentLocation) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    // Respond to actionbar icon being presses (from menu layout)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps during a lookup are ignored. A lookup started from the menu zooms to the result and
        // shows alerts if providers are missing or disabled.
        if (item.getItemId() == R.id.currentLocation && !isFetchingCurrentLocation) {
            getCurrentLocation(true, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MetricsCollector.getInstance().addMetricsForEvent("RedemptionLocationsViewController");
        LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();
        if (activity != null) {
            locationJavascriptInterface = activity.getLocationJavascriptInterface();
            // The fallback city name is chosen by getMostRecentCityForBingMaps: the recent city,
            // or a marketplace default.
            locationJavascriptInterface.setMostRecentCity(getMostRecentCityForBingMaps());
            locationJavascriptInterface.setLocationSelectedListener(this);
            locationJavascriptInterface.setLongPressedListener(this);
            // Clears out any existing locations the javascriptInterface is holding
            locationJavascriptInterface.clearLocations();
            Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(activity);
            // The UK flag is true only when the marketplace code equals the GB code; every other
            // marketplace sets it false.
            if (Marketplace.GB.marketplaceCode.equals(currentMarketplace.marketplaceCode)) {
                locationJavascriptInterface.setUK(true);
            } else {
                locationJavascriptInterface.setUK(false);
            }

            try {
                // The fallback is the most recent geography or a national one. Its centre
                // coordinates are stored as strings, and the type is REGION when the manager calls
                // that centre a region. Any exception here is logged, and the bridge's fallback is
                // left as it was.
                final Geography geo = RecentCitiesManager.getInstance(activity).getMostRecentGeographyWithNationalFallback();
                LocationPreferenceJavascriptInterface.EmberPreferenceLocation fallback = new LocationPreferenceJavascriptInterface.EmberPreferenceLocation();
                if (geo.getCenter() == null) {
                    ALog.error("Center is null!");
                }
                fallback.latitude = String.valueOf(geo.getCenter().getLatitude());
                fallback.longitude = String.valueOf(geo.getCenter().getLongitude());
                if (RecentCitiesManager.getInstance(activity).isCenterRegion(geo)) {
                    fallback.type = LocationPreferenceJavascriptInterface.LocationType.REGION.name();
                }

                locationJavascriptInterface.setFallbackLocation(fallback);
            } catch (Exception e) {
                ALog.warn("Unable to set the fallback geography...", e);
            }

        }
        // The WebView is set up first, because the asynchronous locations response loads the page
        // through bingMapsWebView.
        configureWebview();
        fetchUserLocations();

        // A passive lookup runs only when no current location is known: no zoom and no alerts, so
        // opening the screen never pops up provider dialogs.
        if (locationJavascriptInterface.getCurrentLocation() == null) {
            getCurrentLocation(false, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.location_preference_fragment, container, false);
        return view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        determineIfUserHasStationaryActionDown(motionEvent);
        // Returning false leaves the event unconsumed, so the WebView still gets it for panning
        // and zooming the map.
        return false;
    }

    // implementing LocationSelectedListener interface from the javascriptInterface
    @Override
    public void onCurrentLocationSelected() {
        LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();
        // Nothing happens until a current location is known. The current location opens in CREATE
        // mode with the delete button hidden.
        if (activity != null && locationJavascriptInterface != null && locationJavascriptInterface.getCurrentLocation() != null) {
            locationJavascriptInterface.setSelectedLocation(locationJavascriptInterface.getCurrentLocation());
            LocationPreferenceDetailsFragment fragment = new LocationPreferenceDetailsFragment();
            Bundle args = new Bundle();
            args.putString("LOCATION_DETAILS_ACTION", LocationPreferenceDetailsFragment.LocationPreferenceAction.CREATE.name());
            args.putBoolean("SHOW_DELETE_BUTTON", false);
            fragment.setArguments(args);
            ((SingleFragmentActivity)getActivity()).addToBackStack(fragment);
        }
    }

    // implementing LocationSelectedListener interface from the javascriptInterface
    @Override
    public void onLocationSelected(String id) {
        // Empty ids are ignored, and so are ids the bridge cannot find.
        if (!TextUtils.isEmpty(id)) {
            final LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();
            if (activity != null) {
                LocationPreferenceJavascriptInterface.EmberPreferenceLocation location = locationJavascriptInterface.findLocation(id);
                if (location != null) {
                    locationJavascriptInterface.setSelectedLocation(location);
                    LocationPreferenceDetailsFragment fragment = new LocationPreferenceDetailsFragment();
                    Bundle args = locationDetailsBundle(location, false);
                    fragment.setArguments(args);
                    activity.addToBackStack(fragment);
                }
            }
        }
    }

    @Override
    public void onLongPress(String latitude, String longitude) {
        // A long-pressed point carries only coordinates and no type, so locationDetailsBundle
        // picks CREATE and hides the delete button.
        final LocationPreferenceJavascriptInterface.EmberPreferenceLocation location = new LocationPreferenceJavascriptInterface.EmberPreferenceLocation();
        location.latitude = latitude;
        location.longitude = longitude;
        final LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();

        if (activity != null) {
            locationJavascriptInterface.setSelectedLocation(location);
            LocationPreferenceDetailsFragment fragment = new LocationPreferenceDetailsFragment();
            Bundle args = locationDetailsBundle(location, true);
            fragment.setArguments(args);
            activity.addToBackStack(fragment);
        }
    }

    // Builds the details arguments. A saved location tapped on the map, with a category such as
    // "home", gets UPDATE and a delete button; a long-press point with a null type gets CREATE and
    // no delete button; any location whose type is empty, or whose getType() is CURRENT, never
    // shows delete.
    private Bundle locationDetailsBundle(LocationPreferenceJavascriptInterface.EmberPreferenceLocation location, boolean shouldCreate) {
        Bundle bundle = new Bundle();
        // Long pressed out so only create action
        if (shouldCreate) {
            bundle.putString("LOCATION_DETAILS_ACTION", LocationPreferenceDetailsFragment.LocationPreferenceAction.CREATE.name());
        } else { // Location is bing interface so only show update
            bundle.putString("LOCATION_DETAILS_ACTION", LocationPreferenceDetailsFragment.LocationPreferenceAction.UPDATE.name());
        }
        if (LocationPreferenceJavascriptInterface.LocationType.CURRENT == location.getType() || TextUtils.isEmpty(location.type)) {
            bundle.putBoolean("SHOW_DELETE_BUTTON", false);
        } else {
            bundle.putBoolean("SHOW_DELETE_BUTTON", true);
        }

        return bundle;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Location updates stop when the fragment pauses. A fetch in progress at that point may
        // never call back, so the fetching flag is cleared here.
        locationTask.stopGettingLocation();
        // onFinishedLoadingCurrentLocation also invalidates the menu, so the spinner does not stay
        // after the pause.
        if (isFetchingCurrentLocation) {
            onFinishedLoadingCurrentLocation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resuming after the location permission alert allowed location starts loading with zoom
        // and alerts on, as though the user had tapped the menu item.
        if (requestCode == LocationServicesPermissionsAlert.REQUEST_CODE && resultCode == LocationServicesPermissionsAlert.ALLOW_LOCATION) {
            startLoadingCurrentLocation(true, true, (LocationPreferenceActivity) getActivity());
        }
    }

    // When the permission prompt is needed, only the dialog is shown, and loading resumes in
    // onActivityResult if the user allows location. Does nothing while detached from an activity.
    private void getCurrentLocation(boolean shouldZoomToUserLocations, boolean shouldShowDisabledAlert) {
        final LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();
        if (activity != null) {
            if (LocationServicesPermissionsAlert.shouldShowLocationPermissionsPrompt(getActivity())) {
                LocationServicesPermissionsAlert.showDialog(this);
            } else {
                startLoadingCurrentLocation(shouldZoomToUserLocations, shouldShowDisabledAlert, activity);
            }
        }

    }

    private void startLoadingCurrentLocation(final boolean shouldZoomToUserLocations, final boolean shouldShowDisabledAlert, final LocationPreferenceActivity activity) {
        try {
            // The flag is set and the spinner shown before the request, so a missing or disabled
            // provider in the catch blocks still clears them.
            onStartLoadingCurrentLocation();
            locationTask.getLocation(activity, new LocationTask.EmberLocationListener() {
                // Only the first callback is handled, so repeated updates from the task neither
                // add the current location twice nor reload the page again.
                private boolean gotLocation = false;

                @Override
                public void onGotLocation(Location location) {
                    if (!gotLocation) {
                        gotLocation = true;
                        onHandleCurrentLocation(activity, location, shouldZoomToUserLocations);
                        onFinishedLoadingCurrentLocation();
                    }
                }
            });
        } catch (NoProviderFoundException e) {
            // Alerts appear only for menu- or permission-driven lookups; the passive lookup fails
            // silently.
            if (shouldShowDisabledAlert) {
                LocationServicesNotFoundDontChooseCityAlert.showDialog(getActivity());
            }
            onFinishedLoadingCurrentLocation();
        } catch (ProviderDisabledException e) {
            if (shouldShowDisabledAlert) {
                LocationServicesDisabledDontSelectACityAlert.showDialog(getActivity());
            }
            onFinishedLoadingCurrentLocation();
        }
    }

    private void configureWebview() {
        final LocationPreferenceActivity activity = (LocationPreferenceActivity) getActivity();
        if (activity != null) {
            // Without a bridge the map cannot show anything, so the activity is closed instead.
            if (locationJavascriptInterface == null) {
                activity.finish();
            } else {
                // The net result is that the control flag is true only below KitKat; on KitKat and
                // later the second call sets it back to false.
                locationJavascriptInterface.setControlEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    locationJavascriptInterface.setControlEnabled(false);
                }
                // getView() must already exist, which holds because onActivityCreated runs after
                // onCreateView.
                bingMapsWebView = (WebView) getView().findViewById(R.id.bingMapsWebview);
                // Exposing a JavaScript interface to the Web view so that I can add locations in the javascriptInterface to the page
                bingMapsWebView.addJavascriptInterface(locationJavascriptInterface, "MapViewNative");

                WebSettings webSettings = bingMapsWebView.getSettings();
                // Web view should not take focus
                bingMapsWebView.setFocusableInTouchMode(false);
                bingMapsWebView.setFocusable(false);

                // The touch listener feeds determineIfUserHasStationaryActionDown so that the
                // bridge knows whether a press is being held in place.
                bingMapsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                bingMapsWebView.setOnTouchListener(this);

                webSettings.setJavaScriptEnabled(true); // Enable JS
            }
        }
    }


    private void fetchUserLocations() {
        // The overlay stays up until the response arrives; on failure handleRequestError hides it.
        setLoadingShown(true);
        EmberRestAPI.fetchUserLocations(getActivity(), new Response.Listener<UserLocationsOutput>() {
            @Override
            public void onResponse(UserLocationsOutput userLocationsOutput) {
                if (userLocationsOutput != null && userLocationsOutput != null) {
                    // Every saved location is added to the bridge before the page loads, so the
                    // page reads the complete list when it loads.
                    for (UserLocation location : userLocationsOutput.getLocations()) {
                        addLocationToBingMaps(location);
                    }
                    bingMapsWebView.loadUrl("file:///android_asset/LocationPreferenceMap.htm");
                    // The Javascript interface has the locations required to display
                    setLoadingShown(false);
                }
            }
        }, genericErrorListener);
    }

    @Override
    protected void handleRequestError(VolleyError error) {
        // Hides the loading overlay before the base class handles the error.
        setLoadingShown(false);
        super.handleRequestError(error);
    }

    private void onHandleCurrentLocation(final LocationPreferenceActivity activity, Location location, boolean shouldZoomToUserLocations) {
        // A null fix produces only a toast, posted through runOnUiThread, and leaves the map
        // unchanged.
        if (location == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "Could not find your current location", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // We got a value?  Put it in the view...
            LocationPreferenceJavascriptInterface.EmberPreferenceLocation currentLocation = new LocationPreferenceJavascriptInterface.EmberPreferenceLocation();
            currentLocation.latitude = String.valueOf(location.getLatitude());
            currentLocation.longitude = String.valueOf(location.getLongitude());
            // The type is stored in lower case, as "current", and the location is both marked as
            // current and appended to the list the page draws.
            currentLocation.type = LocationPreferenceJavascriptInterface.LocationType.CURRENT.name().toLowerCase();
            locationJavascriptInterface.setCurrentLocation(currentLocation);
            locationJavascriptInterface.addLocation(currentLocation);
            locationJavascriptInterface.setZoomToCurrentLocation(shouldZoomToUserLocations);
            // Reload the map so it shows the current location
            bingMapsWebView.loadUrl("file:///android_asset/LocationPreferenceMap.htm");
        }
    }

    private void setLoadingShown(boolean show) {
        try {
            // getView() can be null once the view is gone; the resulting exception is caught and
            // logged, not thrown.
            View loadingContainer = getView().findViewById(R.id.loadingContainer);
            if (show) {
                loadingContainer.setVisibility(View.VISIBLE);
            } else {
                loadingContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }

    // Picks the city name the map centres on. With no context it returns "Seattle, WA"; for GB the
    // default is "London, UK". A non-empty recent city replaces the default unless it contains
    // "national" in any case, so "National" falls back to the marketplace default.
    private String getMostRecentCityForBingMaps() {
        final Context context = getActivity();
        if (context == null) {
            // There should be a context here, but if not, use the default city
            return "Seattle, WA";
        }
        final Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
        String result = "Seattle, WA";
        if (Marketplace.GB.marketplaceCode.equals(currentMarketplace.marketplaceCode)) {
            result = "London, UK";
        }

        String mostRecentCity = RecentCitiesManager.getInstance(context).getMostRecentCity();
        if (!TextUtils.isEmpty(mostRecentCity)) {
            ALog.error(mostRecentCity);
            if (!mostRecentCity.toLowerCase().contains("national")) {
                return mostRecentCity;
            }
        }

        return result;
    }

    private void addLocationToBingMaps(UserLocation location) {
        LocationPreferenceJavascriptInterface.EmberPreferenceLocation locationToAdd = new LocationPreferenceJavascriptInterface.EmberPreferenceLocation();
        // Requires a non-null centre. A null category stays null, and any other category is
        // lowercased, for example "Work" becomes "work".
        locationToAdd.latitude = String.valueOf(location.getCenter().getLatitude());
        locationToAdd.longitude = String.valueOf(location.getCenter().getLongitude());
        locationToAdd.type = location.getCategory() != null ? location.getCategory().toLowerCase() : location.getCategory();
        // The id is what onLocationSelected later looks up through findLocation.
        locationToAdd.ID = location.getPointId();
        locationToAdd.removeUrl = location.getRemovalUrl();
        locationToAdd.editUrl = location.getEditCategoryUrl();
        locationJavascriptInterface.addLocation(locationToAdd);
    }

    private void onStartLoadingCurrentLocation() {
        isFetchingCurrentLocation = true;
        ActivityCompat.invalidateOptionsMenu(getActivity()); // Show the progress indicator in the action bar
    }

    private void onFinishedLoadingCurrentLocation() {
        isFetchingCurrentLocation = false;
        ActivityCompat.invalidateOptionsMenu(getActivity()); // Hide the progress indicator in the action bar
    }

    // A press on (100,100) that moves to (106,108) is 10 px away, so it counts as not pressed;
    // moving to (103,104) is 5 px, so it still counts as pressed. ACTION_UP clears the press, and
    // any other action leaves it unchanged.
    private void determineIfUserHasStationaryActionDown(MotionEvent motionEvent) {
        int eventAction = motionEvent.getAction();
        if (eventAction == MotionEvent.ACTION_DOWN) {
            locationJavascriptInterface.setScreenPressed(true);
            touchEventDownXOrigin = motionEvent.getX();
            touchEventDownYOrigin = motionEvent.getY();
        } else if (eventAction == MotionEvent.ACTION_UP) {
            locationJavascriptInterface.setScreenPressed(false);
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            double distance = Math.sqrt(Math.pow(motionEvent.getX() - touchEventDownXOrigin, 2) + Math.pow(motionEvent.getY() - touchEventDownYOrigin, 2));
            if (distance >= TOUCH_EVENT_DOWN_RADIUS_THRESHOLD) {
                locationJavascriptInterface.setScreenPressed(false);
            } else {
                locationJavascriptInterface.setScreenPressed(true);
            }
        }
    }
}
