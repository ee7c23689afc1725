package com.amazon.ember.android.utils;

import android.content.Context;

import com.amazon.ember.android.filters.FilterContainer;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.mobile.model.geography.Geography;

public class DealControllerDelegate {

    public static final String USER_CLICKED_DO_NOT_SHOW_USER_LOCATIONS = "USER_CLICKED_DO_NOT_SHOW_USER_LOCATIONS";

    /**
     * Check if we should show the Out-of-Market message from a previous geography loading.  This info is read from
     * the preferences.
     */
    public static boolean shouldShowOutOfMarketMessage(final Context context) {
        return SharedPreferenceHelper.getBooleanPreference(context,
                "shouldShowOutOfMarketMessage", false);
    }

    /**
     * Get the out-of-market variable from the geography and put that into a preferences boolean.
     */
    public static void setOutOfMarketMessageBooleanForGeography(Context context, Geography geography) {
        if (context != null) {
            // A null geography clears the flag, so no out-of-market message is shown afterwards.
            SharedPreferenceHelper.setBooleanPreference(context, "shouldShowOutOfMarketMessage", geography != null && geography.isOutOfMarket());
        }
    }

    /**
     * Increment Metrics for particular Filters
     */
    static public void addMetricForFilter(final boolean forMap, final FilterContainer filter) {
        if (filter != null && filter.getValue() != null) {
            // Example: "Food & Drink" with forMap true gives the metric "FoodDrinkMap".
            String metricName = filter.getValue().replaceAll("[^a-zA-Z]", "");  //Strip non-alphabetic characters
            metricName += (forMap ? "Map" : "List");
            MetricsCollector.getInstance().addMetricsForEvent(metricName);
        }
    }

}
