/*
 * Bridges a map page in a WebView to native code. The constructor turns each BingMapLocation into
 * a string-only Location entry and indexes the original under a key made of street line plus
 * postal code. The page reads the entries as JSON through getLocations, and when a pin is tapped
 * it passes the key back to showAlertDialog, which looks up the coordinate and offers directions
 * in a maps app. setMapLoaded writes a flag into the shared BingMapReloadTimer, and isMapLoaded
 * reads that same flag back. isControlEnabled tells the page whether to show map controls.
 */
package com.amazon.ember.android.ui.restaurants.common;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.BingMapReloadTimer;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.maps.MapViewJavaScriptCode;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapJavascriptInterface {
    private Context mContext;
    private ArrayList<MapViewJavaScriptCode.Location> mLocations;
    private HashMap<String, BingMapLocation> mLocationsMap;
    private boolean mControlEnabled = true;
    private BingMapReloadTimer mTimerTask;
    private String mLocationName;

    /**
     * locations must not be null. A location whose coordinate or address is null throws inside the
     * try, is logged and skipped, so mLocations can be shorter than the input.
     */
    public MapJavascriptInterface(Context c, List<BingMapLocation> locations, String locationName, BingMapReloadTimer timerTask) {
        mContext = c;
        mLocations = new ArrayList<MapViewJavaScriptCode.Location>();
        mLocationsMap = new HashMap<String, MapJavascriptInterface.BingMapLocation>();
        mTimerTask = timerTask;
        mLocationName = locationName;
        for(BingMapLocation location : locations) {
            try {
                MapViewJavaScriptCode.Location locToAdd = new MapViewJavaScriptCode.Location();

                locToAdd.latitude = String.valueOf(location.geoCoordinate.getLatitude());
                locToAdd.longitude = String.valueOf(location.geoCoordinate.getLongitude());

                // For example, street "12 Main St" and postal code "98101" give the key "12 Main
                // St_98101". Two locations with the same street and postal code share a key: the
                // later one overwrites the earlier in mLocationsMap, while both stay in
                // mLocations.
                String addressKey = location.address.getAddressStreet1() + "_" + location.address.getAddressPostalCode();
                // The key travels to the page as addressOne so the page can return it to
                // showAlertDialog.
                locToAdd.addressOne = addressKey;

                mLocationsMap.put(addressKey, location);

                mLocations.add(locToAdd);
            }
            catch(Exception e) {
                ALog.warn(e.getMessage(), e);
            }
        }

        // Map controls are turned off on API level 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            // This only changes what isControlEnabled reports to the page, and setControlEnabled
            // can change it again after construction.
            setControlEnabled(false);
        }
    }

    @JavascriptInterface
    public void setMapLoaded(boolean mapLoaded) {
        // The timer object is shared with whoever created this interface, so the flag set here is
        // the one isMapLoaded reads.
        mTimerTask.isMapLoaded = mapLoaded;
    }


    @JavascriptInterface
    public void showAlertDialog(final String addressKey) {

        // An unknown key, including one from a skipped location, yields null, and the call then
        // does nothing.
        BingMapLocation location = mLocationsMap.get(addressKey);

        if (location != null && location.geoCoordinate != null) {
            final GeoCoordinate geoCoordinate = location.geoCoordinate;
            Address address = location.address;

            final String text = String.format("Would you like directions for %s's at \"%s\"?", mLocationName, address.getAddressStreet1());

            // Bridge calls arrive on the WebView's own thread, which has no looper; the dialog is
            // built and shown on the main thread.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(text);

                    builder.setPositiveButton("Get Directions", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse("http://maps.google.com/maps?f=d&daddr=%40"+geoCoordinate.getLatitude()+","+geoCoordinate.getLongitude()));

                            // The intent was built from an action and a URI only, so this saves a
                            // null component. Restoring it in the catch turns the intent back into
                            // an implicit one that any app handling the URL can take.
                            ComponentName defaultClass = i.getComponent();
                            // The named maps activity is tried first. If it cannot be started,
                            // startActivity throws and the catch retries with the implicit intent.
                            i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                            try {
                                mContext.startActivity(i);
                            }
                            catch(Exception e) {
                                i.setComponent(defaultClass);
                                mContext.startActivity(i);
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }
            });
        }
    }

    @JavascriptInterface
    public String getLocations() {

        JSONArray locations = new JSONArray();
        // Produces one JSON object per entry, in the order of mLocations, each holding string
        // longitude, latitude and addressOne values, e.g.
        // {"longitude":"-122.3","latitude":"47.6","addressOne":"12 Main St_98101"}.
        int size = getSize();

        for (int i = 0; i < size; i++) {
            JSONObject jsonLocation = new JSONObject();
            try {
                jsonLocation.put("longitude", getLongitudeFromPosition(i));
                jsonLocation.put("latitude", getLatitudeFromPosition(i));
                jsonLocation.put("addressOne", getAddressOne(i));
            }
            catch (JSONException e) {
                //noop
            }
            locations.put(jsonLocation);
        }

        return locations.toString();
    }

    @JavascriptInterface
    public boolean isControlEnabled() {
        return mControlEnabled;
    }


    public int getSize() {
        return mLocations.size();
    }

    public String getLongitudeFromPosition(int position) {
        return mLocations.get(position).longitude;
    }

    public String getLatitudeFromPosition(int position) {
        return mLocations.get(position).latitude;
    }

    public String getAddressOne(int position) {
        return mLocations.get(position).addressOne;
    }

    public void setControlEnabled(boolean controlEnabled) {
        mControlEnabled = controlEnabled;
    }

    public boolean isMapLoaded() {
        return mTimerTask.isMapLoaded;
    }

    /**
     * Input to the constructor, which reads both fields; showAlertDialog reads geoCoordinate
     * again.
     */
    public static class BingMapLocation {
        public GeoCoordinate geoCoordinate;
        public Address address;
    }
}
