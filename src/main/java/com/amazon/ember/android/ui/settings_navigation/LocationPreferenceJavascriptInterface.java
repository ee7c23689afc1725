/*
 * Serves as the Java bridge behind a WebView map page that shows location preferences. Java code
 * fills a shared container with fallback, current and selected locations plus a list, and the page
 * reads it as one JSON string. Methods marked @JavascriptInterface are the only ones the page can
 * call: flag getters it polls, a zoom setter, a logger and callbacks passed on to listeners set
 * from Java. Other setters and list methods are for Java only and change state that the page sees
 * on its next read.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.CollectionUtils;
import com.amazon.ember.android.helper.ObjectMapperInstance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

@SuppressLint("DefaultLocale") 
public class LocationPreferenceJavascriptInterface {
    /**
     * Static, so every instance shares this one object, and each constructor call sets its type
     * again. It is used only as the comparison template in addLocation, and since compareTo looks
     * at type alone it matches any entry whose type is "CURRENT" in any case.
     */
    private static EmberPreferenceLocation currentLocation = new EmberPreferenceLocation();
    private String mostRecentCity;
    
    private LocationSelectedListener locationSelectedListener;
    private LongPressListener longPressListener;
    
    public enum LocationType {
        HOME,
        WORK,
        HANGOUT,
        CURRENT,
        UNKNOWN,
        REGION
    }
    
    /**
     * Jackson serializes these public fields as they are, so a field added here also appears in
     * the JSON the page reads.
     */
    public static class EmberPreferenceLocationContainer {
        public EmberPreferenceLocation fallbackLocation;
        public EmberPreferenceLocation currentLocation;
        public EmberPreferenceLocation selectedLocation;
        /**
         * Starts as a synchronized list, but setLocations swaps in the caller's list unchanged and
         * may set it to null, which the add methods later replace.
         */
        public List<EmberPreferenceLocation> locations = Collections.synchronizedList(new ArrayList<EmberPreferenceLocation>());
    }

    public static class EmberPreferenceLocation implements Comparable<EmberPreferenceLocation> {
        public String ID;
        public String label;
        public String type;
        public String editUrl;
        public String removeUrl;
        public String latitude;
        public String longitude;

        /**
         * Matches the type string ignoring case, so "home" gives HOME; a null or unrecognized
         * string falls through to UNKNOWN.
         */
        public LocationType getType() { 
            return LocationType.CURRENT.name().equalsIgnoreCase(this.type)   ? LocationType.CURRENT : 
                   LocationType.HANGOUT.name().equalsIgnoreCase(this.type)   ? LocationType.HANGOUT : 
                   LocationType.HOME.name().equalsIgnoreCase(this.type)      ? LocationType.HOME : 
                   LocationType.WORK.name().equalsIgnoreCase(this.type)      ? LocationType.WORK :
                   LocationType.REGION.name().equalsIgnoreCase(this.type)   ? LocationType.REGION : 
                   LocationType.UNKNOWN;
        }

        @Override
        public int compareTo(EmberPreferenceLocation other) {
            // Orders by type only, so two locations of the same type compare as 0 whatever their
            // IDs or coordinates.
            return nullSafeCompare(this.type, other.type);
        }
    }
    
    private EmberPreferenceLocationContainer locationContainer = new EmberPreferenceLocationContainer();
    private boolean controlEnabled = false;
    private boolean isScreenPressed = false;
    private boolean zoomToCurrentLocation = false;
    /**
     * Stays -1 until the page calls setZoomLevel.
     */
    private int zoomLevel = -1;
    private boolean isUK = false;
    private boolean allSameLocation = false;	
    
    public LocationPreferenceJavascriptInterface() {
        super();
        currentLocation.type = LocationType.CURRENT.name();
    }

    public void setFallbackLocation(EmberPreferenceLocation fallbackLocation) {
        this.locationContainer.fallbackLocation = fallbackLocation;
    }
    public EmberPreferenceLocation getFallbackLocation() {
        return this.locationContainer.fallbackLocation;
    }
    
    public void setCurrentLocation(EmberPreferenceLocation currentLocation) {
        this.locationContainer.currentLocation= currentLocation;
    }    
    public EmberPreferenceLocation getCurrentLocation() {
        return this.locationContainer.currentLocation;
    }    
    
    public void setSelectedLocation(EmberPreferenceLocation selectedLocation) {
        this.locationContainer.selectedLocation = selectedLocation;
    }    
    public EmberPreferenceLocation getSelectedLocation() {
        return this.locationContainer.selectedLocation;
    }    
    
    @JavascriptInterface
    public void log(String logMsg) {
        ALog.debug("[LOCATION_PREF_MAP] " + logMsg);
    }
    
    /**
     * ID must be non-null because it is dereferenced for every entry with an ID. Returns the first
     * case-insensitive match, skipping null entries and entries without an ID, or null if there is
     * no match or no list.
     */
    public EmberPreferenceLocation findLocation(String ID) {
        
        if(this.locationContainer.locations != null) {
            for(EmberPreferenceLocation loc : this.locationContainer.locations) {
                if(loc != null && loc.ID != null && ID.equalsIgnoreCase(loc.ID)) return loc;
            }
        }        
        return null;
    }
    
    public void setLocations(ArrayList<EmberPreferenceLocation> locations) {
        this.locationContainer.locations = locations;
    }
    public void addAllLocations(ArrayList<EmberPreferenceLocation> locations) {
        if(this.locationContainer.locations == null) this.locationContainer.locations = Collections.synchronizedList(new ArrayList<EmberPreferenceLocation>());
        this.locationContainer.locations.addAll(locations);
    }
    
    public void addLocation(EmberPreferenceLocation loc) {
        if(this.locationContainer.locations == null) this.locationContainer.locations = Collections.synchronizedList(new ArrayList<EmberPreferenceLocation>());
        // A CURRENT location, or null, first removes every existing entry of type CURRENT and is
        // then put at index 0. This keeps at most one current entry and keeps it first. Passing
        // null only removes. Other types are appended with no duplicate check.
        if(loc == null || LocationType.CURRENT == loc.getType()) {
            Iterator<EmberPreferenceLocation> it = this.locationContainer.locations.iterator();
            while(it.hasNext()) {
                EmberPreferenceLocation existing = it.next();
                if(existing != null && existing.compareTo(currentLocation) == 0) it.remove();
            }
            if(loc != null) this.locationContainer.locations.add(0, loc);
        } else {
            this.locationContainer.locations.add(loc);
        }
    }
    
    public List<EmberPreferenceLocation> getLocations() {
        return this.locationContainer.locations;
    }
    
    public void clearLocations() {
        if(this.locationContainer.locations != null) {
            // A local template with type "CURRENT"; its type is never null, so the predicate can
            // call equalsIgnoreCase on it.
            final EmberPreferenceLocation current = new EmberPreferenceLocation();
            current.type = LocationType.CURRENT.name();

            // Despite its name, this predicate keeps only entries whose type is "CURRENT". An
            // entry with a null type is dropped, and a null entry would throw here.
            CollectionUtils.IPredicate<EmberPreferenceLocation> isAuthorized = new CollectionUtils.IPredicate<LocationPreferenceJavascriptInterface.EmberPreferenceLocation>() {
                @Override
                public boolean apply(EmberPreferenceLocation type) {
                    return current.type.equalsIgnoreCase(type.type);
                }
            };
            // The kept entries are gathered before the clear, so the same list object stays in the
            // container and holds only the current entries.
            final Collection<EmberPreferenceLocation> filtered = CollectionUtils.filter(this.locationContainer.locations, isAuthorized);

            this.locationContainer.locations.clear();
            this.locationContainer.locations.addAll(filtered);
        }
    }
    
    /**
     * Fallback and selected locations may still be null when this returns true.
     */
    public boolean isEmberPreferenceLocationContainerReady() {
        return this.locationContainer                 != null &&
               this.locationContainer.currentLocation != null && 
               this.locationContainer.locations       != null;
    }
    
    @JavascriptInterface
    public String getEmberPreferenceLocationContainerJSON() {
        // Stays null if Jackson fails; the error is logged and the page receives null instead of
        // JSON.
        String retVal = null;
        try {
            retVal = ObjectMapperInstance.getInstance().writeValueAsString(this.locationContainer);
            ALog.debug(retVal);
        }
        catch (JsonGenerationException e) { ALog.error(e.getMessage(), e); }
        catch (JsonMappingException e) { ALog.error(e.getMessage(), e); }
        catch (IOException e) { ALog.error(e.getMessage(), e); }
        
        return retVal;
    }
    
    @JavascriptInterface
    public boolean isControlEnabled() {
        return this.controlEnabled;
    }
    
    public void setControlEnabled(boolean enabled) {
        this.controlEnabled = enabled;
    }
    
    public void setLocationSelectedListener(LocationSelectedListener listener) {
        this.locationSelectedListener = listener;
    }
    
    public void setLongPressedListener(LongPressListener listener) {
        this.longPressListener = listener;
    }
    
    @JavascriptInterface
    public void locationSelected(String locationID) {
        // Page callbacks are dropped without notice when no listener is set. The location ID is
        // passed through unchecked.
        if(this.locationSelectedListener != null) this.locationSelectedListener.onLocationSelected(locationID);
    }
    
    @JavascriptInterface
    public void currentLocationSelected() {
        if(this.locationSelectedListener != null) this.locationSelectedListener.onCurrentLocationSelected();
    }
    
    @JavascriptInterface
    public void longPressed(String latitude,String longitude) {
        // Coordinates arrive as strings from the page and are passed through without parsing.
        if(this.longPressListener != null ) this.longPressListener.onLongPress(latitude, longitude);
    }
    
    @JavascriptInterface
    public boolean isScreenPressed() {
        return this.isScreenPressed;
    }
    
    public void setScreenPressed(boolean isPressed) {
        this.isScreenPressed = isPressed;
    }
    
    public interface LocationSelectedListener {
        public abstract void onLocationSelected(String locationID);
        public abstract void onCurrentLocationSelected();
    }
    
    public interface LongPressListener {
        public abstract void onLongPress(String latitude, String longitude);
    }
    
    public String getMostRecentCity(){
        return mostRecentCity;
    }
    
    public void setMostRecentCity(String city){
        this.mostRecentCity = city;
    }
    
    @JavascriptInterface
    public boolean isZoomToCurrentLocation(){
        return this.zoomToCurrentLocation;
    }
    
    public void setZoomToCurrentLocation(boolean zoomToCurrentLocation){
        this.zoomToCurrentLocation = zoomToCurrentLocation;
    }
    
    public int getZoomLevel(){
        return this.zoomLevel;
    }
    
    @JavascriptInterface
    public void setZoomLevel(int zoomLevel){
        this.zoomLevel = zoomLevel;
    }
    
    public static int nullSafeCompare(String txt, String otherTxt) {
        // Two nulls compare as 0, a null on either side gives 1, and otherwise the strings compare
        // ignoring case, so "home" against "HOME" gives 0.
        return (txt == null) ? ((otherTxt == null) ? 0 : 1) : ((otherTxt == null) ? 1 : txt.compareToIgnoreCase(otherTxt));
    }
    
    @JavascriptInterface
    public boolean isUK(){
        return this.isUK;
    }
    
    public void setUK(boolean isUK){
        this.isUK = isUK;
    }
    
    @JavascriptInterface
    public boolean containsTwoOfTheSameLocation(){
    	boolean containsTwoOfTheSameLocation = false;
    	if(locationContainer.locations != null){
    		// Only a list of exactly two entries can report true; any other size, including empty,
    		// gives false.
    		if(locationContainer.locations.size() == 2){
    			try{
    				EmberPreferenceLocation loc1 = locationContainer.locations.get(0);
    				EmberPreferenceLocation loc2 = locationContainer.locations.get(1);
    				// Coordinates are parsed as doubles, so "51.5" and "51.50" count as equal. A
    				// null entry or a null or non-numeric coordinate throws, and the catch leaves
    				// the result false.
    				double latDiff = Double.valueOf(loc1.latitude) - Double.valueOf(loc2.latitude);
    				double longDiff = Double.valueOf(loc1.longitude) - Double.valueOf(loc2.longitude);
    				if(latDiff == 0 && longDiff == 0){
    				   containsTwoOfTheSameLocation = true;
    				}
    			}
    			catch(Exception e){ // ignore
    			}
    		}
    	}
    	return containsTwoOfTheSameLocation;
    }
}
