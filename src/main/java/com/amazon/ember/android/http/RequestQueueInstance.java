package com.amazon.ember.android.http;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.Locale;

/**
 * Holds the app's one Volley request queue, created in init.
 */
public class RequestQueueInstance {

    private static final String CACHE_DIR = "volley";

    /**
     * Volatile, so getRequestQueue, which is not synchronized, sees the queue init published.
     */
    private static volatile RequestQueue requestQueue;

    /**
     * Creates and starts the queue; a queue made by an earlier call is stopped first.
     */
    public static synchronized void init(Context context) {
        if (requestQueue != null) {
            // Requests still in the old queue stay there. They are not moved to the new one.
            requestQueue.stop();
        }
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        RequestQueue queue = new RequestQueue(new FilterableDiskBasedCache(cacheDir),
                new BasicNetwork(new HurlStack()));
        // Started before it is published, so callers never get a queue that has not been started.
        queue.start();
        requestQueue = queue;
    }

    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            throw new IllegalStateException("RequestQueueInstance.init was not called");
        }
        return requestQueue;
    }

    /**
     * True when the cache holds no entry for the key, or its entry has expired (ttl passed).
     */
    public static boolean isCacheKeyExpired(String key) {
        if (key == null) {
            return true;
        }
        Cache.Entry entry = getRequestQueue().getCache().get(key);
        // isExpired compares the entry's ttl with the current time. A ttl of 1000 ms before now
        // counts as expired.
        return entry == null || entry.isExpired();
    }

    // Requests carry no tags, so each group is cancelled by the paths in its URL.

    public static void cancelAllSummariesRequests() {
        cancelAllRequestsWithUrlContaining("/summaries");
    }

    public static void cancelAllGeographiesRequests() {
        cancelAllRequestsWithUrlContaining("/geographies");
    }

    public static void cancelAllFtuxRequests() {
        // "/geography/" needs the slash after "y", so it does not match "/geographies" URLs.
        cancelAllRequestsWithUrlContaining("/relevantgeographies", "/geography/");
    }

    public static void cancelAllGetawaysRequests() {
        cancelAllRequestsWithUrlContaining("/getaways");
    }

    public static void cancelAllSearchTravelPropertiesRequests() {
        // Has no leading slash, so it matches anywhere in the URL.
        cancelAllRequestsWithUrlContaining("searchtravelproperties");
    }

    public static void cancelAllSubscriptionsRequests() {
        cancelAllRequestsWithUrlContaining("/subscriptions");
    }

    /**
     * URLs are lower-cased before matching, so parts must be lower case to match. A request
     * without a URL is never cancelled.
     */
    private static void cancelAllRequestsWithUrlContaining(final String... parts) {
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                String url = request.getUrl();
                if (url == null) {
                    return false;
                }
                url = url.toLowerCase(Locale.US);
                for (String part : parts) {
                    if (url.contains(part)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
