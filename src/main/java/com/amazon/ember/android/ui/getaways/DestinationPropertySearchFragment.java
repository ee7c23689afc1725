/*
 * Shows a paged list of places to stay for one destination and date range, under a search bar
 * header that shows the result count, the dates and a sort toggle. fetchSearchResults is the
 * single loading path: a first-page call clears the adapter and sends a new search with the
 * current sort order, dates and IDs, while later calls follow the next-page URL returned by the
 * previous response. The response listeners and the adapter's bottom-reached callback share
 * mIsLoading and mMoreItemsUrl, so a new page is requested only when nothing is loading, and
 * paging stops once the server returns no further URL. Date changes arrive as Otto bus events and
 * sort changes come from the search bar, and both reload from the first page.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.EmberAdapter;
import com.amazon.ember.android.ui.calendar.CalendarSelectionMode;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.view_utils.ListViewLoadingSpinner;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.travel.SearchTravelPropertiesOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Displays a list of deals according to given search criteria.  A search bar appears at
 * the top of the screen allowing the user to refine their search results.
 */
public class DestinationPropertySearchFragment extends EmberRefreshableListFragment {
    /**
     * Rebuilt by initializeAdapter when the activity is created and on each refresh; the response
     * listener only shows the list, without appending, when it is null.
     */
    private DestinationPropertyListAdapter mAdapter;
    private String destinationGroupId;
    private String destinationId;
    private SearchBarView searchBarView;
    private Date checkInDate;
    private Date checkOutDate;

    /**
     * Set true before each request and reset to false on every success, error and no-op path; the
     * bottom-reached callback reads it so a second page request is not started while one is
     * pending.
     */
    private volatile boolean mIsLoading;
    /**
     * Next-page URL from the latest response; null or empty means there are no more pages. It is
     * cleared on every first-page fetch so paging never continues an older search.
     */
    private String mMoreItemsUrl;
    private ListViewLoadingSpinner mLoadingSpinner;

    /**
     * displayString appears in the sort button and result labels, and paramValue is what the
     * search request sends as the sort parameter.
     */
    enum SortOrder {
        PRICE("Price", "price"),
        DISTANCE("Distance", "distance");

        public String displayString;
        public String paramValue;

        SortOrder(String displayString, String paramValue) {
            this.displayString = displayString;
            this.paramValue = paramValue;
        }
    }

    /**
     * Starts as PRICE and is flipped by the search bar's sort button; it is kept only in this
     * field, not in the arguments bundle.
     */
    private SortOrder sortOrder = SortOrder.PRICE;


