/*
 * Renders one restaurant order as a purchase list card. getView expects the view from the base
 * getView to carry, as its tag, the ViewHolder built by getViewHolder. It then fills in the
 * restaurant name, the order status, a placed label with the order date, and the thumbnail.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.squareup.picasso.Picasso;

public class RestaurantPurchaseListItem extends ListItem {
    /**
     * Returned by getViewTypeId, so this row type can be told apart from other list item types.
     */
    public final static int VIEW_TYPE_ID = 1;

    public RestaurantPurchase mPurchase;


    public RestaurantPurchaseListItem(RestaurantPurchase purchase) {
        mPurchase = purchase;
    }

    @Override
    protected int getLayout() {
        return R.layout.purchase_list_card;
    }

    @Override
    protected Object getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        // The tag must be this class's ViewHolder, or the cast fails.
        ViewHolder vh = (ViewHolder) returnView.getTag();
        // The purchase must have a non-null restaurant, which is read here and again for the
        // thumbnail.
        vh.title.setText(mPurchase.getRestaurant().getName());
        vh.status.setText(RestaurantUtils.getOrderStatus(mPurchase));
        vh.placed.setText(R.string.restaurant_purchase_placed);
        // Both detail lines are made visible on every bind, so a reused card shows them whatever
        // state it came with.
        vh.placed.setVisibility(View.VISIBLE);
        vh.orderDate.setText(RestaurantUtils.getOrderDate(returnView.getContext(), mPurchase));
        vh.orderDate.setVisibility(View.VISIBLE);
        vh.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Context context = inflater.getContext();
        // Images sizes the thumbnail URL for list cells. Picasso shows the same placeholder
        // drawable while loading and if the load fails.
        String imageUrl = Images.getRestaurantListCellImageUrl(context, mPurchase.getRestaurant().getThumbnailUrl());
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.deal_list_image_placeholder).error
                (R.drawable.deal_list_image_placeholder).into(vh.image);
        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    public RestaurantPurchase getPurchase() {
        return mPurchase;
    }


    /**
     * text_details1 holds the placed label and text_details2 holds the order date.
     */
    protected static class ViewHolder {
        @InjectView(R.id.image)
        ImageView image;

        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.text_details1)
        TextView placed;

        @InjectView(R.id.text_details2)
        TextView orderDate;

        @InjectView(R.id.status)
        TextView status;

        ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
