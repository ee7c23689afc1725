/*
 * Shows a list of restaurants that can be narrowed with quick filter tabs (all, takeout, delivery)
 * and with sort, cuisine and neighborhood refinements picked in another activity.
 * onActivityCreated creates the presenter and adapter and calls getRestaurantDirectory, which
 * picks a location: the delivery address coordinate, the device location from LocationTask, or
 * null when no provider is available. It then asks the presenter, which is given this fragment as
 * its view. Results arrive in onSuccess, which splits them into takeout and delivery lists;
 * updateBackingItems then builds open and closed sections for the current quick filter.
 * mLoadingRestaurants and mLoadingCurrentLocation block overlapping loads, and
 * mShouldNotForceRefreshRestaurantsDirectory skips the reload in the next onResume after leaving
 * for search, cart, details or refinements.
 */
package com.amazon.ember.android.ui.restaurants.directory;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.exceptions.NoProviderFoundException;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberCartListFragment;
import com.amazon.ember.android.helper.ProviderDisabledException;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.metrics.MetricsTagNames;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.deals_navigation.SearchActivity;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;
import com.amazon.ember.android.ui.restaurants.address.DeliveryAddressActivity;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.ui.restaurants.detail.RestaurantDetailsActivity;
import com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefinementParcelable;
import com.amazon.ember.android.ui.restaurants.refinement.RestaurantRefinementsActivity;
import com.amazon.ember.android.ui.restaurants.refinement.RestaurantSearchResultsActivity;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.GeographyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.geographies.GeographiesOutput;
import com.amazon.ember.mobile.geographies.GeographyGroup;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, so progress, results and errors come back through the callbacks
 * below.
 */
public class RestaurantsDirectoryFragment extends EmberCartListFragment implements RestaurantsDirectoryView {

    /**
     * Key under which mRefinementArguments is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String STATE_ARGUMENTS = "arguments";   
    /**
     * Shared preference key that may hold a geography SEO name; getRestaurantDirectory reads it,
     * clears it and then loads that geography.
     */
    public static String RESTAURANTS_GEO = "RestaurantsGeo";
    private RestaurantsDirectoryPresenter mRestaurantsDirectoryPresenter;
    private RestaurantDirectoryAdapter mAdapter;
    /**
     * Sort, cuisine and neighborhood options taken from the first successful response; onSuccess
     * only builds it while null, and the refine button does nothing until it is set.
     */
    private Bundle mRefinementArguments;
    /**
     * Selections returned by the refinement activity; their queryParam goes into the request and
     * their displayName is used for labels and the filter count.
     */
    private RestaurantRefinementParcelable mCurrentSort;
    private RestaurantRefinementParcelable mCurrentCuisine;
    private RestaurantRefinementParcelable mCurrentNeighborhood;
    /**
     * True while waiting for the device location; getRestaurantDirectory does nothing while it is
     * set.
     */
    private boolean mLoadingCurrentLocation;
    /**
     * True from the presenter request until onSuccess or onError; getRestaurantDirectory also does
     * nothing while it is set.
     */
    private boolean mLoadingRestaurants;

    /**
     * The three tabs in the search bar; each one picks which cached list updateBackingItems shows.
     */
    public enum QuickFilter {
        ALL, TAKEOUT, DELIVERY
    }

    /**
     * Starts as ALL; onActivityCreated may change it from the deep link before any data arrives.
     */
    QuickFilter mCurrentQuickFilter = QuickFilter.ALL;
    private SearchBarView mSearchBarView;
    private EmberButton mQuickFilterAll;
    private EmberButton mQuickFilterTakeout;
    private EmberButton mQuickFilterDelivery;
    /**
     * Null until the first onSuccess, so updateBackingItems does nothing before then; the takeout
     * and delivery lists are subsets of this list, and one restaurant can be in both.
     */
    List<RestaurantSummary> mAllRestaurants;
    List<RestaurantSummary> mTakeoutRestaurants;
    List<RestaurantSummary> mDeliveryRestaurants;

    /*
    * LocationTask delivers the current location to a listener. While mLoadingRestaurants or mLoadingCurrentLocation
    * is true, getRestaurantDirectory is ignored. mGotLocation is set in the location callback and is used to ignore
    * a repeated callback.
    */
    private boolean mGotLocation;
    /**
     * Created in onCreate, so it exists before any fetch and before onPause stops it.
     */
    private LocationTask mLocationTask;

    /*
    * When set, the next onResume skips the forced reload of the restaurant directory.
     */
    private boolean mShouldNotForceRefreshRestaurantsDirectory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the refinement options are restored here; the current sort, cuisine and
        // neighborhood selections are not saved.
        super.onCreate(savedInstanceState);

