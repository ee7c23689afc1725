/*
 * Shows the destinations of one destination group. The group's URL, description, image URL and id
 * arrive as fragment arguments from newInstance. onCreateView puts a search bar in the header
 * container. onActivityCreated builds the adapter, adds a header with the group's image and
 * description, and fetches destinations from the group URL. Each response appends destinations and
 * stores a section title, which is passed to DestinationPropertyListActivity together with the
 * tapped destination. A refresh clears the list and repeats the fetch.
 */
package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberRefreshableListFragment;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.calendar.CalendarSelectionMode;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.getaways.Destination;
import com.amazon.ember.mobile.getaways.DestinationImage;
import com.amazon.ember.mobile.getaways.DestinationsOutput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.identity.auth.device.utils.StringUtil;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetch and display a list of Destinations from a DestinationGroup.
 */
public class DestinationListFragment extends EmberRefreshableListFragment {

    /**
     * Created in initializeAdapter; configureHeaderView and fetchResults both rely on it already
     * being set.
     */
    private DestinationListAdapter mAdapter;
    /**
     * Null until the first response arrives, and overwritten by each later response. It is passed
     * along when a destination is tapped.
     */
    private String destinationPropertiesSectionTitle;

    /**
     * Arguments use the DestinationListActivity key constants. They are read back in
     * configureHeaderView, fetchResults and buildSearchBarView.
     */
    public static DestinationListFragment newInstance(String url, String description, String imageUrl, String destinationGroupId) {
        DestinationListFragment fragment = new DestinationListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(DestinationListActivity.URL, url);
        arguments.putString(DestinationListActivity.DESCRIPTION, description);
        arguments.putString(DestinationListActivity.IMAGE_URL, imageUrl);
        arguments.putString(DestinationListActivity.DESTINATION_GROUP_ID, destinationGroupId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must be set first, because configureHeaderView re-attaches getListAdapter()
        // after adding the header, and fetchResults clears mAdapter.
        initializeAdapter();

        configureHeaderView();

        setEmptyText(getActivity().getResources().getText(R.string.no_offers));

        fetchResults();
    }

    @Override
    public void onRefresh() {
        fetchResults();
        super.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // headerContainer is looked up in the view returned by super.onCreateView. The search bar
        // is placed there, outside the ListView, so it is not a list header and does not shift
        // item positions.
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.headerContainer);

        //show the search view header
        View searchBarView = buildSearchBarView(frameLayout.getContext());
        frameLayout.addView(searchBarView);

        return view;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setBackgroundColor(Color.parseColor("#f9f9f9"));
        getListView().setSelector(new StateListDrawable());
        super.onViewCreated(v, savedInstanceState);

        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(
                "GetawaysDestinationViewController",
                this.getClass().getSimpleName());
    }

    /**
     * Shows or fades out the list based on passed in boolean.
     * True shows the list and false fades out the list.
     */
    @Override
    public void showList(boolean shouldShowList) {
        if (getView() != null) {
            setListShown(shouldShowList, true);
        }
    }

    /**
     * When a list item is clicked, DestinationPropertyListActivity will begin.
     */
    @Override
    public void onListItemClick (ListView l, View v, int position, long id){
        super.onListItemClick(l, v, position, id);
        // configureHeaderView always adds one header, so a tap at position 1 maps to adapter item
        // 0.
        int actualPosition = position - getListView().getHeaderViewsCount();
        if (mAdapter != null && mAdapter.getItem(actualPosition) != null) {
            final Destination destination = (Destination) getListAdapter().getItem(actualPosition);

            // All image URLs of the destination are sent as a list. The section title is the one
            // from the latest response and can still be null.
            DestinationPropertyListActivity.startInstance(getActivity(),
                                                          destination.getUrl(),
                                                          "Back  ",
                                                          destination.getTitle(),
                                                          destination.getDescription(),
                                                          translateDestinationImagesToUrlList(destination),
                                                          destinationPropertiesSectionTitle,
                                                          destination.getDestinationId());
        }
    }

    private void initializeAdapter() {
        mAdapter = new DestinationListAdapter(getActivity(), R.layout.category_browse_list_item);
        setListAdapter(mAdapter);
    }

