package com.amazon.ember.android.http.cache.cache_tasks;

import com.amazon.ember.android.http.JacksonRequest;

/**
 * Cache manipulation interface
 *
 * @param <T>
 *         type of the object you intend to store
 */

public interface CacheTask<T> {
    /**
     * Called with the request that produced the object so the task can check its state, such as
     * cancellation.
     */
    void putInCache(final JacksonRequest jacksonRequest, final T objectToCache);
}