        mLocationTask = new LocationTask();
        if (savedInstanceState != null) {
            mRefinementArguments = savedInstanceState.getParcelable(STATE_ARGUMENTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view built by the superclass is placed under the search bar in a vertical
        // layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Setup custom view so that it sits above the list view.
        LinearLayout result = new LinearLayout(inflater.getContext());
        // Large tablets get the non-phone search bar layout.
        boolean phoneSizeDevice = !EmberApplication.isTabletLarge(result.getContext());
        result.setOrientation(LinearLayout.VERTICAL);

        mSearchBarView = new SearchBarView(result.getContext(), phoneSizeDevice);

        mSearchBarView.setEditTextHint(getString(R.string.search_restaurants));
        result.addView(mSearchBarView);
        result.addView(view);

        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Records the screen view before any load starts.
        MetricsCollector.getInstance().addMetricsForEvent("RestaurantListViewController");

        // A newly created view always gets a normal reload in onResume.
        mShouldNotForceRefreshRestaurantsDirectory = false;

        setHasOptionsMenu(true);

        performUiTweaks();

        // Cart update events arrive through onCartUpdate only after this registration; onDetach
        // unregisters.
        OttoUtils.getInstance().bus().register(this);

        // The presenter must exist before getRestaurantDirectory runs, because that method calls
        // it.
        mRestaurantsDirectoryPresenter = new RestaurantsDirectoryPresenterImpl(getActivity(), this);
        mAdapter = new RestaurantDirectoryAdapter(getActivity());

        setListAdapter(mAdapter);

        // onResume will call reloadDirectory right after this, but the loading flags make that
        // second call do nothing while this load is in progress.
        getRestaurantDirectory();

        Cart.getInstance().updateCart(false);

        if (mSearchBarView != null) {

            // Refine button
            mSearchBarView.setRefineClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Until the first response has built the options bundle, tapping refine does
                    // nothing.
                    if (mRefinementArguments != null) {
                        startRestaurantRefinementActivity();
                    }
                }
            });

