/*
 * Fetches getaway destination groups for the most recent geography and shows them in a refreshable
 * list. onActivityCreated creates the adapter and then calls fetchResults; a refresh calls
 * fetchResults again. Each fetch cancels pending getaways requests, hides and clears the list, and
 * sends a request whose callback appends the groups. When a response asks for it, a tappable
 * banner is added as a list header; its click opens the store URL taken from that response.
 * Tapping a group row opens DestinationListActivity with that group's fields.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.mobile.getaways.DestinationGroup;
import com.amazon.ember.mobile.getaways.GetawaysOutput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fetch and display a list of DestinationGroups in the user's current geography.
 */
public class DestinationGroupListFragment extends EmberRefreshableListFragment {

    /**
     * Created in initializeAdapter. fetchResults calls clearAll on it, so it must exist before any
     * fetch starts.
     */
    private DestinationGroupListAdapter mAdapter;
    private ImageView travelAppRedirectHeaderImageView;
    /**
     * Set from the response just before the banner is built. A banner click does nothing while
     * this is null.
     */
    private String travelAppStoreUrl;
    /**
     * Stops the banner header from being added to the same list view more than once.
     */
    private boolean hasLoadRedirectHeaderView = false;

    public static DestinationGroupListFragment newInstance() {
        DestinationGroupListFragment fragment = new DestinationGroupListFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained fragment keeps the adapter across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before fetchResults, which clears this adapter.
        initializeAdapter();

        setEmptyText(getActivity().getResources().getText(R.string.no_offers));

        fetchResults();
    }

    @Override
        public void onViewCreated(View v, Bundle savedInstanceState) {
        // After a configuration change, the retained fragment gets a new ListView with no banner
        // header, so the flag is cleared to let the next response add the banner again.
        hasLoadRedirectHeaderView = false;
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(Color.parseColor("#f9f9f9"));
        getListView().setSelector(new StateListDrawable());
        super.onViewCreated(v, savedInstanceState);

        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(
                "GetawaysDestinationGroupViewController",
                this.getClass().getSimpleName());
    }

    /**
     * Shows or fades out the list based on passed in boolean.
     * True shows the list and false fades out the list.
     */
    @Override
    public void showList(final boolean shouldShowList) {
        if (getView() != null) {
            setListShown(shouldShowList, true);
        }
    }

    /**
     * When a list item is clicked, DestinationListActivity will begin.
     */
    @Override
    public void onListItemClick (ListView l, View v, int position, long id){
        super.onListItemClick(l, v, position, id);
        // Header rows are counted in position. With the banner added, position 1 maps to adapter
        // item 0; without it, the header count is 0 and positions map directly.
        int actualPosition = position - getListView().getHeaderViewsCount();
        if (mAdapter != null && mAdapter.getItem(actualPosition) != null) {
            final DestinationGroup destinationGroup = (DestinationGroup) getListAdapter().getItem(actualPosition);
            DestinationListActivity.startInstance(getActivity(),
                    destinationGroup.getTitle(),
                    destinationGroup.getUrl(),
                    destinationGroup.getDescription(),
                    destinationGroup.getImageUrl(),
                    destinationGroup.getDestinationGroupId());
        }
    }

