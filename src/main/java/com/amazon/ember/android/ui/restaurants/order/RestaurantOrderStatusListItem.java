/*
 * Turns a restaurant purchase into up to two lines of order-status text and binds them to a
 * two-field row. The constructor does all the work once: it reads the restaurant name and phone,
 * asks RestaurantOrderFragment.PurchaseStatus for the status, and formats the matching message
 * pair. getViewHolder caches the two text views of the inflated layout, and getView only copies
 * the prepared strings into them, so rebinding a recycled view does no formatting.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.embershared.Currency;

/**
 * One of the views at the top of the order page that displays an order message,
 * specifically indicating the order status.
 */
public class RestaurantOrderStatusListItem extends ListItem {
    /**
     * Used when a cancelled order has no refund record; no contact line is built in that case, so
     * mStatusWithPhone stays null.
     */
    private final static String CANCELLATION_STATUS_NO_REFUND = "We have cancelled your order from %1$s";
    private final static String CANCELLATION_STATUS_AMOUNT = "We have cancelled your order from %1$s and issued a refund of %2$s.";
    // @Format$Sentence {$1: restaurant name; $2: restaurant phone number}
    private final static String CANCELLATION_STATUS_CONTACT = "If this is unexpected, or you have any questions, please call %1$s at %2$s.";
    /**
     * Refund counterpart of the no-refund cancellation text, used for refunded or partially
     * refunded orders that carry no refund record.
     */
    private final static String REFUND_ACTUAL_REFUND_MISSING = "We have refunded your order from %1$s";
    // @Format$Sentence {$1: order amount; $2: restaurant name}
    private final static String REFUND = "We have issued a refund of %1$s for your %2$s order.";
    // @Format$Sentence {$1: restaurant name; $2: restaurant phone number}
    private final static String REFUND_CONTACT = "If you have any questions, please call %1$s at %2$s.";
    // @Format$Sentence
    private final static String PAYMENT_PROBLEM1 = "We were unable to submit your order because there was a problem with your payment method.";
    // @Format$Sentence
    private final static String PAYMENT_PROBLEM2 = "Please start a new order by clicking the button below. You will be prompted to update your payment information during checkout.";

    public static final int VIEW_TYPE_ID = 15;

    /**
     * Both strings are set only in the constructor; for any status other than Cancelled, Refunded,
     * PartiallyRefunded or Sidelined they stay null, and mStatusWithPhone also stays null when the
     * refund record is missing.
     */
    private String mStatusWithRestaurantString;
    private String mStatusWithPhone;

    /**
     * Constructs a new {@code RestaurantOrderStatusListItem} with data from the specified
     * {@code purchase}.
     */
    public RestaurantOrderStatusListItem(RestaurantPurchase purchase, Context context) {

        // The purchase and its restaurant are dereferenced before any status check, so neither may
        // be null whatever the status.
        String merchantName = purchase.getRestaurant().getName();
        String phone = purchase.getRestaurant().getPhoneNumber();
        RestaurantOrderFragment.PurchaseStatus status = RestaurantOrderFragment.PurchaseStatus.fromPurchase(purchase);
        // equals is called on the enum constant, so a null status from fromPurchase falls through
        // every branch instead of throwing.
        if(RestaurantOrderFragment.PurchaseStatus.Cancelled.equals(status)) {
            if(purchase.getRefund() == null) {
                mStatusWithRestaurantString = String.format(CANCELLATION_STATUS_NO_REFUND, merchantName);
            } else {
                Currency amount = purchase.getRefund().getTotal();
                // Example: a merchant named Pizza Place with a refund total formatted as $12.50
                // gives We have cancelled your order from Pizza Place and issued a refund of
                // $12.50.
                mStatusWithRestaurantString = String.format(CANCELLATION_STATUS_AMOUNT,
                        merchantName, CurrencyUtils.toStringWithDecimal(amount, context));
                mStatusWithPhone = String.format(CANCELLATION_STATUS_CONTACT, merchantName, phone);
            }
        } else if (RestaurantOrderFragment.PurchaseStatus.Refunded.equals(status) || RestaurantOrderFragment.PurchaseStatus.PartiallyRefunded.equals(status)) {
            if( purchase.getRefund() == null) {
                mStatusWithRestaurantString = String.format(REFUND_ACTUAL_REFUND_MISSING, merchantName);
            } else {
                Currency amount = purchase.getRefund().getTotal();
                // REFUND takes the amount first and the name second, the reverse of the
                // cancellation strings, so the argument order here follows its positional %1$s and
                // %2$s.
                mStatusWithRestaurantString = String.format(REFUND,
                        CurrencyUtils.toStringWithDecimal(amount, context), merchantName);
                mStatusWithPhone = String.format(REFUND_CONTACT, merchantName, phone);
            }
        } else if (RestaurantOrderFragment.PurchaseStatus.Sidelined.equals(status)) {
            // A sidelined order needs no restaurant data: both lines are fixed payment-problem
            // text.
            mStatusWithRestaurantString = PAYMENT_PROBLEM1;
            mStatusWithPhone = PAYMENT_PROBLEM2;
        }
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getLayout()
     */
    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_status;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewHolder
     */
    @Override
    protected Object getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.statusWithRestaurant = (TextView) v.findViewById(R.id.status_with_restaurant);
        // The second line is an EmberTextView so that getView can set the contact sentence through
        // setLinkableText.
        vh.statusWithPhoneNumber = (EmberTextView) v.findViewById(R.id.status_with_phonenumber);
        return vh;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getView
     */
    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder) returnView.getTag();

        vh.statusWithRestaurant.setText(mStatusWithRestaurantString);
        vh.statusWithPhoneNumber.setLinkableText(mStatusWithPhone);

        return returnView;
    }

    /**
     * @see com.amazon.ember.android.ui.restaurants.common.ListItem#getViewTypeId
     */
    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView statusWithRestaurant;
        EmberTextView statusWithPhoneNumber;
    }
}
