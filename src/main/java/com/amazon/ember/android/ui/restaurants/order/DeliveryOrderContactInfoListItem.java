/*
 * The constructor copies the time, contact and formatted address out of the order once. getView
 * then reuses or inflates the row through the base class and binds the four strings to the
 * TextViews held in the row's tag. The view type id lets rows of this layout be told apart from
 * other item types.
 */
package com.amazon.ember.android.ui.restaurants.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;

/**
 * List item that shows the estimated delivery time, contact name, phone and delivery address of a
 * delivery order.
 */
public class DeliveryOrderContactInfoListItem extends ListItem {

    /**
     * This is distinct from the other item ids; FooterOrderLineListItem uses 9.
     */
    public static final int VIEW_TYPE_ID = 11;

    private String mTimeText;
    private String mNameText;
    private String mPhoneText;
    private String mAddressText;

    /**
     * @param   timeText    The estimated delivery time, already formatted
     * @param   purchase    The order; its pickup name and phone are the delivery contact
     */
    public DeliveryOrderContactInfoListItem(String timeText, RestaurantPurchase purchase) {
        mTimeText = timeText;
        mNameText = purchase.getPickupName();
        mPhoneText = purchase.getPickupPhoneNumber();
        // With no delivery address the text stays null, and setting a null text leaves the
        // TextView empty.
        mAddressText = purchase.getDeliveryAddress() == null
                ? null : AddressUtils.formatAddressForOrderDisplay(purchase.getDeliveryAddress());
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurant_order_contact_info_for_delivery;
    }

    @Override
    protected Object getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        vh.time = (TextView) v.findViewById(R.id.delivery_time);
        vh.name = (TextView) v.findViewById(R.id.name);
        vh.phone = (TextView) v.findViewById(R.id.phonenumber);
        vh.address = (TextView) v.findViewById(R.id.delivery_address);
        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        // The tag must be the holder built by getViewHolder, so both overrides must agree on the
        // ViewHolder type.
        ViewHolder vh = (ViewHolder) returnView.getTag();

        // All four fields are set on each call, since a reused row may still show another order's
        // values.
        vh.time.setText(mTimeText);
        vh.name.setText(mNameText);
        vh.phone.setText(mPhoneText);
        vh.address.setText(mAddressText);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    private static class ViewHolder {
        TextView time;
        TextView name;
        TextView phone;
        TextView address;
    }
}