    /**
     * Inflates the banner layout, sizes its image to the screen width, and loads the image with a
     * placeholder shown during loading and on failure. It also logs a view metric and attaches the
     * banner above the list. Its only caller is the response callback, guarded by
     * hasLoadRedirectHeaderView.
     */
    private void configureTravelAppRedirectHeaderViewWithImage(String bannerImageUrl) {
        final ListView listView = getListView();

        final LayoutInflater inflater =
                ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        final LinearLayout travelAppRedirectHeader =
                (LinearLayout) inflater.inflate(R.layout.travel_app_redirect_header, getListView(),
                        false);

        travelAppRedirectHeaderImageView = (ImageView) travelAppRedirectHeader.findViewById(R.id.image);

        travelAppRedirectHeaderImageView.setLayoutParams(getRatioAdjustedHeaderImageLayout());

        travelAppRedirectHeaderImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (travelAppStoreUrl != null) {
                    MetricsCollector.getInstance().addMetricsForEvent(
                            "TravelAppRedirectBannerClicked");

                    // The customer is registered and the click metric is logged before the store
                    // URL is opened through an ACTION_VIEW intent.
                    EmberRestAPI.registerCustomer(getActivity());
                    Intent travelAppStoreIntent = new Intent(Intent.ACTION_VIEW);
                    travelAppStoreIntent.setData(Uri.parse(travelAppStoreUrl));
                    startActivity(travelAppStoreIntent);
                }
            }
        });

        //set image
        Picasso.with(getActivity())
                .load(bannerImageUrl)
                .placeholder(R.drawable.deal_list_hero_image_placeholder)
                .error(R.drawable.deal_list_hero_image_placeholder)
                .into(travelAppRedirectHeaderImageView);

        //add metrics
        MetricsCollector.getInstance()
                .addMetricsForEvent("TravelAppRedirectBannerViewed");

        //set adapter before header is added, then again after, or header views will not be laid out
        listView.setAdapter(null);
        // Added with no data object and as not selectable.
        listView.addHeaderView(travelAppRedirectHeader, null, false);
        listView.setAdapter(getListAdapter());
    }

    private LinearLayout.LayoutParams getRatioAdjustedHeaderImageLayout() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The image uses the full screen width, and its height comes from the banner ratio. For
        // example, 1080 px / 3.3684210526315788 = 320.6, which the int cast truncates to 320 px.
        final int imageWidth = displayMetrics.widthPixels;

        //3.3684210526315788 is the aspect ratio of the header image
        int imageHeight = (int) (imageWidth / 3.3684210526315788);
        return new LinearLayout.LayoutParams(displayMetrics.widthPixels, imageHeight);
    }

    /**
     * Fetch the list of destination groups using REST and populate the adapter with the results.
     */
    private void fetchResults() {
        final Response.Listener<GetawaysOutput> callback = new Response.Listener<GetawaysOutput>() {
            @Override
            public void onResponse(GetawaysOutput getawaysOutput) {
                // The response can arrive after the fragment has left its activity; in that case
                // nothing is touched.
                if (getActivity() != null) {
                    // Without an adapter there is nothing to fill, so the list is only shown
                    // again.
                    if(mAdapter == null){
                        showList(true);
                    } else {

                        List<DestinationGroup> destinationGroupList = getawaysOutput.getDestinationGroups();

                        // A null group list from the response leaves the adapter empty, because
                        // appendAll ignores null.
                        mAdapter.appendAll(destinationGroupList);

                        // The banner is added only when the response requests it and no banner has
                        // been added to this list view yet.
                        if (getawaysOutput.isShouldShowTravelAppRedirect() && !hasLoadRedirectHeaderView) {
                            travelAppStoreUrl = getawaysOutput.getTravelAppStoreUrl();
                            configureTravelAppRedirectHeaderViewWithImage(
                                    getawaysOutput.getTravelAppBannerImageUrl());
                            hasLoadRedirectHeaderView = true;
                        }

                        // Shows the list once the groups and any banner are in place.
                        setListShown(true, false);
                    }
                }
            }
        };

        final Response.ErrorListener errorHandler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error is handled first, then the list is shown again so the loading state
                // does not stay on screen.
                handleRequestError(volleyError);

                showList(true);
            }
        };

        // Pending getaways requests are cancelled before the list is cleared, so that only this
        // fetch's response is meant to fill it.
        RequestQueueInstance.cancelAllGetawaysRequests();

        // Hides the list while the request runs; the callbacks show it again.
        setListShown(false, true);

        mAdapter.clearAll();

        // The centre of the most recent geography is wrapped in a Location with the provider name
        // "none". It is sent together with the result of getLastLocation.
        final GeoCoordinate geoCoordinate = RecentCitiesManager.getInstance(getActivity())
                .getMostRecentGeography().getCenter();

        Location geoLocation = new Location("none");
        geoLocation.setLatitude(geoCoordinate.getLatitude());
        geoLocation.setLongitude(geoCoordinate.getLongitude());

        Location lastLocation = getLastLocation();

        EmberRestAPI.fetchGetaways(getActivity(), callback, errorHandler, lastLocation, geoLocation);
    }

    /**
     * Initialize the list adapter.
     */
    private void initializeAdapter() {
        mAdapter = new DestinationGroupListAdapter(getActivity(), R.layout.category_browse_list_item);
        setListAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // fetchResults runs before super.onRefresh.
        fetchResults();
        super.onRefresh();
    }
}
