package com.amazon.ember.android.ui.deals_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberPromoCarousel;
import com.amazon.ember.android.helper.EmberPromoCarouselPagerAdapter;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.helper.EmberTimedSlotView;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.android.helper.RefinementSet;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.metrics.MetricsTagNames;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.push.NotificationHolder;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.gateway.SunsetActivity;
import com.amazon.ember.android.ui.settings_navigation.LocationPreferenceActivity;
import com.amazon.ember.android.ui.view_utils.ListViewLoadingSpinner;
import com.amazon.ember.android.utils.DealControllerDelegate;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.GeographyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.gateway.GatewayOutput;
import com.amazon.ember.mobile.geographies.GeographiesOutput;
import com.amazon.ember.mobile.geographies.GeographyGroup;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.Filter;
import com.amazon.ember.mobile.items.SortOption;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.util.List;

/***
 * Fragment that fetches and displays the list of deal summaries for the
 * currently selected city, including search results and refinements.
 */
public class DealSummariesListFragment extends EmberRefreshableListFragment {

    public static final int ITEM_REFRESH = 99;
    public static final String ITEM_REFRESH_TEXT = "Refresh";

    public static final String DISABLE_FILTER_BY_ARG_KEY = "DisableFilterByXp";

    private DealSummariesAdapter mAdapter;
    private LinearLayout mBannersView;
    private RefinementManager mRefinementManager;
    private String mMoreItemsUrl;
    private int mTotalResults;
    private boolean mShowResultDetails = false;
    private boolean mShowNoResults = false;
    private NotificationHolder mNewCityNotification;
    private EmberPromoCarousel mCarouselView;
    private EmberPromoCarouselPagerAdapter mCarouselAdapter;
    private boolean mShouldShowCarousel = false;
    private SearchBarView mSearchBarView;
    private SearchResultsView mSearchResultsView;
    private SearchResultsView mSearchNoResultsView;
    private ListViewLoadingSpinner mLoadingSpinner;
    private volatile boolean mIsLoading;
    public boolean shouldHideSearchBar = false;
    private GatewayOutput mGatewayOutput = null;

