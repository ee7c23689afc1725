/*
 * Lists geography groups fetched from the REST API, lets the user filter them through a search
 * field in the action bar, and opens the gateway for the chosen geography or for the device's
 * current location. The adapter is built in onAttach and bound in onActivityCreated, and
 * fetchGeographies fills mGeographyGroups when its response arrives. That cached list is the
 * shared state: the unfiltered rebuild, the keyword filter, the recent-cities group and findGeo
 * all read it. Every selection ends in showGatewayForGeography, which either posts a
 * geography-changed event, falls back to the national deals path, or reports that no location was
 * found.
 */
package com.amazon.ember.android.ui.geographies_navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.LocationServicesPermissionsAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.SelectACityGeographiesListAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.ListViewHelper;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.GeographyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.geographies.GeographiesOutput;
import com.amazon.ember.mobile.geographies.GeographyGroup;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of geographies and allows a user to search for a geography.
 */
public class GeographyListFragment extends EmberListFragment {
    /**
     * Matched against the name of the first fetched group only; a subscribed group in any later
     * position is not used to remove duplicate recent cities.
     */
    private static final String SUBSCRIBED_CITIES_GROUP_NAME = "Subscribed Cities";
    /**
     * Used both to add the search action item and to find it again in onDetach.
     */
    private static final int SEARCH_BY_ZIP_MENU_ITEM_ID = 1000;
    private static final int MAX_RECENT_CITIES = 3;

