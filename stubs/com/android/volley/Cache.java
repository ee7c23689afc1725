/* Stand-in for Volley's Cache interface as this app's Volley fork has it: the served jar's members plus key filtering. */
package com.android.volley;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {
    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    void invalidate(String key, boolean fullExpire);

    void remove(String key);

    void clear();

    /** The keys of the cached entries the filter accepts. */
    List<String> getFilteredKeys(CacheRequestFilter filter);

    interface CacheRequestFilter {
        boolean apply(String key);
    }

    /** Same fields and methods as the served jar's Cache.Entry. */
    class Entry {
        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
