/*
 * Renders one deal purchase as a grid cell. getViewHolder caches the cell's five child views, and
 * getView fills them from the held DealPurchase each time it is called. The deal image is loaded
 * asynchronously with Picasso from a URL scaled to the grid image width. The status and expiration
 * lines are chosen by a cascade that checks the status string first, then expiry, then the count
 * of unused vouchers. The purchase is set at construction and returned by getPurchase.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.squareup.picasso.Picasso;

/**
 * Grid view item.
 */
public class DealPurchaseGridItem extends ListItem {

    /**
     * Returned by getViewTypeId as this item's view type.
     */
    public static final int VIEW_TYPE_ID = 0;
    public DealPurchase mPurchase;

    public DealPurchaseGridItem(DealPurchase purchase) {
        mPurchase = purchase;
    }

    @Override
    protected int getLayout() {
        return R.layout.purchase_grid_cell;
    }

    @Override
    protected Object getViewHolder(View v) {
        // Looks each child up once so getView can reuse the references. getView expects this
        // holder to be the tag of the view the base class returns.
        ViewHolder vh = new ViewHolder();
        vh.deal_image = (ImageView) v.findViewById(R.id.deal_image);
        vh.deal_title = (TextView) v.findViewById(R.id.deal_title);
        vh.deal_merchant = (TextView) v.findViewById(R.id.deal_merchant);
        vh.purchase_status = (TextView) v.findViewById(R.id.purchase_status);
        vh.expiration_date = (TextView) v.findViewById(R.id.expiration_date);
        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        ViewHolder vh = (ViewHolder)returnView.getTag();

        final Context context = inflater.getContext();
        // Picasso shows the placeholder while loading and the same drawable if the load fails. The
        // URL is the deal image URL with the grid-width suffix from getImageUrl.
        Picasso.with(context).load(getImageUrl(context, mPurchase.getDeal().getImageUrl()))
                .placeholder(R.drawable.deal_list_image_placeholder)
                .error(R.drawable.deal_list_image_placeholder).into(vh.deal_image);
        vh.deal_title.setText(PurchaseRecordUtils.getPurchaseTitle(mPurchase));
        vh.deal_merchant.setText(mPurchase.getDeal().getMerchant().getName());
        String purchase_status = PurchaseRecordUtils.voucherStatusText(context, mPurchase);
        vh.purchase_status.setText(purchase_status);
        // Order matters here. A status of Cancelled, Refunded, Processing... or ... wins over
        // expiry and usage. Only failing that is an expired purchase relabelled Expired, and only
        // an unexpired one reaches the voucher-count check.
        if (shouldHideExpirationText(purchase_status)) {
            vh.expiration_date.setVisibility(View.GONE);
        } else if (PurchaseRecordUtils.isPurchaseExpired( mPurchase)) {
            vh.purchase_status.setText("Expired");
            vh.expiration_date.setVisibility(View.GONE);
        } else {
            vh.expiration_date.setVisibility(View.VISIBLE);
            PurchaseRecordUtils.VoucherCountMeta metaInfo = PurchaseRecordUtils.VoucherCountMeta.getStatusTextForPurchase(mPurchase);
            // With no unused vouchers left, the status becomes Used and the expiration line is
            // hidden.
            if (metaInfo.unusedCount == 0) {
                vh.purchase_status.setText("Used");
                vh.expiration_date.setVisibility(View.GONE);
            } else {
                // The filter is read from the shared PurchaseDealFilterProvider singleton. For
                // either outcome the expiration text is built with both flags true.
                PurchaseDealFilter currentFilter = PurchaseDealFilterProvider.getInstance().getCurrentFilter();
                if( currentFilter == PurchaseDealFilter.EXPIRING ) {
                    vh.expiration_date.setText(PurchaseRecordUtils.getExpirationText(mPurchase, context, true, true));

                } else {
                    vh.expiration_date.setText(PurchaseRecordUtils.getExpirationText(mPurchase, context, true, true));
                }
            }
        }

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
    private static class ViewHolder {

        ImageView deal_image;
        TextView deal_title;
        TextView deal_merchant;
        TextView purchase_status;
        TextView expiration_date;

    }

    /**
     * Matching ignores case, so CANCELLED also hides the line. A null status returns false and
     * leaves the decision to the later checks.
     */
    private boolean shouldHideExpirationText(String currentText){

        return currentText != null && ("Cancelled".equalsIgnoreCase(currentText) ||
                "...".equalsIgnoreCase(currentText) || "Refunded".equalsIgnoreCase(currentText) ||
                "Processing...".equalsIgnoreCase(currentText));
    }

    /**
     * The dimension is in pixels and formatted as a whole number, so a 150px width yields
     * "<url>._SX150_SCLZZZZZZZ_.jpg".
     */
    protected String getImageUrl(Context context, String url) {
        // getDimension returns the value converted to pixels for the device density. The int cast
        // drops any fraction, so 150.7 becomes 150.
        float width = context.getResources().getDimension(R.dimen.gv_image_width);
        // Append a scale tag for the grid image width to the image URL.
        String urlWithScale = String.format("%s._SX%d_SCLZZZZZZZ_.jpg", url, (int) width);
        return urlWithScale;
    }
}
