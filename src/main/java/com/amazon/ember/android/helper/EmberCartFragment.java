package com.amazon.ember.android.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.core.BaseFragment;
import com.amazon.ember.android.ui.restaurants.cart.CartActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;

/**
 * Includes logic for handling the cart item in the action bar
 */
public class EmberCartFragment extends BaseFragment {
    /**
     * Null until setUpCartView runs with an activity; until then cart updates are ignored.
     */
    protected EmberActionBarView mCartView;

    /**
     * On Cart Update event, check on the state of the cart and update the action bar cart item.
     * @param cartUpdateEvent the event carrying the cart and its state
     */
    public void onCartUpdate(EmberNotifications.CartUpdateEvent cartUpdateEvent) {
        if (cartUpdateEvent != null && mCartView != null) {
            Cart.CartState state = cartUpdateEvent.state;
            if (state == Cart.CartState.RETRIEVED) {
                // Count the number of items present in the cart when it has been retrieved.
                int num = 0;
                if (cartUpdateEvent.cart != null && cartUpdateEvent.cart.getItems() != null) {
                    for (MenuCartItem i : cartUpdateEvent.cart.getItems()) {
                        // Quantities are summed, so two of one dish count as 2, not as one entry.
                        // An empty or missing list gives 0.
                        num += i.getQuantity();
                    }
                }
                mCartView.setNumberOfCartItems(num);
                mCartView.setCartVisibilityWithProgress(View.VISIBLE);
            } else {
                // The cart has not been retrieved yet; show the cart item with its progress state.
                mCartView.setCartVisibilityWithProgress(View.INVISIBLE);
            }
        }
    }

    /**
     * Does boilerplate to set up the cart icon on the action bar.
     * @param activity the activity whose action bar receives the cart view
     * @param showLogo - if this activity should show the Ember logo on the left side of the cart.
     */
    public void setUpCartView(Activity activity, boolean showLogo) {
        if (activity != null) {
            mCartView = new EmberActionBarView(activity);
            // The subclass name is captured once, so click metrics name the screen that owns the
            // cart.
            final String className = this.getClass().getSimpleName();
            mCartView.setCartOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MetricsCollector.getInstance().addMetricsForEventWithPageTypeId("RestaurantCartClicked", className);
                    startActivity(new Intent(getActivity(), CartActivity.class));
                }
            });
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // Replaces the action bar's custom view; it only appears because custom display is
            // enabled on the next line.
            activity.getActionBar().setCustomView(mCartView, layoutParams);
            activity.getActionBar().setDisplayShowCustomEnabled(true);
            if (showLogo) {
                mCartView.setLogoVisibility(View.VISIBLE);
            } else {
                mCartView.setLogoVisibility(View.GONE);
            }
        }
    }
}
