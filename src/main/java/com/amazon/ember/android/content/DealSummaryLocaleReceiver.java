package com.amazon.ember.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.WebviewCookieUtils;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.persistence.ContentManager;

/**
 * Trigger that allows the DealSummaryUpdaterService to be called only when necessary
 */
public class DealSummaryLocaleReceiver extends BroadcastReceiver {

    /**
     * The same authority as EMBER_CONTENT_AUTHORITY in DealSummaryUpdaterService, so both delete
     * the same /deals data.
     */
    public static final String SUMMARIES_CONTENT_AUTHORITY = "content://com.amazon.ember.android.content.WidgetContentProvider";

    public static final String COUNTRY_CODE_KEY = "countryCode";
    public static final String IS_LOCALE_SUPPORTED_KEY = "isLocaleSupported";

    public static final String LOCALE_SUPPORTED = "com.amazon.provider.LOCAL_APP_LOCALE_SUPPORTED";
    public static final String LOCALE_NOT_SUPPORTED = "com.amazon.provider.LOCAL_APP_LOCALE_NOT_SUPPORTED";


    /**
     * Broadcast an intent whose action tells whether the marketplace of the country code is supported.
     *
     * @param context context used to send the broadcast
     * @param countryCode country code whose marketplace's support is checked
     */
    public static void broadcastLocaleChangedIntent(Context context, String countryCode) {
        Intent locaaleChangedIntent = new Intent();
        locaaleChangedIntent.putExtra(COUNTRY_CODE_KEY, countryCode);
        // The action and the boolean extra always agree, so receivers may check either one.
        if (MarketplaceManager.INSTANCE.isSupportedMarketplace(countryCode)) {
            locaaleChangedIntent.setAction(LOCALE_SUPPORTED);
            locaaleChangedIntent.putExtra(IS_LOCALE_SUPPORTED_KEY, true);
        } else {
            locaaleChangedIntent.setAction(LOCALE_NOT_SUPPORTED);
            locaaleChangedIntent.putExtra(IS_LOCALE_SUPPORTED_KEY, false);
        }
        context.sendBroadcast(locaaleChangedIntent);
    }


    /**
     * Stores the current locale in the locale content provider. If the current locale is supported,
     * switches to its marketplace, clears cached data and refreshes the deal summaries; otherwise
     * deletes the cached deals. Finally broadcasts LOCALE_SUPPORTED or LOCALE_NOT_SUPPORTED and
     * updates the widget.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Widget content provider will provide deal summaries for either canary or FireView.
        if (EmberApplication.isCanary || EmberApplication.isFireView) {
            String localeCountryCode = context.getResources().getConfiguration().locale.getCountry();
            // Stored whether or not it is supported, so the locale provider always holds the
            // latest device country.
            LocaleContentProvider.updateCurrentLocale(context, localeCountryCode);
            if (MarketplaceManager.INSTANCE.isCurrentLocaleSupported(context)) {
                // Must run before getCurrentMarketplace and before the refresh, because the
                // updater takes its endpoint from the current marketplace.
                MarketplaceManager.INSTANCE.updateCurrentMarketplace(context, localeCountryCode);

                // Take most recent, supported marketplace as new marketplace
                Marketplace newMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);

                // Clear the Recent Cities list, the cookies and the currently cached content.
                RecentCitiesManager.getInstance(context).clearRecentCities();
                // Seeds the recent cities with the new marketplace's national path, so the
                // updater's location query does not point at a city from the old marketplace.
                RecentCitiesManager.getInstance(context).addCity(newMarketplace.nationalDealsPath, true);
                // Cached content and cookies belong to the old marketplace, so they are dropped
                // before new data arrives.
                ContentManager.getInstance().getContentApi().deleteAllCachedContent();
                WebviewCookieUtils.setWebviewCookies(context, null);

                // Use new marketplace to fetch deal summaries.
                DealSummaryUpdaterService.refreshDealSummaries(context);
            } else {
                // The locale is not supported, so remove the cached deals.
                context
                        .getContentResolver()
                        .delete(
                                Uri.parse(SUMMARIES_CONTENT_AUTHORITY + "/deals"),
                                null,
                                null
                        );
            }

            // Sent in both branches so listeners learn of unsupported locales too.
            broadcastLocaleChangedIntent(context, localeCountryCode);

            // Force an update of the app widget.
            WidgetContentProvider.triggerUpdate(context);
        }
    }
}
