package com.amazon.ember.android.services;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.JacksonRequest;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.http.cache.cache_tasks.CacheTask;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilter;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.PurchaseUtils;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * This is a Service that syncs all purchases that a user has made with our backend service, with /mobile/allpurchases.
 */
public class PurchaseRecordsService {

    /**
     * Sentinel stored in all three count keys by clearAllPurchasesCount and used as the read
     * default, so an unset key and a cleared key both read as "no metadata".
     */
    public static final int NO_PURCHASE_META_DATA = -1;

    public static final String LAST_REFRESH_TIME_KEY = "com.amazon.ember.android.purchase_update_time";
    public static final String TOTAL_COUNT_KEY = "com.amazon.ember.android.totalPurchaseCount";
    public static final String DEAL_COUNT_KEY = "com.amazon.ember.android.dealPurchaseCount";
    public static final String TAKEOUT_COUNT_KEY = "com.amazon.ember.android.restaurantPurchasesCount";

    /**
     * 900 seconds is 900,000 ms, which is the 15 minutes that isCacheExpired compares against.
     */
    public static final long PURCHASE_TTL_MILLIS = TimeUnit.MILLISECONDS.convert(900, TimeUnit.SECONDS);

    /**
     * The singleton instance of this PurchasesService.
     */
    private static PurchaseRecordsService mInstance = null;

    //Application context
    private Context mContext;

    //The otto bus whereto broadcast events to
    private Bus mBus;

    //The last emitted ServiceState for when all purchases were requested
    //This is useful if UI was closed, now open and we need to know if we're still loading or we're done
    private volatile ServiceState mRequestStatus;

    //purchases api can paginate, so we need to know what API endpoints we already visited before so we don't keep revisiting
    //the same endpoint forever.
    private Set<String> mPurchaseRecordsRequestHistory;


    //The response listener for each page of /mobile/allpurchases
    private final Response.Listener<AllPurchasesOutput> mPurchaseSuccessListener = new Response.Listener<AllPurchasesOutput>() {
        @Override
        public void onResponse(AllPurchasesOutput response) {
            // Set before a next page is requested, but syncNextPageOfPurchases sets LOADING again
            // when it issues one, so DONE only stays when the chain ends.
            mRequestStatus = ServiceState.DONE;

            final String morePurchasesUrl = response.getMorePurchasesUrl();

            //This means next page url is empty so we're done
            if(TextUtils.isEmpty(morePurchasesUrl)) {
                // The refresh time is written only after the last page, so a sync stopped partway
                // leaves the cache expired.
                setLastUpdateTime(new Date().getTime());
                // The history is emptied only at the end of the chain, so a later full sync may
                // revisit every page.
                mPurchaseRecordsRequestHistory.clear();
                mBus.post(new EmberNotifications.PurchaseRecordsUpdatedEvent());
            }
            else {
                //There is still more pages to go, so let's go for the next page on the queue
                syncNextPageOfPurchases(morePurchasesUrl);
            }
        }
    };

    private final Response.ErrorListener mPurchaseErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any failed page ends the whole sync; the pages already stored stay in the database.
            mRequestStatus = ServiceState.DONE;

            mBus.post(new EmberNotifications.PurchaseRecordsApiErrorEvent(mRequestStatus, error));

            //Since network call failed, reset the refresh time so the cache counts as expired
            setLastUpdateTime(0);

