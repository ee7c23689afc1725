/*
 * Checks that the Jackson mappers from ObjectMapperInstance turn JSON replies into the model
 * beans. This includes polymorphic entries, whose class is chosen by their "__type" property. It
 * also checks that a missing or unacceptable type fails the whole parse. Each test writes its JSON
 * with single quotes, and json turns them into double quotes before parsing.
 */
package com.amazon.ember.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.ember.android.http.model.EmberDealSummariesOutput;
import com.amazon.ember.mobile.deal.details.DealDetailsOutput;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.ember.mobile.purchases.AllPurchasesOutput;

import org.codehaus.jackson.map.JsonMappingException;
import org.junit.Test;

/** The replies the app parses map into the model beans through the app's own mappers. */
public class ObjectMapperInstanceTest {
    /**
     * Suffix added to the purchase type names; the summary entries use a bare 'DealSummary' as
     * their type.
     */
    private static final String NS = ":http://internal.amazon.com/coral/com.amazon.ember.mobile.model.purchase/";

    private static String json(String s) {
        // Replaces every single quote, so no test string here can contain a literal apostrophe
        // inside a JSON value.
        return s.replace('\'', '"');
    }

    @Test
    public void dealSummariesReplyMapsItemsFiltersAndPaging() throws Exception {
        // The summaries mapper reads items, the total count, the next-page URL, the filters and
        // the sort options from a single reply.
        EmberDealSummariesOutput out = ObjectMapperInstance.getSummariesItemInstance().readValue(json(
                "{'items':[{'__type':'DealSummary','identifier':'d1','title':'Pasta night',"
                + "'cheapestOptionPrice':{'code':'USD','amount':1500},'rating':4.5,'numRatings':12}],"
                + "'totalCount':7,'moreItemsUrl':'summaries/seattle?page=2',"
                + "'filters':{'categoryFilters':[{'name':'Food','queryParameter':'category=food','count':3}]},"
                + "'sortOptions':[{'name':'Nearest','queryParameter':'sort=distance'}]}"),
                EmberDealSummariesOutput.class);
        DealSummary deal = out.getItems().get(0);
        assertEquals("Pasta night", deal.getTitle());
        assertEquals(1500, deal.getCheapestOptionPrice().getAmount());
        assertEquals(7, out.getTotalCount());
        assertEquals("summaries/seattle?page=2", out.getMoreItemsUrl());
        assertEquals(3, out.getFilters().getCategoryFilters().get(0).getCount());
        assertEquals("sort=distance", out.getSortOptions().get(0).getQueryParameter());
    }

    @Test
    public void allPurchasesReplyResolvesDealAndRestaurantPurchases() throws Exception {
        // The purchase mapper has to choose DealPurchase or RestaurantPurchase for each entry from
        // its namespaced __type.
        AllPurchasesOutput out = ObjectMapperInstance.getPurchaseRecordInstance().readValue(json(
                "{'purchases':[{'__type':'DealPurchase" + NS + "','orderId':'o1','purchaseDate':200,"
                + "'vouchers':[{}],'deal':{'dealTitle':'Spa day'}},"
                + "{'__type':'RestaurantPurchase" + NS + "','orderId':'o2','purchaseDate':100,"
                + "'restaurant':{'name':'Noodle bar'},'total':{'code':'USD','amount':2350}}],"
                + "'totalPurchasesCount':2,'morePurchasesUrl':'allpurchases?page=2'}"),
                AllPurchasesOutput.class);
        // If the mapper picked the wrong subclass, these casts would throw ClassCastException
        // before any assertion runs.
        DealPurchase deal = (DealPurchase) out.getPurchases().get(0);
        RestaurantPurchase restaurant = (RestaurantPurchase) out.getPurchases().get(1);
        assertEquals("o1", deal.getOrderId());
        assertEquals("Spa day", deal.getDeal().getDealTitle());
        // An empty object in the vouchers list still becomes one voucher element.
        assertEquals(1, deal.getVouchers().size());
        assertEquals("Noodle bar", restaurant.getRestaurant().getName());
        assertEquals(2350, restaurant.getTotal().getAmount());
        // purchaseDate is compared as a boxed Long, so its getter returns an object rather than a
        // primitive.
        assertEquals(Long.valueOf(100), restaurant.getPurchaseDate());
        assertEquals(2, out.getTotalPurchasesCount());
    }

    @Test
    public void dealDetailReplyResolvesOtherDeals() throws Exception {
        // The summaries mapper also reads deal details, resolving each otherDeals entry by its
        // __type.
        DealDetailsOutput out = ObjectMapperInstance.getSummariesItemInstance().readValue(json(
                "{'deal':{'deal':{'dealTitle':'Kayak tour','otherDeals':[{'__type':'DealSummary','title':'Bike hire'}],"
                + "'redemptionLocations':[{'address':{'addressCity':'Seattle'},'geoCoordinate':{'latitude':47.6,'longitude':-122.3}}]}}}"),
                DealDetailsOutput.class);
        assertEquals("Kayak tour", out.getDeal().getDeal().getDealTitle());
        assertTrue(out.getDeal().getDeal().getOtherDeals().get(0) instanceof DealSummary);
        assertEquals("Seattle", out.getDeal().getDeal().getRedemptionLocations().get(0).getAddress().getAddressCity());
        // A delta of 0 requires the parsed double to equal -122.3 exactly.
        assertEquals(-122.3, out.getDeal().getDeal().getRedemptionLocations().get(0).getGeoCoordinate().getLongitude(), 0);
    }

    @Test
    public void missingOrWrongTypeFailsAsTheMapperMakesItFail() throws Exception {
        // The first reply has no __type at all; the second names a type the mapper does not accept
        // as a purchase.
        String[] replies = {
            "{'purchases':[{'orderId':'o1'}]}",
            "{'purchases':[{'__type':'Voucher','orderId':'o1'}]}",
        };
        for (String reply : replies) {
            try {
                ObjectMapperInstance.getPurchaseRecordInstance().readValue(json(reply), AllPurchasesOutput.class);
                // fail throws an AssertionError, not a JsonMappingException, so a reply that
                // parses slips past the catch and fails the test.
                fail("parsed " + reply);
            } catch (JsonMappingException expected) {
                // the whole reply is a parse error
            }
        }
        try {
            // A purchase type inside otherDeals must be rejected rather than read as another deal.
            ObjectMapperInstance.getSummariesItemInstance().readValue(json(
                    "{'deal':{'deal':{'otherDeals':[{'__type':'DealPurchase" + NS + "'}]}}}"), DealDetailsOutput.class);
            fail("a purchase parsed as another deal");
        } catch (JsonMappingException expected) {
            // not assignable to ItemSummary
        }
    }
}
