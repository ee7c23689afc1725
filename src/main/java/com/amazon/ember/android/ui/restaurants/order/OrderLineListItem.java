package com.amazon.ember.android.ui.restaurants.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.embershared.Currency;

/**
 * One price line (label and amount) of an order or cart total, e.g. "Tax:" and its amount.
 */
public class OrderLineListItem extends ListItem {

    /**
     * View type id; it must not collide with the cart or order-page items, which share adapters
     * with this one.
     */
    public static final int VIEW_TYPE_ID = 8;

    private String mLabel;
    private String mAmount;
    /**
     * Items that never call setFontTypeface are drawn with the normal style.
     */
    private int mFontTypeface = Typeface.NORMAL;

    /**
     * The amount is formatted once here for the current marketplace; a null amount shows empty.
     */
    public OrderLineListItem(String label, Currency amount, Context context) {
        mLabel = label;
        mAmount = CurrencyUtils.toStringWithDecimal(amount, context);
    }

    /**
     * Sets the {@link Typeface} style (e.g. BOLD_ITALIC for totals) used for both
     * texts.
     */
    public void setFontTypeface(int style) {
        mFontTypeface = style;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_order_line_list_item;
    }

    @Override
    protected Object getViewHolder(View v) {
        ViewHolder vh = new ViewHolder();
        // The layout's ids carry the subtotal name but serve every price line this item shows.
        vh.label = (EmberTextView) v.findViewById(R.id.subtotal_label);
        vh.amount = (EmberTextView) v.findViewById(R.id.subtotal_amount);
        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);
        // The holder comes from the view's tag, which the base class is relied on to fill from
        // getViewHolder.
        ViewHolder vh = (ViewHolder) returnView.getTag();

        vh.label.setText(mLabel);
        vh.amount.setText(mAmount);
        // A recycled view keeps the style of its last item, so the style is always reapplied.
        vh.label.setTypeface(vh.label.getTypeface(), mFontTypeface);
        // The view's own typeface is passed back in, so only the style changes and the font family
        // stays.
        vh.amount.setTypeface(vh.amount.getTypeface(), mFontTypeface);

        return returnView;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    /**
     * Holds the two views found once per inflated row, so rebinding skips the lookups.
     */
    private static class ViewHolder {
        EmberTextView label;
        EmberTextView amount;
    }
}