    /**
     * Defines fragment behavior on creation.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps mAdapter and the other fields across configuration changes,
        // which is what lets onActivityCreated skip the fetch when the adapter already holds
        // deals.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        
        //Register with the bus.
        OttoUtils.getInstance().bus().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Opens the map of the list's deals, of its search where there is one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.map) {
            startActivity(new Intent(getActivity(), DealsMapActivity.class).putExtra("query", getQueryArgument()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Configures UI compents on fragment creation.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MetricsCollector.getInstance().addMetricsForEvent("DealListViewController");

        performUiTweaks();

        // Store potential new city notification for querying after we load existing city data
        mNewCityNotification = NotificationHolder.fetchNotificationFromSharedPrefs(getActivity());

        // Show city location activity if we don't have a city selected/saved and don't have a
        // new city notification to handle (if there is a new city notification, that takes
        // precedence anyway)
        final Geography selectedGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
        if (selectedGeography == null && mNewCityNotification == null) {
            final BasementActivity parentActivity = (BasementActivity) getActivity();
            if (parentActivity != null) {
                parentActivity.openFragmentForBasementItem(parentActivity.basementItemForBasementLabel("Select a City"), false);
            }
        } else {
            // If we're returning to existing ListView...

            configureSearchBar();

            // Only initialize the adapter and fetch deals if needed (we save in memory and in disk)
            final boolean needsInitialization;
            // The first three checks cover a fresh fragment or an emptied adapter, and the expired
            // cache key forces a refetch of stale data; a pending new-city notification always
            // wins because its city may differ from the one that was saved.
            if (mAdapter == null ||
                    getListAdapter() == null ||
                    mAdapter.isEmpty() ||
                    RequestQueueInstance.isCacheKeyExpired("initialDealsRequest_v3") ||
                    mNewCityNotification != null) {
                needsInitialization = true;
            } else {
                needsInitialization = false;
            }

            if (needsInitialization) {
                initializeAdapter();

                // If we have a new city notification, query deals for that
                if (mNewCityNotification != null) {
                    fetchDealsForExternalLink();
                } else {
                    fetchFirstPageOfDeals(selectedGeography, false);
                }
            }

            // The gateway reply can arrive after the fragment has been detached, so it is dropped
            // when there is no activity; a sunset flag in the reply opens the sunset screen on top
            // of the list.
            final Response.Listener<GatewayOutput> responseListener = new Response.Listener<GatewayOutput>() {
                @Override
                public void onResponse(GatewayOutput response) {
                    if (getActivity() == null || response == null) return;
                    mGatewayOutput = response;
                    if (mGatewayOutput.isShouldSunset()) {
                        startActivity(SunsetActivity.sunsetIntent(getActivity(), mGatewayOutput.getSunsetVoucherUrl(),
                                mGatewayOutput.getSunsetMessage()));
                    }
                }
            };
            // selectedGeography is null here only when a new-city notification exists (a link on a
            // first start): the marketplace's national gateway is asked for then.
            EmberRestAPI.fetchGateway(getActivity(), responseListener, null, null, (selectedGeography != null ? selectedGeography
                    : RecentCitiesManager.getInstance(getActivity()).getFallbackGeography()).getSeoName());
        }
    }

    /**
     * Stops rotating the carousel while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mCarouselView != null) {
            mCarouselView.setShouldRotateCarousel(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCarouselView != null) {
            mCarouselView.setShouldRotateCarousel(true);
        }
        
        // A null query means this is browse; any query argument, even an empty one, marks the
        // offer source as Search.
        if (getQueryArgument() == null) {
            SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", "Browse");
        } else {
            SharedPreferenceHelper.setPreference(getActivity().getApplicationContext(), "internalOfferSource", "Search");
        }

        // If we have a new city notification, query deals for that
        mNewCityNotification = NotificationHolder.fetchNotificationFromSharedPrefs(getActivity());
        if (mNewCityNotification != null && getActivity() != null) {
            fetchDealsForExternalLink();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.ListFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Header views must be added before the list adapter is set, so the search bar, the
        // banners, the carousel and the search result views are all built here in that order.
        final View result = super.onCreateView(inflater, container, savedInstanceState);

        final FrameLayout headerContainer = (FrameLayout) result.findViewById(R.id.headerContainer);

        mSearchBarView = buildSearchBarView(headerContainer.getContext());
        if (!shouldHideSearchBar) {
            headerContainer.addView(mSearchBarView);
        }

        // Setup the banners, a place holder
        mBannersView = (LinearLayout) inflater.inflate(R.layout.banners, null);
        final View doNotShowAgain = mBannersView.findViewById(R.id.doNotShowAgain);
        final View editLocation = mBannersView.findViewById(R.id.editLocations);
        final View ulm = mBannersView.findViewById(R.id.set_user_location_message);

        doNotShowAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //Store the preference that tells us the user has asked us not to bother them with this anymore
                SharedPreferenceHelper.setBooleanPreference(view.getContext(), "USER_CLICKED_DO_NOT_SHOW_USER_LOCATIONS", true);

                //Animate the hiding of this view
                final Animation fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fadein);
                // The animation starts and the view is then set to GONE straight away, so the
                // result is that it hides at once.
                ulm.startAnimation(fadeInAnimation);

                //Hide the message in the view for good
                ulm.setVisibility(View.GONE);
            }
        });
        editLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MetricsCollector.getInstance().addMetricsForEvent("userLocations/banner");
                final Intent locationPrefIntent = new Intent(getActivity(), LocationPreferenceActivity.class);
                startActivity(locationPrefIntent);
            }
        });
        mBannersView.findViewById(R.id.out_of_market_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                view.setVisibility(View.GONE);
            }
        });

        final ListView listView = (ListView) result.findViewById(R.id.list);
        listView.addHeaderView(mBannersView);

        // Configure the Promo Carousel
        mShouldShowCarousel = EmberApplication.isTabletLarge(getActivity()) || EmberApplication.isTabletSmall(getActivity());
        if (mShouldShowCarousel) {
            configureCarousel(listView);
        }

        mSearchResultsView = getOrCreateSearchResultsView(listView, mSearchBarView);
        mSearchNoResultsView = createSearchNoResultsView(listView);
        if (mShowNoResults) {
            mSearchNoResultsView.showNoResults();
        }
        
        mLoadingSpinner = ListViewLoadingSpinner.newListPaginator(listView.getContext(), listView);
        // A new RefinementManager is made every time the view is recreated, so selections held
        // only in memory do not survive view recreation.
        mRefinementManager = new RefinementManager(getActivity().getApplicationContext());

        return result;
    }

    /**
     * Setup the Promo Carousel.
     *
     * @param listView Our listview which we will add the carouselView to. Must not be null.
     */
    private void configureCarousel(final ListView listView) {
        // The pager adapter is kept across view recreation so the carousel items survive, while
        // the carousel view itself is rebuilt each time.
        if (mCarouselAdapter == null) {
            mCarouselAdapter = new EmberPromoCarouselPagerAdapter(listView.getContext());
        }

        // Store current position and enable/disable flag of current carousel
        // So we can re-position a new carousel to the previous state later
        int currentPosition = 0;
        boolean isTimerDisabled = false;
        if (mCarouselView != null) {
            currentPosition = mCarouselView.getPosition();
            isTimerDisabled = mCarouselView.isTimerDisabled();
        }

        mCarouselView = new EmberPromoCarousel(listView.getContext(), mSwipeRefreshLayout);
        mCarouselView.setAdapter(mCarouselAdapter);
        listView.addHeaderView(mCarouselView);

        // Collapse the carousel when there are no items, otherwise apply the carousel layout
        if (mCarouselAdapter.getCount() == 0) {
            mCarouselView.findViewById(R.id.pager).setVisibility(View.GONE);
            mCarouselView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        } else {
            mCarouselView.setLayoutParams(mCarouselView.getCarouselLayout());

            // If previous position exist, move to this position
            if (currentPosition > 0) {
                mCarouselView.setPosition(currentPosition);
            }

            // If flag exists, turn off the timer
            if (isTimerDisabled) {
                mCarouselView.setTimerDisabled(true);
            }
        }
    }

