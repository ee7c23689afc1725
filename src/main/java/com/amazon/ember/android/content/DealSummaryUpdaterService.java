/*
 * Downloads deal summaries on an IntentService worker thread for the current marketplace and most
 * recent city, replaces the cached rows in deal_summaries, and tells the widget to refresh.
 * refreshDealSummaries starts the service. onHandleIntent checks the locale and the setting, then
 * runs fetchDealSummaries, getDeals and updateSummaryCache in that order. Any failure schedules a
 * retry through AlarmManager; the delay travels in the "retryDelay" extra and doubles each time,
 * capped at fifteen minutes. When the locale is unsupported or the calls are disabled, the cached
 * deals are deleted and a CONTENT_DELETE broadcast goes out.
 */
package com.amazon.ember.android.content;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberHttp;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.oem.AssociatesTagProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background service that makes an API call for deal summaries and updates the DealSummary cache.
 * Triggers updates to the widget data set when it obtains new results.
 * If anything goes wrong, retries after an increasing delay.
 */
public class DealSummaryUpdaterService extends IntentService {

    /**
     * Request code for the retry PendingIntent; with FLAG_UPDATE_CURRENT, a new retry replaces a
     * pending one instead of adding a second alarm.
     */
    public static final int RETRY_REQUEST_CODE = 1001;
    public static final int PERIODIC_UPDATE_REQUEST_CODE = 1002;
    public static final String EMBER_CONTENT_AUTHORITY = "content://com.amazon.ember.android.content.WidgetContentProvider";
    public static final String TEXT_AUTHORITY = "text/authority";

    public static final String INITIAL_REFRESH_TRIGGERED = "com.amazon.provider.INITIAL_REFRESH_TRIGGERED";
    public static final String ACTION_CONTENT_DELETE = "com.amazon.provider.CONTENT_DELETE";

    public DealSummaryUpdaterService() {
        super("DealSummaryUpdater");
    }

    /**
     * The same shouldCallDealSummaries check runs again in onHandleIntent, so a setting turned off
     * after the start still takes effect there.
     */
    public static void refreshDealSummaries(Context context) {
        if (EmberApplication.shouldCallDealSummaries(context)) {
            Intent intent = new Intent(context.getApplicationContext(), DealSummaryUpdaterService.class);
            context.startService(intent);
        }
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // ascertain it is a valid marketplace supported by the DealSummaries API before calling
        if (MarketplaceManager.INSTANCE.isCurrentLocaleSupported(this) && EmberApplication.shouldCallDealSummaries(this)) {

            // If we failed before, retry after waiting sometime. Check how long we've waited before.
            long retryDelay = 1000;
            // A first run has no extra and starts at 1000 ms; a retry intent carries the delay it
            // was scheduled with.
            if (intent != null && intent.getExtras() != null) retryDelay = intent.getExtras().getLong("retryDelay", 1000L);
            try {
                long start = System.currentTimeMillis();
                ALog.info("Updating deal summaries");
                // Returns null on a network error, which makes getDeals throw and sends control
                // into the retry path below.
                InputStream inputStream = fetchDealSummaries();
                JsonArray deals = getDeals(inputStream);
                // The cache is written before triggerUpdate so the widget reads the new rows.
                updateSummaryCache(deals);
                WidgetContentProvider.triggerUpdate(this);
                ALog.info(String.format("Updated deal summaries after %dms", System.currentTimeMillis() - start));
            } catch (Exception e) {
                // If the new delay would be > 15 min just retry at 15 minutes
                long nextRetryDelay = Math.min(retryDelay * 2, 3600 * 1000 / 4);
                // Worked example: successive failures schedule 2000, 4000, 8000 … 512000 ms. The
                // next doubling, 1024000, exceeds the cap of 3600*1000/4 = 900000 ms (15 minutes),
                // so every later retry waits 900000 ms.
                ALog.error(String.format("Encountered error updating deal summaries, retrying in %dms", nextRetryDelay), e);
                scheduleRetry(nextRetryDelay);
            }
        } else {
            // Reached when the locale is unsupported or the calls are disabled, so stale deals are
            // removed from the widget.
            clearEmberContentProvider();
        }

    }

    /**
     * Clears the Ember content provider by deleting all items associated with the provider. Triggers
     * a notification update and sends an intent with action CONTENT_DELETE.
     */
    private void clearEmberContentProvider() {
        try {
            // Deletes every row under /deals, asks the widget to refresh, and broadcasts the
            // deletion with that uri and type text/authority. Any failure is only logged.
            DealSummaryUpdaterService.this.getContentResolver().delete(
                    Uri.parse(EMBER_CONTENT_AUTHORITY + "/deals"),
                    null,
                    null);
            WidgetContentProvider.triggerUpdate(DealSummaryUpdaterService.this);

            Intent contentDeleteIntent = new Intent();
            contentDeleteIntent.setAction(ACTION_CONTENT_DELETE);
            contentDeleteIntent.setDataAndType(Uri.parse(EMBER_CONTENT_AUTHORITY + "/deals"), TEXT_AUTHORITY);
            DealSummaryUpdaterService.this.sendBroadcast(contentDeleteIntent);
        } catch (Exception e) {
            ALog.warn("Unable to clear content provider");
        }
    }

