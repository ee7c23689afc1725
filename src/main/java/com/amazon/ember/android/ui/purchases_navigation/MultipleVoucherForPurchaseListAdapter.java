/*
 * Binds every voucher of a single deal purchase to a row of the purchase_list_item layout. The
 * count, the items and each row are all read from the purchase's voucher list on every call.
 * getView inflates a row once and keeps its child views in a Holder tag so recycled rows skip the
 * lookups. It then fills the row with the deal image, the option title, the merchant, the
 * expiration text and a status word for the voucher.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.DateHelper;
import com.amazon.ember.android.ui.view_utils.DealsViewUtils;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.Voucher;
import com.squareup.picasso.Picasso;

public class MultipleVoucherForPurchaseListAdapter extends ArrayAdapter<Voucher> {

    private Context context;
    /**
     * The purchase is where rows come from: getCount and getItem read its voucher list live
     * instead of the list handed to the superclass constructor, so it must be non-null from
     * construction on.
     */
    private DealPurchase purchase;

    public MultipleVoucherForPurchaseListAdapter(Context context, DealPurchase purchase) {
        super(context, R.layout.purchase_list_item, purchase.getVouchers());
        this.context = context;
        this.purchase = purchase;
    }

    public DealPurchase getDealPurchase() {
        return purchase;
    }

    @Override
    public int getCount() {
        return purchase.getVouchers().size();
    }

    @Override
    public Voucher getItem(int position) {
        return purchase.getVouchers().get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Position must be a valid index into the purchase's vouchers; the voucher is fetched
        // before any of the null checks below.
        final Voucher voucher = purchase.getVouchers().get(position);
        Holder holder;
        // A null convertView means a new row must be inflated; otherwise the row is recycled and
        // its Holder is taken back from the tag set on first inflation.
        if (v == null) {
            // inflate view
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the ListView adds the returned row itself.
            v = vi.inflate(R.layout.purchase_list_item, parent, false);
            holder = new Holder();
            holder.icon = (ImageView) v.findViewById(R.id.row_icon);
            holder.title = (TextView) v.findViewById(R.id.row_title);
            holder.merchant = (TextView) v.findViewById(R.id.row_merchant);
            holder.expiration = (TextView) v.findViewById(R.id.expiration);
            holder.expirationLabel = (TextView) v.findViewById(R.id.expire_label);
            holder.voucherCount = (TextView) v.findViewById(R.id.voucher_count);
            holder.voucherText = (TextView) v.findViewById(R.id.voucher_text);
            v.setTag(holder);

        } else {
            // use existing
            holder = (Holder)v.getTag();
        }

        // When the purchase, its deal or the deal's merchant is missing, no row is built and null
        // is returned to the list.
        if (purchase == null || purchase.getDeal() == null || purchase.getDeal().getMerchant() == null) {
        	v = null;
        } else {
	        Picasso.with(context)
	            .load(getImageUrl(purchase.getDeal().getImageUrl(), holder.icon.getWidth()))
		        .placeholder(R.drawable.deal_list_image_placeholder)
		        .error(R.drawable.deal_list_image_placeholder)
		        .into(holder.icon);
	
	        if (holder.title != null) {
                // The title comes from the first deal option whose URL equals the purchase's
                // option URL; with no match the deal's own title is shown.
                Option option = null;
                for (Option o : purchase.getDeal().getOptions()) {
                    if (o.getUrl().equals(purchase.getOptionUrl())) {
                        option = o;
                        break;
                    }
                }
	            holder.title.setText(option != null ? option.getTitle() : purchase.getDeal().getDealTitle());
	        }
	        if (holder.merchant != null && purchase.getDeal().getMerchant() != null) {
	            holder.merchant.setText(purchase.getDeal().getMerchant().getName());
	        }
	        // The label is made visible on every bind because a recycled row may still have it
	        // hidden from an earlier voucher.
	        if (holder.expirationLabel != null) {
	            holder.expirationLabel.setVisibility(View.VISIBLE);
	        }
	        holder.expiration.setVisibility(View.VISIBLE);
	        if (holder.expiration != null) {
	            String getExpirationText = PurchaseRecordUtils.getExpirationText(purchase, context, false);
	            holder.expiration.setText(getExpirationText);
	            // If the expiration text is not a date, the text stays but its label is hidden, so
	            // the row does not read as a date.
	            if (!DateHelper.isValidDate(getExpirationText)) {
	            	if (holder.expirationLabel != null) {
	            		holder.expirationLabel.setVisibility(View.GONE);
	            	}
	            }
	        }
	        // Used or redeemed wins over type: such vouchers show "Used" with the count hidden;
	        // other coupon deals show "Coupon" and the rest "Voucher". Every branch sets the
	        // count's visibility because rows are reused.
	        if ((voucher.isIsUsed()) || (voucher.isIsRedeemed())) {
	            holder.voucherCount.setVisibility(View.GONE);
	            holder.voucherText.setText("Used");
	        } else if (DealsViewUtils.isCoupon(purchase.getDeal())) {
	        	holder.voucherCount.setVisibility(View.VISIBLE);
	            holder.voucherText.setText("Coupon");
	        } else {
	        	holder.voucherCount.setVisibility(View.VISIBLE);
	            holder.voucherText.setText("Voucher");
	        }
        }
        return v;
    }

    protected String getImageUrl(String url, float width) {
    	// The width is truncated to whole pixels, so a width of 120 yields "url._SX120_SCLZZZZZZZ_.jpg".
    	String urlWithScale = String.format("%s._SX%d_SCLZZZZZZZ_.jpg", url, (int) width);
    	return urlWithScale;
    }

    /**
     * Caches one row's child views; a field is null when the layout lacks that id, which is why
     * title, merchant and label are checked before use.
     */
    protected static class Holder {
        protected ImageView icon;
        protected TextView title;
        protected TextView merchant;
        protected TextView expiration;
        protected TextView expirationLabel;
        protected TextView voucherCount;
        protected TextView voucherText;
    }

}