    /**
     * IDs and dates go through the arguments bundle; the dates are stored as Serializable and cast
     * back to Date in onCreateView.
     */
    public static DestinationPropertySearchFragment newInstance(String destinationId, String destinationGroupId, Date checkInDate, Date checkOutDate) {
        DestinationPropertySearchFragment fragment = new DestinationPropertySearchFragment();

        Bundle args = new Bundle();
        args.putString("destinationId", destinationId);
        args.putString("destinationGroupId", destinationGroupId);
        args.putSerializable("checkInDate", checkInDate);
        args.putSerializable("checkOutDate", checkOutDate);
        
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps field-only state, such as the sort order and dates changed
        // by update events, across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for the TravelSearchUpdateEvent handled by onUpdateTravelSearch; onDestroy
        // unregisters it.
        OttoUtils.getInstance().bus().register(this);
        // The adapter has to exist before fetchSearchResults(true), because the first-page path
        // calls clearAll on it.
        initializeAdapter();
        setEmptyText(getActivity().getResources().getText(R.string.no_places_to_stay));
        fetchSearchResults(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            return null;
        }
        // The dates are read from the arguments only on the first view creation, so dates changed
        // through onUpdateTravelSearch are kept if the view is rebuilt.
        destinationId = getArguments().getString("destinationId");
        destinationGroupId = getArguments().getString("destinationGroupId");

        if (checkInDate == null) {
            checkInDate = (Date)getArguments().getSerializable("checkInDate");
            checkOutDate = (Date)getArguments().getSerializable("checkOutDate");
        }

        FrameLayout headerContainer = (FrameLayout)rootView.findViewById(R.id.headerContainer);
        // Built only after the dates are set, because updateCheckInOutDates formats checkInDate
        // and checkOutDate directly into this view.
        searchBarView = buildSearchBarView(headerContainer.getContext());
        updateSortButtonText();
        updateCheckInOutDates();
        headerContainer.addView(searchBarView);

        ListView list = (ListView)rootView.findViewById(R.id.list);
        // The paginator spinner is attached to the list; each response later shows it or removes
        // it, depending on whether a next-page URL remains.
        mLoadingSpinner = ListViewLoadingSpinner.newListPaginator(list.getContext(), list);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(Color.parseColor("#f9f9f9"));
        // An empty StateListDrawable as selector removes the pressed and selected highlight from
        // rows.
        getListView().setSelector(new StateListDrawable());
        super.onViewCreated(view, savedInstanceState);
        MetricsCollector
                .getInstance()
                .addMetricsForEventWithPageTypeId(
                        "GetawaysDestinationPropertySearchViewController",
                        this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this point a late response finds mLoadingSpinner null, so it skips any spinner
        // update.
        mIsLoading = false;
        if (mLoadingSpinner != null) {
            mLoadingSpinner.destroy();
            mLoadingSpinner = null;
        }
        OttoUtils.getInstance().bus().unregister(this);
    }

    @Override
    public void showList(boolean showList) {
        if (getView() == null) {
            // View is destroyed.
            return;
        }
        setListShown(showList, true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // List positions count header views, so the header count is subtracted to get the adapter
        // index; with one header, a click at position 3 reads adapter item 2.
        position = position - getListView().getHeaderViewsCount();
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            startActivity(DealDetailsActivity.dealDetailIntent(getActivity(),
                    mAdapter.getItem(position).getDetailsUrl(), mAdapter.shouldShowSetUserLocationsMessage, true));
        }
    }

    @Override
    public void onRefresh() {
        // Clears the content API's deals cache, then rebuilds the adapter and reloads the first
        // page before the parent class finishes the refresh.
        ContentManager.getInstance().getContentApi().clearDealsCache();
        initializeAdapter();
        fetchSearchResults(true);
        super.onRefresh();
    }

    /**
     * With isFirstPage false and no next-page URL, the method only resets mIsLoading and sends
     * nothing.
     */
    private void fetchSearchResults(final boolean isFirstPage) {
        if (isFirstPage || mMoreItemsUrl != null) {
            final Response.Listener<SearchTravelPropertiesOutput> responseListener = new Response.Listener<SearchTravelPropertiesOutput>() {
                @Override
                public void onResponse(SearchTravelPropertiesOutput searchTravelPropertiesOutput) {
                    // Responses that arrive after the fragment has been detached from its activity
                    // are dropped.
                    if (getActivity() == null) {
                        return;
                    }

                    if (mAdapter == null) {
                        mIsLoading = false;
                        showList(true);
                        return;
                    }

                    String resultDetails = "";
                    String sortDetails = "";

                    // A zero total leaves both labels empty and disables the sort button; a total
                    // of 1 gives "1 place to stay", and 12 gives "12 places to stay".
                    boolean hasResults = searchTravelPropertiesOutput.getTotalCount() > 0;
                    if (hasResults) {
                        resultDetails = searchTravelPropertiesOutput.getTotalCount() + " place" +
                                (searchTravelPropertiesOutput.getTotalCount() == 1 ? "" : "s") + " to stay";
                        sortDetails = "Sorted by " + sortOrder.displayString;
                    }
                    searchBarView.enableFilterButton(hasResults);
                    searchBarView.setResultsDetails(resultDetails, sortDetails);

                    // Deals are appended, not replaced, so a first-page load depends on clearAll
                    // having emptied the adapter before the request was sent.
                    mAdapter.appendAll(searchTravelPropertiesOutput.getDeals());
                    mIsLoading = false;
                    // An empty or null value here removes the spinner below and stops
                    // onBottomReached from requesting more pages.
                    mMoreItemsUrl = searchTravelPropertiesOutput.getMoreItemsUrl();

                    if (mLoadingSpinner != null) {
                        if (!TextUtils.isEmpty(mMoreItemsUrl)) {
                            mLoadingSpinner.showLoadingSpinner();
                        } else {
                            mLoadingSpinner.removeLoadingSpinner();
                        }
                    }
                    DestinationPropertySearchFragment.this.setListShown(true, true);
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    handleRequestError(volleyError);
                    mIsLoading = false;
                    if (mLoadingSpinner != null) {
                        mLoadingSpinner.removeLoadingSpinner();
                    }
                    setListShown(true, true);
                }
            };

            // Outstanding property-search requests are cancelled before a new one is issued,
            // whether it is a first page or a continuation.
            RequestQueueInstance.cancelAllSearchTravelPropertiesRequests();

            mIsLoading = true;

            if (isFirstPage) {
                mMoreItemsUrl = null;
                setListShown(false, true);
                mAdapter.clearAll();
                Location sortLocation = null;
                // Distance sorting needs a reference point: the last known device location, or, if
                // that is null, the centre of the most recently used city wrapped in a Location
                // with provider name "none". Price sorting sends a null location.
                if (sortOrder == SortOrder.DISTANCE) {
                    sortLocation = getLastLocation();
                    if (sortLocation == null) {
                        GeoCoordinate coord = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography().getCenter();
                        sortLocation = new Location("none");
                        sortLocation.setLatitude(coord.getLatitude());
                        sortLocation.setLongitude(coord.getLongitude());
                    }
                }
                EmberRestAPI.searchTravelProperties(getActivity(), responseListener, errorListener, sortOrder.paramValue, sortLocation ,
                        checkInDate, checkOutDate, destinationId, destinationGroupId);
            } else {
                // Later pages request only the server-provided URL; the sort, dates and IDs are
                // not passed again.
                EmberRestAPI.fetchTravelPropertiesForUrl(getActivity(), responseListener, errorListener, mMoreItemsUrl);
            }
        } else {
            mIsLoading = false;
        }
    }

    private void initializeAdapter() {
        mAdapter = new DestinationPropertyListAdapter(getActivity());
        // Fetches the next page only when a URL remains, no request is pending and the device is
        // online; once paging has ended and nothing is loading, it removes the spinner instead.
        mAdapter.setOnBottomReachedListener(new EmberAdapter.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                if (!TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading &&
                        ConnectionStatus.isOnline(getActivity())) {
                    fetchSearchResults(false);
                }

                if (TextUtils.isEmpty(mMoreItemsUrl) && !mIsLoading &&
                        mLoadingSpinner != null) {
                    mLoadingSpinner.removeLoadingSpinner();
                }

            }
        });

