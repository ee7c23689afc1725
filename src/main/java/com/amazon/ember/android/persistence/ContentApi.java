package com.amazon.ember.android.persistence;

import android.text.TextUtils;

import com.amazon.ember.android.http.RequestQueueInstance;
import com.android.volley.Cache;

import java.util.List;

/**
 * Common functions to manage cached Amazon Local data.
 */
public class ContentApi {

    /**
     * Clears the whole cache and invalidates the cached promotions response.
     */
    public void deleteAllCachedContent() {
        // Clearing first and then invalidating leaves nothing for the promotions key to act on
        // unless the cache keeps entries across clear; the order is kept as written.
        clearAllCachedContent();
        RequestQueueInstance.getRequestQueue().getCache().invalidate("promotions_v3", true);
    }

    /**
     * Synchronized on this ContentApi instance only, so it orders clears made through the same
     * instance.
     */
    public synchronized void clearAllCachedContent() {
        RequestQueueInstance.getRequestQueue().getCache().clear();
    }

    /**
     * Clear all cache instances of geographies objects
     */
    public synchronized void clearGeographiesCache() {
        final Cache cache = RequestQueueInstance.getRequestQueue().getCache();

        // Only this method guards against a null cache; the other clear methods dereference it
        // directly.
        if (cache != null) {
            // The exact geographies key is removed first, and the filter below also catches any
            // variant keys containing "geographies".
            cache.remove("geographiesCache_v3");

            // Set the filter to an anonymous class
            List<String> keysToClear = cache.getFilteredKeys(new Cache.CacheRequestFilter() {
                @Override
                public boolean apply(String key) {

                    // A null key is skipped here; the gateway and deals filters would throw on a
                    // null key instead.
                    if (key == null) {
                        return false;
                    }

                    // Normalize the key for consistency
                    String normalizedKey = key;
                    // Matching is case-insensitive, so "GeographiesCache_v3" and
                    // "geographiescache_v3" are both cleared.
                    if (!TextUtils.isEmpty(key)) {
                        normalizedKey = key.toLowerCase();
                    }

                    return normalizedKey.contains("geographies");
                }
            });

            // Each key is expired before removal, so a reader that still holds the entry sees it
            // as stale.
            for (String key : keysToClear) {
                cache.invalidate(key, true);   //set the cached response to expire
                cache.remove(key);  // remove the cached response to force a fresh fetch
            }
        }
    }

    /**
     * Clear all cache instances of Deals On Demand (offer gateway) objects
     */
    public synchronized void clearGatewayCache() {
        final Cache cache = RequestQueueInstance.getRequestQueue().getCache();

        // Specify a filter anonymous class which will filter the gateway cache keys.
        List<String> keysToClear = cache.getFilteredKeys(new Cache.CacheRequestFilter() {
            @Override
            public boolean apply(String key) {

                // Normalize the key for consistency
                String normalizedKey = key;
                // An empty key stays empty and cannot contain "gateway", so it is never matched.
                if (!TextUtils.isEmpty(key)) {
                    normalizedKey = key.toLowerCase();
                }

                return normalizedKey.contains("gateway");
            }
        });
        
        // For each filtered key, clear the cache
        for (String key : keysToClear) {
            cache.invalidate(key, true);    // Set expired
            cache.remove(key);  // remove the cached response to force a fresh fetch
        }
    }

    /**
     * Clear all cache instances of deal summary and detail page objects
     */
    public synchronized void clearDealsCache() {
        Cache cache = RequestQueueInstance.getRequestQueue().getCache();

        // Immediately remove the initial deal summaries response cached object.
        cache.invalidate("initialDealsRequest_v3", true);
        // Both fixed deal keys are expired and then removed, the same order the filtered keys use
        // below.
        cache.invalidate("deals_v2", true);
        cache.remove("deals_v2");
        cache.remove("initialDealsRequest_v3");

        // Specify a filter anonymous class which will filter the deals cache keys.
        List<String> keysToClear = cache.getFilteredKeys(new Cache.CacheRequestFilter() {
            @Override
            public boolean apply(String key) {

                // Normalize the key for consistency
                String normalizedKey = key;
                if (!TextUtils.isEmpty(key)) {
                    normalizedKey = key.toLowerCase();
                }

                /**
                 * Matches any of these cases:
                 * DealSummary: Key contains "vertical=deals" AND contains the String "summaries"
                 * GatewaySummary: Key contains "vertical=gateway" AND contains the String "summaries"
                 * DealDetail: Key contains the String "/deal/".
                 */
                 boolean isDealSummary = normalizedKey.contains("vertical=deals") && normalizedKey.contains("summaries");
                 // Gateway summaries are also cleared here, so clearDealsCache overlaps with
                 // clearGatewayCache for keys that hold "vertical=gateway" and "summaries".
                 boolean isGatewaySummary = normalizedKey.contains("vertical=gateway") && normalizedKey.contains("summaries");
                 // Any key with "/deal/" matches, whatever its vertical.
                 boolean isDealDetail = normalizedKey.contains("/deal/");

                 return isDealSummary || isDealDetail || isGatewaySummary;
             }
        });


        // For each filtered key, clear the cache instance.
        for (String key : keysToClear) {
            cache.invalidate(key, true);    // Set expired
            cache.remove(key);  // remove the cached response to force a fresh fetch
        }
    }

    /**
     * Clears the UserLocations object from the cache.
     */
    public void clearUserLocationsCache() {
        // Not synchronized, unlike the filtered clears above; it removes the one exact key only.
        Cache cache = RequestQueueInstance.getRequestQueue().getCache();
        cache.remove("userLocations");
    }

    /**
     * Clears the PurchasedItems object from the cache.
     */
    public void clearPurchasesCache() {
        final Cache cache = RequestQueueInstance.getRequestQueue().getCache();

        List<String> keysToClear = cache.getFilteredKeys(new Cache.CacheRequestFilter() {
            @Override
            public boolean apply(String key) {
                // Case-sensitive and without a null check, unlike the other filters; only
                // lowercase "allpurchases" matches, and entries are removed without being expired
                // first.
                return key.contains("allpurchases");
            }
        });
        for (String key : keysToClear) {
            cache.remove(key);
        }

    }
}
