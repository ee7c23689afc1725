/*
 * Bridges a map page in a WebView to the deal's redemption locations. The constructor copies each
 * location's coordinates and first street line into a list, which getLocations returns to the page
 * as a JSON string. It also stores each location in a map keyed by that street line, so
 * showAlertDialog can find the full location when the page reports a tapped marker. The page can
 * also set a loaded flag that lives on the shared BingMapReloadTimer task and can ask whether map
 * controls are enabled.
 */
package com.amazon.ember.android.maps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.BingMapReloadTimer;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the JavaScript interface between the WebView map and the Java code
 *
 */
public class MapViewJavaScriptCode {

	private Context mContext;
    /**
     * Coordinates are kept as strings, one entry per location that converted without an exception,
     * in the deal's order.
     */
    private ArrayList<Location> locations;
    private HashMap<String, RedemptionLocation> locationsMap;
    private BingMapReloadTimer timerTask;
    private Deal deal;
    /**
     * Defaults to true; the constructor turns it off on KitKat and later.
     */
    private boolean controlEnabled = true;

	public MapViewJavaScriptCode(Activity context, Deal deal, BingMapReloadTimer timerTask) {

		mContext = context;
        locations = new ArrayList<Location>();
        locationsMap = new HashMap<>();
        this.timerTask = timerTask;
        this.deal = deal;

        if (this.deal != null && this.deal.getRedemptionLocations() != null) {

            List<RedemptionLocation> locs = this.deal.getRedemptionLocations();

            for(RedemptionLocation location : locs)
            {
                // Any exception while reading a location, such as a missing coordinate or address,
                // skips just that location with a warning. The put comes after all the reads, so a
                // skipped location is in neither collection.
                try {
                    Location locToAdd = new MapViewJavaScriptCode.Location();
                    locToAdd.latitude = String.valueOf(location.getGeoCoordinate().getLatitude());
                    locToAdd.longitude = String.valueOf(location.getGeoCoordinate().getLongitude());
                    locToAdd.addressOne = location.getAddress().getAddressStreet1();
                    locationsMap.put(location.getAddress().getAddressStreet1(), location);
                    locations.add(locToAdd);

                } catch (Exception e){
                    ALog.warn(e.getMessage(), e);
                }
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setControlEnabled(false);
        }
	}

    /**
     * The flag lives on the timer task, so the page and the scheduled task share one value.
     */
    public boolean isMapLoaded() { return timerTask.isMapLoaded; }

    @JavascriptInterface
    public void setMapLoaded(boolean mapLoaded) {timerTask.isMapLoaded = mapLoaded;}

	/**
	 * Display a toast.
	 */
    public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
	}

	/**
	 * Display an alert dialog when the user taps on a marker icon on the map.
	 */
    @JavascriptInterface
	public void showAlertDialog(String address) {

        // address is expected to be an addressOne value the page got from getLocations. The dialog
        // text is built here on the calling thread, and only the UI work moves to the main thread.
        final RedemptionLocation location = locationsMap.get(address);

        final String text = String.format("Would you like directions for %s's at \"%s\"?",
                deal.getMerchant().getName(), location.getAddress().getAddressStreet1());

        // Bridge calls arrive on the WebView's own thread, which has no looper; the dialog is built
        // and shown on the main thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(text);
                builder.setPositiveButton("Get Directions", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The destination is the location's latitude and longitude, joined by a
                        // comma and appended after the fixed query text.
                        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&daddr=%40" + location.getGeoCoordinate().getLatitude() + "," + location.getGeoCoordinate().getLongitude()));

                        // Save default Maps component
                        ComponentName defaultClass = i.getComponent();
                        // Attempt to Force usage of Google Maps Native App
                        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                        try {
                            mContext.startActivity(i);
                        } catch (Exception e) {
                            // Clicking on link failed, because Google Maps native app is not installed.
                            // In this case, revert to default class and use default browser
                            i.setComponent(defaultClass);
                            mContext.startActivity(i);
                        }
                    }
                });
                // A null listener makes Cancel simply dismiss the dialog.
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });
	}



	/**
	 * Returns an array of all locations, their longitude and their latitude.
	 */
	@JavascriptInterface
	public String getLocations() {

        // Builds one JSON object per entry; for example, two locations give a two-element array of
        // objects with longitude, latitude and addressOne, all as strings. A null addressOne is
        // left out, since JSONObject.put with a null value removes the key.
        JSONArray array = new JSONArray();
        int size = getSize();

        for (int i=0;i<size;i++)
        {
            // Get the address and lat - long
            JSONObject locationJson = new JSONObject();
            try {
                locationJson.put("longitude", getLongitudeFromPosition(i));
                locationJson.put("latitude", getLatitudeFromPosition(i));
                locationJson.put("addressOne", getAddressOne(i));
            } catch (JSONException e) {
                // fail silently
            }
            // An object whose put failed is still appended, so the array length always equals
            // getSize.
            array.put(locationJson);

        }
        return array.toString();
	}

    public int getSize() {
		return locations.size();
	}

    /**
     * The index accessors expect 0 <= i < getSize(); List.get throws otherwise.
     */
    public String getLongitudeFromPosition(int i) {
		return locations.get(i).longitude;
	}

    public String getLatitudeFromPosition(int i) {
		return locations.get(i).latitude;
	}
	public String getAddressOne(int i) {
		return locations.get(i).addressOne;
	}

    /**
     * Plain holder of string fields, which is why the JSON carries coordinates as text.
     */
    public static class Location {
		public String longitude;
		public String latitude;
		public String addressOne;
	}

    /**
     *
     * return whether the map supports controls.
     */
    @JavascriptInterface
    public boolean isControlEnabled() {
        return this.controlEnabled;
    }

    public void setControlEnabled(boolean enabled) {
        this.controlEnabled = enabled;
    }

 
	
}
