package com.amazon.ember.android.ui.deals_navigation;

import android.webkit.JavascriptInterface;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.geography.Geography;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * An interface to handle communication between the deals map JavaScript and the Java code
 */
public class DealsMapJavascriptInterface {

    private static final double HAVERSINE_MI_RADIUS = 3956d; //Radius of the Earth (miles)
    private static final double HAVERSINE_KM_RADIUS = 6371d; //Radius of the Earth (km)
    private static final double HAVERSINE_RADS_PER_DEGREE = .0174532925199433d; //Conversion factor from degrees to radians
    private static final double REDEMPTION_LOCATION_FILTER_DISTNACE = 15d; //Distance cut off (miles) for a location to count as close

    private LocationSelectedListener locationSelectedListener;
    /**
     * Synchronized because JavaScript calls arrive on a background thread while the UI thread adds
     * locations; iterating it still needs the list's lock.
     */
    public List<EmberRedemptionLocation> locations = Collections.synchronizedList(new ArrayList<EmberRedemptionLocation>());
    public Geography currentGeo;
    public List<CurrentDeal> deals = new ArrayList<>();
    private String locationRect;
    private boolean shouldUpdateView = true;

    public DealsMapJavascriptInterface() {
        locationRect = "";
    }

    @JavascriptInterface
    public String getLocationRect() {
        ALog.debug("Get location rect: " + locationRect);
        return locationRect;
    }

    @JavascriptInterface
    public void setLocationRect(final String locationRect) {
        ALog.debug("Set location rect: " + locationRect);
        this.locationRect = locationRect;
    }

    /**
     * Add an Ember Redemption location
     * @param location representing an address where a deal can be redeemed
     */
    public void addLocation(EmberRedemptionLocation location) {
        locations.add(location);
    }

    /**
     * Clear the list of locations to get ready for the next update
     */
    public void clearLocations() {
        // Swaps in a fresh list rather than clearing the old one, so a JavaScript call already
        // holding the previous list keeps a consistent snapshot.
        locations = Collections.synchronizedList(new ArrayList<EmberRedemptionLocation>());
    }

    /**
     * Prints the given message to LogCat
     * @param txt message to log
     */
    public void log(String txt) {
        ALog.info(txt);
    }

    /**
     * Method to return EmberRedemptionLocations in JSON format as String object.
     * @return a JSON-formatted String of EmberRedemptionLocations, or null if serialization fails
     */
    @JavascriptInterface
    public String getLocationsJSON() {
        // Stays null when serialization fails, so JavaScript gets null rather than a partial
        // array.
        String output = null;
        try {
            //Using ObjectMapper constructed in helper class to write in to output String as JSON
            List<EmberRedemptionLocation> current = locations;
            synchronized (current) {
                output = ObjectMapperInstance.getInstance().writeValueAsString(current);
            }
        } catch (JsonGenerationException e) {
            ALog.error(e.getMessage(), e);
        } catch (JsonMappingException e) {
            ALog.error(e.getMessage(), e);
        } catch (IOException e) {
            ALog.error(e.getMessage(), e);
        }
        return output;
    }

    /**
     * Find an EmberRedemptionLocation based on the asin uniquely identifying it
     * @param asin to lookup
     * @return the EmberRedemptionLocation based on the provided asin or null if it doesn't exist in our locations list
     */
    public EmberRedemptionLocation findLocation(String asin) {
        // Throws NullPointerException if asin is null and the list holds any non-null location
        // with a non-null asin; matching ignores case.
        List<EmberRedemptionLocation> current = locations;
        if (current != null) {
            synchronized (current) {
                for(EmberRedemptionLocation loc : current) {
                    if(loc != null && loc.asin != null && asin.equalsIgnoreCase(loc.asin)) {
                        return loc;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calculate the distance of two points on a sphere given in (lat, lon) decimal degrees
     * using the haversine method.
     * @param lat1 The latitude in decimal degrees of the first point
     * @param lon1 The longitude in decimal degrees of the first point
     * @param lat2 The latitude in decimal degrees of the second point
     * @param lon2 The longitude in decimal degrees of the second point
     * @return the distance, in miles, between the points
     */
    private double distanceInMiles(double lat1, double lon1, double lat2,
                                           double lon2) {
        // Latitude and longitude deltas are converted to radians before the sine terms, because
        // Math.sin and Math.cos take radians.
        double dLat = (lat2 - lat1) * HAVERSINE_RADS_PER_DEGREE;
        double dLon = (lon2 - lon1) * HAVERSINE_RADS_PER_DEGREE;
        lat1 = lat1 * HAVERSINE_RADS_PER_DEGREE;
        lat2 = lat2 * HAVERSINE_RADS_PER_DEGREE;

        // a is the squared half-chord length; it stays in [0, 1], so the square roots in the next
        // line are defined.
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // The result is in miles because the miles radius is used; the km radius is never read
        // here. Example: one degree of latitude gives about 3956 * 0.01745, or 69 miles.
        return HAVERSINE_MI_RADIUS * c;
    }

    /**
     * Checks whether the redemption location with the given asin lies within the cut off distance
     * of the current geography's center.
     *
     * @param asin of the redemption location
     * @return true, if the location is close to the geo center or no geo center is known. False if the
     * location is not found or is too far away
     */
    @JavascriptInterface
    public boolean isLocationCloseToGeoCenter(String asin) {
        // Order matters: an unknown asin returns false before the geography check, so an unknown
        // location is never reported close.
        EmberRedemptionLocation loc = findLocation(asin);
        if (loc != null) {
            if (currentGeo != null && currentGeo.getCenter() != null) {
                // Double.valueOf throws NumberFormatException on unparsable coordinates and
                // NullPointerException on null ones.
                double distance = distanceInMiles(currentGeo.getCenter().getLatitude(), currentGeo.getCenter().getLongitude(), Double.valueOf(loc.latitude), Double.valueOf(loc.longitude));
                // The cut-off is inclusive, so a location exactly 15 miles away counts as close.
                return distance <= REDEMPTION_LOCATION_FILTER_DISTNACE;
            }
            return true;
        }
        return false;
    }

    public interface LocationSelectedListener {
        public void onLocationSelected(String detailsUrl);
    }

    public void setLocationSelectedListener(LocationSelectedListener listener) {
        locationSelectedListener = listener;
    }

    /**
     * Call backward from JavaScript to set the redemption id when a user touches a redemption pin.
     */
    @JavascriptInterface
    public void locationSelected(String asin) {
        // Without a listener, selections from JavaScript are dropped and no lookup is done.
        if (locationSelectedListener != null) {
            EmberRedemptionLocation location = findLocation(asin);
            if (location != null) {
                locationSelectedListener.onLocationSelected(location.detailsUrl);
            }
        }
    }

    /**
     * This boolean is used to track whether or not the Map needs to reload.
     */
    @JavascriptInterface
    public boolean isShouldUpdateView() {
        return shouldUpdateView;
    }

    @JavascriptInterface
    public void setShouldUpdateView(final boolean shouldUpdateView) {
        this.shouldUpdateView = shouldUpdateView;
    }

    /**
     * An Ember redemption location object is made of all the fields necessary to display it on the
     * Map and to pop up a window with information. This is a simple POJO to represent such an
     * object.
     *
     * This object must have a no-arg constructor in order for Jackson to serialize it correctly.
     */
    public static class EmberRedemptionLocation {
        public String latitude;
        public String longitude;
        public String merchantName;
        public String dealTitle;
        public String detailsUrl;
        public String asin;

        /**
         * Empty constructor - required for Jackson serialization
         */
        public EmberRedemptionLocation() {
        }
    }
}
