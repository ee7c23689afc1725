/*
 * Runs EmberRestAPI calls end to end through the app's HTTP stack against the backend the tests
 * run with. Each call passes one Reply as both its success listener and its error listener, and
 * await blocks until one of them is called. The tests cover paging of deal summaries, a cart add
 * followed by a cart read, and the purchases call before and after the device is registered.
 */
package com.amazon.ember.android.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;
import com.amazon.ember.mobile.restaurants.cart.AddMenuItemToCartInput;
import com.amazon.ember.mobile.restaurants.cart.GetRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItemDetails;
import com.amazon.ember.mobile.restaurants.cart.BaseAndSizeAsins;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's own request code (EmberRestAPI, EmberHttp, Volley) against the backend stand-in. */
public class EmberRestAPITest extends StandInTestBase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dealSummariesComeBackForTheGeographyAndPaged() {
        Reply<EmberDealSummariesOutput> first = new Reply<>();
        // Asks Portland's summaries for a first page of four, out of six matching deals.
        EmberRestAPI.fetchDealSummaries(context, first, first, null,
                "/summaries?vertical=Deals&geoSeoName=portland", 0, 4, null, null, null);
        EmberDealSummariesOutput page = first.await();
        assertEquals(4, page.getItems().size());
        assertEquals(6, page.getTotalCount()); // the city's three and the national getaways
        for (DealSummary deal : page.getItems()) {
            // The details URL is also the failure message, so a wrong deal names itself.
            assertTrue(deal.getDetailsUrl(), deal.getDetailsUrl().matches("/deal/(portland|national)/.*"));
        }

        Reply<EmberDealSummariesOutput> more = new Reply<>();
        // Following moreItemsUrl returns the remaining 2 of the 6 deals.
        EmberRestAPI.fetchMoreDealSummaries(context, more, more, page.getMoreItemsUrl());
        assertEquals(2, more.await().getItems().size());
        // The last page carries no further URL, which is what ends paging.
        assertNull(more.value.get().getMoreItemsUrl());
    }

    @Test
    public void cartAddThenGetIsPriced() {
        MenuCartItemDetails item = new MenuCartItemDetails();
        item.setAsin("R1-I1");
        item.setSizeAsin("R1-I1-Large");
        item.setQuantity(2);
        BaseAndSizeAsins shrimp = new BaseAndSizeAsins();
        shrimp.setAsin("R1-O3");
        shrimp.setSizeAsin("R1-O3-Large");
        // One option, with its own size ASIN, priced on top of the base item.
        item.setOptionAsinsList(Collections.singletonList(shrimp));
        AddMenuItemToCartInput input = new AddMenuItemToCartInput();
        input.setRestaurantAsin("R1");
        input.setMenuId("M1");
        input.setItemDetailsList(Arrays.asList(item));
        Reply<Object> added = new Reply<>();
        EmberRestAPI.addItemToRestaurantCart(context, added, added, input);
        // Only the add's success is checked here; the price is checked on the cart read.
        assertNotNull(added.await());

        Reply<GetRestaurantCartOutput> cart = new Reply<>();
        EmberRestAPI.fetchRestaurantCart(context, cart, cart, false);
        GetRestaurantCartOutput out = cart.await();
        // (large pad thai 14.95 + large shrimp 3.00) x 2
        assertEquals(3590, out.getCart().getCartSubTotal().getAmount());
        assertEquals(2, out.getCart().getItems().get(0).getQuantity());
    }

    @Test
    public void purchasesNeedTheSignedInCustomer() {
        Reply<AllPurchasesOutput> before = new Reply<>();
        EmberRestAPI.fetchPurchases(context, before, before, null);
        // await returns on failure too; the failure is held in before.error.
        before.await();
        assertNotNull(before.error.get());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().registerDevice(activity, null);
        // Registration finishes asynchronously, so the test waits for it before asking again.
        idleUntil(() -> AccountManager.getInstance().isDeviceRegistered());

        Reply<AllPurchasesOutput> after = new Reply<>();
        EmberRestAPI.fetchPurchases(context, after, after, null);
        assertTrue(after.await().getPurchases().size() > 0);
    }
}
