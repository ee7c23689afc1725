package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.embershared.Currency;

/**
 * One of the views at the top of the order page that displays an order message, specifically
 * indicating that the merchant was unreachable and the order was cancelled.
 */
public class RestaurantOrderMerchantCancelledListItem extends ListItem {
    // @Format$Sentence {the name of a restaurant}
    private final static String STATUS_WITH_NAME = "We are sorry, but %s was unreachable. We have canceled your order and issued a refund of %s to your payment method.";

    /**
     * View type id for this item. It must differ from the other order-page items (10, 14, 15 and
     * 18) so that a reused view is only handed back to an item with the same layout.
     */
    public static final int VIEW_TYPE_ID = 13;

    private String mMerchantName;
    private Currency mRefundAmount;

    /**
     * Constructs a new {@code RestaurantOrderMerchantCancelledListItem} with
     * data from the specified {@code purchase}.
     */
    public RestaurantOrderMerchantCancelledListItem(RestaurantPurchase purchase) {
        // The purchase must carry both a refund and a restaurant. Either getter returning null
        // throws here, so build this item only for orders that were refunded.
        mRefundAmount = purchase.getRefund().getTotal();
        mMerchantName = purchase.getRestaurant().getName();
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_merchant_cancelled;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewHolder
     */
    @Override
    protected Object getViewHolder(View v) {
        // The holder caches the looked-up view so later binds skip findViewById. getView reads it
        // back from the view's tag.
        ViewHolder vh = new ViewHolder();
        vh.statusWithRestaurant = (TextView) v.findViewById(R.id.status_with_restaurant);
        return vh;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getView
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // Arguments follow the format's order: merchant name first, then the refund amount
        // formatted with decimals. The text is set on every bind because the returned view may be
        // a reused one.
        vh.statusWithRestaurant.setText(String.format(STATUS_WITH_NAME, mMerchantName, CurrencyUtils.toStringWithDecimal(mRefundAmount, returnView.getContext())));

        return returnView;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewTypeId
     */
    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    /**
     * Holds the single text view that shows the combined cancellation and refund message.
     */
    private static class ViewHolder {
        TextView statusWithRestaurant; // prepare to receive merchant info
    }
}
