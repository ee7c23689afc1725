/*
 * Stores deal and restaurant purchases through OrderRepository and reads them back. It checks the
 * read order, filtering by glpg, single lookups, updates and deletion. It also subscribes to the
 * Otto bus from OttoUtils to count PurchaseRecordsUpdatedEvent posts during a batch that changes
 * one record.
 */
package com.amazon.ember.android.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchases stored through ActiveAndroid's replacement, as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class OrderRepositoryTest {

    /**
     * The generic type hands the caller back the same subclass it passed in, with its order id,
     * glpg and purchase date set.
     */
    private static <T extends PurchaseRecord> T record(T record, String orderId, long glpg, long date) {
        record.setOrderId(orderId);
        record.setGlpg(glpg);
        record.setPurchaseDate(date);
        return record;
    }

    @Test
    public void storesReadsInOrderAndDeletes() {
        OrderRepository repository = OrderRepository.getInstance();
        repository.create(record(new DealPurchase(), "deal-1", OrderRepository.DEALS_GLPG, 100));
        AllPurchasesOutput batch = new AllPurchasesOutput();
        batch.setPurchases(Arrays.<PurchaseRecord>asList(
                record(new RestaurantPurchase(), "food-1", OrderRepository.RESTAURANTS_GLPG, 300),
                record(new DealPurchase(), "deal-2", OrderRepository.DEALS_GLPG, 200)));
        repository.batchCreate(batch);

        // readAll returns records newest first: dates 300, 200, 100 give food-1, deal-2, deal-1.
        List<PurchaseRecord> all = repository.readAll();
        assertEquals(3, all.size());
        assertEquals("food-1", all.get(0).getOrderId());
        // The restaurant record comes back as its own subclass, not as a plain PurchaseRecord.
        assertTrue(all.get(0) instanceof RestaurantPurchase);
        assertEquals("deal-2", all.get(1).getOrderId());
        assertEquals("deal-1", all.get(2).getOrderId());

        // Filtering by DEALS_GLPG leaves out the restaurant order.
        List<PurchaseRecord> deals = repository.readAll(OrderRepository.DEALS_GLPG);
        assertEquals(2, deals.size());
        assertTrue(repository.read("deal-1") instanceof DealPurchase);
        // An unknown order id reads as null rather than throwing.
        assertNull(repository.read("no-such-order"));

        // a batch changing a single record tells the subscribers
        List<Object> posted = new ArrayList<>();
        Object subscriber = new Object() {
            // Otto picks this method by its @Subscribe annotation and its parameter type.
            @Subscribe public void on(EmberNotifications.PurchaseRecordsUpdatedEvent e) { posted.add(e); }
        };
        OttoUtils.getInstance().bus().register(subscriber);
        batch.setPurchases(Arrays.<PurchaseRecord>asList(
                record(new RestaurantPurchase(), "food-1", OrderRepository.RESTAURANTS_GLPG, 300),
                record(new DealPurchase(), "deal-2", OrderRepository.DEALS_GLPG, 250)));
        // food-1 is unchanged and deal-2's date moves from 200 to 250, so the batch posts exactly
        // one event.
        repository.batchCreate(batch);
        // Unregistering before the assertion keeps later posts from being counted.
        OttoUtils.getInstance().bus().unregister(subscriber);
        assertEquals(1, posted.size());

        // storing the same order again replaces its row
        repository.update(record(new DealPurchase(), "deal-1", OrderRepository.DEALS_GLPG, 400));
        // Date 400 is now the newest, so deal-1 comes first, and the row count stays at 3.
        assertEquals("deal-1", repository.readAll().get(0).getOrderId());
        assertEquals(3, repository.readAll().size());

        repository.deleteAll();
        assertTrue(repository.readAll().isEmpty());
    }
}
