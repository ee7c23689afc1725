/*
 * Puts a cart button, an optional logo, a back title and a view title into the host activity's
 * action bar, and keeps the cart count in step with cart events. setUpCartView must run first
 * because it creates mCartView, and onCartUpdate does nothing while that field is null. Tapping
 * the cart logs a metric and opens CartActivity. Tapping back hands off to the activity's own back
 * handling.
 */
package com.amazon.ember.android.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.core.BaseRefreshableListFragment;
import com.amazon.ember.android.ui.restaurants.cart.CartActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.squareup.otto.Subscribe;

/**
 * A {@link com.amazon.ember.android.ui.core.BaseRefreshableListFragment} that shows a cart
 * view in the action bar.
 */
public class EmberCartListFragment extends BaseRefreshableListFragment {

    /**
     * Null until setUpCartView runs with a non-null activity, and replaced each time that method
     * runs again.
     */
    protected EmberActionBarView mCartView;

    /**
     * The Otto bus calls this for each posted CartUpdateEvent while this object is registered.
     * Only the RETRIEVED state shows the count; every other state hides the cart with INVISIBLE,
     * which keeps its space in the bar.
     */
    @Subscribe
    public void onCartUpdate(EmberNotifications.CartUpdateEvent event) {
        if(event != null && mCartView != null) {
            if(event.state == Cart.CartState.RETRIEVED ) {
                // Sums quantities, not lines: items with quantities 2 and 3 show 5, and a null
                // cart or item list shows 0.
                int totalUnits = 0;
                if(event.cart != null && event.cart.getItems() != null) {
                    for(MenuCartItem item : event.cart.getItems()) {
                        totalUnits += item.getQuantity();
                    }
                }
                mCartView.setNumberOfCartItems(totalUnits);
                mCartView.setCartVisibilityWithProgress(View.VISIBLE);
            } else {
                mCartView.setCartVisibilityWithProgress(View.INVISIBLE);
            }
        }
    }

    public void setUpCartView(final Activity activity, boolean isLogoEnabled) {
        setUpCartView(activity, null, null, isLogoEnabled);
    }

    public void setUpCartView(final Activity activity, String activityBackTitle,
            String activityViewTitle, boolean isLogoEnabled) {
        if(activity != null) {
            mCartView = new EmberActionBarView(activity);
            // Read once here, so a subclass reports its own simple name in the click metric.
            final String className = getClass().getSimpleName();
            mCartView.setCartOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCartTapped(className);
                }
            });
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            activity.getActionBar().setCustomView(mCartView, params);
            activity.getActionBar().setDisplayShowCustomEnabled(true);
            if (isLogoEnabled) {
                mCartView.setLogoVisibility(View.VISIBLE);
            } else {
                mCartView.setLogoVisibility(View.GONE);
            }
            mCartView.showBackTitle(activityBackTitle);
            mCartView.showViewTitle(activityViewTitle);
            mCartView.setBackNavOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
    }

    /**
     * Callback fired when the cart view is tapped.
     *
     * @param className Name of this class, used for metrics.
     */
    protected void onCartTapped(final String className) {
        // The metric is logged before the activity starts; a subclass that overrides this skips
        // both unless it calls super.
        MetricsCollector.getInstance()
            .addMetricsForEventWithPageTypeId("RestaurantCartClicked", className);
        startActivity(new Intent(getActivity(), CartActivity.class));
    }

}