    /**
     * Creates the image header view and puts the DestinationGroup data on it.
     */
    private void configureHeaderView() {
        // Inflates the group header, sizes its image, fills it from the fragment arguments, and
        // adds it above the list.
        final ListView listView = getListView();

        final LayoutInflater inflater =
                ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        final LinearLayout destinationGroupHeader =
                (LinearLayout) inflater.inflate(R.layout.destination_group_header, getListView(),
                        false);

        final ImageView headerImageView = (ImageView) destinationGroupHeader.findViewById(R.id.image);
        headerImageView.setLayoutParams(getRatioAdjustedHeaderImageLayout());
        final TextView descriptionView = (TextView) destinationGroupHeader.findViewById(R.id.description);

        final String imageUrl = getArguments().getString(DestinationListActivity.IMAGE_URL);
        // The URL passed to Picasso is the one returned by Images.getDealHeroListCellImageUrl for
        // the IMAGE_URL argument; the argument itself is not loaded.
        final String tallImageUrl = Images.getDealHeroListCellImageUrl(getActivity(), imageUrl);

        Picasso.with(getActivity())
                .load(tallImageUrl)
                .placeholder(R.drawable.deal_list_hero_image_placeholder)
                .error(R.drawable.deal_list_hero_image_placeholder)
                .into(headerImageView);

        final String description = getArguments().getString(DestinationListActivity.DESCRIPTION);

        // When the description is null, empty or whitespace, the text view is set to GONE so it
        // takes no space in the header.
        if (!StringUtil.isEmptyOrWhitespace(description)) {
            descriptionView.setText(description);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        //set adapter before header is added, then again after, or header views will not be laid out
        listView.setAdapter(null);
        // Added with no data object and as not selectable.
        listView.addHeaderView(destinationGroupHeader, null, false);
        listView.setAdapter(getListAdapter());
    }

    private LinearLayout.LayoutParams getRatioAdjustedHeaderImageLayout() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int imageWidth = displayMetrics.widthPixels;
        // The image uses the full screen width at the header image ratio; for example, 1080 px /
        // 2.6666666666666665 = 405 px tall.
        final int imageHeight = (int) (imageWidth / 2.6666666666666665); //aspect ratio of the images

        return new LinearLayout.LayoutParams(displayMetrics.widthPixels, imageHeight);
    }

    /**
     * Fetch the list of destinations using REST and populate the adapter with the results.
     */
    private void fetchResults() {
        final Response.Listener<DestinationsOutput> callback = new Response.Listener<DestinationsOutput>() {
            @Override
            public void onResponse(DestinationsOutput destinationsOutput) {
                // Skipped when the fragment has already left its activity.
                if (getActivity() != null) {
                    if(mAdapter == null){
                        showList(true);
                    } else {
                        List<Destination> destinationList = destinationsOutput.getDestinations();

                        // Stored before the destinations are appended, so a tap on a new row sees
                        // this response's title.
                        destinationPropertiesSectionTitle =
                                destinationsOutput.getDestinationPropertiesSectionTitle();

                        mAdapter.appendAll(destinationList);

                        setListShown(true, false);
                    }
                }
            }
        };

        final Response.ErrorListener errorHandler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleRequestError(volleyError);

                // Shows the list again once the error has been handled.
                setListShown(true, true);
            }
        };

        // Pending getaways requests are cancelled before the list is cleared and a new request is
        // sent.
        RequestQueueInstance.cancelAllGetawaysRequests();

        setListShown(false, true);

        mAdapter.clearAll();

        // The centre of the most recent geography is wrapped in a Location with the provider name
        // "none" and sent with the last known location.
        final GeoCoordinate geoCoordinate = RecentCitiesManager.getInstance(getActivity())
                .getMostRecentGeography().getCenter();

        Location geoLocation = new Location("none");
        geoLocation.setLatitude(geoCoordinate.getLatitude());
        geoLocation.setLongitude(geoCoordinate.getLongitude());

        Location lastLocation = getLastLocation();

        // The group URL received as an argument is the address the destinations are fetched from.
        String domainModelJsonUrl = getArguments().getString(DestinationListActivity.URL);

        EmberRestAPI.fetchDestinations(getActivity(), callback, errorHandler, domainModelJsonUrl, lastLocation, geoLocation);
    }

    private ArrayList<String> translateDestinationImagesToUrlList(Destination destination){
        ArrayList<String> urlList = new ArrayList<String>();
        // A null or empty image list gives an empty list, never null.
        if(destination.getDestinationImages() != null && destination.getDestinationImages().size() > 0){
            for (DestinationImage destinationImage: destination.getDestinationImages()){
                urlList.add(destinationImage.getUrl());
            }
        }
        return urlList;
    }

    private SearchBarView buildSearchBarView(Context context) {
        final SearchBarView searchBarView = new SearchBarView(context, true);
        // Read once when the bar is built and captured by the click listener.
        final String destinationGroupId = getArguments().getString(DestinationListActivity.DESTINATION_GROUP_ID);

        searchBarView.configureForTravelBrowse();
        searchBarView.setSearchAreaListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TravelSearchConfigActivity for this group with the title "Choose Date
                // Range" and START selection mode; the other arguments are null or false.
                TravelSearchConfigActivity.startInstance(getActivity(), "Choose Date Range", destinationGroupId, null, CalendarSelectionMode.START, null, null, false);
            }
        });

        return searchBarView;
    }
}
