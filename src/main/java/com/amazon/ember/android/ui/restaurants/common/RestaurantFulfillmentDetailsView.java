/*
 * Builds, in code, a white vertical block with two small left-aligned text rows, one for the
 * takeout estimate and one for the delivery estimate, followed by a thin divider view. Each setter
 * shows its row with the given text, or hides it with GONE when the text is null or empty, so a
 * row's visibility follows the last call to its setter. Until a setter is called, both rows are
 * visible but empty. The takeout row adds a bold label, while the delivery row shows its text as
 * given.
 */
package com.amazon.ember.android.ui.restaurants.common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;

public class RestaurantFulfillmentDetailsView extends LinearLayout {
    private EmberTextView mTakeoutEstimate;
    private EmberTextView mDeliveryEstimate;

    public RestaurantFulfillmentDetailsView(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Builds the takeout and delivery estimate rows followed by a divider.
     */
    private void initialize(Context context) {
        // Width fills the parent and height wraps the rows; a parent may replace these params when
        // it adds the view.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));

        setOrientation(LinearLayout.VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.default_spacing);
        int topBottomPadding = getResources().getDimensionPixelSize(R.dimen.group_padding_first);
        // All spacing sits on this container; the rows set no padding of their own.
        setPadding(padding, topBottomPadding, padding, topBottomPadding);

        mTakeoutEstimate = new EmberTextView(context);

        mTakeoutEstimate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTakeoutEstimate.setGravity(Gravity.CENTER);
        mTakeoutEstimate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Keeps the current typeface family and only requests the normal style.
        mTakeoutEstimate.setTypeface(mTakeoutEstimate.getTypeface(), Typeface.NORMAL);
        // This later LEFT gravity replaces the CENTER set above, so the text is left-aligned.
        mTakeoutEstimate.setGravity(Gravity.LEFT);
        addView(mTakeoutEstimate);

        mDeliveryEstimate = new EmberTextView(context);

        mDeliveryEstimate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDeliveryEstimate.setGravity(Gravity.CENTER);
        mDeliveryEstimate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mDeliveryEstimate.setTypeface(mDeliveryEstimate.getTypeface(), Typeface.NORMAL);
        mDeliveryEstimate.setGravity(Gravity.LEFT);
        addView(mDeliveryEstimate);

        View divider = new View(context);
        LinearLayout.LayoutParams divLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The divider's height comes from restaurant_divider_width, while its width fills the
        // block.
        divLayout.height = getResources().getDimensionPixelSize(R.dimen.restaurant_divider_width);
        divider.setLayoutParams(divLayout);
        addView(divider);
    }

    public void setTakeoutEstimate(Spannable takeoutEstimate) {
        if (TextUtils.isEmpty(takeoutEstimate)) {
            mTakeoutEstimate.setVisibility(View.GONE);
        }
        else {
            // %s calls toString, which drops any spans in takeoutEstimate, and the result is
            // parsed as HTML so the label is bold. For example, "20-30 min" becomes "Takeout:
            // 20-30 min" with "Takeout:" in bold.
            Spannable takeoutString = new SpannableString(Html.fromHtml(String.format("<b>Takeout:</b> %s", takeoutEstimate)));
            mTakeoutEstimate.setText(takeoutString);
            mTakeoutEstimate.setVisibility(View.VISIBLE);

        }
    }

    public void setDeliveryEstimate(Spannable deliveryEstimate) {
        if (TextUtils.isEmpty(deliveryEstimate)) {
            mDeliveryEstimate.setVisibility(View.GONE);
        }
        else {
            // The Spannable is set unchanged, so spans the caller added are kept, and no label is
            // added.
            mDeliveryEstimate.setText(deliveryEstimate);
            mDeliveryEstimate.setVisibility(View.VISIBLE);

        }
    }
}
