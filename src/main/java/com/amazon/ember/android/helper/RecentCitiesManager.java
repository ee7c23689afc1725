/*
 * Keeps the user's recently chosen city URLs and the most recent geography, and stores both in
 * default shared preferences through SharedPreferenceHelper. One lazily created instance loads the
 * city list and the serialized geography when it is built. addCity moves a URL to the front of the
 * list and rewrites the stored comma-joined string. setMostRecentGeography updates the in-memory
 * geography at once, posts a GeographyEvent on the Otto bus and writes JSON on a background
 * thread. Readers fall back to a national geography built from the current marketplace, and a
 * change of city clears the deals cache.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.content.DealSummaryUpdaterService;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.push.NotificationHolder;
import com.amazon.ember.android.utils.DealControllerDelegate;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.GeographyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.geography.GeoCoordinate;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.ArrayList;

public class RecentCitiesManager {

    /**
     * City URLs, most recent first; addCity and getRecentCities keep this list in step with the
     * comma-joined string stored under KEY_RECENT_CITIES.
     */
    private ArrayList<String> geographyUrls;
    private Context context;
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static RecentCitiesManager recentCitiesManager;
    /**
     * In-memory copy of the most recent geography. setMostRecentGeography replaces it immediately
     * while the stored JSON is written later on a background thread, so reads through this field
     * see the new value first.
     */
    private Geography recentGeography;

    private static final String MOST_RECENT_GEOGRAPHY = "mostRecentGeography";
    private static final String KEY_RECENT_CITIES = "recentCities";

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument, and setContext is the way to change it.
     */
    public static RecentCitiesManager getInstance(Context context) {
        if (recentCitiesManager == null) {
            recentCitiesManager = new RecentCitiesManager(context);
        }

        return recentCitiesManager;
    }

    private RecentCitiesManager(Context context) {
        this.context = context;

        geographyUrls = getRecentCities();

        //instantiate most recently used geography
        recentGeography = deserializedGeography();
    }

    /**
     * Rereads the stored string on every call and replaces the field with the result, so the
     * returned list is the same object that addCity and clearRecentCities then change; with
     * nothing stored it is an empty list.
     */
    public ArrayList<String> getRecentCities() {
        String recentCitiesStr = SharedPreferenceHelper.getPreference(context, KEY_RECENT_CITIES, null);
        geographyUrls =  deserialize(recentCitiesStr);
        return geographyUrls;
    }

    /**
     * Returns the front entry, which is the last city added, passed through
     * GeographyUtils.updateGeographyUrl; null when no city is recorded.
     */
    public String getMostRecentCity() {
        String city = null;
        if (geographyUrls != null && !geographyUrls.isEmpty()) {
            city = GeographyUtils.updateGeographyUrl(geographyUrls.get(0));
        }
        return city;
    }

    /**
     * Stores null under the key so later reads deserialize to an empty list, then empties the
     * in-memory list to match.
     */
    public void clearRecentCities() {
        SharedPreferenceHelper.setPreference(context, KEY_RECENT_CITIES, null);
        geographyUrls.clear();
    }

    /**
     * A URL already present is removed before insertion, so each URL appears once: with [b, a],
     * adding a yields [a, b]. The URL is kept as given; only reading back passes entries through
     * updateGeographyUrl.
     */
    public void addCity(String geographyUrl, boolean shouldNotifyGrover) {
        if (geographyUrls.contains(geographyUrl)) {
            geographyUrls.remove(geographyUrl);
        }
        geographyUrls.add(0, geographyUrl);

        // Persists the whole list at once, so [a, b] is stored as "a,b,".
        SharedPreferenceHelper.setPreference(context, KEY_RECENT_CITIES, serialize());

        if (shouldNotifyGrover) {
            DealSummaryUpdaterService.refreshDealSummaries(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null without touching storage when no context is set. Otherwise it loads from shared
     * preferences only while the cache is null, so a null result means nothing usable is stored.
     */
    public Geography getMostRecentGeography() {
        if (getContext() == null) {
            ALog.debug("Context is null");
            return null;
        }

        if(recentGeography == null) {
            recentGeography = deserializedGeography();
        }

        return recentGeography;
    }

    /**
     * Treats the city as changed when the current geography or its SEO name is unknown, or when
     * the SEO name differs. In that case it stores a notification naming the new city and clears
     * the cached deals.
     */
    public void prepareForChangingCitiesIfNeeded(Context context, String newGeographySeoName) {
        Geography oldGeography = getMostRecentGeography();

        if(oldGeography == null || oldGeography.getSeoName()==null || !oldGeography.getSeoName().equals(newGeographySeoName)) {
            //city changed

            //store the city name value to notify content update
            NotificationHolder newCityNotification = NotificationHolder.createNotification(newGeographySeoName);
            newCityNotification.storeIntoSharedPrefs(context.getApplicationContext());

            //clear cached data
            ContentManager contentManager = ContentManager.getInstance();
            contentManager.getContentApi().clearDealsCache();
        }
    }

    /**
     * Returns the current geography.
     * If the center lat/lon values of the geography are 0,0 or the url is null, then
     * returns the current national geography for the marketplace.
     */
    public Geography getMostRecentGeographyWithNationalFallback() {
        // Reads the field directly, without the lazy load of getMostRecentGeography, so a null
        // cache goes straight to the national fallback.
        Geography geo = recentGeography;

        if (geo == null) {
            geo = getFallbackGeography();
        } else {
            // Only a center that is present and exactly 0,0 counts; a geography with no center but
            // with a URL keeps its own values.
            boolean centerZero = geo.getCenter() != null &&
                    geo.getCenter().getLatitude() == 0 &&
                    geo.getCenter().getLongitude() == 0;

            if (centerZero || geo.getUrl() == null) {
                geo = getFallbackGeography();
            } else {
                // Rewrites the URL on the cached object itself, so recentGeography holds the
                // updated URL afterwards.
                geo.setUrl(GeographyUtils.updateGeographyUrl(geo.getUrl()));
            }
        }

        return geo;
    }

    public void setMostRecentGeography(Geography geography) {
        // Without a context nothing happens: no flag update, no event, and the cached geography is
        // kept.
        if (context == null) {
            return;
        }

        // Updates the out-of-market message flag.
        DealControllerDelegate.setOutOfMarketMessageBooleanForGeography(context, geography);

        // A null geography removes the stored JSON and posts an event with no geography assigned;
        // the cache becomes null below, so later fallback reads return the national geography.
        if(geography == null) {
            // Clears the values.

            SharedPreferenceHelper.setPreference(context,MOST_RECENT_GEOGRAPHY, null);
            OttoUtils.getInstance().bus().post(new EmberNotifications.GeographyEvent());
        } else {
            // Sets the values.

            EmberNotifications.GeographyEvent geoEvent = new EmberNotifications.GeographyEvent();
            geoEvent.geography = geography;
            // This runs before recentGeography is replaced below, so the new URL is compared with
            // the previous geography as resolved with the national fallback. For example, a
            // previous URL /a and a new URL /b mark the event as new.
            if (geography.getUrl() == null || getMostRecentGeographyWithNationalFallback() == null
                    || getMostRecentGeographyWithNationalFallback().getUrl() == null) {
                // Without both urls the geographies cannot be compared, so the event
                // is not treated as a city change.
                geoEvent.isNewGeography = false;
                ALog.warn("Null case detected from setMostRecentGeography");
            } else if (geography.getUrl().equals(getMostRecentGeographyWithNationalFallback().getUrl())) {
                geoEvent.isNewGeography = false;
            } else {
                geoEvent.isNewGeography = true;
            }

            // Saves the geography to the shared preference.
            serializeGeography(geography);
            OttoUtils.getInstance().bus().post(geoEvent);
        }

        // The cache is set last in both branches, after the comparison above has used the old
        // value.
        recentGeography = geography;
    }

    /**
     * Serializes to JSON away from the caller's thread. An empty result or any exception is only
     * logged, and the previously stored value stays in place.
     */
    private void serializeGeography(final Geography geography) {
        Runnable serializerRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    ALog.debug(String.format("Serializing geography with seoname [%s]...", geography.getDisplayName()));
                    String serializedGeo = ObjectMapperInstance.getInstance()
                            .writeValueAsString(geography);

                    if (!TextUtils.isEmpty(serializedGeo)) {
                        SharedPreferenceHelper.setPreference(context,MOST_RECENT_GEOGRAPHY, serializedGeo);
                        ALog.debug(String.format("Geography with seoname [%s] seriallized", geography.getSeoName()));
                        ALog.debug(String.format("[%s]", serializedGeo));
                    } else {
                        ALog.warn("Serialized geography was null!");
                    }
                } catch (Exception e) {
                    ALog.warn("Unable to serialize geography", e);
                }
            }
        };

        ThreadUtils.runOnBackgroundThread(serializerRunnable);
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; the exception is logged, not
     * thrown. Used by the constructor and by the lazy load in getMostRecentGeography.
     */
    public Geography deserializedGeography() {
        Geography mostRecentGeo = null;
        try {
            String serializedGeo =  SharedPreferenceHelper.getPreference(context, MOST_RECENT_GEOGRAPHY, null);
            if(!TextUtils.isEmpty(serializedGeo)) {
                mostRecentGeo = ObjectMapperInstance.getInstance()
                        .readValue(serializedGeo, Geography.class);
            } else {
                ALog.warn("Serialized geography was null!");
            }
        } catch (Exception e) {
            ALog.warn("Unable to deserialize geography", e);
        }
        return mostRecentGeo;
    }

    /**
     * Builds a new national geography on each call from the current marketplace's national path
     * and SEO name. The GB marketplace gets one center and every other marketplace gets the other.
     * Any exception is logged and yields null.
     */
    public Geography getFallbackGeography() {
        Geography mostRecentGeo = null;
        try {
            mostRecentGeo = new Geography();
            GeoCoordinate geoCoordinate = new GeoCoordinate();

            Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
            mostRecentGeo.setUrl(currentMarketplace.nationalDealsPath);
            mostRecentGeo.setSeoName(currentMarketplace.nationalSeoName);

            // National center point of the marketplace.
            if (currentMarketplace.marketplaceCode.equals(Marketplace.GB.marketplaceCode)) {
                geoCoordinate.setLatitude(52.561911);
                geoCoordinate.setLongitude(-1.464858);
            } else {
                geoCoordinate.setLatitude(39.5);
                geoCoordinate.setLongitude(-98.35);
            }

            mostRecentGeo.setCenter(geoCoordinate);
            mostRecentGeo.setDisplayName("National");
            return mostRecentGeo;
        } catch (Exception e) {
            ALog.warn("Unable to deserialize geography", e);
        }
        return null;
    }

    /**
     * Checks if geo passed in is a center region.
     */
    public boolean isCenterRegion(Geography geo) {
        boolean isCenter = false;

        if (geo != null && geo.getCenter() != null) {
            Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
            if (currentMarketplace.marketplaceCode.equals(Marketplace.GB.marketplaceCode)) {
                // Uses exact double comparison against the same constants as getFallbackGeography,
                // so that method's result gives true here for the same marketplace; a geography
                // with no center gives false.
                isCenter = geo.getCenter().getLatitude() == 52.561911 && geo.getCenter().getLongitude() == -1.464858;
            } else {
                isCenter = geo.getCenter().getLatitude() == 39.5 && geo.getCenter().getLongitude() == -98.35;
            }
        }

        return isCenter;
    }

    /**
     * Appends a comma after every URL, including the last, so [a, b] gives "a,b,".
     */
    private String serialize() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String cityUrl : geographyUrls) {
            stringBuilder.append(cityUrl);
            stringBuilder.append(",");
        }
        return stringBuilder.toString();
    }

    private ArrayList<String> deserialize(String cities) {
        ArrayList<String> geographyUrls = new ArrayList<>();
        if(cities != null) {
            // String.split drops trailing empty strings, so the final comma from serialize adds no
            // empty entry: "a,b," splits to [a, b].
            String[] citiesArray = cities.split(",");
            for (String city : citiesArray) {
                geographyUrls.add(GeographyUtils.updateGeographyUrl(city));
            }
        }
        return geographyUrls;
    }
}