    /**
     * Method that is called to log metrics for the carousel item at the current position
     * when the deals page is initially showing.
     */
    private void setCarouselItemInitialMetric() {

        // Make sure data exist
        if (mCarouselView == null || mCarouselAdapter == null) {
            return;
        }

        final int position = mCarouselView.getPosition();
        final EmberTimedSlotView item = mCarouselAdapter.getItemAtPosition(position);

        // The carousel adapter can return null for a position, and no metric is logged for it.
        if (item == null) { // we dont want to log nulls
            return;
        }

        if (item.getDealSummary() != null) { // issue deal metric
            final String dealAsin = item.getDealSummary().getIdentifier();
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("CarouselItemInitial_" + position, dealAsin);

        } else if (item.getSubvertical() != null) { // issue Subvertical/Category metric
            final String subverticalId = item.getSubvertical().getIdentifier();
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("CarouselItemInitial_" + position, subverticalId);
        }
    }

    /**
     * Shows our Carousel
     *
     * @param dealSummariesOutput The EmberDealSummariesOutput of the response from the network. Must not be null.
     * @param showUserLocationBanner boolean that indicates whether or not we are showing the User Location Banner.
     */
    private void showCarousel(final EmberDealSummariesOutput dealSummariesOutput, final boolean showUserLocationBanner) {
        if (mCarouselView != null) {
            mCarouselView.setLayoutParams(mCarouselView.getCarouselLayout());
            mCarouselView.setVerticals(dealSummariesOutput.getVerticals(), dealSummariesOutput.getItems(), showUserLocationBanner);

            // Show the Carousel
            mCarouselView.findViewById(R.id.pager).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides our Carousel
     */
    private void hideCarousel() {
        if (mCarouselView != null) {
            mCarouselView.findViewById(R.id.pager).setVisibility(View.GONE);
            mCarouselView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            mCarouselView.clearVerticals();
        }
    }

    private SearchResultsView getOrCreateSearchResultsView(final ListView listView, final SearchBarView searchBarView) {

        SearchResultsView searchResultsView;

        // listView is used before its null check, so the null check can never be the thing that
        // protects this call.
        if (EmberApplication.isTabletLarge(listView.getContext()) && listView != null) {
            searchResultsView = new SearchResultsView(listView.getContext());
            listView.addHeaderView(searchResultsView);
            // Register this new view with the search bar
            searchBarView.setSearchResultView(searchResultsView);
        } else {
            searchResultsView = searchBarView.getSearchResultView();
        }

        return searchResultsView;
    }

    private SearchResultsView createSearchNoResultsView(final ListView listView) {
        // Returns null when there is no list view, so callers of mSearchNoResultsView have to
        // allow for that.
        SearchResultsView searchResultsView = null;
        if (listView != null) {
            searchResultsView = new SearchResultsView(listView.getContext());
            searchResultsView.hideResultsDetails();
            listView.addHeaderView(searchResultsView);
        }
        return searchResultsView;
    }

    private SearchBarView buildSearchBarView(final Context context) {
        SearchBarView searchBarView;

        if (EmberApplication.isTabletLarge(context)) {
            searchBarView = new SearchBarView(context);
        } else {
            searchBarView = new SearchBarView(context, true);
        }

        searchBarView.setDisableFilters(getDisableFilterArgument());

        searchBarView.setSearchAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(final View searchBarView) {
                // Launch SearchActivity setting hint as last query executed
                final TextView searchTextView = (TextView) searchBarView.findViewById(R.id.search_bar_search_text);

                SearchActivity.startWithHint(
                        searchBarView.getContext(),
                        searchTextView.getText(),
                        getQueryArgument() != null,
                        false,
                        getArguments()
                );
            }
        });

        return searchBarView;
    }

    /**
     * Called when we pull to refresh the screen content.
     */
    @Override
    public void onRefresh() {
        // The cache is cleared first so the reload below reads from the network instead of the
        // deals cache.
        ContentManager.getInstance().getContentApi().clearDealsCache();
        initializeAdapter();
        fetchFirstPageOfDeals(RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography(), false);
        if (mCarouselView != null) {
            mCarouselView.resetFlags();
        }
        super.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Remove custom logo from the action bar.
        getActivity().getActionBar().setCustomView(new View(getActivity()));
        
        // Requests still in flight are cancelled just after this, so the flag is cleared here;
        // otherwise a cancelled fetch would leave pagination blocked.
        mIsLoading = false;

        // Cancel all in-flight network requests
        RequestQueueInstance.cancelAllSummariesRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mIsLoading = false;

        mSearchBarView = null;
        mSearchResultsView = null;

        if (mLoadingSpinner != null) {
            mLoadingSpinner.destroy();
            mLoadingSpinner = null;
        }

        //Unregister with the bus.
        OttoUtils.getInstance().bus().unregister(this);
    }

