package com.amazon.ember.android.ui.restaurants.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.embershared.Currency;

/**
 * The last price line of a total section; its layout closes the section with rounded bottom
 * corners.
 */
public class FooterOrderLineListItem extends OrderLineListItem {

    /**
     * This id must stay unique among the order-page items; the delivery contact item uses 11.
     */
    public static final int VIEW_TYPE_ID = 9;

    /**
     * Defaults to false, so no extra space is added unless the item is set as the last row.
     */
    private boolean mShouldHaveBottomPadding;

    public FooterOrderLineListItem(String label, Currency amount, Context context) {
        super(label, amount, context);
    }

    /**
     * Adds space below the row, for when it is the last row of the list.
     */
    public void setShouldHaveBottomPadding(boolean shouldHaveBottomPadding) {
        mShouldHaveBottomPadding = shouldHaveBottomPadding;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_footer_order_line_list_item;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        View frame = returnView.findViewById(R.id.footer_order_line_frame_layout);
        // Bottom padding is set on every bind, including zero, so a recycled view does not keep
        // padding from an earlier item. The other sides keep the layout's values.
        int bottom = mShouldHaveBottomPadding
                ? returnView.getResources().getDimensionPixelSize(R.dimen.restaurant_padding_bottom) : 0;
        frame.setPadding(frame.getPaddingLeft(), frame.getPaddingTop(), frame.getPaddingRight(), bottom);
        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }
}
