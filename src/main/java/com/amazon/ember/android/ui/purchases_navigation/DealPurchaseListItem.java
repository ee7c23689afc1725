/*
 * Renders one deal purchase as a card in a list. getViewHolder binds the card's views through
 * ButterKnife, and getView fills them from the held DealPurchase on each call. It titles the card
 * with the deal option whose URL equals the purchase's option URL. It builds the expiration text
 * with a flag that depends on the shared deal filter, and loads the deal image asynchronously with
 * Picasso.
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
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.squareup.picasso.Picasso;

/**
 * List entry in the list view for a single {@code DealPurchase}.
 */
public class DealPurchaseListItem extends ListItem {

    public static final int VIEW_TYPE_ID = 0;
    public DealPurchase mPurchase;

    public DealPurchaseListItem(DealPurchase purchase) {
        mPurchase = purchase;
    }

    @Override
    protected int getLayout() {
        return R.layout.purchase_list_card;
    }

    @Override
    protected Object getViewHolder(View v) {
        // ButterKnife fills the holder's fields from v, and getView later reads this holder back
        // from the view's tag.
        return new ViewHolder(v);
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder)returnView.getTag();

        // Find the matching option.
        Option o = null;
        // Linear search that stops at the first option whose URL equals the purchase's option URL,
        // case-sensitively. If nothing matches, o stays null. Unlike GiftFragment's lookup, the
        // first match wins here.
        for (Option option : mPurchase.getDeal().getOptions()) {
            if (option.getUrl().equals(mPurchase.getOptionUrl())) {
                o = option;
                break;
            }
        }

        final Context context = inflater.getContext();

        String expirationVal;

        // Only the fourth argument differs: true when the shared filter is EXPIRING, false for any
        // other filter.
        if (PurchaseDealFilterProvider.getInstance().getCurrentFilter() == PurchaseDealFilter.EXPIRING) {
            expirationVal = PurchaseRecordUtils.getExpirationText(
                    mPurchase,
                    inflater.getContext(),
                    true, true);
        } else {
            expirationVal = PurchaseRecordUtils.getExpirationText(
                    mPurchase,
                    inflater.getContext(),
                    true, false);
        }

        vh.title.setText(mPurchase.getDeal().getMerchant().getName());
        vh.status.setText(PurchaseRecordUtils.getVoucherStatusLabel(mPurchase));
        // Fall back to the deal title when no option matches the purchase.
        vh.description.setText(o != null ? o.getTitle() : mPurchase.getDeal().getDealTitle());
        // Both detail lines are set visible on every bind, so a passed-in convertView is never
        // left with them hidden.
        vh.description.setVisibility(View.VISIBLE);
        vh.expiration.setText(expirationVal);
        vh.expiration.setVisibility(View.VISIBLE);

        // Images.getDealListCellImageUrl builds the list-cell-sized URL from the deal image URL.
        // The placeholder and the error image use the same drawable.
        String imageUrl = Images.getDealListCellImageUrl(context, mPurchase.getDeal().getImageUrl());
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(vh.image);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    public DealPurchase getPurchase() {
        return mPurchase;
    }

    /**
     * View holder.
     */
    protected static class ViewHolder {

        @InjectView(R.id.title) TextView title;
        @InjectView(R.id.status) TextView status;
        @InjectView(R.id.image) ImageView image;
        @InjectView(R.id.text_details2) TextView description;
        @InjectView(R.id.text_details3) TextView expiration;

        ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
