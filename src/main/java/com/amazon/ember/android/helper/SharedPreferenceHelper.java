/*
 * Static helpers over the app's default shared preferences: typed getters and setters for strings,
 * longs, booleans and comma-joined string sets, plus per-carousel view and click counters. Every
 * write goes through an editor and commit. Counters are stored under CAROUSEL_VIEWS or
 * CAROUSEL_CLICKS followed by an identifier, and each increment also adds that identifier to the
 * set under CAROUSEL_IDS. pruneCarsouselMetrics uses that set to delete counters for identifiers
 * no longer listed, and getCarouselMetricsJSON uses it to report up to ten entries.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.amazon.ember.mobile.verticals.Subvertical;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharedPreferenceHelper {

    public static final String DEBUG_VERSION_CODE_OVERRIDE = "DEBUG_VERSION_CODE_OVERRIDE";

    public static final String BROWSE_ID = "Browse";
    public static final String SEARCH_ID = "Search";
    public static final String CAROUSEL_ID = "Carousel";

    public static final String INTERNAL_OFFER_SOURCE_COOKIE_NAME  = "internalOfferSource";
    public static final String SHOULD_IGNORE_INTERNAL_OFFER_SOURCE = "shouldIgnoreInternalOffer";

    private static final String CAROUSEL_IDS= "CAROUSEL_IDS";
    private static final String CAROUSEL_VIEWS= "CAROUSEL_VIEWS_";
    private static final String CAROUSEL_CLICKS= "CAROUSEL_CLICKS_";


    /**
     * commit writes synchronously, and a null value removes the key, which callers use to clear
     * entries.
     */
    public static void setPreference(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(key, value);
        prefEditor.commit();
    }

    /**
     * Returns defaultValue when the key is absent; a key holding a non-string value makes
     * getString throw ClassCastException.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    public static void setLongPreference(Context context, String key, long value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putLong(key, value);
        prefEditor.commit();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getLong(key, defaultValue);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean(key, value);
        prefEditor.commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Stores the set as one comma-joined string, so elements must not contain commas, because
     * reading splits on every comma.
     */
    public static void setSetPreference(Context context, String key, Set<String> value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();

        String joinedString = TextUtils.join(",", value.toArray());
        prefEditor.putString(key, joinedString);
        prefEditor.commit();
    }

    /**
     * Returns a new mutable HashSet on each call, empty when the key is missing or empty; callers
     * add to it and then save it back.
     */
    public static Set<String> getSetPreference(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = preferences.getString(key, null);

        Set<String> setPreference;
        if (TextUtils.isEmpty(value)) {
            setPreference = new HashSet<>();
        } else {
            setPreference = new HashSet<String>(Arrays.asList(TextUtils.split(value, ",")));
        }

        return setPreference;
    }

    /**
     * A missing counter starts at 0, so the first view stores 1.
     */
    public static void incrementCarouselViewMetric(Context context, String identifier) {
        String key = CAROUSEL_VIEWS + identifier;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long currentValue = preferences.getLong(key, 0);

        currentValue++;

        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putLong(key, currentValue);
        prefEditor.commit();

        // Added to the list of active keys.
        Set<String> ids = getSetPreference(context, CAROUSEL_IDS);
        ids.add(identifier);
        setSetPreference(context, CAROUSEL_IDS, ids);
    }

    /**
     * Increments the click counter for carousels.
     */
    public static void incrementCarouselClickMetric(Context context, String identifier) {
        String key = CAROUSEL_CLICKS + identifier;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long currentValue = preferences.getLong(key, 0);

        currentValue++;

        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putLong(key, currentValue);
        prefEditor.commit();

        // Added to the list of active keys.
        Set<String> ids = getSetPreference(context, CAROUSEL_IDS);
        ids.add(identifier);
        setSetPreference(context, CAROUSEL_IDS, ids);
    }

    /**
     * This removes any carousel that is not in the given list of subverticals.
     */
    public static void pruneCarsouselMetrics(Context context, List<Subvertical> subverticals) {
        // ids becomes the identifiers not in the given list: with stored {a, b, c} and a
        // subvertical for a, ids is {b, c}.
        Set<String> ids = getSetPreference(context, CAROUSEL_IDS);

        for (Subvertical subvertical : subverticals) {
            ids.remove(subvertical.getIdentifier());
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor prefEditor = preferences.edit();

        // Both counters of each stale identifier are removed in a single commit.
        for (String identifier : ids) {
            prefEditor.remove(CAROUSEL_VIEWS + identifier);
            prefEditor.remove(CAROUSEL_CLICKS + identifier);
        }
        prefEditor.commit();

        // Now removing stale keys.
        Set<String> keys = getSetPreference(context, CAROUSEL_IDS);
        keys.removeAll(ids);
        setSetPreference(context, CAROUSEL_IDS, keys);
    }

    /**
     * Builds one item per registered identifier, with missing counters read as 0, and stops after
     * ten. HashSet order is unspecified, so which ten are reported is not defined when more exist.
     * Returns null when no identifier is registered or serialization fails.
     */
    public static String getCarouselMetricsJSON(Context context) {
        Set<String> keys = getSetPreference(context, CAROUSEL_IDS);
        List<CarouselItem> items = new ArrayList<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        int count = 0;
        for (String key : keys) {
            long viewValue = preferences.getLong(CAROUSEL_VIEWS + key, 0);
            long clickValue = preferences.getLong(CAROUSEL_CLICKS + key, 0);

            CarouselItem item = new CarouselItem(key, viewValue, clickValue);

            items.add(item);
            count++;

            if (count >= 10) {
                break;
            }
        }

        String json = null;

        if (count == 0) {
            // Do nothing.
        } else {
            try {
                json = ObjectMapperInstance.getInstance().writeValueAsString(items);
            } catch (Exception e) {
                ALog.error("Error while trying to convert carousel metrics to JSON");
            }
        }

        return json;
    }

    /**
     * v holds the view count and c the click count passed to the constructor;
     * getCarouselMetricsJSON serializes a list of these items.
     */
    private static class CarouselItem {
        public String id;
        public long v;
        public long c;

        CarouselItem(String id, long v, long c) {
            this.id = id;
            this.v = v;
            this.c = c;
        }
    }
}
