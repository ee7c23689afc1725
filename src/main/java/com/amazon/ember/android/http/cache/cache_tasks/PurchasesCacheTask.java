/*
 * Attached to a JacksonRequest through setCacheTask, it receives each deserialized purchases
 * response from parseNetworkResponse and passes it to OrderRepository.batchCreate.
 */
package com.amazon.ember.android.http.cache.cache_tasks;

import com.amazon.ember.android.http.JacksonRequest;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;

/**
 * Caches AllPurchasesOutput to OrderRepository unless the request was canceled
 */

public class PurchasesCacheTask implements CacheTask<AllPurchasesOutput> {

    @Override
    public void putInCache(JacksonRequest jacksonRequest, final AllPurchasesOutput objectToCache) {
        // Cancellation is checked at parse time, so nothing is written once the request is
        // canceled.
        if (!jacksonRequest.isCanceled()) {
            OrderRepository.getInstance().batchCreate(objectToCache);
        }
    }

}
