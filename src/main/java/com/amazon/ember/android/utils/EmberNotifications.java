/*
 * Groups the notification types as static nested classes that hold data but have no behavior. Some
 * set their public fields through constructors, some expect callers to assign the fields after
 * creating them, and some have no fields, so that only their type carries meaning.
 */
package com.amazon.ember.android.utils;

import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.push.PushNotificationInfo;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.services.ServiceState;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilter;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseFilter;
import com.amazon.ember.mobile.model.geography.Geography;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.verticals.Vertical;
import com.android.volley.VolleyError;

import java.util.Date;
import java.util.List;

/**
 * Class to hold wrapper classes for notifications that are sent out across the app
 */
public class EmberNotifications {

    /**
     * Contains the ServiceState and response data regarding all purchases.
     */
    public static class UpdateDisplayedPurchaseRecordsEvent {
        /**
         * A single ServiceState for the response, despite the plural field name.
         */
        public ServiceState mServiceStates;
        public List<PurchaseRecord> records;
        public PurchaseRecordsService.AllPurchasesResponseMetadata metadata;

        /**
         * This form leaves metadata null, so receivers must handle a missing metadata value.
         */
        public UpdateDisplayedPurchaseRecordsEvent(ServiceState serviceState, List<PurchaseRecord> records) {
            this.mServiceStates = serviceState;
            this.records = records;
        }

        /**
         * Same as the two-argument form, but it also keeps the response metadata.
         */
        public UpdateDisplayedPurchaseRecordsEvent(ServiceState serviceState, List<PurchaseRecord> records, PurchaseRecordsService.AllPurchasesResponseMetadata metadata) {
            this.mServiceStates = serviceState;
            this.records = records;
            this.metadata = metadata;
        }
    }

    /**
     * Contains the PurchaseDealFilter and PurchaseFilter used to query purchase records.
     */
    public static class QueryPurchaseRecordsEvent {
        public PurchaseDealFilter purchaseDealFilter;
        public PurchaseFilter purchaseFilter;

        public QueryPurchaseRecordsEvent(PurchaseDealFilter purchaseDealFilter, PurchaseFilter purchaseFilter) {
            this.purchaseDealFilter = purchaseDealFilter;
            this.purchaseFilter = purchaseFilter;
        }
    }

    /**
     * Empty class, used to signal that the purchase record data has been updated.
     */
    public static class PurchaseRecordsUpdatedEvent {

    }

    /**
     * Pairs the service state with the VolleyError so a receiver can get both from one object.
     */
    public static class PurchaseRecordsApiErrorEvent {
        public ServiceState mServiceStates;
        public VolleyError error;

        public PurchaseRecordsApiErrorEvent(ServiceState serviceState, VolleyError error) {
            this.mServiceStates = serviceState;
            this.error = error;
        }
    }

    /**
     * There is no constructor, so success is false until a caller sets it.
     */
    public static class SignedInEvent {
        public boolean success;
    }

    public static class SignedOutEvent {
        public boolean success;
    }

    /**
     * These three empty classes carry no data; only their type is the signal.
     */
    public static class ClearPromotionsEvent {
    }

    public static class RefreshCartViewEvent {
    }

    public static class InvalidateDataEvent {
    }

    /**
     * As a subclass of CartUpdateEvent it also carries the cart and state, and adds the reason.
     */
    public static class CartClearedEvent extends CartUpdateEvent {
        public Cart.Reason reason;
    }

    public static class CartUpdateEvent {
        public RestaurantCart cart;
        public Cart.CartState state;
    }

    /**
     * Both fields start unset (false and null) and are assigned after construction.
     */
    public static class PushNotificationEvent {
        public boolean isIncorrectMarketPlace;
        public PushNotificationInfo notification;
    }

    /**
     * Has the same shape as the push event, but holds an ExternalLinkInfo.
     */
    public static class ExternalLinkEvent {
        public boolean isIncorrectMarketPlace;
        public ExternalLinkInfo externalLinkInfo;
    }

    /**
     * isNewGeography defaults to false unless the sender sets it.
     */
    public static class GeographyEvent {

        public boolean isNewGeography;
        public Geography geography;
    }

    public static class VerticalsUpdatedEvent {
        public List<Vertical> verticals;

        public VerticalsUpdatedEvent(List<Vertical> verticals) {
            this.verticals = verticals;
        }

    }

    /**
     * Both dates stay null until they are assigned.
     */
    public static class TravelSearchUpdateEvent {
        public Date checkInDate;
        public Date checkOutDate;
    }

    /**
     * The user has selected a new Geography.
     */
    public static class GeographyChangedEvent {

        /**
         * A Geography summary Url.
         */
        public String mGeoUrl;

        /**
         * The URL is stored as given, without checking or rewriting it.
         */
        public GeographyChangedEvent(String geographyUrl) {
            mGeoUrl = geographyUrl;
        }
    }
}
