/*
 * Shows deals on a map inside a WebView. onActivityCreated prepares a DealsMapJavascriptInterface
 * seeded with the most recent geography and requests deal summaries for that geography and the
 * optional "query" argument. On success it adds one map location per deal coordinate, configures
 * the WebView and loads the bundled HTML page, which calls back through the interface registered
 * as JAVASCRIPT_INTERFACE_ID. Taps reported through onLocationSelected open the deal details.
 * Spinner selections after the first one change the current categorical filter.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.filters.DealFilterProvider;
import com.amazon.ember.android.filters.FilterContainer;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.utils.DealControllerDelegate;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.Location;
import com.android.volley.Response;

import java.util.List;

/**
 * fragment for rendering a bing map based on lat and long
 */
public class DealsMapFragment extends EmberBaseFragment implements DealsMapJavascriptInterface.LocationSelectedListener,
        View.OnTouchListener, AdapterView.OnItemSelectedListener{
    static final String DEALS_MAP_HTML_PATH = "file:///android_asset/DealsMap.htm";
    static final String JAVASCRIPT_INTERFACE_ID = "MapViewNative";
    /**
     * Created lazily by getJavascriptInterface; after onActivityCreated,
     * mBingMapsJavascriptInterface holds the same instance.
     */
    private DealsMapJavascriptInterface javascriptInterface;
    private WebView mBingMapsWebview;
    private DealsMapJavascriptInterface mBingMapsJavascriptInterface;
    /**
     * Forwarded to the deal details intent when a map location is selected.
     */
    public boolean mShouldShowSetUserLocationsMessage = false;
    /**
     * Lets onItemSelected skip its first call, which a Spinner delivers for its initial selection.
     */
    private boolean isInitial = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the container only supplies layout parameters.
        return inflater.inflate(R.layout.deals_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // configureSearchBar calls getView, so it must run after the view exists, which
        // onViewCreated guarantees.
        configureSearchBar();
    }

    @Override
    public void onDestroyView() {
        // Removes the filter spinner from the activity before the view is torn down.
        DealFilterProvider.getInstance().removeSpinner(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBingMapsJavascriptInterface = getJavascriptInterface();
        mBingMapsJavascriptInterface.setLocationSelectedListener(this);
        // Set before the request so that the interface knows the geography the deals belong to.
        mBingMapsJavascriptInterface.currentGeo = RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();

        if (EmberApplication.isTabletLarge(getActivity())) {
			// Metrics are recorded only on large tablets, with the event name chosen by the
			// isLandscape resource.
			final String event = getResources().getBoolean(R.bool.isLandscape) ? "Start_DealMapLandscape" : "Start_DealMapPortrait";
	        MetricsCollector.getInstance().addMetricsForEvent(event);
        }
        
        final Response.Listener<EmberDealSummariesOutput> successListener = new Response.Listener<EmberDealSummariesOutput>() {
            @Override
            public void onResponse(EmberDealSummariesOutput response) {
                // A null response or item list leaves the WebView unconfigured and the page
                // unloaded.
                if (response != null && response.getItems() != null) {
                    addDealsToBingMaps(response.getItems());
                    // All locations are added, and JavaScript and the interface are set up, before
                    // the page is loaded.
                    configureWebview();       
                    if (mBingMapsWebview != null) {
                        mBingMapsWebview.loadUrl(DEALS_MAP_HTML_PATH);
                    }
                }
            }
        };
        
        final String queryString = getQueryArgument();
        
        // No error listener is passed, so a failed request leaves the map empty.
        EmberRestAPI.fetchDealSummariesForMap(getActivity(), successListener, null, RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography().getSeoName(), queryString);
    }

    @Override
    public void onLocationSelected(String detailsUrl) {
        // A null or empty URL is ignored.
        if (!TextUtils.isEmpty(detailsUrl)) {
            startActivity(DealDetailsActivity.dealDetailIntent(getActivity(), detailsUrl,
                mShouldShowSetUserLocationsMessage, true));
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    		// Returning false leaves touch handling to the WebView itself.
    		return false;
    }

    private void configureWebview() {
        // The response can arrive after the fragment is detached; then nothing is configured, and
        // the caller skips loadUrl while the WebView is null.
        if (getActivity() != null) {
            // With no interface the map cannot work, so the hosting activity is closed.
            if(mBingMapsJavascriptInterface == null) {
                getActivity().finish();
                return;
            }
            mBingMapsWebview = (WebView) getView().findViewById(R.id.bingMapsWebview);
            mBingMapsWebview.addJavascriptInterface(mBingMapsJavascriptInterface, JAVASCRIPT_INTERFACE_ID);
            WebSettings webSettings = mBingMapsWebview.getSettings();
            // The WebView cannot take focus, in touch mode or otherwise.
            mBingMapsWebview.setFocusableInTouchMode(false);
            mBingMapsWebview.setFocusable(false);
            mBingMapsWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            mBingMapsWebview.setOnTouchListener(this);
            webSettings.setJavaScriptEnabled(true);
        }
    }
    
    private void addDealsToBingMaps(List<DealSummary> dealSummaries) {
        // Each deal may add zero or more locations, one per coordinate.
        for (int x = 0; x < dealSummaries.size(); x++) {
            DealSummary deal = dealSummaries.get(x);
            addDealToBingMaps(deal);
        }
    }

    private void addDealToBingMaps(DealSummary deal) {
        // Each coordinate of the deal gets its own EmberRedemptionLocation; locations without
        // coordinates are skipped.
        for(Location location : deal.getLocations()) {
            if(location.getGeoCoordinate() != null) {
                DealsMapJavascriptInterface.EmberRedemptionLocation mapLocation = new DealsMapJavascriptInterface.EmberRedemptionLocation();
                double latitude = location.getGeoCoordinate().getLatitude();
                double longitude = location.getGeoCoordinate().getLongitude();
                mapLocation.detailsUrl = deal.getDetailsUrl();
                mapLocation.dealTitle = deal.getTitle();
                mapLocation.merchantName = deal.getMerchant();
                // String.valueOf turns 47.6 into "47.6", so coordinates reach the page as decimal
                // strings.
                mapLocation.latitude = String.valueOf(latitude);
                mapLocation.longitude = String.valueOf(longitude);
                mapLocation.asin = deal.getIdentifier();

                mBingMapsJavascriptInterface.addLocation(mapLocation);
            }
        }
    }
    
    private void configureSearchBar() {
    	RecentCitiesManager.getInstance(getActivity()).getMostRecentGeography();
    	
    	final SearchBarView searchBarView = (SearchBarView)getView().findViewById(R.id.search_bar);
        
        final String queryString = getQueryArgument();
        
        // A null or empty query hides the search bar; otherwise the bar shows the query.
        if (!TextUtils.isEmpty(queryString)) {
        	searchBarView.setSearchText(queryString);
        } else {
        	searchBarView.setVisibility(View.GONE);
        }
    }
    
    private String getQueryArgument() {
    	String queryString = null;
    	
    	final Bundle arguments = getArguments();
    	if (arguments != null) {
    		// Returns null when the "query" key is missing or the fragment has no arguments.
    		queryString = arguments.getString("query");
    	}
		
		return queryString; 
    }
    
    private DealsMapJavascriptInterface getJavascriptInterface() {
        // Created at most once per fragment instance.
        if (javascriptInterface == null) {
            javascriptInterface = new DealsMapJavascriptInterface();
        }

        return javascriptInterface;
    }

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The first call only clears the flag, so the initial selection does not change the
		// filter.
		if(isInitial) {
			isInitial = false;
		} else {
            // The position indexes the categorical filter list. The provider's position and
            // current filter are updated, and a filter metric is recorded.
            DealFilterProvider.getInstance().setPosition(position);
            FilterContainer categoricalFilter = (FilterContainer) DealFilterProvider.getInstance().getCategoricalFilters().get(position);
            DealFilterProvider.getInstance().setCurrentCategoricalFilter(categoricalFilter);
            DealControllerDelegate.addMetricForFilter(true, categoricalFilter);
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
