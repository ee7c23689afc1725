package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.CustomTypefaceTextView;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberCarousel;
import com.amazon.ember.android.helper.EmberCustomTypefaceButton;
import com.amazon.ember.android.helper.EmberDestinationGroupCarouselPagerAdapter;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListFragment;
import com.amazon.ember.mobile.getaways.DestinationGroup;
import com.amazon.ember.mobile.getaways.GetawaysOutput;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

/**
 * Displays List of all getaways specific deals.
 */

public class HotelDealListFragment extends DealSummariesListFragment {

    private CustomTypefaceTextView  merchandisingTitle  = null;
    private CustomTypefaceTextView  offerSectionTitle   = null;
    private String                  destinationGroupTitle = "";
    private EmberCarousel           getawaysCarousel    = null;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        //Disable the Search Bar as we are not using that functionality here
        shouldHideSearchBar = true ;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * In onActivityCreated , create getaways header section as part of the list view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //create the Header view as part of the list view and add getaways carousal and Vertical Merchandising Module

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Add verticalMerchandisingHeader part of this ONLY when we find that Getaways feature available
        if( EmberApplication.supportsGateway(getActivity()) )
        {
            final ListView list = getListView();

            LinearLayout verticalMerchandisingHeader = (LinearLayout) inflater.inflate(R.layout.hotel_deals_getaways_header, list, false );

            merchandisingTitle      = (CustomTypefaceTextView) verticalMerchandisingHeader.findViewById(R.id.merchandisingTitle);
                                    offerSectionTitle       = (CustomTypefaceTextView) (verticalMerchandisingHeader.findViewById(R.id.offerSectionTitle)) ;
                                    getawaysCarousel        = (EmberCarousel) (verticalMerchandisingHeader.findViewById(R.id.getawaysCarousel)) ;
            final EmberCustomTypefaceButton seeAllButton    = (EmberCustomTypefaceButton) (verticalMerchandisingHeader.findViewById(R.id.seeAllButton));

            seeAllButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DestinationGroupListActivity.startInstance(getActivity(), destinationGroupTitle) ;
                }
            });

            // The adapter set in super.onActivityCreated is detached while the header is added, then set again.
            ListAdapter adapter = list.getAdapter();
            if (adapter instanceof HeaderViewListAdapter)
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            list.setAdapter(null);
            list.addHeaderView(verticalMerchandisingHeader);
            list.setAdapter(adapter);

            fetchGetawaysResults();
        }
    }


    /**
     * Configures the getaways carousel using the DestinationGroups passed between the contents.
     * @param destinationGroups, List of destination Groups
     */
    private void configureCarousel( final List<DestinationGroup> destinationGroups) {

        // The carousel uses the getaways-specific layout parameters before its adapter is
        // attached.
        getawaysCarousel.setLayoutParams(getawaysCarousel.getCarouselLayoutForGetaways());

        //Set the adapter containing the destinationGroups
        EmberDestinationGroupCarouselPagerAdapter carouselPagerAdapter = new EmberDestinationGroupCarouselPagerAdapter();
        carouselPagerAdapter.setCarouselItems(destinationGroups);
        getawaysCarousel.setAdapter(carouselPagerAdapter);
        // The carousel is linked to the parent swipe-refresh layout so that horizontal swipes are
        // not taken as pull-to-refresh.
        getawaysCarousel.setParentSwipeRefreshLayout(mSwipeRefreshLayout);

        // The page indicator is only shown when there is more than one group to swipe between.
        if( destinationGroups.size() > 1)
            getawaysCarousel.showIndicatorBelow();

        // Set the listener to handle page changes.
        getawaysCarousel.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {}

            @Override
            public void onPageSelected(int i) {
                // The selected page index is reported as the page type id.
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("GetawaysDestinationGroupCarouselSwipe " ,
                        String.valueOf(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {}

        });

    } //end of function configureCarousel



    // Fetch the getaways data from java layer in to the view
    private void fetchGetawaysResults() {

        final Response.Listener<GetawaysOutput> responseListener = new Response.Listener<GetawaysOutput>() {
            @Override
            public void onResponse(GetawaysOutput getawaysOutput) {

                //Configure Above Destination Group List View section
                configureCarousel(getawaysOutput.getDestinationGroups());
                merchandisingTitle.setText( getawaysOutput.getPageTitle());
                offerSectionTitle.setText ( getawaysOutput.getOfferSectionTitle()); ;

                //Set the DestinationTitle here this part is used to if the see all button is pressed
                destinationGroupTitle = getawaysOutput.getDestinationGroupListTitle();

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleRequestError(volleyError);
            }
        };

        //Cancel any outstanding getaways requests.
        RequestQueueInstance.cancelAllGetawaysRequests();

        // The most recent city centre is always sent as the sort location; the device location is
        // sent separately and may be null.
        final GeoCoordinate coord = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography().getCenter();
        Location sortLocation = null ;
        sortLocation = new Location("none");
        sortLocation.setLatitude(coord.getLatitude());
        sortLocation.setLongitude(coord.getLongitude());

        Location userLocation =  getLastLocation();
        EmberRestAPI.fetchGetaways(getActivity(), responseListener, errorListener, userLocation, sortLocation);

    }


} //end of class
