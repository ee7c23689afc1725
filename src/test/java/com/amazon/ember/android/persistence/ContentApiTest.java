/*
 * Fills the Volley cache behind RequestQueueInstance with six keys and checks which keys each
 * ContentApi clear method removes, by listing what remains. A second test checks
 * RequestQueueInstance.isCacheKeyExpired for a live entry, a lapsed entry and an absent key, and
 * again after a full clear.
 */
package com.amazon.ember.android.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.ember.android.http.RequestQueueInstance;
import com.android.volley.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cache clearing the app does through the real queue's cache. */
@RunWith(RobolectricTestRunner.class)
public class ContentApiTest {
    /**
     * One key for each kind of content; the verticals key is removed only by
     * clearAllCachedContent.
     */
    private static final String[] KEYS = {
        "https://host/summaries/seattle?vertical=deals", "https://host/deal/seattle/d1", "https://host/gateway/seattle",
        "https://host/geographies", "https://host/allpurchases", "https://host/verticals",
    };

    private static Cache cache() {
        return RequestQueueInstance.getRequestQueue().getCache();
    }

    /**
     * In a Volley entry, ttl and softTtl are absolute times in milliseconds, not durations.
     */
    private static Cache.Entry entry(long ttl) {
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{}".getBytes();
        entry.ttl = ttl;
        entry.softTtl = ttl;
        return entry;
    }

    private static List<String> remaining() {
        // A filter that accepts every key lists the whole cache.
        List<String> keys = new ArrayList<>(cache().getFilteredKeys(new Cache.CacheRequestFilter() {
            @Override
            public boolean apply(String key) {
                return true;
            }
        }));
        // Sorting makes the list comparison below independent of the cache's iteration order.
        Collections.sort(keys);
        return keys;
    }

    @Test
    public void clearsOnlyMatchingKeys() {
        for (String key : KEYS) {
            // Every entry stays live for 60 s from now.
            cache().put(key, entry(System.currentTimeMillis() + 60000));
        }
        ContentApi api = new ContentApi();
        api.clearDealsCache();
        // Clearing deals removes both the summaries key and the deal key, leaving 4 of the 6.
        assertFalse(remaining().contains(KEYS[0]));
        assertFalse(remaining().contains(KEYS[1]));
        assertEquals(4, remaining().size());

        api.clearGatewayCache();
        api.clearGeographiesCache();
        api.clearPurchasesCache();
        // After the gateway, geographies and purchases clears, only the verticals key is left.
        assertEquals(Collections.singletonList(KEYS[5]), remaining());

        api.clearAllCachedContent();
        assertTrue(remaining().isEmpty());
    }

    @Test
    public void cacheKeyExpiresWithItsEntry() {
        cache().put("fresh", entry(System.currentTimeMillis() + 60000));
        // This expiry lies 1 ms in the past, so the entry has already lapsed.
        cache().put("stale", entry(System.currentTimeMillis() - 1));
        assertFalse(RequestQueueInstance.isCacheKeyExpired("fresh"));
        assertTrue(RequestQueueInstance.isCacheKeyExpired("stale"));
        // A key that was never stored also counts as expired.
        assertTrue(RequestQueueInstance.isCacheKeyExpired("missing"));
        new ContentApi().clearAllCachedContent();
        // Once the cache is cleared, the formerly live key counts as expired too.
        assertTrue(RequestQueueInstance.isCacheKeyExpired("fresh"));
    }
}
