/*
 * Shows one restaurant's location as a map plus a tappable address row. When the activity is
 * created it reads the asin and details URL from its arguments, inflates the layout, hides the
 * content and fetches the restaurant details. On success it stores the name, loads a Bing map page
 * into a WebView with a JavaScript bridge, and replaces the list with one address row. Errors show
 * a no-internet or service-error dialog. Tapping the row asks whether to open directions in a maps
 * app.
 */
package com.amazon.ember.android.ui.restaurants.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.BingMapReloadTimer;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.LoadingFragment;
import com.amazon.ember.android.ui.restaurants.common.MapJavascriptInterface;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class RestaurantMapFragment extends LoadingFragment implements
		AdapterView.OnItemClickListener {

	private ListView mLocationsListView;
	private WebView mBingMaps;
	private RestaurantMapAdapter mAdapter;

	private String mAsin;
	private String mDetailsUrl;
	private String mLocationName;
	/**
	 * A static timer shared by every instance; each map load schedules a reload task on it.
	 */
	private static Timer mapTimer = new Timer();

	public RestaurantMapFragment() {
		super();
	}

	public static RestaurantMapFragment newInstance(String asin,
			String detailsUrl) {
		RestaurantMapFragment fragment = new RestaurantMapFragment();

		Bundle args = new Bundle();
		args.putString("com.amazon.ember.android.restaurantAsin", asin);
		args.putString("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Keys match those written by newInstance.
		mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
		mDetailsUrl = getArguments().getString("com.amazon.ember.android.restaurantDetailsUrl");

		mAdapter = new RestaurantMapAdapter(getActivity());

		setContentView(R.layout.restaurants_map_fragment);
		mLocationsListView = (ListView) getView().findViewById(
				R.id.locations_list);
		mBingMaps = (WebView) getView().findViewById(R.id.bing_maps);
		mLocationsListView.setAdapter(mAdapter);
		mLocationsListView.setOnItemClickListener(this);

		Response.Listener<GetRestaurantDetailsOutput> listener = new Response.Listener<GetRestaurantDetailsOutput>() {

			@Override
			public void onResponse(GetRestaurantDetailsOutput response) {
				// The response can arrive after the fragment has left its activity, so nothing is
				// touched then.
				if (getActivity() != null && mAdapter != null) {
					if (response != null
							&& response.getRestaurantDetails() != null) {

						mLocationName = response.getRestaurantDetails()
								.getName();
						showBingMap(response);

						// The list is cleared first so that it always ends up holding this single
						// row.
						mAdapter.clearAll();
						mAdapter.add(new RestaurantMapListItem(response
								.getRestaurantDetails().getAddress(), response
								.getRestaurantDetails().getGeoCoordinate(),
								PhoneNumberUtils.formatNumber(response
										.getRestaurantDetails().getPhoneNumber())));

						setContentShown(true);
					} else {
						// In this branch the content stays hidden behind the loading state.
						ServiceErrorAlert.showDialog(getActivity());
					}
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (getActivity() != null) {
					
					final Activity activity = getActivity();
					
					// The connection check chooses between the offline dialog and the generic
					// service-error dialog.
					if (!ConnectionStatus.isOnline(activity)) {
						NoInternetAlert.showDialog(activity);						
					} else {
						ServiceErrorAlert.showDialog(activity);						
					}

					// Unlike a bad response, a network error still reveals the content after its
					// dialog.
					setContentShown(true);
				}
			}
		};
		
		// Content is hidden before the request so the loading state shows until one of the
		// listeners runs.
		setContentShown(false);
		EmberRestAPI.fetchRestaurantsDetails(getActivity(), listener,
				errorListener, mDetailsUrl);
	}

	private void showBingMap(GetRestaurantDetailsOutput response) {
		
		// The task wraps the WebView and runs once, 5000 ms from now. The same task object is also
		// given to the MapJavascriptInterface below.
		BingMapReloadTimer mapTimerTask = new BingMapReloadTimer(mBingMaps);
		mapTimer.schedule(mapTimerTask, 5000);
		
		List<MapJavascriptInterface.BingMapLocation> locations = new ArrayList<MapJavascriptInterface.BingMapLocation>();
		MapJavascriptInterface.BingMapLocation location = new MapJavascriptInterface.BingMapLocation();
		location.address = response.getRestaurantDetails().getAddress();
		location.geoCoordinate = response.getRestaurantDetails().getGeoCoordinate();
		locations.add(location);
		
		// The bridge is registered under "MapViewNative", the name through which the page's
		// JavaScript reaches it. It holds a one-element location list built from the response,
		// together with the restaurant name.
		mBingMaps.addJavascriptInterface(new MapJavascriptInterface(getActivity(), 
				locations, 
				response.getRestaurantDetails().getName(),mapTimerTask),
				"MapViewNative");
		
		mBingMaps.getSettings().setJavaScriptEnabled(true);
		
		mBingMaps.setFocusableInTouchMode(false);
		mBingMaps.setFocusable(false);
		
		mBingMaps.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		// The page is loaded only after the bridge is added and JavaScript is enabled, because
		// interfaces are exposed to pages loaded afterwards.
		mBingMaps.loadUrl("file:///android_asset/MapViewWithInteraction.htm");
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Taps are ignored while the adapter is empty or the fragment is detached.
		if (mAdapter != null && !mAdapter.isEmpty() && getActivity() != null) {

			if (mAdapter.getItem(position) == null) {
				return;
			}

			// Only address rows open the directions prompt; any other item type is ignored.
			if (mAdapter.getItem(position) instanceof RestaurantMapListItem) {

				RestaurantMapListItem restaurantMapListItem = ((RestaurantMapListItem) mAdapter
						.getItem(position));
				askUserForDirections(restaurantMapListItem);
			}
		}
	}

	private void askUserForDirections(
			RestaurantMapListItem restaurantMapListItem) {
		final GeoCoordinate geoCoordinate = restaurantMapListItem
				.getGeoCoordinate();
		Address address = restaurantMapListItem.getAddres();

		// With the name "Cafe" and street "1 Main St", this gives: Would you like directions for
		// Cafe's at "1 Main St"?
		String text = String.format(
				"Would you like directions for %s's at \"%s\"?", mLocationName,
				address.getAddressStreet1());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(text);
		builder.setPositiveButton("Get Directions", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Call external Google maps.
				Intent i = new Intent(
						android.content.Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?f=d&daddr=%40"
								+ geoCoordinate.getLatitude() + ","
								+ geoCoordinate.getLongitude()));

				// The implicit intent's component, normally null, is saved so the fallback can
				// restore it.
				ComponentName defaultClass = i.getComponent();

				// The Google Maps activity is targeted explicitly. If it is missing, startActivity
				// throws and the catch below restores the saved component, letting the system pick
				// any app that handles the URL.
				i.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");

				try {
					getActivity().startActivity(i);

				} catch (Exception e) {
					i.setComponent(defaultClass);

					getActivity().startActivity(i);
				}
			}
		});
		// A null listener means Cancel only dismisses the dialog.
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}
}
