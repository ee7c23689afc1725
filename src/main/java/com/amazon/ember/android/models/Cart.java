/*
 * Keeps one process-wide cart, registered on the Otto bus, that mirrors the server's restaurant
 * cart and broadcasts its state to views. Each server call first sets FETCHING and posts an event,
 * then its callback sets RETRIEVED, replaces the stored cart only when the response carries one,
 * and posts again, so subscribers usually see two events per call. init must run before
 * getInstance. Calling init again swaps in a new instance that starts with no cart. The producer
 * method hands the current state to each new subscriber as soon as it registers.
 */
package com.amazon.ember.android.models;

import android.content.Context;

import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.restaurants.cart.ClearRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.GetRestaurantCartOutput;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.amazon.ember.mobile.restaurants.order.BuildRestaurantCartFromOrderInput;
import com.amazon.ember.mobile.restaurants.order.BuildRestaurantCartFromOrderOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Produce;

public class Cart {

    public static final String FULFILLMENT_TYPE_TAKEOUT = "Takeout";
    public static final String FULFILLMENT_TYPE_DELIVERY = "Delivery";

    /**
     * FETCHING marks a request in flight; RETRIEVED is also set after failures, so it does not
     * mean mCart is current or non-null.
     */
    public enum CartState {
        FETCHING,
        RETRIEVED
    }

    /**
     * Carried on cleared events so subscribers can tell why the cart was emptied.
     */
    public enum Reason {
        RESTAURANT_CONFLICT
    }

    private static Cart mInstance;


    /**
     * Last cart received; null until a response carries a cart or setCart is called, and failed or
     * empty responses leave it unchanged.
     */
    private RestaurantCart mCart;
    private CartState mCartState;
    /**
     * The application context is kept, so the singleton does not hold on to the Context that was
     * passed in.
     */
    private Context mContext;

    private Cart(Context context) {
        // Registering here is what lets Otto find produceCart; the cart starts as RETRIEVED with
        // no data.
        OttoUtils.getInstance().bus().register(this);
        mCartState = CartState.RETRIEVED;
        this.mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (mInstance != null) {
            // The old instance is unregistered first because Otto rejects a second producer for
            // the same event type.
            OttoUtils.getInstance().bus().unregister(mInstance);
        }
        mInstance = new Cart(context);
    }

    public static Cart getInstance() {
        if (mInstance == null) {
            // Thrown until init has been called at least once.
            throw new IllegalStateException("Cart is null, make sure to intialize it");
        }
        return mInstance;
    }

    /**
     * Updates the current cart.  On failure, this non-destructively sets the mCartState to already loaded.
     * Observing views can verify that the cart is set as expected.
     *
     * @param validate Whether or not to validate the cart
     */
    public void updateCart(boolean validate) {
        mCartState = CartState.FETCHING;
        OttoUtils.getInstance().bus().post(createUpdateEvent());
        EmberRestAPI.fetchRestaurantCart(mContext, new Response.Listener<GetRestaurantCartOutput>() {
            @Override
            public void onResponse(GetRestaurantCartOutput response) {
                mCartState = CartState.RETRIEVED;
                // A null response or a response without a cart keeps the previous cart, so views
                // receive the old data marked RETRIEVED.
                if (response != null && response.getCart() != null) {
                    mCart = response.getCart();
                }
                OttoUtils.getInstance().bus().post(createUpdateEvent());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // assume the cart is already loaded if it fails to fetch
                mCartState = CartState.RETRIEVED;
                OttoUtils.getInstance().bus().post(createUpdateEvent());
            }
        }, validate);
    }