        setListAdapter(mAdapter);
    }

    /**
     * The button names the order the user would switch to, not the current one: while sorted by
     * price it reads "Sort by Distance".
     */
    private void updateSortButtonText() {
        switch(sortOrder) {
            case PRICE:
                searchBarView.setFilterButtonText("Sort by " + SortOrder.DISTANCE.displayString);
                break;

            case DISTANCE:
                searchBarView.setFilterButtonText("Sort by " + SortOrder.PRICE.displayString);
                break;
        }
    }

    private void updateCheckInOutDates() {
        // The display pattern comes from a string resource; both dates must be non-null here,
        // because SimpleDateFormat.format throws on null.
        SimpleDateFormat dateDisplayFormatter = new SimpleDateFormat(getActivity().getString(R.string.travelDateFormatString));
        searchBarView.setCheckInOutDates(dateDisplayFormatter.format(checkInDate), dateDisplayFormatter.format(checkOutDate));
    }

    private SearchBarView buildSearchBarView(final Context context) {

        SearchBarView searchBarView = new SearchBarView(context, true);
        searchBarView.configureForTravelSearchResults();

        // This first text names the current order; onCreateView calls updateSortButtonText right
        // after construction, which replaces it with the opposite order.
        searchBarView.setFilterButtonText("Sort by " + sortOrder.displayString);
        // The check-in and check-out listeners open the same date-range screen with the current
        // IDs and dates, and differ only in the CalendarSelectionMode passed, START or END.
        searchBarView.setCheckInDateClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelSearchConfigActivity.startInstance(context, "Choose Date Range", destinationGroupId,
                        destinationId, CalendarSelectionMode.START, checkInDate, checkOutDate, true);
            }
        });

        searchBarView.setCheckOutDateClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TravelSearchConfigActivity.startInstance(context, "Choose Date Range", destinationGroupId,
                        destinationId, CalendarSelectionMode.END, checkInDate, checkOutDate, true);

            }
        });



        // Flips between the two sort orders, updates the button text, then reloads from the first
        // page with the new order.
        searchBarView.setRefineClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(sortOrder) {
                    case PRICE:
                        sortOrder = SortOrder.DISTANCE;
                        break;

                    case DISTANCE:
                        sortOrder = SortOrder.PRICE;
                        break;
                }
                updateSortButtonText();
                fetchSearchResults(true);
            }
        });

        return searchBarView;
    }

    /**
     * Receives date changes posted on the Otto bus, redraws the dates in the search bar and
     * reloads from the first page; a null event is ignored.
     */
    @Subscribe
    public void onUpdateTravelSearch(EmberNotifications.TravelSearchUpdateEvent searchUpdate) {
        if (searchUpdate != null) {
            checkInDate = searchUpdate.checkInDate;
            checkOutDate = searchUpdate.checkOutDate;
            updateCheckInOutDates();
            fetchSearchResults(true);
        }

    }
}
