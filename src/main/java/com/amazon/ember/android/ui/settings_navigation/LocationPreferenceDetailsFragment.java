/*
 * Shows a small map for the location picked on the host screen and lets the user save it as a
 * home, hangout or work pin, change an existing pin's category, or remove it. The hosting
 * LocationPreferenceActivity supplies a shared JavaScript interface; it is registered on the web
 * view under the name MapViewNative, and the fragment reads the selected location and the saved
 * pin list from it. Fragment arguments pick the mode and whether the delete button appears. Every
 * request shows a progress dialog. A successful request clears the cached user locations and
 * deals, posts an invalidation event, dismisses the dialog and pops the back stack.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LocationPreferenceAlert;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.userlocations.CreateUserLocationInput;
import com.amazon.ember.mobile.userlocations.CreateUserLocationOutput;
import com.amazon.ember.mobile.userlocations.EditUserLocationCategoryInput;
import com.amazon.ember.mobile.userlocations.EditUserLocationCategoryOutput;
import com.amazon.ember.mobile.userlocations.RemoveUserLocationOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class LocationPreferenceDetailsFragment extends EmberBaseFragment
{
    /**
     * Shown as a toast instead of sending a create request when pinLimitReached reports the limit.
     */
    private static final String PIN_LIMIT_REACHED_MSG = "You've reached your limit for the number of allowed pins.";

    /**
     * Argument key whose value must be the exact name of a LocationPreferenceAction constant, for
     * example "UPDATE".
     */
    public final static String LOCATION_PREFERENCE_ACTION = "LOCATION_DETAILS_ACTION";
    /**
     * Boolean argument key. When absent or false, the delete button is hidden.
     */
    public final static String SHOW_DELETE_BUTTON = "SHOW_DELETE_BUTTON";
    /**
     * Largest number of saved pins, not counting the current-location pin, before a new create is
     * refused.
     */
    public static final int MAX_PINS_TO_ADD = 100;

    /**
     * Progress dialog texts, one for each kind of request.
     */
    private final static String DELETING_LOCATION = "Deleting location...";
    private final static String UPDATING_LOCATION = "Updating location...";
    private final static String ADDING_NEW_LOCATION = "Adding new location...";

    /**
     * Only CREATE and UPDATE change what the category buttons do. Whether delete is offered
     * depends on SHOW_DELETE_BUTTON, not on this mode.
     */
    public enum LocationPreferenceAction { CREATE, UPDATE, DELETE };
    /**
     * Stays null when the arguments lack the action key. In that case the home, hangout and work
     * buttons do nothing when tapped.
     */
    private LocationPreferenceAction mLocationPreferenceAction;

    private WebView mBingMaps;
    private LocationPreferenceJavascriptInterface mLocationPreferenceJsInterface;
    /**
     * The location being acted on. It is read once when the activity is created and supplies
     * coordinates, editUrl and removeUrl.
     */
    private LocationPreferenceJavascriptInterface.EmberPreferenceLocation mSelectedLocation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.location_preference_details_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // this fragment supports three modes of interaction ie CREATE, UPDATE, DELETE. determine
        // which one was requested and adapt the view accordingly.
        if (getArguments() != null)
        {
            if (getArguments().containsKey(LOCATION_PREFERENCE_ACTION))
            {
                // A value that does not name a constant makes valueOf throw
                // IllegalArgumentException and stops setup.
                mLocationPreferenceAction = LocationPreferenceAction.valueOf(getArguments().getString(LOCATION_PREFERENCE_ACTION));
            }
        }

        // The cast requires the host to be a LocationPreferenceActivity, because the interface and
        // the selected location come from it.
        LocationPreferenceActivity activity = (LocationPreferenceActivity)getActivity();
        mLocationPreferenceJsInterface = activity.getLocationJavascriptInterface();
        mLocationPreferenceJsInterface.setControlEnabled(false);
        mSelectedLocation = mLocationPreferenceJsInterface.getSelectedLocation();

        // The web view is set up before the buttons. Both rely on the view that onCreateView has
        // already inflated.
        configureWebview();
        configureUI();
    }

    @Override
    protected void handleRequestError(VolleyError error)
    {
        // the presence of an error means the server could not update user into newly selected location.
        // dismiss the progress dialog and prevent moving forward.
        LocationPreferenceAlert.dismissDialog(getActivity());
        // The dialog is dismissed first, so it does not stay on screen while the base class
        // handles the failure.
        super.handleRequestError(error);
    }

    private void configureWebview()
    {
        mBingMaps = (WebView)getView().findViewById(R.id.bingMapsWebview);
        // The interface is added before loadUrl because a WebView only exposes added objects to
        // pages loaded afterwards. The page script reaches it as MapViewNative.
        mBingMaps.addJavascriptInterface(mLocationPreferenceJsInterface, "MapViewNative");

        final WebSettings webSettings = mBingMaps.getSettings();
        mBingMaps.setFocusableInTouchMode(false);
        mBingMaps.setFocusable(false);
        mBingMaps.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The bundled map page needs JavaScript to run and to call MapViewNative, which is why the
        // lint warning is suppressed on the class.
        webSettings.setJavaScriptEnabled(true);

        mBingMaps.loadUrl("file:///android_asset/LocationPreferenceMiniMap.htm");
    }

    private void configureUI()
    {
        final View view = getView();
        if (view != null)
        {
            final EmberButton home = (EmberButton) view.findViewById(R.id.home);
            final EmberButton hangout = (EmberButton) view.findViewById(R.id.hangout);
            final EmberButton work = (EmberButton) view.findViewById(R.id.work);
            final EmberButton delete = (EmberButton) view.findViewById(R.id.delete);

            final Marketplace marketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(getActivity());
            // In the GB marketplace the hangout button gets its own label text. Every other
            // marketplace keeps the label from the layout.
            if (marketplace.marketplaceCode.equals(Marketplace.GB.marketplaceCode))
			{
				hangout.setText(getString(R.string.hangout_uk));
			}

            home.setIcon(R.drawable.home_icon, view.getContext());
            hangout.setIcon(R.drawable.hangout_icon, view.getContext());
            work.setIcon(R.drawable.work_icon, view.getContext());

            home.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String category = LocationPreferenceJavascriptInterface.LocationType.HOME.name();
                    if (LocationPreferenceAction.CREATE == mLocationPreferenceAction)
                    {
                        createUserLocation(category);
                    }
                    else if (LocationPreferenceAction.UPDATE == mLocationPreferenceAction)
                    {
                        // In UPDATE mode only the category of the existing pin is changed, through
                        // its editUrl. The coordinates are not sent.
                        editUserLocation(LocationPreferenceJavascriptInterface.LocationType.HOME, mSelectedLocation.editUrl);
                    }
                }
            });

            hangout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String category = LocationPreferenceJavascriptInterface.LocationType.HANGOUT.name();
                    if (LocationPreferenceAction.CREATE == mLocationPreferenceAction)
                    {
                        createUserLocation(category);
                    }
                    else if (LocationPreferenceAction.UPDATE == mLocationPreferenceAction)
                    {
                        editUserLocation(LocationPreferenceJavascriptInterface.LocationType.HANGOUT, mSelectedLocation.editUrl);
                    }
                }
            });

            work.setOnClickListener(new View.OnClickListener()
            {
                // This category is a field of the listener object, set once when the listener is
                // created. The other two listeners compute theirs on each click.
                String category = LocationPreferenceJavascriptInterface.LocationType.WORK.name();
                @Override
                public void onClick(View v)
                {
                    if (LocationPreferenceAction.CREATE == mLocationPreferenceAction)
                    {
                        createUserLocation(category);
                    }
                    else if (LocationPreferenceAction.UPDATE == mLocationPreferenceAction)
                    {
                        editUserLocation(LocationPreferenceJavascriptInterface.LocationType.WORK, mSelectedLocation.editUrl);
                    }
                }
            });

            // delete is only shown when the caller asks for it
            if (getArguments() != null && getArguments().getBoolean(SHOW_DELETE_BUTTON, false))
            {
                // The listener is attached only when the button is visible. A hidden delete button
                // never gets a click handler.
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        removeUserLocation(mSelectedLocation.removeUrl);
                    }
                });
            }
            else
            {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a create request for the selected coordinates with the given category, unless the pin
     * limit has been reached.
     */
    private void createUserLocation(String category)
    {
        if (pinLimitReached())
        {
            ToastUtils.showToast(getActivity(), PIN_LIMIT_REACHED_MSG);
        }
        else
        {
            CreateUserLocationInput input = new CreateUserLocationInput();
            input.setCategory(category);

            GeoCoordinate geoCoordinate = new GeoCoordinate();
            geoCoordinate.setLatitude(Double.valueOf(mSelectedLocation.latitude));
            geoCoordinate.setLongitude(Double.valueOf(mSelectedLocation.longitude));
            input.setCoordinates(geoCoordinate);

            LocationPreferenceAlert.showDialog(getActivity(), ADDING_NEW_LOCATION);
            EmberRestAPI.createUserLocation(getActivity(), input, new Response.Listener<CreateUserLocationOutput>()
            {
                @Override
                public void onResponse(CreateUserLocationOutput o)
                {
                    clearCaches();
                    LocationPreferenceAlert.dismissDialog(getActivity());

                    // The response can arrive after the fragment has been detached, in which case
                    // getActivity returns null. The back-stack pop is skipped then, so it cannot
                    // throw.
                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        activity.getFragmentManager().popBackStack();
                    }
                }
            }, genericErrorListener);
        }
    }

    /**
     * A null or empty removeUrl does nothing: no dialog is shown and no request is sent.
     */
    private void removeUserLocation(String removeUrl)
    {
        if (!TextUtils.isEmpty(removeUrl))
        {
            LocationPreferenceAlert.showDialog(getActivity(), DELETING_LOCATION);
            EmberRestAPI.removeUserLocation(getActivity(), removeUrl, new Response.Listener<RemoveUserLocationOutput>()
            {
                @Override
                public void onResponse(RemoveUserLocationOutput o)
                {
                    clearCaches();
                    LocationPreferenceAlert.dismissDialog(getActivity());

                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        activity.getFragmentManager().popBackStack();
                    }
                }
            }, genericErrorListener);
        }
    }

    /**
     * Like removal, a missing editUrl silently skips the request. The new category is sent as the
     * LocationType constant's name.
     */
    private void editUserLocation(LocationPreferenceJavascriptInterface.LocationType type, String editUrl)
    {
        if (!TextUtils.isEmpty(editUrl))
        {
            EditUserLocationCategoryInput input = new EditUserLocationCategoryInput();
            input.setCategory(type.name());

            LocationPreferenceAlert.showDialog(getActivity(), UPDATING_LOCATION);
            EmberRestAPI.editUserLocation(getActivity(), editUrl, input, new Response.Listener<EditUserLocationCategoryOutput>()
            {
                @Override
                public void onResponse(EditUserLocationCategoryOutput o)
                {
                    clearCaches();
                    LocationPreferenceAlert.dismissDialog(getActivity());

                    Activity activity = getActivity();
                    if (activity != null)
                    {
                        activity.getFragmentManager().popBackStack();
                    }
                }
            }, genericErrorListener);
        }
    }

    private void clearCaches()
    {
        // drop cached user locations and deals so they are fetched again, and tell listeners the data is stale.
        ContentManager.getInstance().getContentApi().clearUserLocationsCache();
        ContentManager.getInstance().getContentApi().clearDealsCache();
        // The event is posted with this fragment as the sender, after both caches are cleared. Any
        // listener that refetches on it will therefore get fresh data.
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.InvalidateDataEvent());
    }

    /**
     * Counts the saved pins without the current-location pin, if one is present, and compares that
     * count against MAX_PINS_TO_ADD. A null list means the limit is never reached.
     */
    private boolean pinLimitReached()
    {
        boolean reached = false;
        List<LocationPreferenceJavascriptInterface.EmberPreferenceLocation> locations = mLocationPreferenceJsInterface.getLocations();
        if (locations != null)
        {
            // A probe holding only the CURRENT type, used as the search key. It is matched by the
            // element type's compareTo.
            LocationPreferenceJavascriptInterface.EmberPreferenceLocation currentLocation = new LocationPreferenceJavascriptInterface.EmberPreferenceLocation();
            currentLocation.type = LocationPreferenceJavascriptInterface.LocationType.CURRENT.name();
            // binarySearch is only dependable if the list is already sorted in that same compareTo
            // order. A negative result means no CURRENT pin was found.
            int indexOfcurrentLocation = Collections.binarySearch(locations, currentLocation);

            // Example: 100 pins with no current pin means the first branch is taken (100 >= 100),
            // so the limit is reached.
            int numLocations = locations.size();
            /*
             * If Collections.binarySearch() returns a negative index, it means the current location pin is not
             * part of the locations. In that case, the count to check for is number of locations. However if the
             * current location is already part of locations, the count to check for is number of locations
             * minus 1 for the current location.
             */
            if (indexOfcurrentLocation < 0 && numLocations >= MAX_PINS_TO_ADD)
            {
                reached = true;
            }
            else if (numLocations - 1 >= MAX_PINS_TO_ADD)
            {
                reached = true;
            }
        }

        return reached;
    }
}