    /**
     * Handle user interactions with deal deal cells.  Each deal navigates the user to a detailed
     * view of their selection.
     *
     * @param listView The current ListView.
     * @param view     The current view.
     * @param position Position of the clicked item.
     * @param id       The logical row ID of the clicked item.
     */
    @Override
    public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
        super.onListItemClick(listView, view, position, id);

        // We don't start the details activity on tablet large devices.
        if (!EmberApplication.isTabletLarge(listView.getContext())) {
            // Subtract the position of the headers before using the position to find
            // the deal for this cell.
            final int dealPosition = position - getListView().getHeaderViewsCount();

            // If a particular deal exists at this position, navigate the user to a details view for that deal.
            if (dealPosition >= 0 && mAdapter != null && mAdapter.getItem(dealPosition) != null) {
                final DealSummary dealSummary = mAdapter.getItem(dealPosition);

                MetricsTagNames.addDealMetricMetricForIndex(listView.getContext(), dealPosition);
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeIdWithDeviceInfo(
                        listView.getContext(),
                        "DealTapped",
                        dealSummary.getIdentifier(),
                        getQueryArgument() == null
                );

                startActivity(DealDetailsActivity.dealDetailIntent(getActivity(),
                        dealSummary.getDetailsUrl(),
                        mAdapter.shouldShowSetUserLocationsMessage,
                        true));
            }
        }
    }

    /**
     * Shows or hides the list, only while the fragment still has a view.
     */
    @Override
    public void setListShown(final boolean shown, final boolean animate) {
        // Network callbacks can arrive after the view is gone, and the base implementation needs
        // the view, so the call is skipped when there is no view.
        if (getView() != null) {
            super.setListShown(shown, animate);
        }
    }

    /**
     * Method to help us create the correct adapter for the dealSummariesArray fragment.
     */
    private void initializeAdapter() {
        if (getActivity() != null) {
            if (EmberApplication.isTabletLarge(getActivity())) {
                mAdapter = new DealSummariesGridAdapter(getActivity(), getQueryArgument() == null);
            } else {
                mAdapter = new DealSummariesListAdapter(getActivity());
            }

            mAdapter.setOutOfMarket(DealControllerDelegate.shouldShowOutOfMarketMessage(getActivity()));
            mAdapter.setOnBottomReachedListener(new EmberAdapter.OnBottomReachedListener() {
                @Override
                public void onBottomReached() {
                    // The next page loads only when a URL exists, nothing is already loading and
                    // the device is online; when no URL is left, the footer spinner is removed.
                    if (!TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading && ConnectionStatus.isOnline(getActivity())) {
                        fetchNextPageOfDeals(mMoreItemsUrl);
                    }

                    if (TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading && mLoadingSpinner != null) {
                        mLoadingSpinner.removeLoadingSpinner();
                    }
                }
            });

            setListAdapter(mAdapter);
        }
    }

    /**
     * Fetches the first page of dealSummariesArray from the Summaries API and fills the
     * adapter on successful completion.
     */
    private void fetchFirstPageOfDeals(final Geography geography, final boolean ignoreQuery) {

        if (geography != null) {
            final Response.Listener<EmberDealSummariesOutput> dealSummariesListener = new Response.Listener<EmberDealSummariesOutput>() {
                @Override
                public void onResponse(final EmberDealSummariesOutput dealSummariesOutput) {
                    // Defensively bail if in odd state
                    if (getActivity() == null) {
                        return;
                    }

                    // When the adapter or the search bar is gone the response cannot be shown, so
                    // loading just ends; showList is defined in the superclass.
                    if (mAdapter == null || mSearchBarView == null) {
                        mIsLoading = false;
                        showList(true);
                    } else {
                        // If there are no results found and a search query exists and not in recursive call, then recursive call without search query
                        if (dealSummariesOutput.getTotalCount() == 0 && getQueryArgument() != null && !ignoreQuery) {
                            mShowNoResults = true;
                            mSearchBarView.setResultDetailsVisibility(View.GONE);
                            mSearchNoResultsView.showNoResults();
                            fetchFirstPageOfDeals(geography, true);
                        } else {
                            // mShowNoResults is cleared only for a response that really answers
                            // the query, so the fallback browse page keeps the no-results header
                            // that the empty search turned on.
                            if (!ignoreQuery) {
                                mShowNoResults = false;
                            }

                            // Fetch selected filter and sort options for this page request
                            final Filter selectedFilter;
                            final SortOption selectedSort;
                            final String searchQuery = getQueryArgument();
                            if (TextUtils.isEmpty(searchQuery)) {
                                selectedFilter = mRefinementManager.fetchBrowseFilterSelection();
                            } else {
                                selectedFilter = mRefinementManager.fetchSearchFilterSelection();
                            }

                            if (TextUtils.isEmpty(searchQuery)) {
                                selectedSort = mRefinementManager.fetchBrowseSortSelection();
                            } else {
                                selectedSort = mRefinementManager.fetchSearchSortSelection();
                            }

                            // The carousel is hidden for every response and shown again below only
                            // for unrefined browse with verticals, so search results never show
                            // promos.
                            hideCarousel();
                            if (!ignoreQuery
                                    && TextUtils.isEmpty(searchQuery)
                                    && mRefinementManager.shouldShowResults(selectedFilter, selectedSort)) {

                                //Look for a flag telling us to show or hide the user locations banner
                                final boolean showUserLocationsBanner;
                                // The banner needs both the server's invitation flag and no
                                // earlier do-not-show click from the user.
                                if (!dealSummariesOutput.isShouldConsiderInvitingUserToSetUserLocations() ||
                                        SharedPreferenceHelper.getBooleanPreference(getActivity(), "USER_CLICKED_DO_NOT_SHOW_USER_LOCATIONS", false)) {
                                    showUserLocationsBanner = false;
                                } else {
                                    showUserLocationsBanner = true;
                                }

                                // Show the out of market message
                                if (mAdapter.isOutOfMarket()) {
                                    mBannersView.findViewById(R.id.out_of_market_message).setVisibility(View.VISIBLE);
                                } else if (showUserLocationsBanner) {
                                    // Only show the banner if the out of market message isn't shown too
                                    mBannersView.findViewById(R.id.set_user_location_message).setVisibility(View.VISIBLE);
                                }

                                if (dealSummariesOutput.getVerticals() != null) {
                                    // Send Verticals to anyone who wants to listen
                                    final EmberNotifications.VerticalsUpdatedEvent event = new EmberNotifications.VerticalsUpdatedEvent(dealSummariesOutput.getVerticals());
                                    OttoUtils.getInstance().bus().post(event);

                                    // Show Promo Carousel
                                    if (mShouldShowCarousel) {
                                        showCarousel(dealSummariesOutput, showUserLocationsBanner);
                                        setCarouselItemInitialMetric();
                                    }
                                }
                            } else {
                                mBannersView.findViewById(R.id.set_user_location_message).setVisibility(View.GONE);
                                mBannersView.findViewById(R.id.out_of_market_message).setVisibility(View.GONE);
                            }

                            mAdapter.shouldShowSetUserLocationsMessage = dealSummariesOutput.isShouldConsiderInvitingUserToSetUserLocations();
                            mAdapter.clearAndAddAll(dealSummariesOutput.getItems());

                            mMoreItemsUrl = dealSummariesOutput.getMoreItemsUrl();
                            mIsLoading = false;

                            if (mLoadingSpinner != null) {
                                if (!TextUtils.isEmpty(mMoreItemsUrl)) {
                                    mLoadingSpinner.showLoadingSpinner();
                                } else {
                                    mLoadingSpinner.removeLoadingSpinner();
                                }
                            }

                            // Update search bar details
                            mTotalResults = dealSummariesOutput.getTotalCount();
                            mShowResultDetails = true;

                            if (!ignoreQuery) {
                                if (!TextUtils.isEmpty(searchQuery)) {
                                    mRefinementManager.storeSearchRefinementSet(
                                            new RefinementSet(
                                                    dealSummariesOutput.getFilters(),
                                                    dealSummariesOutput.getSortOptions()
                                            )
                                    );
                                } else {
                                    // Only show Deals Modified copy when selected refinements show results
                                    if (mRefinementManager.shouldShowResults(selectedFilter, selectedSort)) {
                                        // Result details are turned on here only for browse with
                                        // refinements that still show results, and never on large
                                        // tablets; for example, a phone with a default filter
                                        // shows the details, while a large tablet does not.
                                        mShowResultDetails = !EmberApplication.isTabletLarge(getActivity());
                                    }

                                    mRefinementManager.storeBrowseRefinementSet(
                                            new RefinementSet(
                                                    dealSummariesOutput.getFilters(),
                                                    dealSummariesOutput.getSortOptions()
                                            )
                                    );
                                }
                            } else {
                                // The fallback page is unrefined browse content, so no result
                                // details are shown and its refinements are stored as browse
                                // refinements even though a search query is present.
                                mShowResultDetails = false;
                                mRefinementManager.storeBrowseRefinementSet(
                                        new RefinementSet(
                                                dealSummariesOutput.getFilters(),
                                                dealSummariesOutput.getSortOptions()
                                        )
                                );
                            }

                            // Jumps back to the top only while the view exists, since getListView
                            // throws without one.
                            if (getView() != null) {
                                getListView().setSelection(0);
                            }

                            configureSearchBar();
                            setListShown(true, true);
                            recordBrowseAvailabilityIfNoRefinementsAreSet();
                        }
                    }
                }
            };

            final Response.ErrorListener dealSummariesErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (mLoadingSpinner != null) {
                        mLoadingSpinner.removeLoadingSpinner();
                    }

                    // handle all errors events
                    handleRequestError(error);
                    mIsLoading = false;
                    setListShown(true, true);
                    recordBrowseAvailabilityIfNoRefinementsAreSet();
                }
            };

            // Cancel any in-flight network requests before making a new request.
            RequestQueueInstance.cancelAllSummariesRequests();
            // Signal that we are currently loading data.

            mIsLoading = true;
            // Clearing the next-page URL stops pagination from paging through the old result set
            // while the new first page is loading.
            mMoreItemsUrl = null;
            // Show the Loading state to the user.
            setListShown(false, true);
            if (mCarouselView != null) {
                mCarouselView.clearVerticals();
            }

            // Fetch the selected filter and sort options to use in this page request
            final Filter selectedFilter;
            final String query;
            final SortOption selectedSort;
            if (ignoreQuery) {
                query = null;
            } else {
                query = getQueryArgument();
            }
            // The fallback after an empty search uses the default browse refinements and hides the
            // refine button, because the user's search refinements do not apply to it.
            if (ignoreQuery) {
                selectedFilter = mRefinementManager.fetchDefaultBrowseFilter();
                selectedSort = mRefinementManager.fetchDefaultBrowseSortOption();
                mSearchBarView.hideRefineButton();
            } else if (query == null) {
                selectedFilter = mRefinementManager.fetchBrowseFilterSelection();
                selectedSort = mRefinementManager.fetchBrowseSortSelection();
            } else {
                selectedFilter = mRefinementManager.fetchSearchFilterSelection();
                selectedSort = mRefinementManager.fetchSearchSortSelection();
            }

            final String filterString = (selectedFilter != null ? selectedFilter.getQueryParameter() : null);
            final String sortString = (selectedSort != null ? selectedSort.getQueryParameter() : null);

            final Location lastLocation = getLastLocation();

            // Marks the first unrefined browse request; search requests and the no-results
            // fallback are never marked this way.
            final boolean isOnBoot = !ignoreQuery && TextUtils.isEmpty(query) && mRefinementManager.shouldShowResults(selectedFilter, selectedSort);

            // Requests the first page from offset 0 with 12 items; later pages follow the server's
            // moreItemsUrl instead.
            EmberRestAPI.fetchDealSummaries(getActivity(), dealSummariesListener, dealSummariesErrorListener,
                    lastLocation, GeographyUtils.updateGeographyUrl(geography.getUrl()), 0,
                    12, query, sortString, filterString, isOnBoot);
        }
    }

    /**
     * Used by the scroll event listener to get the next page of dealSummariesArray from the Summaries API and
     * insert into the existing adapter.
     */
    private void fetchNextPageOfDeals(final String moreItemsUrl) {
        // If we have already started loading, or don't have to load, don't start loading
        if (!mIsLoading && !TextUtils.isEmpty(moreItemsUrl)) {
            final Response.Listener<EmberDealSummariesOutput> dealSummariesListener = new Response.Listener<EmberDealSummariesOutput>() {
                @Override
                public void onResponse(final EmberDealSummariesOutput dealSummariesOutput) {
                    // No activity check is made here; a late response only writes to fields that
                    // survive detachment.
                    if (mAdapter == null) {
                        mIsLoading = false;
                        showList(true);
                    } else {
                        // Appends to the list instead of replacing it, unlike the first-page
                        // response, so earlier pages stay on screen.
                        mAdapter.appendAll(dealSummariesOutput.getItems());
                        mMoreItemsUrl = dealSummariesOutput.getMoreItemsUrl();
                        mIsLoading = false;
                        if (mLoadingSpinner != null) {
                            if (!TextUtils.isEmpty(mMoreItemsUrl)) {
                                mLoadingSpinner.showLoadingSpinner();
                            } else {
                                mLoadingSpinner.removeLoadingSpinner();
                            }
                        }
                        setListShown(true, true);
                        recordBrowseAvailabilityIfNoRefinementsAreSet();
                    }
                }
            };

            final Response.ErrorListener dealSummariesErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if (mLoadingSpinner != null) {
                        mLoadingSpinner.removeLoadingSpinner();
                    }

                    // handle all errors events
                    handleRequestError(error);
                    mIsLoading = false;
                    setListShown(true, true);
                    recordBrowseAvailabilityIfNoRefinementsAreSet();
                }
            };

            // Signal that we are currently loading data.
            mIsLoading = true;
            // Fetch the next page of dealSummariesArray.
            EmberRestAPI.fetchMoreDealSummaries(getActivity(), dealSummariesListener, dealSummariesErrorListener, moreItemsUrl);
        }
    }

    /**
     * Fetches geographies and performs another request for dealSummariesArray based on the new city
     */
    private void fetchDealsForExternalLink() {
        ContentManager.getInstance().getContentApi().clearDealsCache();

        // The notification is removed from shared prefs right after the fetch starts, whether or
        // not that city is later found, so a bad link is not tried again.
        fetchGeographyForGeoSeoName(mNewCityNotification.getGeoSeoName());
        mNewCityNotification.flushFromSharedPrefs(getActivity());
        mNewCityNotification = null;
    }

    /**
     * Fetch geographies and perform a deals page request for the specified geography
     */
    private void fetchGeographyForGeoSeoName(final String newGeoSeoName) {
        final Geography oldGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
        // When the link names the current city, the geographies request is skipped; this
        // comparison is case sensitive, while the search below ignores case.
        if (oldGeography != null && newGeoSeoName.equals(oldGeography.getSeoName())) {
            // Slight optimization for geos that we already know
            final RecentCitiesManager recentCitiesManager = RecentCitiesManager.getInstance(getActivity());
            recentCitiesManager.setMostRecentGeography(oldGeography);
            initializeAdapter();
            mAdapter.setOutOfMarket(DealControllerDelegate.shouldShowOutOfMarketMessage(getActivity()));
            recentCitiesManager.addCity(GeographyUtils.updateGeographyUrl(oldGeography.getUrl()), true);
            fetchFirstPageOfDeals(RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography(), false);
        } else {
            final Response.Listener<GeographiesOutput> geographiesSuccessListener = new Response.Listener<GeographiesOutput>() {
                @Override
                public void onResponse(final GeographiesOutput geographiesOutput) {
                    Geography geographyToStore = null;

                    //Iterate over all of the Geography objects in all of the groups to find the one with a seo name that
                    //matches.  This seo name is what was given to us by the notification.  After we have it, issue a new
                    //network request to get deals for the newly selected city.
                    if (geographiesOutput != null && geographiesOutput.getGeographyGroups() != null && getActivity() != null) {
                        final List<GeographyGroup> geographyGroupArrayList = geographiesOutput.getGeographyGroups();

                        // The labelled break stops both loops at the first matching name, so only
                        // one city is stored and only one deals fetch starts.
                        outerLoop:
                        for (final GeographyGroup currentGeographyGroup : geographyGroupArrayList) {
                            final List<Geography> geographyArrayList = currentGeographyGroup.getGeographies();
                            for (final Geography currentGeography : geographyArrayList) {
                                if (newGeoSeoName.equalsIgnoreCase(currentGeography.getSeoName())) {
                                    geographyToStore = currentGeography;

                                    // store geography in list of most recent geographies
                                    final RecentCitiesManager recentCitiesManager = RecentCitiesManager.getInstance(getActivity());
                                    recentCitiesManager.setMostRecentGeography(geographyToStore);
                                    initializeAdapter();
                                    mAdapter.setOutOfMarket(DealControllerDelegate.shouldShowOutOfMarketMessage(getActivity()));

                                    recentCitiesManager.addCity(GeographyUtils.updateGeographyUrl(geographyToStore.getUrl()), true);

                                    fetchFirstPageOfDeals(RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography(), false);

                                    // We break the outerLoop when we find the desired geography
                                    // The outerLoop label was applied to the outer for loop.
                                    break outerLoop;
                                }
                            }
                        }

                    }

                    // hide progress bar if we couldn't find the geo
                    if (geographyToStore == null) {
                        setListShown(true, true);
                    }
                }
            };

            //Create an error listener for a failed request.
            final Response.ErrorListener geographiesErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    if(mLoadingSpinner != null) {
                        mLoadingSpinner.removeLoadingSpinner();
                    }
                    
                    // Handle all the errors in one place
                    handleRequestError(error);
                    mIsLoading = false;
                    setListShown(true, true);
                }
            };


            // Cancel any in-flight network requests before making a new one.
            RequestQueueInstance.cancelAllGeographiesRequests();
            RequestQueueInstance.cancelAllSummariesRequests();

            // Signal that we are currently loading data.
            mIsLoading = true;
            // Show the Loading state to the user.
            setListShown(false, true);
            // Perform a request to get geographies
            EmberRestAPI.fetchGeographies(getActivity(), geographiesSuccessListener, geographiesErrorListener, false);
        }
    }

    private void configureSearchBar() {
        if (mSearchResultsView != null) {
            final Geography mostRecentGeography = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
            final String geoDisplayName = GeographyUtils.getDisplayName(mostRecentGeography);
            mSearchResultsView.setMoreDealsGeo(geoDisplayName);

            final String query = getQueryArgument();
            if (!TextUtils.isEmpty(query)) {
                mSearchBarView.setSearchText(query);
                mSearchBarView.setIsSearchResultView(true);
            }

            // Fetch the selected filter and sort options to use in this page request
            final Filter selectedFilter;
            if (TextUtils.isEmpty(query)) {
                selectedFilter = mRefinementManager.fetchBrowseFilterSelection();
            } else {
                selectedFilter = mRefinementManager.fetchSearchFilterSelection();
            }

            final SortOption selectedSort;
            if (TextUtils.isEmpty(query)) {
                selectedSort = mRefinementManager.fetchBrowseSortSelection();
            } else {
                selectedSort = mRefinementManager.fetchSearchSortSelection();
            }

            final boolean isFilterDefault = selectedFilter == null || selectedFilter.getQueryParameter() == null || RefinementManager.equivalentFilters(selectedFilter, mRefinementManager.fetchDefaultBrowseFilter());
            // The filter button shows at most 1: 0 for a default or missing filter, or when
            // filtering is turned off by argument.
            int filterCount = isFilterDefault || getDisableFilterArgument() ? 0 : 1;
            mSearchBarView.setFilterButtonCount(filterCount);

            final String sortName = selectedSort != null ? selectedSort.getName() : null;
            mSearchResultsView.setResultsDetails(mTotalResults, sortName);

            mSearchBarView.toggleSearchResultDetails(mShowResultDetails);
        }
    }

    /**
     * Refetches the deals for the currently set city based on the refinements currently stored in the
     * RefinementManager.
     */
    public void refreshDealsForUpdatedRefinements() {
        fetchFirstPageOfDeals(RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography(), false);
    }

    private void performUiTweaks() {
        final ListView listView = getListView();
        if (listView != null) {
            listView.setDividerHeight(0);
            listView.setDivider(null);
        }

        final Activity activity = getActivity();
        if (activity != null && activity instanceof BasementActivity) {
            final EmberActionBarView customView = new EmberActionBarView(activity);
            final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // set our custom view to show in our action bar
            activity.getActionBar().setCustomView(customView, layoutParams);
        }
    }

    /**
     * Retrieve search query
     *
     * @return The search query
     */
    private String getQueryArgument() {
        return getArgByKey("query");
    }

    /**
     * Retrieve string argument by key. Return null if not found.
     *
     * @param key the argument key
     * @return The string argument if found; otherwise null
     */
    private String getArgByKey(final String key) {
        // Returns null for an empty key or missing arguments, so callers treat a null query as
        // browse.
        return (!TextUtils.isEmpty(key) && getArguments() != null ? getArguments().getString(key) : null);
    }

    /**
     * Resets the refinements whenever the geography changes, and falls back to the
     * fallback geography if the new geography has no URL.
     */
    @Subscribe
    public void onUpdateGeography(final EmberNotifications.GeographyEvent geographyEvent) {

        if (getActivity() != null) {
            // Re-instantiate refinement manager so the in-memory refinements are wiped out
            mRefinementManager = new RefinementManager(getActivity().getApplicationContext());
        }

        // We must wipe out our search refinements when geography changes
        if (mRefinementManager != null) {
            mRefinementManager.clearSearchRefinements();
            mRefinementManager.clearBrowseRefinements();
        }

        // A geography with no URL cannot be fetched, so the fallback geography becomes the most
        // recent one; this path needs an attached activity.
        if (geographyEvent.geography == null || geographyEvent.geography.getUrl() == null) {
            final RecentCitiesManager recentCitiesManager = RecentCitiesManager.getInstance(getActivity().getApplicationContext());
            final Geography oldGeography = recentCitiesManager.getFallbackGeography();

            recentCitiesManager.setMostRecentGeography(oldGeography);
            recentCitiesManager.addCity(GeographyUtils.updateGeographyUrl(oldGeography.getUrl()), true);
        }
    }

    /**
     * Refetches the first page of deals when the data has been invalidated.
     *
     * @param invalidateEvent Event
     */
    @Subscribe
    public void onInvalidateData(final EmberNotifications.InvalidateDataEvent invalidateEvent) {
        fetchFirstPageOfDeals(RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography(), false);
    }

    /**
     * We want to log an event that essentially represents #dealsAvailability.
     * This method represents that, and is not called when user has refinement criteria set.
     */
    private void recordBrowseAvailabilityIfNoRefinementsAreSet() {

        try {
            // We should only record Browse if search query == null
            final String searchQuery = getQueryArgument();
            final boolean isSearch = !TextUtils.isEmpty(searchQuery);

            if (mAdapter != null && mRefinementManager != null && !isSearch) {
                final Filter filter = mRefinementManager.fetchBrowseFilterSelection();
                final SortOption sortOption = mRefinementManager.fetchBrowseSortSelection();

                // If user has some refinements set, then we dont record metric.
                // We only record Browse metric if user has no refinements set
                if (filter == null && sortOption == null || TextUtils.isEmpty(filter.getQueryParameter()) && TextUtils.isEmpty(sortOption.getQueryParameter())) {
                    // we pass whether the adapter is empty
                    MetricsCollector.getInstance().addMetricsForEvent("DealsAvailability", mAdapter.isEmpty());
                }
            }
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }

    private boolean getDisableFilterArgument() {
        return getBooleanArgument(DISABLE_FILTER_BY_ARG_KEY);
    }

    private boolean getBooleanArgument(String key) {
        final Bundle args = getArguments();

        // A missing key or missing arguments reads as false.
        if (args != null && args.getBoolean(key)) {
            return true;
        }

        return false;
    }

}