            // This callback is invoked when there is a network error or when there was a failed attempt to refetch a page.
            // So we want to clear here because we could've failed for a page that's already been tried before
            mPurchaseRecordsRequestHistory.clear();
        }
    };

    //This is the CacheTask that is given to the volley request (from fetchPurchases()) to manage the cache on /mobile/allpurchases.
    private final CacheTask<AllPurchasesOutput> mPurchaseCacheTask = new CacheTask<AllPurchasesOutput>() {
        // If the response is null the counts are left alone, but batchCreate is still called with
        // null.
        @Override
        /**
         * This function places the response into the cache in a blocking manner. It should not be called from mainThread.
         */
        public void putInCache(JacksonRequest request, AllPurchasesOutput response) {
            //Don't need to do anything if the request is cancelled (we'll just be re-doing the work)
            if (!request.isCanceled()) {
                // Counts are saved for every page that carries a response, so the last page
                // processed sets the stored values.
                if(response != null) {
                    //Save the purchase counts the server reported
                    savePurchaseCounts(response.getTotalPurchasesCount(), response.getTotalDealPurchasesCount(), response.getTotalRestaurantPurchasesCount());
                }

                // Write to the database the info retrieved from the server
                OrderRepository.getInstance().batchCreate(response);

            }
        }
    };


    ////////////////////////////////////////////////
    // METHODS
    ////////////////////////////////////////////////

    private PurchaseRecordsService(final Context context, final Bus bus) {
        mContext = context;
        mBus = bus;
        mPurchaseRecordsRequestHistory = new HashSet<>();
        mRequestStatus = ServiceState.DONE;
    }

    /**
     * Performs any initialization the service needs before it can begin running.
     *
     * @param context The application context
     * @param bus The otto event bus
     */
    public static void init(final Context context, final Bus bus) {
        // A second call replaces the instance, and the old one keeps whatever bus registration it
        // had.
        mInstance = new PurchaseRecordsService(context, bus);
    }

    /**
     * Retrieve the singleton instance of this service. You must first call {@link #init(Context, com.squareup.otto.Bus)} or this method will throw an exception.
     *
     * @return The singleton instance of this service.
     */
    public static PurchaseRecordsService getInstance() {
        // Thrown before init has run; the message names another class but applies to this one.
        if(mInstance == null) throw new IllegalStateException("ContactInformationUtils is null, make sure to intialize it");
        return mInstance;
    }

    /**
     * Starts the process of databasing all purchases into the database, via /mobile/allpurchases.
     */
    public void startSyncingPurchases() {
        // Cancelling also sets DONE, so LOADING has to be set after it, never before.
        cancelPurchaseRequests(); //cancel any in-flight purchase requests first

        // Mark the request as in progress, and issue the initial request.
        mRequestStatus = ServiceState.LOADING;
        // A full sync starts with empty history so that earlier runs cannot block its pages.
        mPurchaseRecordsRequestHistory.clear();

        EmberRestAPI.fetchPurchases(mContext, mPurchaseSuccessListener, mPurchaseErrorListener, mPurchaseCacheTask);
    }

    /**
     * Cancels all currently run purchase requests, then deletes all purchase records and reruns request for purchases.
     */
    public void refreshPurchases() {
        // In-flight page responses are cancelled before deleteAll so they cannot write records
        // into the emptied table.
        cancelPurchaseRequests();
        mRequestStatus = ServiceState.LOADING;
        mPurchaseRecordsRequestHistory.clear();

        // Deletes all purchases from database
        OrderRepository.getInstance().deleteAll();
        // Fetches /mobile/allpurchases and saves purchases to database
        EmberRestAPI.fetchPurchases(mContext, mPurchaseSuccessListener, mPurchaseErrorListener, mPurchaseCacheTask);
    }


    /**
     * Call purchases API asynchronously .
     * @param nextPageUrl The URL of the next page of allpurchases that needs to be queried.
     */
    private void syncNextPageOfPurchases(final String nextPageUrl) {
        // A URL already in the history is skipped without any callback, so the state stays DONE
        // and no updated event is posted; this stops a server loop between pages.
        if( !TextUtils.isEmpty(nextPageUrl) && !mPurchaseRecordsRequestHistory.contains(nextPageUrl)) {
            cancelPurchaseRequests(); //cancel any in-flight purchase requests first

            // Mark the request as in progress, and issue the next page request.
            mRequestStatus = ServiceState.LOADING;
            // The URL is recorded before the request goes out, so a repeat of it in any later page
            // is ignored.
            mPurchaseRecordsRequestHistory.add(nextPageUrl);

            // Only the first page passes mPurchaseCacheTask, so only that page's response is
            // written to the database and counts here.
            EmberRestAPI.fetchPurchasesForUrl(mContext, nextPageUrl, mPurchaseSuccessListener, mPurchaseErrorListener);
        }
    }

    /**
     *
     * @param event - The Bus event
     */
    @Subscribe
    public void onQueryPurchaseRecords(final EmberNotifications.QueryPurchaseRecordsEvent event) {
        // Database reads run off the main thread; the event is posted from the background thread.
        ThreadUtils.runOnBackgroundThread(new Runnable() {

            @Override
            public void run() {
                //Populate metadata if it exists
                final AllPurchasesResponseMetadata responseMetadata = getAllPurchasesResponseMetadata();
                List<PurchaseRecord> records;

                // No filter given, so all records are shown
                if (event.purchaseFilter == null) {
                    records = OrderRepository.getInstance().readAll();
                    mBus.post(new EmberNotifications.UpdateDisplayedPurchaseRecordsEvent(mRequestStatus, records, responseMetadata));
                } else {
                    // Since we know what we want to query for, our 'where' here will filter based on the type of item instead of using a default value
                    switch (event.purchaseFilter) {
                        case ALL:
                            records = OrderRepository.getInstance().readAll();
                            mBus.post(new EmberNotifications.UpdateDisplayedPurchaseRecordsEvent(mRequestStatus, records, responseMetadata));
                            break;
                        case DEALS:
                            // Deals are read with category 416L; the UNUSED and EXPIRING filters
                            // narrow that list further.
                            records = OrderRepository.getInstance().readAll(416L);

                            // A null or ALL deal filter returns every deal record.
                            if (event.purchaseDealFilter != null && event.purchaseDealFilter != PurchaseDealFilter.ALL) {
                                if (event.purchaseDealFilter == PurchaseDealFilter.UNUSED) {
                                    records = PurchaseUtils.getUnusedPurchases(records);
                                } else if (event.purchaseDealFilter == PurchaseDealFilter.EXPIRING) {
                                    records = PurchaseUtils.getExpiringSoonPurchases(records);
                                }
                            }
                            mBus.post(new EmberNotifications.UpdateDisplayedPurchaseRecordsEvent(mRequestStatus, records, responseMetadata));
                            break;
                        case TAKEOUT:
                            // Takeout is read with category 417L and has no sub-filter.
                            records = OrderRepository.getInstance().readAll(417L);
                            mBus.post(new EmberNotifications.UpdateDisplayedPurchaseRecordsEvent(mRequestStatus, records, responseMetadata));
                            break;
                    }
                }
            }
        });
    }

    /**
     * @return The latest service state
     */
    public ServiceState getServiceState() {
        return mRequestStatus;
    }

    /**
     * Compute the difference in milliseconds between our last refresh time and now.  If it is at least PURCHASE_TTL_MILLIS it is expired.
     * @return true if purchases have not been refreshed in the last 15 minutes
     */
    public boolean isCacheExpired() {
        // A missing value reads as 0, and the error listener also writes 0, so both count as
        // expired.
        long lastPurchaseUpdateTimeInMilli = SharedPreferenceHelper.getLongPreference(mContext, LAST_REFRESH_TIME_KEY, 0); //set when databasing into allpurchases are complete for /mobile/allpurchases after all pages are visited.
        long timeNowInMilli = new Date().getTime();

        long duration = timeNowInMilli - lastPurchaseUpdateTimeInMilli;
        // The check uses >=, so exactly 900,000 ms since the last update is already expired. A
        // clock set back gives a negative duration, which reads as fresh.
        return duration >= PURCHASE_TTL_MILLIS;
    }

    /**
     * Sets the time the requests for all purchases are made for the last time
     * @param epochTimeInMilli last time purchases are refreshed, in epoch in millis
     */
    public void setLastUpdateTime(final long epochTimeInMilli) {
        SharedPreferenceHelper.setLongPreference(mContext, LAST_REFRESH_TIME_KEY, epochTimeInMilli);
    }

    /**
     * Cancel the request for purchases.
     */
    public void cancelPurchaseRequests() {
        //We want to cancel all the fetchPurchases() and fetchPurchasesForUrl() on /mobile/allpurchases requests
        RequestQueueInstance.getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(final Request<?> request) {
                // Matching is by substring, so every queued request whose URL contains
                // "allpurchases" is cancelled, whoever started it.
                return request != null
                        && request.getUrl() != null
                        && request.getUrl().contains("allpurchases");
            }
        });
        // This runs even when nothing was cancelled, so callers that want LOADING must set it
        // afterwards.
        mRequestStatus = ServiceState.DONE;
    }

    /**
     * This method clears the purchases count fields stored in SharedPreferences to -1, indicating there is currently no purchase metadata.
     * This method affects the following items in internal storage: Total Purchase Count, Deal Purchase Count, Restaurant Purchases Count
     */
    public void clearAllPurchasesCount(){
        // Writing -1 to all three keys makes getAllPurchasesResponseMetadata return null until the
        // next successful first page.
        SharedPreferenceHelper.setLongPreference(mContext, TOTAL_COUNT_KEY, NO_PURCHASE_META_DATA);
        SharedPreferenceHelper.setLongPreference(mContext, DEAL_COUNT_KEY, NO_PURCHASE_META_DATA);
        SharedPreferenceHelper.setLongPreference(mContext, TAKEOUT_COUNT_KEY, NO_PURCHASE_META_DATA);
    }

    /**
     * Save purchase counts to shared preferences
     * @param totalPurchase Total Number of purchases the user has
     * @param totalDealPurchase Total Number of deal purchases the user has
     * @param totalRestaurantPurchase Total Number of restaurant purchases the user has
     */
    private synchronized void savePurchaseCounts(final int totalPurchase, final int totalDealPurchase, final int totalRestaurantPurchase) {
        SharedPreferenceHelper.setLongPreference(mContext, TOTAL_COUNT_KEY, totalPurchase);
        SharedPreferenceHelper.setLongPreference(mContext, DEAL_COUNT_KEY, totalDealPurchase);
        SharedPreferenceHelper.setLongPreference(mContext, TAKEOUT_COUNT_KEY, totalRestaurantPurchase);
    }

    /**
     * Get the various counts of purchases saved to local storage when /mobile/allpurchases is successful.
     * If any of the local purchase counts is missing, no metadata is returned.
     *
     * @return An instance of AllPurchasesResponseMetadata with the metadata for all purchases, or null.
     */
    private AllPurchasesResponseMetadata getAllPurchasesResponseMetadata() {
        //Grab the info we stored in SharedPreferences from AllPurchasesOutput when /mobile/allpurchases finishes fetching and saving info to db
        long totalPurchaseCount = SharedPreferenceHelper.getLongPreference(mContext, TOTAL_COUNT_KEY, NO_PURCHASE_META_DATA);
        long dealPurchaseCount = SharedPreferenceHelper.getLongPreference(mContext, DEAL_COUNT_KEY, NO_PURCHASE_META_DATA);
        long restaurantPurchasesCount = SharedPreferenceHelper.getLongPreference(mContext, TAKEOUT_COUNT_KEY, NO_PURCHASE_META_DATA);

        //if at least one field equals -1 there is no metadata to return
        AllPurchasesResponseMetadata responseMetadata = null;
        // All three counts have to be present; a single -1 hides the whole set rather than showing
        // partial counts.
        if (totalPurchaseCount != PurchaseRecordsService.NO_PURCHASE_META_DATA
                && dealPurchaseCount != PurchaseRecordsService.NO_PURCHASE_META_DATA
                && restaurantPurchasesCount != PurchaseRecordsService.NO_PURCHASE_META_DATA) {
            responseMetadata = new AllPurchasesResponseMetadata();
            responseMetadata.totalPurchaseCount = totalPurchaseCount;
            responseMetadata.dealPurchaseCount = dealPurchaseCount;
            responseMetadata.restaurantPurchasesCount = restaurantPurchasesCount;
        }

        return responseMetadata;
    }

    /**
     * The total number of
     *  - purchases for the account
     *  - deal purchases for the account
     *  - restaurant purchases for the account
     */
    public static class AllPurchasesResponseMetadata {
        public long totalPurchaseCount;
        public long dealPurchaseCount;
        public long restaurantPurchasesCount;
    }

}
