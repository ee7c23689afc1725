package com.amazon.ember.android.ui.restaurants.address;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.CustomMessageAlert;
import com.amazon.ember.android.alerts.NoLocationFoundDontChooseCityAlert;
import com.amazon.ember.android.alerts.NoRestaurantsServiceLocationAlert;
import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ProviderDisabledException;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.core.BaseFragment;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.ui.restaurants.directory.RestaurantDirectoryActivity;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.address.AddressesOutput;
import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.address.RecentAddressesOutput;
import com.amazon.ember.mobile.address.ReverseGeocodeOutput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.model.geography.Geography;
import com.amazon.ember.mobile.restaurants.GetRestaurantsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for guiding user through the process of selecting a delivery address that serviceable by Ember.
 * This fragment has an auto-complete text box in the action bar. Lists previous delivery addresses.
 */
public class DeliveryAddressFragment extends BaseFragment {
    @InjectView(R.id.delivery_address_list)
    ListView mListView;
    @InjectView(R.id.clear_button)
    ImageButton mClearButton;
    @InjectView(R.id.delivery_address_autocomplete)
    EmberAutoCompleteTextView mSearchBarView;
    @InjectView(R.id.progressBar3)
    ProgressBar mProgressBar;
    /**
     * List adapter for the rows shown under the search bar; rebuilt from the three address sources
     * in updateAdapter.
     */
    private DeliveryAddressAdapter mAdapter;
    private List<GeocodedAddress> mRecentAddresses;
    private List<GeocodedAddress> mSuggestedAddresses;
    private GeocodedAddress mReverseGeocodedAddress;
    private AddressAutocompleteAdapter mAutocompleteAdapter;
    private LocationTask mLocationTask;
    /**
     * The four loading flags drive the progress bar together, so it stays visible until every
     * outstanding request has finished or failed.
     */
    private boolean mLoadingCurrentLocation;
    private boolean mLoadingRecentAddresses;
    private boolean mLoadingReverseGeocodedAddresses;
    private boolean mLoadingSuggestedAddresses;
    /**
     * Set to true on the first non-empty text change and never cleared here, even after the text
     * is cleared.
     */
    private boolean mUserEnteredAtLeastOneCharacter;
    /**
     * True only when the last location callback delivered a non-null location.
     */
    private boolean mGotLocation;