            // Search area
            mSearchBarView.setSearchAreaListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returning from the search screen keeps the current list instead of reloading
                    // it.
                    mShouldNotForceRefreshRestaurantsDirectory = true;
                    TextView searchBarSearchText = (TextView) view.findViewById(R.id.search_bar_search_text);
                    // The third argument tells the search screen whether this fragment already
                    // shows results for a query.
                    SearchActivity.startWithHint(view.getContext(), searchBarSearchText.getText(), (getSearchQueryArguments() != null), true, null);
                }
            });

            mSearchBarView.setQuickFilterVisibility(View.VISIBLE);

            // The deep link data string picks the starting tab; without data the tab is ALL.
            String deepLink = getActivity().getIntent().getDataString();
            QuickFilter quickFilter = QuickFilter.ALL;

            if (deepLink != null) {

                // This is a plain substring test and takeout is checked first, so a link
                // containing both filter=takeout and filter=delivery opens on TAKEOUT, and
                // ?filter=delivery opens on DELIVERY.
                if (deepLink.contains("filter=takeout")) {
                    quickFilter = QuickFilter.TAKEOUT;

                } else if (deepLink.contains("filter=delivery")) {
                    quickFilter = QuickFilter.DELIVERY;
                }
            }

            // This runs the same handler as a tap; before data arrives updateBackingItems finds no
            // restaurants and leaves the list unchanged.
            setupQuickFilterTabsWithInitialFilter(quickFilter);

            // When the fragment shows search results, the query is shown in the bar and the bar
            // switches to its results mode.
            if (!TextUtils.isEmpty(getSearchQueryArguments())) {
                mSearchBarView.setSearchText(getSearchQueryArguments());
                mSearchBarView.setIsSearchResultView(true);
            }
        }
    }

    /**
     * Looks up the three tab buttons inside the search bar, so mSearchBarView must already be set.
     * It wires each button to its handler, then applies startFilter by calling that same handler,
     * so the starting state matches a real tap.
     */
    public void setupQuickFilterTabsWithInitialFilter(QuickFilter startFilter) {
        mQuickFilterAll = (EmberButton) mSearchBarView.findViewById(R.id.quick_filter_all);
        mQuickFilterTakeout = (EmberButton) mSearchBarView.findViewById(R.id.quick_filter_takeout);
        mQuickFilterDelivery = (EmberButton) mSearchBarView.findViewById(R.id.quick_filter_delivery);

        // All
        mQuickFilterAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allQuickFilterTapped();
            }
        });

        // Takeout
        mQuickFilterTakeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeoutQuickFilterTapped();
            }
        });

        // Delivery
        mQuickFilterDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliveryQuickFilterTapped();
            }
        });
        switch (startFilter) {
            case TAKEOUT:
                takeoutQuickFilterTapped();
                break;
            case DELIVERY:
                deliveryQuickFilterTapped();
                break;
            case ALL:
            default:
                allQuickFilterTapped();
                break;
        }
    }

    /**
     * Marks ALL as selected in bold italic and the other two tabs in plain italic, keeping each
     * button's typeface family. It then rebuilds the list from the full cached results without a
     * new request.
     */
    private void allQuickFilterTapped() {
        // Update visual state
        if (mQuickFilterAll != null) {
            mQuickFilterAll.setSelected(true);
            mQuickFilterAll.setTypeface(mQuickFilterAll.getTypeface(), Typeface.BOLD_ITALIC);
        }

        if (mQuickFilterTakeout != null) {
            mQuickFilterTakeout.setSelected(false);
            mQuickFilterTakeout.setTypeface(mQuickFilterTakeout.getTypeface(), Typeface.ITALIC);
        }

        if (mQuickFilterDelivery != null) {
            mQuickFilterDelivery.setSelected(false);
            mQuickFilterDelivery.setTypeface(mQuickFilterDelivery.getTypeface(), Typeface.ITALIC);
        }

        // Set state
        mCurrentQuickFilter = QuickFilter.ALL;
        updateBackingItems();
    }

    /**
     * Same pattern as allQuickFilterTapped, with takeout highlighted and the list rebuilt from the
     * cached takeout subset.
     */
    private void takeoutQuickFilterTapped() {
        // Update visual state
        if (mQuickFilterAll != null) {
            mQuickFilterAll.setSelected(false);
            mQuickFilterAll.setTypeface(mQuickFilterAll.getTypeface(), Typeface.ITALIC);
        }

        if (mQuickFilterTakeout != null) {
            mQuickFilterTakeout.setSelected(true);
            mQuickFilterTakeout.setTypeface(mQuickFilterTakeout.getTypeface(), Typeface.BOLD_ITALIC);
        }

        if (mQuickFilterDelivery != null) {
            mQuickFilterDelivery.setSelected(false);
            mQuickFilterDelivery.setTypeface(mQuickFilterDelivery.getTypeface(), Typeface.ITALIC);
        }

        // Set state
        mCurrentQuickFilter = QuickFilter.TAKEOUT;
        updateBackingItems();
    }

    /**
     * Same pattern as the other tab handlers, with delivery highlighted and the list rebuilt from
     * the cached delivery subset.
     */
    private void deliveryQuickFilterTapped() {
        // Adjust visual representation of buttons
        if (mQuickFilterAll != null) {
            mQuickFilterAll.setSelected(false);
            mQuickFilterAll.setTypeface(mQuickFilterAll.getTypeface(), Typeface.ITALIC);
        }

        if (mQuickFilterTakeout != null) {
            mQuickFilterTakeout.setSelected(false);
            mQuickFilterTakeout.setTypeface(mQuickFilterTakeout.getTypeface(), Typeface.ITALIC);
        }

        if (mQuickFilterDelivery != null) {
            mQuickFilterDelivery.setSelected(true);
            mQuickFilterDelivery.setTypeface(mQuickFilterDelivery.getTypeface(), Typeface.BOLD_ITALIC);
        }

        // Set state
        mCurrentQuickFilter = QuickFilter.DELIVERY;
        updateBackingItems();
    }

    @Override
    public void onDestroyView() {
        // Replaces the action bar's custom view with an empty view, which removes the cart view
        // that was set up for this screen.
        super.onDestroyView();

        Activity activity = getActivity();
        ActionBar actionBar = activity.getActionBar();
        actionBar.setCustomView(new View(activity));
    }

    @Override
    public void onRefresh() {
        // The reload starts before the superclass refresh handling runs.
        reloadDirectory();
        super.onRefresh();
    }

    /**
     * Hides the list behind the progress indicator and clears the result summary before fetching.
     * If a load is already running, getRestaurantDirectory does nothing and the running load fills
     * the list.
     */
    protected void reloadDirectory() {
        setListShown(false);
        mSearchBarView.clearResultsDetails();
        getRestaurantDirectory();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in onActivityCreated, so no cart events reach a detached
        // fragment.
        OttoUtils.getInstance().bus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A usable fragment with an empty adapter always reloads, even when the skip flag is set.
        // Otherwise it reloads unless the skip flag is set.
        boolean emptyListRefresh = isUsable() && mAdapter != null && mAdapter.isEmpty();
        boolean normalRefresh = isUsable() && !mShouldNotForceRefreshRestaurantsDirectory;

        if (emptyListRefresh || normalRefresh) {
            reloadDirectory();
        }

        // The flag works only once: after returning from a restaurant's details the list is kept,
        // and the next resume reloads again.
        if (mShouldNotForceRefreshRestaurantsDirectory) {
            mShouldNotForceRefreshRestaurantsDirectory = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Also clears mLoadingCurrentLocation, so the next getRestaurantDirectory is not blocked
        // by a location request that was abandoned.
        stopFetchingForCurrentLocation();

        // When the pause only cut off a location wait, the list is shown again instead of being
        // left behind the progress indicator; a running restaurant request keeps it hidden.
        if (!mLoadingRestaurants) {
            setListShown(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved until a response has supplied the refinement options.
        if (mRefinementArguments != null) {
            outState.putParcelable(STATE_ARGUMENTS, mRefinementArguments);
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // View Callbacks
    // //////////////////////////////////////////////////////////////////////

    @Override
    public void showProgress() {
        // The list fragment shows its progress indicator when the list is hidden.
        setListShown(false);
    }

    @Override
    public void hideProgress() {
        setListShown(true);
    }

    @Override
    public void onSuccess(EmberRestaurantSummariesOutput response) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (getActivity() != null) {

            // Only the first response sets the refinement options; later responses, even refined
            // ones, keep the original choices.
            if (mRefinementArguments == null) {
                mRefinementArguments = createRefinementsBundle(response);
            }

            if (mSearchBarView != null) {
                // The refine button stays visible while the user has a non-default cuisine or
                // neighborhood, even when the refined response has no filters, so the choice can
                // still be undone.
                if (hasRefinements(response) || hasSetRefinements()) {
                    mSearchBarView.showRefineButton();
                } else {
                    mSearchBarView.hideRefineButton();
                }

                mSearchBarView.showSearchBar();
            }

            mAllRestaurants = response.getItems();
            mTakeoutRestaurants = new ArrayList<>();
            mDeliveryRestaurants = new ArrayList<>();

            // Null entries are skipped. Delivery needs both the delivery flag and delivery to the
            // requested coordinate, while takeout needs only its own flag.
            for (RestaurantSummary restaurantSummary : mAllRestaurants) {
                if (restaurantSummary != null) {
                    if (restaurantSummary.isTakeout()) {
                        mTakeoutRestaurants.add(restaurantSummary);
                    }

                    if (restaurantSummary.isDelivery() && restaurantSummary.isDeliversToCoordinate()) {
                        mDeliveryRestaurants.add(restaurantSummary);
                    }
                }
            }

            // Builds the list for whichever tab is current, so switching tabs later needs no new
            // request.
            updateBackingItems();

            // Cleared only after the list is rebuilt, so a reload cannot start halfway through the
            // rebuild.
            mLoadingRestaurants = false;
        }
    }

    /**
     * Counts the cuisine and neighborhood selections whose label differs exactly from the default
     * label; sort is never counted. For example, cuisine Thai with the default neighborhood gives
     * 1. It returns 0 while the fragment is not added, since the string resource cannot be read
     * then.
     */
    private int getCurrentFilterCount() {
        int currentFilterCount = 0;
        if (isAdded()) {
            String defaultText = getString(R.string.refinements_default_selected);
            if (mCurrentCuisine != null && !defaultText.equals(mCurrentCuisine.displayName)) {
                currentFilterCount++;
            }

            if (mCurrentNeighborhood != null && !defaultText.equals(mCurrentNeighborhood.displayName)) {
                currentFilterCount++;
            }
        }
        return currentFilterCount;
    }

    /**
     * Turns the cached results for the current tab into list rows. The order is: open header, an
     * optional address row, open restaurants (or a message when none are open), then a closed
     * header with the closed restaurants. onListItemClick relies on this order. For example, with
     * 3 open, 1 closed, the DELIVERY tab and a saved address, the rows are 3 OPEN RESTAURANTS,
     * delivering to the address, three restaurant rows, 1 CLOSED RESTAURANT and one restaurant
     * row.
     */
    private void updateBackingItems() {
        if (mAllRestaurants != null) {

            String suffix;
            String prefix = "";

            List<RestaurantSummary> filteredRestaurantSummaries;

            switch (mCurrentQuickFilter) {
            case TAKEOUT:
                filteredRestaurantSummaries = mTakeoutRestaurants;
                break;
            case DELIVERY:
                filteredRestaurantSummaries = mDeliveryRestaurants;
                break;
            case ALL:
            default:
                filteredRestaurantSummaries = mAllRestaurants;
                break;
            }

            List<ListItem> closedRestaurants = new ArrayList<>();
            List<ListItem> openRestaurants = new ArrayList<>();

            for (RestaurantSummary restaurantSummary: filteredRestaurantSummaries) {
                // Entries without ordering hours appear in neither section, but the count in the
                // result summary still includes them, because that count uses the size of the
                // unsplit list.
                if (restaurantSummary != null && restaurantSummary.getOrderingHours() != null) {
                    if (RestaurantUtils.isOpen(restaurantSummary.getOrderingHours())) {
                        openRestaurants.add(new RestaurantListItem(restaurantSummary, mCurrentQuickFilter, getActivity()));
                    } else {
                        closedRestaurants.add(new RestaurantListItem(restaurantSummary, mCurrentQuickFilter, getActivity()));
                    }
                }
            }

            List<ListItem> items = new ArrayList<>();

            // One restaurant gives 1 restaurant; zero or several give 0 restaurants or 5
            // restaurants.
            suffix = filteredRestaurantSummaries.size() == 1 ? "" : "s";

            String restaurant_count_string = filteredRestaurantSummaries.size() + " restaurant" + suffix;
            // Distance is the label shown while no sort has been chosen.
            String sort_string = "Sorted by " + (mCurrentSort == null ? "Distance" : mCurrentSort.displayName);

            // The summary is only written when the bar has its results view. It is cleared when no
            // rows will be listed, so an empty list shows no stale count.
            if (mSearchBarView != null && mSearchBarView.getSearchResultView() != null) {
                if (closedRestaurants.isEmpty() && openRestaurants.isEmpty()) {
                    mSearchBarView.clearResultsDetails();
                } else {
                    mSearchBarView.setResultsDetails(restaurant_count_string, sort_string);
                }

                mSearchBarView.setFilterButtonCount(getCurrentFilterCount());

            }

            if (!openRestaurants.isEmpty()) {

                // Uppercase S to match the uppercase header text.
                suffix = openRestaurants.size() == 1 ? "" : "S";

                OpenHeaderListItem openHeaderListItem = new OpenHeaderListItem(openRestaurants.size() + " OPEN RESTAURANT" + suffix);

                items.add(openHeaderListItem);

                GeocodedAddress deliveryAddress = AddressStore.getInstance().getDeliveryAddress();

                // The address row appears only when the deep link asks for delivery or has no
                // filter, the same condition getRestaurantDirectory uses to search from the
                // delivery address. Its wording is near, or delivering to when the DELIVERY tab is
                // selected.
                if (deliveryAddress != null && (isDeliveryFiltered() || isUnfiltered())) {
                    prefix = "near ";

                    if (mCurrentQuickFilter == QuickFilter.DELIVERY) {
                        prefix = "delivering to ";
                    }

                    String addressLine = prefix + AddressUtils.getMinimalAddressString(deliveryAddress);

                    InputAddressListItem inputAddressListItem = new InputAddressListItem(addressLine, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the delivery address screen; the list is not reloaded here.
                            startActivity(DeliveryAddressActivity.restaurantDeliveryAddressIntent(getActivity()));
                        }
                    });

                    items.add(inputAddressListItem);
                }
                items.addAll(openRestaurants);
            } else {
                // Builds the empty message from the tab and from whether closed restaurants exist.
                // For example, TAKEOUT with 2 closed and the query pizza gives No open takeout
                // restaurants found matching pizza, and ALL with nothing at all gives No
                // restaurants found.
                String dynamicTypePrefix = "";
                switch (mCurrentQuickFilter) {
                case TAKEOUT:
                    dynamicTypePrefix = "takeout ";
                    break;
                case DELIVERY:
                    dynamicTypePrefix = "delivery ";
                    break;
                case ALL:
                default:
                    break;
                }

                prefix = "";
                if (!closedRestaurants.isEmpty()) {
                    prefix = "open ";
                }

                String dynamicRestaurantCopy = prefix + dynamicTypePrefix + "restaurants";
                String restaurantNotFound = "No " + dynamicRestaurantCopy + " found";

                if (!TextUtils.isEmpty(getSearchQueryArguments())) {
                    restaurantNotFound += " matching " + getSearchQueryArguments();
                }

                // The trailing newline adds space under the message row.
                OpenHeaderListItem emptyListMessage = new OpenHeaderListItem(restaurantNotFound + "\n");
                items.add(emptyListMessage);
            }

            // Closed restaurants are listed even when no restaurant is open, below the empty
            // message.
            if (!closedRestaurants.isEmpty()) {
                suffix = closedRestaurants.size() == 1 ? "" : "S";
                ClosedHeaderListItem closedHeaderListItem = new ClosedHeaderListItem(closedRestaurants.size() + " CLOSED RESTAURANT" + suffix);
                items.add(closedHeaderListItem);
                items.addAll(closedRestaurants);
            }

            // Replaces every row at once and sets the adapter again so the list picks up the new
            // rows.
            mAdapter.clearAndAddAll(items);
            setListAdapter(mAdapter);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // Cleared before the usability check, so a later reload is not blocked even when this
        // error is otherwise ignored.
        mLoadingRestaurants = false;
        if (!isUsable()) {
            return;
        }

        // The search bar comes back even on failure, so the user can search again.
        if (mSearchBarView != null) {
            mSearchBarView.showSearchBar();
        }

        Activity activity = getActivity();
        // No connection gives the no-internet alert; any other failure gives the generic service
        // error alert.
        if (!ConnectionStatus.isOnline(activity)) {
            NoInternetAlert.showDialog(activity);
        } else {
            ServiceErrorAlert.showDialog(activity);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Header, message and address rows do nothing when tapped.
        if (mAdapter.getItem(position) instanceof RestaurantListItem) {
            // Returning from the details screen keeps the current list.
            mShouldNotForceRefreshRestaurantsDirectory = true;
            RestaurantListItem listItem = (RestaurantListItem) mAdapter.getItem(position);

            // The metric index is the row position minus 2 for an open restaurant and minus 3 for
            // a closed one; for example, an open row at position 2 is logged as index 0.
            int computedPosition = -1;
            if (RestaurantUtils.isOpen(listItem.getOrderingHours())) {
                computedPosition = position - 2;
                MetricsTagNames.addRestaurantMetricForIndex(computedPosition, "Open");
            } else {
                computedPosition = position - 3;
                MetricsTagNames.addRestaurantMetricForIndex(computedPosition, "Closed");
            }

            startActivity(RestaurantDetailsActivity.restaurantDetailIntent(getActivity(), listItem.getAsin(), listItem.getDetailsUrl()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 997 is the one startRestaurantRefinementActivity uses.
        switch (requestCode) {
            case 997:
                // A cancel or a result without data keeps the current selections and does not
                // reload.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The extras are read under the same keys the refinement activity was started
                    // with; a missing extra sets that selection to null.
                    mCurrentSort = data.getParcelableExtra("selectedSortOption");
                    mCurrentCuisine = data.getParcelableExtra("selectedCuisine");
                    mCurrentNeighborhood = data.getParcelableExtra("selectedNeighborhood");
                    reloadDirectory();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void stopFetchingForCurrentLocation() {
        // Stops any location request in progress and clears the location-wait flag, so a new
        // request can start.
        if (mLocationTask != null) {
            mLocationTask.stopGettingLocation();
        }
        mLoadingCurrentLocation = false;
    }

    private void getRestaurantDirectory() {
        // Does nothing while a restaurant request or location wait is in progress, or when the
        // fragment has no activity.
        if (!mLoadingRestaurants && !mLoadingCurrentLocation && getActivity() != null) {
       

            // Reads the pending geography name, if any.
            String geoSeoName = SharedPreferenceHelper.getPreference(getActivity(), RESTAURANTS_GEO, null);
            
            if (!TextUtils.isEmpty(geoSeoName)) { 
            // The preference is cleared before the fetch, so the nested getRestaurantDirectory
            // call from fetchGeographyForGeoSeoName does not find it again and loop. This method
            // then goes on with the currently stored city.
            SharedPreferenceHelper.setPreference(getActivity(), RESTAURANTS_GEO, null);
            fetchGeographyForGeoSeoName(geoSeoName);  
            }
            
            // Resets the single-callback guard and cancels any earlier location request before a
            // new one can start.
            mGotLocation = false;
            stopFetchingForCurrentLocation();

            // The most recent city's center is sent with every request. Without a city the
            // Location keeps its default coordinates.
            Geography historyGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
            Location currentLocation = new Location("none");

            if (historyGeography != null) {
                currentLocation.setLatitude(historyGeography.getCenter().getLatitude());
                currentLocation.setLongitude(historyGeography.getCenter().getLongitude());
            }

            // Unset selections are sent as null parameters.
            final String sort = (mCurrentSort == null) ? null : mCurrentSort.queryParam;
            final String cuisine = (mCurrentCuisine == null) ? null : mCurrentCuisine.queryParam;
            final String neighborhood = (mCurrentNeighborhood == null) ? null : mCurrentNeighborhood.queryParam;

            try {
                // The progress indicator is shown for every path, including the fallback in the
                // catch block.
                showProgress();

                GeocodedAddress address = AddressStore.getInstance().getDeliveryAddress();
                // When the deep link asks for delivery or has no filter and a saved address has
                // coordinates, the search uses the address and skips the device location.
                if ((isDeliveryFiltered() || isUnfiltered()) && (address != null) && address.getGeoCoordinate() != null) {
                    GeoCoordinate coordinate = address.getGeoCoordinate();
                    Location l = new Location("none");
                    l.setLatitude(coordinate.getLatitude());
                    l.setLongitude(coordinate.getLongitude());

                    mLoadingRestaurants = true;
                    mRestaurantsDirectoryPresenter.getRestaurantDirectory(l, currentLocation, getSearchQueryArguments(), sort, cuisine,
                            neighborhood, null);
                    
                } else {
                    // Blocks re-entry until a location arrives or onPause stops the request.
                    mLoadingCurrentLocation = true;
                    mLocationTask.getLocation(getActivity(), new LocationTask.EmberLocationListener() {
                        @Override
                        public void onGotLocation(Location location) {
                            // The request is stopped on the first callback. mGotLocation then lets
                            // only alternate callbacks through: the first one loads, a second one
                            // only resets the guard, and a third would load again.
                            stopFetchingForCurrentLocation();
                            if (!mGotLocation) {
                            	mGotLocation = true;
                                mLoadingCurrentLocation = false;
                                // The location-wait flag is swapped for the restaurant-loading
                                // flag, so the fragment stays blocked until onSuccess or onError.
                                mLoadingRestaurants = true;
                                mRestaurantsDirectoryPresenter.getRestaurantDirectory(location, currentLocation, getSearchQueryArguments(), sort,
                                        cuisine, neighborhood, null);
                            }else{
                            	mGotLocation = false;
                            }
                        }
                    });
                }
            } catch (NoProviderFoundException | ProviderDisabledException e) {
                // When no location provider is found or the provider is disabled, the directory is
                // loaded with a null location, relying only on the recent city center.
                mLoadingRestaurants = true;
                mLoadingCurrentLocation = false;
                mRestaurantsDirectoryPresenter.getRestaurantDirectory(null, currentLocation, getSearchQueryArguments(), sort, cuisine,
                        neighborhood, null);
            }
            
        }
    }

    // //////////////////////////////////////////////////////////////////////
    // Private methods
    // //////////////////////////////////////////////////////////////////////

    private void performUiTweaks() {
        // Hide the list's divider
        ListView listView = getListView();
        if (listView != null) {
            // Setting the divider to null and its height to 0 removes the lines between rows.
            listView.setDividerHeight(0);
            listView.setDivider(null);
            listView.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }

        // Set up the cart view; without a search query this is the plain directory screen
        if (TextUtils.isEmpty(getSearchQueryArguments())) {
            RestaurantDirectoryActivity activity = (RestaurantDirectoryActivity) getActivity();
            setUpCartView(activity, activity.getBackLabel(), activity.getTitleLabel(), false);
        } else {
            RestaurantSearchResultsActivity activity = (RestaurantSearchResultsActivity) getActivity();
            // we're showing the search results, so hide the back label
            setUpCartView(activity, null, activity.getTitleLabel(), false);
        }
    }

    // Fetch the geography matching the given SEO name and make it the most recent city

    private void fetchGeographyForGeoSeoName(final String newGeoSeoName) {
        Geography historyGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
        if (historyGeography != null && newGeoSeoName.equals(historyGeography.getSeoName())) {
            // Cleared so the loading guard in getRestaurantDirectory lets the reload through.
            mLoadingRestaurants = false;
            getRestaurantDirectory();

        } else {
            Response.Listener<GeographiesOutput> responseListener = new Response.Listener<GeographiesOutput>() {
                @Override
                public void onResponse(GeographiesOutput response) {
                    if (response != null && response.getGeographyGroups() != null) {
                        List<GeographyGroup> geographyGroups = response.getGeographyGroups();

                        for (GeographyGroup geographyGroup : geographyGroups) {
                            List<Geography> geographys = geographyGroup.getGeographies();

                            for (Geography geography : geographys) {
                                if (newGeoSeoName.equalsIgnoreCase(geography.getSeoName())) {
                                    RecentCitiesManager recentCitiesManager = RecentCitiesManager.getInstance(getActivity());

                                    recentCitiesManager.setMostRecentGeography(geography);
                                    recentCitiesManager.addCity(GeographyUtils.updateGeographyUrl(geography.getUrl()), true);
                                    mLoadingRestaurants = false;
                                    getRestaurantDirectory();
                                    // Stops the search at the first match, so the city is stored
                                    // and loaded once.
                                    return;
                                }
                            }
                        }
                    }
                }
            };

            EmberRestAPI.fetchGeographies(getActivity(), responseListener, null, false);
        }
    }

    /**
     * The annotation lets the event bus this fragment registers with deliver cart updates here;
     * handling is left to the superclass.
     */
    @Subscribe
    @Override
    public void onCartUpdate(EmberNotifications.CartUpdateEvent event) {
        super.onCartUpdate(event);
    }

    @Override
    protected void onCartTapped(String className) {
        // Returning from the cart keeps the current list.
        mShouldNotForceRefreshRestaurantsDirectory = true;
        super.onCartTapped(className);
    }

    /**
     * Starts the refinement screen with the options from the first response plus each current
     * selection. Each selection is passed twice, as the selected value and as the original value.
     * The result comes back to onActivityResult under request code 997.
     */
    private void startRestaurantRefinementActivity() {
        // Set before leaving so that the returning onResume does not reload; onActivityResult
        // reloads instead when a selection was made.
        mShouldNotForceRefreshRestaurantsDirectory = true;
        Intent intent = new Intent(getActivity(), RestaurantRefinementsActivity.class);
        if (mRefinementArguments != null) {
            intent.putExtras(mRefinementArguments);
        }

        if (mCurrentSort != null) {
            intent.putExtra("selectedSortOption", mCurrentSort);
            intent.putExtra("originalSelectedSortOption", mCurrentSort);
        }
        if (mCurrentCuisine != null) {
            intent.putExtra("selectedCuisine", mCurrentCuisine);
            intent.putExtra("originalSelectedCuisine", mCurrentCuisine);
        }
        
        if (mCurrentNeighborhood != null) {
            intent.putExtra("selectedNeighborhood", mCurrentNeighborhood);
            intent.putExtra("originalSelectedNeighborhood", mCurrentNeighborhood);
        }
        getActivity().startActivityForResult(intent, 997);
    }

    /**
     * Returns the query fragment argument, or null when there are no arguments or no query;
     * several methods use a non-empty result to mean the search results screen.
     */
    private String getSearchQueryArguments() {
        String query = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            query = bundle.getString("query");
        }

        return query;
    }

    /**
     * Reads the search_experience argument, false when there are no arguments or the key is
     * absent.
     */
    private boolean isSearchExperience() {
        boolean searchExperience = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchExperience = bundle.getBoolean("search_experience", false);
        }

        return searchExperience;
    }

    /**
     * A null response gives an empty bundle, which is still non-null, so onSuccess will not build
     * it again.
     */
    private Bundle createRefinementsBundle(EmberRestaurantSummariesOutput response) {
        Bundle args = new Bundle();
        if (response != null) {
            args.putParcelableArrayList("sortOptions", RestaurantRefinementParcelable.sortOptionsToParcelable(response.getSortOptions()));
            args.putParcelableArrayList("cuisines", RestaurantRefinementParcelable.cuisinesToParcelable(response.getCuisines()));
            args.putParcelableArrayList("neighborhoods",
                    RestaurantRefinementParcelable.neighborhoodsToParcelable(response.getNeighborhoods()));
        }

        return args;
    }

    /**
     * True when the response has at least one cuisine or neighborhood filter; sort options are not
     * considered.
     */
    private boolean hasRefinements(EmberRestaurantSummariesOutput response) {
        boolean hasRefinements = false;
        if (response != null) {
            boolean hasCuisineFilters = false;
            boolean hasNeighborhoodFilters = false;

            if (response.getCuisines() != null && response.getCuisines().getCategoryFilters() != null
                    && !response.getCuisines().getCategoryFilters().isEmpty()) {
                hasCuisineFilters = true;
            }
            if (response.getNeighborhoods() != null && response.getNeighborhoods().getCategoryFilters() != null
                    && !response.getNeighborhoods().getCategoryFilters().isEmpty()) {
                hasNeighborhoodFilters = true;
            }

            if (hasCuisineFilters || hasNeighborhoodFilters) {
                hasRefinements = true;
            }
        }

        return hasRefinements;
    }

    /**
     * True when cuisine or neighborhood has a label other than the default label. This check
     * ignores case, while getCurrentFilterCount compares exactly.
     */
    private boolean hasSetRefinements() {
        boolean hasSetRefinements = false;
        if (mCurrentCuisine != null || mCurrentNeighborhood != null) {
            String all = getString(R.string.refinements_default_selected);

            if ((mCurrentCuisine != null && !all.equalsIgnoreCase(mCurrentCuisine.displayName))
                    || (mCurrentNeighborhood != null && !all.equalsIgnoreCase(mCurrentNeighborhood.displayName))) {
                hasSetRefinements = true;
            }
        }

        return hasSetRefinements;
    }

    /**
     * Reads the filter query parameter from the host activity's intent data, ignoring case, so
     * filter=Delivery also counts. Requires the fragment to be attached, since it reads the
     * activity.
     */
    public boolean isDeliveryFiltered() {
        boolean isDeliveryFiltered = false;

        Intent intent = getActivity().getIntent();
        Uri deepLinkData = intent.getData();

        if (deepLinkData != null && "delivery".equalsIgnoreCase(deepLinkData.getQueryParameter("filter"))) {
            isDeliveryFiltered = true;
        }

        return isDeliveryFiltered;
    }

    /**
     * True when the intent has no data or no non-empty filter parameter. A takeout link makes both
     * this and isDeliveryFiltered false, so the saved delivery address is neither shown nor used
     * for the search.
     */
    public boolean isUnfiltered() {
        boolean isUnfiltered = false;

        Intent intent = getActivity().getIntent();
        Uri deepLinkData = intent.getData();

        if (deepLinkData == null || TextUtils.isEmpty(deepLinkData.getQueryParameter("filter"))) {
            isUnfiltered = true;
        }

        return isUnfiltered;
    }
}