    /**
     * Clears the current cart. On failure, this non-destructively sets the mCartState to already loaded.
     * Observing views can verify that the cart is set as expected.
     *
     * @param reason Reason for the cart clear.
     */
    public void clearCart(final Reason reason) {
        mCartState = CartState.FETCHING;
        // createClearedEvent builds a CartClearedEvent, a subtype of CartUpdateEvent, so both
        // cleared-event and update-event subscribers receive it.
        OttoUtils.getInstance().bus().post(createClearedEvent(reason));
        EmberRestAPI.clearRestaurantCart(mContext, new Response.Listener<ClearRestaurantCartOutput>() {
            @Override
            public void onResponse(ClearRestaurantCartOutput response) {
                mCartState = CartState.RETRIEVED;
                if (response != null && response.getCart() != null) {
                    mCart = response.getCart();
                }
                OttoUtils.getInstance().bus().post(createClearedEvent(reason));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // assume the cart is already loaded if it fails to fetch
                mCartState = CartState.RETRIEVED;
                // On failure a plain update event is posted, so the reason is not delivered.
                OttoUtils.getInstance().bus().post(createUpdateEvent());
            }
        });
    }

    /**
     * When an operation returns a cart, it's possible to set it here
     * for consumers.
     * @param cart The cart returned by the operation
     */
    public void setCart(RestaurantCart cart) {
        // A null argument clears the stored cart.
        mCart = cart;
        mCartState = CartState.RETRIEVED;
        OttoUtils.getInstance().bus().post(createUpdateEvent());
    }

    /**
     * Returns an event describing the existing cart object.
     */
    public EmberNotifications.CartUpdateEvent getCart() {
        // Returns a new snapshot event rather than the cart itself.
        return createUpdateEvent();
    }

    /**
     * Uses the given context instead of mContext. The caller's listener runs before the bus event,
     * and by then mCart already holds the new cart.
     */
    public void createCartFromOrder(Context context, String previousOrderPath, String orderId, final Response.Listener<BuildRestaurantCartFromOrderOutput> listener, final Response.ErrorListener errorListener) {

        mCartState = CartState.FETCHING;
        OttoUtils.getInstance().bus().post(createUpdateEvent());

        BuildRestaurantCartFromOrderInput input = new BuildRestaurantCartFromOrderInput();
        // Only the order id goes into the input; previousOrderPath is passed to the request
        // separately.
        input.setOrderId(orderId);

        EmberRestAPI.createRestaurantCartFromOrder(context, new Response.Listener<BuildRestaurantCartFromOrderOutput>() {
            @Override
            public void onResponse(BuildRestaurantCartFromOrderOutput response) {
                mCartState = CartState.RETRIEVED;
                if (response != null && response.getCart() != null) {
                    mCart = response.getCart();

                }

                if (listener != null) {
                    listener.onResponse(response);
                }

                OttoUtils.getInstance().bus().post(createUpdateEvent());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCartState = CartState.RETRIEVED;
                // errorListener is called without a null check, so callers must pass one.
                errorListener.onErrorResponse(error);
                OttoUtils.getInstance().bus().post(createUpdateEvent());
            }
        }, previousOrderPath, input);
    }

    /**
     * Unlike the other calls, this one neither changes the state nor posts an event, so
     * subscribers only see the new cart on a later event.
     */
    public void updateCartFulfillmentInformation(Context context, final Response.Listener<SetCartFulfillmentInfoOutput> listener, final Response.ErrorListener errorListener, SetCartFulfillmentInfoInput input) {
        EmberRestAPI.updateCartFulfillmentInformation(context, new Response.Listener<SetCartFulfillmentInfoOutput>() {
            @Override
            public void onResponse(SetCartFulfillmentInfoOutput response) {
                if (response != null && response.getCart() != null) {
                    mCart = response.getCart();
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onErrorResponse(error);
            }
        }, input);
    }

    @Produce
    public EmberNotifications.CartUpdateEvent produceCart() {
        EmberNotifications.CartUpdateEvent event = new EmberNotifications.CartUpdateEvent();
            event.state = mCartState;
            event.cart = mCart;
        return event;
    }

    private EmberNotifications.CartUpdateEvent createUpdateEvent() {
        EmberNotifications.CartUpdateEvent event = new EmberNotifications.CartUpdateEvent();
        event.state = mCartState;
        event.cart = mCart;
        return event;
    }

    private EmberNotifications.CartUpdateEvent createClearedEvent(Reason reason) {
        EmberNotifications.CartClearedEvent event = new EmberNotifications.CartClearedEvent();
        event.state = mCartState;
        event.cart = mCart;
        event.reason = reason;
        return event;
    }

}