    // Retry deal summary service calls with a scheduled intent
    private void scheduleRetry(long retryDelay) {
        Intent retryIntent = new Intent(this, DealSummaryUpdaterService.class);
        retryIntent.putExtra("retryDelay", retryDelay);
        // FLAG_UPDATE_CURRENT writes the new retryDelay extra into an existing pending retry
        // intent.
        PendingIntent pendingRetryIntent = PendingIntent.getService(this, RETRY_REQUEST_CODE, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so a retry that falls due while the device sleeps runs
        // when it next wakes.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + retryDelay, pendingRetryIntent);
    }

    private InputStream fetchDealSummaries() {
        // The location query is added only when a recent city with a geoSeoName is known.
        HttpGet get = new HttpGet(getSummariesUri(getEndPoint(), getMostRecentCity()));
        get.setHeader("accept", "application/json");

        get.addHeader("x-amz-device-platform", EmberHttp.getDevicePlatformString(this));
        get.addHeader("x-amz-instance-id", EmberHttp.getApplicationId(this));
        // The associates tag and the access token are sent only when non-empty. If getting the
        // token throws, the request still goes out without it.
        String associatesTag = AssociatesTagProvider.getAssociatesTag(this);
        if(!TextUtils.isEmpty(associatesTag)) {
            get.setHeader("x-amz-associates-tag", associatesTag);
        }

        String accessToken = null;
        try {
            accessToken = AccountManager.getInstance().getAccessToken();
        } catch (Exception e) {
            ALog.warn("Unable to get access token when fetching deal summaries", e);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            get.setHeader("x-amz-access-token", accessToken);
        }

        InputStream contentRawStream = null;
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            // The body is returned whatever the status code; a body without a deals array then
            // fails in getDeals and leads to a retry. A thrown error is logged and null is
            // returned.
            HttpResponse response = client.execute(get);
            contentRawStream = response.getEntity().getContent();
        } catch (Exception e) {
            ALog.error("Error fetching deal summaries: " + e.getMessage());
        }

        return contentRawStream;
    }

    private void updateSummaryCache(JsonArray deals) {
        DealSummaryDatabaseHelper databaseHelper = new DealSummaryDatabaseHelper(this);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // One transaction wraps the delete and all inserts. A missing field or a duplicate url
        // throws before setTransactionSuccessful, endTransaction rolls everything back, and the
        // previous cache stays intact.
        database.beginTransaction();
        try {
            // Replace the cached rows with fresh data.
            database.delete("deal_summaries", null, null);

            for (JsonElement dealSummary : deals) {
                JsonObject dealObject = dealSummary.getAsJsonObject();
                ContentValues row = new ContentValues();
                // Maps API fields to columns: url becomes the primary key, price goes to
                // buyingPrice and savings to listPrice. A missing field makes get return null, and
                // getAsString then throws.
                row.put("key", dealObject.get("url").getAsString());
                row.put("dealTitle", dealObject.get("title").getAsString());
                row.put("location", dealObject.get("location").getAsString());
                row.put("viewIntentUri", dealObject.get("navigationUrl").getAsString());
                row.put("thumbnailUri", dealObject.get("thumbnailUrl").getAsString());
                row.put("previewUri", dealObject.get("imageUrl").getAsString());
                row.put("buyingPrice", dealObject.get("price").getAsString());
                row.put("listPrice", dealObject.get("savings").getAsString());
                row.put("currencySymbol", dealObject.get("currencySymbol").getAsString());
                database.insertOrThrow("deal_summaries", null, row);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The helper is opened and closed on every update.
            databaseHelper.close();
        }
    }

    private JsonArray getDeals(InputStream inputStream) {
        JsonParser parser = new JsonParser();
        JsonElement summary = parser.parse(new InputStreamReader(inputStream));

        // Expects a top-level object with a "deals" array. If the member is absent, this returns
        // null and iterating it in updateSummaryCache throws; a non-object body makes
        // getAsJsonObject throw.
        return summary.getAsJsonObject().getAsJsonArray("deals");
    }


    private String getSummariesUri(String endPoint, String mostRecentCity) {
        if (mostRecentCity == null) {
            return endPoint + "/deals/summaries";
        } else {
            // Example: endpoint E with city "seattle" gives E/deals/summaries?location=seattle.
            return endPoint + "/deals/summaries?location=" + mostRecentCity;
        }
    }

    private String getEndPoint() {
        Marketplace currentMarketPlace = MarketplaceManager.INSTANCE.getCurrentMarketplace(this);
        return currentMarketPlace.serviceEndpoint;
    }


    private String getMostRecentCity() {
        // Reads the city name from the most recent city's path
        String cityName = null;
        // Any exception while reading or parsing the stored path is logged and yields null, so the
        // request goes out without a location.
        try {
            String rootNode = RecentCitiesManager.getInstance(getApplicationContext()).getMostRecentCity();
            Uri nodeUri = Uri.parse(rootNode);
            // A path ending in ?geoSeoName=seattle yields seattle; a path without that parameter
            // yields null.
            cityName = nodeUri.getQueryParameter("geoSeoName");
        } catch (Exception e) {
            ALog.error("Error fetching most recent city: " + e.getMessage());
        }

        return cityName;
    }


}