    public static DeliveryAddressFragment newInstance() {
        DeliveryAddressFragment fragment = new DeliveryAddressFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onActivityCreated so it already exists when onPause calls
        // stopFetchingForCurrentLocation.
        mLocationTask = new LocationTask();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.restaurants_delivery_address_fragment, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MetricsCollector.getInstance().addMetricsForEvent("RestaurantDeliveryAddressViewController");

        // List view set up that is below the action bar
        mAdapter = new DeliveryAddressAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        // Action bar auto complete text view
        mAutocompleteAdapter = new AddressAutocompleteAdapter(getActivity());
        // Three characters matches the minimum that performSearch requires before it asks for
        // suggestions.
        mSearchBarView.setThreshold(3);
        mSearchBarView.setAdapter(mAutocompleteAdapter);

        // Clicking an address row
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Section header rows share the adapter with address rows, so only AddressListItem
                // rows start validation.
                if (mAdapter.getItem(position) instanceof AddressListItem) {
                    AddressListItem addressListItem = (AddressListItem) mAdapter.getItem(position);
                    String source = "RecentAddress";
                    validateSelectedAddress(addressListItem.getGeocodedAddress(), source);
                }
            }
        });

        // Selecting from autocomplete dropdown
        mSearchBarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Actionbar autocomplete view
                if (mAutocompleteAdapter.getItem(position) instanceof GeocodedAddress) {
                    GeocodedAddress geocodedAddress = (GeocodedAddress) mAutocompleteAdapter.getItem(position);
                    String source = "AutoCompleteResult";
                    validateSelectedAddress(geocodedAddress, source);
                }
            }
        });

        // Entering into search box text field
        mSearchBarView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show or hide the X inside the autocomplete bar
                if (s.length() > 0) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.GONE);
                }
                // Only ever turns the flag on, so clearing the text does not reset it.
                if (!mUserEnteredAtLeastOneCharacter && (s.length() > 0)) {
                    mUserEnteredAtLeastOneCharacter = true;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hitting X inside the autocomplete bar
        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clear the search text and any suggested addresses shown in the list
                mSearchBarView.setText("");
                if (mSuggestedAddresses != null) {
                    mSuggestedAddresses.clear();
                }
                updateAdapter();
            }
        });

        mSearchBarView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A hardware Enter key can arrive with any actionId, so a non-null key event is
                // checked as well as the IME search action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        performSearch();
                        mSearchBarView.dismissDropDown();
                        hideSoftInput(mSearchBarView);
                    } catch (NoProviderFoundException | ProviderDisabledException e) {
                        NoLocationFoundDontChooseCityAlert.showDialog(getActivity());
                    }
                    // The action counts as handled even when the location provider is missing, so
                    // the keyboard does not treat Enter as a second, default action.
                    handled = true;
                }
                return handled;
            }
        });

        // Both requests start at once, and the progress bar stays up until both have finished.
        getRecentAddresses();
        getCurrentLocation();
    }

    /**
     * Fetches suggested addresses for the text in the search bar.
     */
    private void performSearch() throws NoProviderFoundException, ProviderDisabledException {
        // Callbacks can arrive after the fragment is detached, and the calls below need a Context.
        if (getActivity() == null) {
            return;
        }

        // Only search once at least three characters are entered
        if (mSearchBarView.length() >= 3) {
            getSuggestedAddresses();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Replaces the custom action bar view with an empty View so the search bar does not stay
        // in the host activity after this view is gone.
        getActivity().getActionBar().setCustomView(new View(getActivity()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Location updates stop whenever the fragment leaves the foreground; they do not resume in
        // onResume.
        stopFetchingForCurrentLocation();
    }

    /**
     * Update adapter data with stuff obtained from network calls
     */
    public void updateAdapter() {
        // The list order is fixed: suggestions first, then the current-location section, then
        // recent addresses. A section header appears only when its section has rows.
        List<ListItem> items = new ArrayList<>();

        if (mSuggestedAddresses != null) {
            for (GeocodedAddress address : mSuggestedAddresses) {
                items.add(new AddressListItem(address));
            }
        }

        if (mReverseGeocodedAddress != null) {
            items.add(new AddressAutocompleteSectionHeaderListItem("Near current location"));
            items.add(new AddressListItem(mReverseGeocodedAddress));
        }

        if (mRecentAddresses != null && !mRecentAddresses.isEmpty()) {
            items.add(new AddressAutocompleteSectionHeaderListItem("Recently used addresses"));
            for (GeocodedAddress address : mRecentAddresses) {
                items.add(new AddressListItem(address));
            }
        }

        mAdapter.clearAndAddAll(items);
    }

    /**
     * Updates the progress bar according to which call that is in progress. If none in progress, then hide it.
     */
    public void updateProgressBar() {
        if (mLoadingCurrentLocation || mLoadingRecentAddresses || mLoadingReverseGeocodedAddresses || mLoadingSuggestedAddresses) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    private void stopFetchingForCurrentLocation() {
        // Clears the flag even when no request is active, so this can be called more than once.
        if (mLocationTask != null) mLocationTask.stopGettingLocation();
        mLoadingCurrentLocation = false;
        updateProgressBar();
    }

    private void getCurrentLocation() {
        if (getActivity() == null) return;
        mLoadingCurrentLocation = true;
        updateProgressBar();

        try {
            mLocationTask.getLocation(getActivity(), new LocationTask.EmberLocationListener() {

                @Override
                public void onGotLocation(Location location) {
                    // Stops updates after the first callback, so each getCurrentLocation call
                    // yields at most one location.
                    stopFetchingForCurrentLocation();
                    // Indicate to downstream code if we didn't get a location.
                    mGotLocation = (location != null);
                    mLoadingCurrentLocation = false;
                    updateProgressBar();

                    if (mGotLocation) {
                        // Update only if we got a valid location
                        mAutocompleteAdapter.setCurrentLocation(location);
                        getReverseGeocodedAddresses(location);
                    }
                }
            });
        } catch (NoProviderFoundException e) {
            ALog.info("Could not determine users location", e);
            mLoadingCurrentLocation = false;
            updateProgressBar();
        } catch (ProviderDisabledException e) {
            ALog.info("Could not determine users location", e);
            mLoadingCurrentLocation = false;
            updateProgressBar();
        }
    }

    /**
     * Gets suggested addresses for the search text near the most recently used city
     */
    private void getSuggestedAddresses() {
        mLoadingSuggestedAddresses = true;
        updateProgressBar();

        String query = mSearchBarView.getText().toString();

        Geography mostRecentGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();

        // Without a recent city the location stays at its default coordinates, and the query is
        // sent with that location.
        Location mostRecentGeographyLocation = new Location("none");
        if (mostRecentGeography != null) {
            mostRecentGeographyLocation.setLatitude(mostRecentGeography.getCenter().getLatitude());
            mostRecentGeographyLocation.setLongitude(mostRecentGeography.getCenter().getLongitude());
        }

        Response.Listener<AddressesOutput> responseListener = new Response.Listener<AddressesOutput>() {

            @Override
            public void onResponse(AddressesOutput addressesOutput) {
                // Replaces earlier suggestions. The list is rebuilt even when the result is empty,
                // so old suggestions disappear.
                mSuggestedAddresses = addressesOutput.getAddresses();
                mLoadingSuggestedAddresses = false;
                updateProgressBar();
                updateAdapter();

                if (addressesOutput.getAddresses().size() == 0) {
                    CustomMessageAlert.showDialog(getActivity(), "Failed to load address suggestions. Please try again later");
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ALog.error("Failed to load suggested addresses");
                mLoadingSuggestedAddresses = false;
                updateProgressBar();
            }
        };

        EmberRestAPI.fetchSuggestedAddresses(
                getActivity(),
                mostRecentGeographyLocation,
                responseListener,
                errorListener,
                query
        );
    }

    /**
     * Get recent addresses for this app user. This call is skipped if the device is not registered.
     */
    private void getRecentAddresses() {
        if (getActivity() == null) return;

        // The result of this call is not used; the registration check below decides whether the
        // request is made.
        AccountManager.getInstance().doesAccountHaveEmail(getActivity(), null);

        // Unregistered devices never set mLoadingRecentAddresses, so they never keep the progress
        // bar visible.
        if (!AccountManager.getInstance().isDeviceRegistered()) {
            return;
        }

        Response.Listener<RecentAddressesOutput> responseListener = new Response.Listener<RecentAddressesOutput>() {

            @Override
            public void onResponse(RecentAddressesOutput recentAddressesOutput) {
                mLoadingRecentAddresses = false;
                updateProgressBar();

                mRecentAddresses = recentAddressesOutput.getAddresses();
                updateAdapter();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ALog.error("Failed to load recent addresses");
                mLoadingRecentAddresses = false;
                updateProgressBar();
            }
        };

        mLoadingRecentAddresses = true;
        updateProgressBar();

        EmberRestAPI.fetchRecentAddresses(
                getActivity(),
                responseListener,
                errorListener
        );
    }

    /**
     * Get the reverse address details for the location obtained by framework
     *
     * @param location the current device location
     */
    private void getReverseGeocodedAddresses(Location location) {
        if (getActivity() == null) return;

        Response.Listener<ReverseGeocodeOutput> responseListener = new Response.Listener<ReverseGeocodeOutput>() {

            @Override
            public void onResponse(ReverseGeocodeOutput reverseGeocodeOutput) {
                mLoadingReverseGeocodedAddresses = false;
                updateProgressBar();

                // Only the first reverse-geocoded address is kept. An empty result leaves any
                // earlier address in place.
                if (reverseGeocodeOutput.getAddresses() != null && !reverseGeocodeOutput.getAddresses().isEmpty()) {
                    mReverseGeocodedAddress = reverseGeocodeOutput.getAddresses().get(0);
                    updateAdapter();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ALog.error("Failed to reverse geocode location");
                mLoadingReverseGeocodedAddresses = false;
                updateProgressBar();
            }
        };

        mLoadingReverseGeocodedAddresses = true;
        updateProgressBar();

        EmberRestAPI.fetchReverseGeocodedAddress(
                getActivity(),
                location,
                responseListener,
                errorListener
        );
    }

    /**
     * Verifies that Ember supports the selected delivery address before finishing the delivery address activity.
     * If the address is in an unsupported location, the user is alerted with a dialog. Otherwise, the delivery address
     * activity is dismissed and the delivery address is set.
     *
     * @param address A valid, formatted address selected either from autocomplete or addresses suggested on the screen
     */
    public void validateSelectedAddress(final GeocodedAddress address, final String source) {
        /*
		 Before setting this selected delivery address, we need to check if Ember services this delivery address. We do this
		 by calling the Restaurant Directory service with the delivery address. If we get a non empty current restaurants list,
		 we know Ember is servicing the address.
		 */

        showSpinner();
        Response.Listener<GetRestaurantsOutput> listener = new Response.Listener<GetRestaurantsOutput>() {

            @Override
            public void onResponse(GetRestaurantsOutput getRestaurantsOutput) {
                // A missing body or missing restaurant list counts as unknown and does not block
                // the user. Only an empty list shows the out-of-market alert.
                if (getRestaurantsOutput == null || getRestaurantsOutput.getRestaurants() == null) {
                    // Optimistically let the user proceed
                    ALog.info("Fetching restaurant summaries failed. Optimistically allowing user to proceed");
                    saveSelectedAddressAndDismiss(address, source);
                } else {
                    if (getRestaurantsOutput.getRestaurants().isEmpty()) {
                        showOutOfMarketAlert();
                    } else {
                        saveSelectedAddressAndDismiss(address, source);
                    }
                }
                hideSpinner();
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Optimistically let the user proceed
                ALog.info("Fetching restaurant summaries failed. Optimistically allowing user to proceed");
                // Network failures also let the user go on with an address that has not been
                // verified.
                saveSelectedAddressAndDismiss(address, source);
                hideSpinner();
            }
        };

        GeoCoordinate coordinate = address.getGeoCoordinate();
        Location deliveryLocation = new Location("none");
        deliveryLocation.setLatitude(coordinate.getLatitude());
        deliveryLocation.setLongitude(coordinate.getLongitude());

        // The chosen address fills the search bar while validation runs.
        mSearchBarView.setText(AddressUtils.getFormattedAddressForAddressList(address));

        // The delivery location is passed for both location arguments.
        EmberRestAPI.fetchRestaurantsDirectory(
                getActivity(),
                listener,
                errorListener,
                deliveryLocation,
                deliveryLocation,
                2,
                0,
                null,
                null,
                null
        );
    }

    /**
     * Stores the selected and validated delivery address, marks the intent as updated and finishes this activity.
     *
     * @param address A valid address selected either from autocomplete or addresses suggested on the screen
     */
    public void saveSelectedAddressAndDismiss(GeocodedAddress address, String source) {
        AddressStore.getInstance().setDeliveryAddress(address);

        // Remember the address and where it was chosen from
        AddressStore.getInstance().setLastAddress(address.getAddress());
        AddressStore.getInstance().setLastAddressSource(source);
        if (getActivity() == null) {
            return;
        }
        // The intent is read before finish() so the same intent, now with the updated flag, can
        // relaunch the activity.
        Intent intent = getActivity().getIntent();
        intent.putExtra(RestaurantDirectoryActivity.DELIVERY_ADDRESS_UPDATED_EXTRA, true);
        getActivity().finish();

        // When hosted by the restaurant directory, restart it with the updated address
        if (getActivity() instanceof RestaurantDirectoryActivity) {
            // Restarting with the intent that carries the extra reloads the directory for the new
            // address. For other hosts, finishing is the only step.
            startActivity(intent);
        }
    }

    /**
     * Launches a dialog warning the user that Ember does not service their address yet.
     */
    public void showOutOfMarketAlert() {
        NoRestaurantsServiceLocationAlert.showDialog(getActivity());
    }

    /**
     * Hides the soft keyboard for the given view.
     *
     * @param view The view whose window token is used to hide soft input
     * @return The same view that was input
     */
    public View hideSoftInput(View view) {
        // A null view returns null without calling the input manager.
        if (view == null) {
            return null;
        }

        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return view;
    }
}