    protected GeographyListAdapter mGeographyAdapter = null;
    protected List<GeographyGroup> mGeographyGroups = null;
    /**
     * Kept from onCreateOptionsMenu so onDetach can collapse the search item.
     */
    private Menu mMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter must exist before onActivityCreated binds it and before any fetch response
        // fills it.
        mGeographyAdapter = new GeographyListAdapter(activity);
    }

    @Override
    public void onDetach() {
        // Collapse the search UI, which also closes the keyboard if it is still open.
        if (mMenu != null) {
            MenuItem menuItem = mMenu.findItem(SEARCH_BY_ZIP_MENU_ITEM_ID);
            if (menuItem != null) {
                menuItem.collapseActionView();
            }
        }
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup list view
        ListViewHelper.customListView(getListView(), null);
        setListAdapter(mGeographyAdapter);
        setEmptyText(getString(R.string.noGeographies));
        // Hidden until fetchGeographies gets a response, so the progress indicator shows while
        // loading.
        setListShown(false, true);
        getListView().setFastScrollEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MetricsCollector.getInstance().addMetricsForEvent("GeographyListViewController");
        fetchGeographies(view.getContext());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The connectivity check runs before any row type is looked at, so every tap is blocked
        // while offline.
        if (!ConnectionStatus.isOnline(v.getContext())) {
            NoInternetAlert.showDialog(getActivity());
        } else {
            switch (mGeographyAdapter.getItem(position).type) {
                case CURRENT_LOCATION:
                    MetricsCollector.getInstance().addMetricsForEvent("CurrentLocationFromGeoList");
                    fetchFromCurrentLocation();
                    break;
                case ITEM:
                    MetricsCollector.getInstance().addMetricsForEvent("GeographySelected");
                    showGatewayForGeography(mGeographyAdapter.getItem(position).geography, true);
                    break;
                // Rows other than the current-location row and geography items, such as group
                // headers, do nothing when tapped.
                default:
                    break;
            }
        }
    }

    @Override
    protected void showList(boolean shouldShow) {
        if (getView() != null) {
            setListShown(shouldShow, true);
        }
    }

    // Menu callbacks
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mMenu = menu;
        // ALWAYS keeps the search icon in the action bar, and COLLAPSE_ACTION_VIEW lets it expand
        // into the geography_search layout. onOptionsMenuItemSelected casts that layout's view to
        // an EditText.
        menu.add(0, SEARCH_BY_ZIP_MENU_ITEM_ID, 0, R.string.searchForCity).setIcon(R.drawable.ic_search)
            .setActionView(R.layout.geography_search)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onOptionsMenuItemSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the location permissions prompt
        if (requestCode == LocationServicesPermissionsAlert.REQUEST_CODE) {
            // Any other result means location was refused, so the list hidden by
            // fetchFromCurrentLocation is shown again rather than left on the spinner.
            if (resultCode == LocationServicesPermissionsAlert.ALLOW_LOCATION) {
                startFetchingForNearestGeo(getActivity());
            } else {
                showList(true);
            }
        }
    }

    @Override
    protected void onHttpNotFound() {
        // The list is shown again after the dialog so the user can pick a city by hand.
        SelectACityGeographiesListAlert.showDialog(getActivity());
        showList(true);
    }

    @Override
    protected void onNearestGeoFound(Geography geo, boolean foundCurrentLocation) {
        // The base class handling runs first, then the result is routed through the same path as a
        // tapped item.
        super.onNearestGeoFound(geo, foundCurrentLocation);
        showGatewayForGeography(geo, foundCurrentLocation);
    }

    /**
     * Go to the gateway page for the given Geography if everything is in order. Otherwise, alert the user.
     * @param geo Geography that we'd like to go to.
     * @param foundCurrentLocation Whether we found the current location.
     */
    private void showGatewayForGeography(Geography geo, boolean foundCurrentLocation) {
        // Cleared before branching so every outcome, including the toast, ends the loading state.
        isLoading = false;
        // A tapped ITEM always passes true, so only the URL test applies to it. A
        // nearest-geography lookup can pass false.
        if (!foundCurrentLocation) {
            ToastUtils.showToast(getActivity(), R.string.couldNotFindCurrentLocation);
            showList(true);
        } else if (geo != null && !TextUtils.isEmpty(geo.getUrl())) {
            onSelectedGeographyChanged(geo);
        } else {
            // With no usable geography (null or an empty URL), the marketplace's national deals
            // path is stored as the recent city. The deals cache is cleared so the gateway loads
            // fresh content.
            String nationalPath = MarketplaceManager.INSTANCE.getCurrentMarketplace(getActivity()).nationalDealsPath;
            RecentCitiesManager.getInstance(getActivity()).addCity(nationalPath, true);
            ContentManager.getInstance().getContentApi().clearDealsCache();

            BasementActivity basementActivity = (BasementActivity) getActivity();
            // getActivity is null once the fragment is detached, so the gateway is opened only
            // while it is attached.
            if (basementActivity != null) {
                basementActivity.openAppropriateGatewayFragment();
            }
        }
    }

    private void fetchFromCurrentLocation() {
        // The list stays hidden during the lookup; it comes back through showGatewayForGeography,
        // onHttpNotFound or a denied permission result.
        showList(false);

        if (LocationServicesPermissionsAlert.shouldShowLocationPermissionsPrompt(getActivity())) {
            // Passing the fragment routes the prompt's answer back to onActivityResult, which
            // starts the lookup or shows the list again.
            LocationServicesPermissionsAlert.showDialog(this);
        } else {
            startFetchingForNearestGeo(getActivity());
        }
    }

    private void onOptionsMenuItemSelected(MenuItem item) {
        if (item.getItemId() == SEARCH_BY_ZIP_MENU_ITEM_ID) {
            final EditText editText = (EditText) item.getActionView();
            MenuItem.OnActionExpandListener onActionExpandListener = new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Close the virtual keyboard
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Collapsing restores the full list, with the current-location row and recent
                    // cities, after a filtered search.
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    updateListWithUnfilteredGeographies();
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Show the virtual keyboard automatically so that the user does not have to tap the
                    // search field. Focus is requested first and both run in a runnable posted to the edit text.
                    Runnable action = new Runnable() {
                        public void run() {
                            editText.requestFocus();
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    };
                    // Posting defers focus and showSoftInput until the expanded action view is
                    // attached. The keyboard is shown only for a focused view that has a window.
                    editText.post(action);
                    return true;
                }
            };

            item.setOnActionExpandListener(onActionExpandListener);
            editText.addTextChangedListener(new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    // Each edit filters the cached mGeographyGroups locally, with no network
                    // request.
                    fetchGeosFromKeyword(s.toString());
                }
            });
        }
    }

    private void fetchGeosFromKeyword(String searchString) {
        // The filtered list holds only the fetched groups. The current-location row and
        // recent-cities group are added only by the unfiltered rebuild.
        mGeographyAdapter.clearData();
        mGeographyAdapter.updateGeographyList(mGeographyGroups, true, searchString);
    }

    private void onSelectedGeographyChanged(Geography geography) {
        // The cache is cleared and the recent geography recorded before the event is posted, so
        // subscribers reload for the new city.
        ContentManager.getInstance().getContentApi().clearDealsCache();
        RecentCitiesManager.getInstance(getActivity()).setMostRecentGeography(geography);
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.GeographyChangedEvent(geography.getUrl()));
    }

    private GeographyGroup getRecentCitiesGroup(Context context) {
        ArrayList<String> recentCities = RecentCitiesManager.getInstance(context).getRecentCities();

        // The fetched geographies list shows possible subscribed cities first. We should not show recently searched
        // cities that the user is subscribed to in the recent cities section so we don't duplicate sections.
        // This could cause the user to see no recently searched cities if they have searched for locations that they are
        // subscribed to a lot.
        ArrayList<String> duplicateCities = new ArrayList<>();
        // Recent cities are compared with the normalized URL of each subscribed city and removed.
        // Example: recent [a, b, c, d, e] with b subscribed becomes [a, c, d, e].
        if (mGeographyGroups != null && !mGeographyGroups.isEmpty() && mGeographyGroups.get(0).getName().equals(SUBSCRIBED_CITIES_GROUP_NAME)) {
            List<Geography> subscribedCites = mGeographyGroups.get(0).getGeographies();
            for (String recentCity : recentCities) {
                for (Geography geo : subscribedCites) {
                    // Normalize the subscribed city URL before comparing it with the recent city
                    if (recentCity.equals(GeographyUtils.updateGeographyUrl(geo.getUrl()))) {
                        duplicateCities.add(recentCity);
                        break;
                    }
                }
            }
            recentCities.removeAll(duplicateCities);
        }

        // At most MAX_RECENT_CITIES are shown, most recent first.
        if (recentCities.size() > MAX_RECENT_CITIES) {
            // Continuing the example, [a, c, d, e] is trimmed in place to [a, c, d].
            recentCities.subList(MAX_RECENT_CITIES, recentCities.size()).clear();
        }

        GeographyGroup group = null;
        if (!recentCities.isEmpty()) {
            group = new GeographyGroup();
            group.setName(getString(R.string.recentCitiesHeader));
            group.setGeographies(new ArrayList<Geography>());
            for (String recentCity : recentCities) {
                // If we can't find the Geography in our list of known geographies, we shouldn't show it.
                // This keeps users from going to invalid or no-longer-existing cities from the list of
                // recently seen cities.
                final Geography geography = findGeo(recentCity);
                if (geography != null) {
                    group.getGeographies().add(geography);
                }
            }
        }
        // Null when no recent cities remain after removing duplicates and trimming.
        return group;
    }

    /**
     * Find the Geography entry which matches the given path from the populated mGeographyGroups list.
     * Return null if not found.
     *
     * @param geoUrl  The URL to match against the contents of mGeographyGroups.
     */
    private Geography findGeo(String geoUrl) {
        if (mGeographyGroups == null) {
            return null;
        }
        for (GeographyGroup geographyGroup : mGeographyGroups) {
            for (Geography geography : geographyGroup.getGeographies()) {
                // The comparison is exact, with no URL normalization, and the first match across
                // all groups in order wins.
                if (geography.getUrl().equals(geoUrl)) {
                    return geography;
                }
            }
        }
        return null;
    }

    private void fetchGeographies(Context context) {
        Response.Listener<GeographiesOutput> listener = new Response.Listener<GeographiesOutput>() {
            @Override
            public void onResponse(GeographiesOutput response) {
                // The fragment may no longer be attached when the response arrives
                if (getActivity() != null) {
                    // A null response or groups list keeps the previous groups and only reveals
                    // the list, so the spinner does not stay up.
                    if (response != null && response.getGeographyGroups() != null && mGeographyAdapter != null) {
                        // clearData here empties the adapter before mGeographyGroups is replaced;
                        // the rebuild then clears it again.
                        mGeographyAdapter.clearData();
                        mGeographyGroups = response.getGeographyGroups();
                        updateListWithUnfilteredGeographies();
                        showList(true);
                    } else {
                        showList(true);
                    }
                }
            }
        };
        showList(false);
        // Errors go to the inherited genericErrorListener, not to this listener.
        EmberRestAPI.fetchGeographies(context, listener, genericErrorListener, false);
    }

    protected void updateListWithUnfilteredGeographies() {
        // Cleared first so each rebuild, after a response or after the search collapses, starts
        // from an empty adapter instead of stacking rows.
        mGeographyAdapter.clearData();

        LocationManager mgr = (LocationManager) getActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // getAllProviders also lists disabled providers, so the current-location row depends on
        // the device having GPS or network location, not on whether either is turned on.
        List<String> providers = mgr.getAllProviders();
        if (providers.contains(LocationManager.GPS_PROVIDER)
                || providers.contains(LocationManager.NETWORK_PROVIDER)) {
            mGeographyAdapter.addItem(new GeographyListAdapter.GeographyListItem(null, null,
                    GeographyListAdapter.ListItemType.CURRENT_LOCATION));
        }

        // Rows are added in order: current location, recent cities, then all fetched groups.
        addRecentCitiesToList();
        mGeographyAdapter.updateGeographyList(mGeographyGroups, false, null);
    }

    protected void addRecentCitiesToList() {
        GeographyGroup recentCityGeoGroup = getRecentCitiesGroup(getActivity());
        List<GeographyGroup> recentCityGeoGroupList = new ArrayList<>();
        // The group is wrapped in a one-element list because updateGeographyList takes a list of
        // groups.
        recentCityGeoGroupList.add(recentCityGeoGroup);

        if (recentCityGeoGroup != null) {
            // Skipped when getRecentCitiesGroup returns null, so no recent-cities header appears.
            mGeographyAdapter.updateGeographyList(recentCityGeoGroupList, false, null);
        }
    }
}
