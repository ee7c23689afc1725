package com.amazon.ember.android.utils;

import com.amazon.ember.mobile.model.geography.Geography;

public class GeographyUtils {

    private static final String SUMMARIES = "/summaries?vertical=Deals&geoSeoName=";

    private static final String GEOGRAPHY = "/geography/";

    private static final String NATIONAL_DISPLAY_NAME = "National";

    /**
     * Get the display name for the supplied Geography
     */
    public static String getDisplayName(Geography geography) {
        // A geography without a URL is shown as the national one.
        return ((geography == null || geography.getUrl() == null) ? NATIONAL_DISPLAY_NAME : geography.getDisplayName());
    }

    /**
     * Get the "new" geography URL from the "old" geography URL. If the URL already looks like a new URL or if it
     * is not in a known format, then it is left unchanged.
     */
    public static String updateGeographyUrl(String url) {

        String newUrl = url;
        // Only a leading "/geography/" prefix is rewritten, e.g. "/geography/seattle" becomes
        // "/summaries?vertical=Deals&geoSeoName=seattle".
        if (newUrl != null && newUrl.startsWith(GEOGRAPHY)) {
            newUrl = newUrl.replace(GEOGRAPHY, SUMMARIES);
        }

        return newUrl;
    }

    public static String buildGeographyUrl(String seoName) {
        // The SEO name is appended without URL encoding.
        return SUMMARIES + seoName;
    }
}
