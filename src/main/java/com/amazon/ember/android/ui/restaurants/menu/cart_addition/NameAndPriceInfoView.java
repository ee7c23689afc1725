/*
 * Displays a menu item's name, description, availability message and total price in the
 * cart_name_and_price_info layout, keeping the last values in fields for the getters. Each setter
 * stores its value and writes it straight into the matching child view, so inflateView must have
 * attached the layout first. The total price is replaced as a whole Currency or changed by amount
 * alone, and either path can play a short scale pulse on the price text. The base price is only
 * stored and never shown.
 */
package com.amazon.ember.android.ui.restaurants.menu.cart_addition;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.embershared.Currency;

/**
 * The view that is used to display the menu item information within a linear layout.
 */
public class NameAndPriceInfoView extends LinearLayout
{
    private String mItemName;
    private String mItemDescription;
    private Currency mBasePrice;
    private Currency mItemTotalPrice;
    private Context mContext;

    public NameAndPriceInfoView(final Context context)
    {
        super(context);
        inflateView(context);
        // Inflation runs before mContext is set; that is fine because only price formatting reads
        // mContext, and that happens after construction.
        mContext = context;
        mItemName = null;
        mItemDescription = null;
        mBasePrice = null;
        mItemTotalPrice = null;
    }

    public NameAndPriceInfoView(final Context context, final AttributeSet attrs)
    {
        // Fields other than mContext keep Java's default null here, the same state the other
        // constructor sets explicitly.
        super(context, attrs);
        inflateView(context);
        mContext = context;
    }

    public String getItemName()
    {
        return mItemName;
    }

    public void setItemName(final String itemName)
    {
        mItemName = itemName;
        final TextView nameView = (TextView) findViewById(R.id.menuItemName);
        nameView.setText(mItemName);
    }

    public String getItemDescription()
    {
        return mItemDescription;
    }

    public void setItemDescription(final String itemDescription)
    {
        mItemDescription = itemDescription;
        final TextView descriptionView = (TextView) findViewById(R.id.menuItemDescription);
        descriptionView.setText(mItemDescription);
    }

    public Currency getItemTotalPrice()
    {
        return mItemTotalPrice;
    }

    public void setItemTotalPrice(final Currency itemTotalPrice, final boolean showAnimation)
    {
        mItemTotalPrice = itemTotalPrice;
        final TextView priceTextView = (TextView) findViewById(R.id.menuItemPrice);

        // If the layout has no menuItemPrice view, the price is still stored but nothing is drawn.
        if (priceTextView != null) {
            priceTextView.setText(CurrencyUtils.toStringWithDecimal(mItemTotalPrice, mContext));

            if (showAnimation) {
                // Stops a pulse still running, so rapid price changes restart the pulse from its
                // beginning.
                priceTextView.clearAnimation();

                final float animationMinSize = 0.8f;
                final float animationMaxSize = 1.3f;
                final float animationMeanSize = 0.9f;
                final float animationPivot = 0.5f;

                // False means each child scale keeps its own interpolator; the children are
                // chained only by start offsets.
                final AnimationSet set = new AnimationSet(false);

                // Pulse timing: 0.9 to 0.8 over 0 to 50 ms, 0.8 to 1.3 over 50 to 150 ms, then 1.3
                // to 0.9 over 150 to 250 ms, all scaled about the text's own centre (pivot 0.5).
                Animation animation = new ScaleAnimation(animationMeanSize, animationMinSize, animationMeanSize, animationMinSize,
                        Animation.RELATIVE_TO_SELF, animationPivot, Animation.RELATIVE_TO_SELF, animationPivot);
                animation.setDuration(50);
                set.addAnimation(animation);

                animation = new ScaleAnimation(animationMinSize, animationMaxSize, animationMinSize, animationMaxSize,
                        Animation.RELATIVE_TO_SELF, animationPivot, Animation.RELATIVE_TO_SELF, animationPivot);
                animation.setStartOffset(50);
                animation.setDuration(100);
                set.addAnimation(animation);

                animation = new ScaleAnimation(animationMaxSize, animationMeanSize, animationMaxSize, animationMeanSize,
                        Animation.RELATIVE_TO_SELF, animationPivot, Animation.RELATIVE_TO_SELF, animationPivot);
                animation.setStartOffset(150);
                animation.setDuration(100);
                set.addAnimation(animation);

                priceTextView.startAnimation(set);
            }
        }
    }

    public Currency getBasePrice()
    {
        return mBasePrice;
    }

    /**
     * Only stored for callers; no view in this layout displays it.
     */
    public void setBasePrice(final Currency basePrice)
    {
        mBasePrice = basePrice;
    }

    /**
     * Needs setItemTotalPrice to have run first, since it changes mItemTotalPrice in place; the
     * Currency object passed earlier is that same object, so its holder sees the new amount too.
     * Example: stored 1299, new 1499 sets the amount, redraws and pulses if requested; a new value
     * of 1299 does nothing.
     */
    public void setItemTotalPriceAmount(final long itemTotalPrice, final boolean showAnimation)
    {
        if (!(mItemTotalPrice.getAmount() == itemTotalPrice)) {
            mItemTotalPrice.setAmount(itemTotalPrice);
            setItemTotalPrice(mItemTotalPrice, showAnimation);
        }
    }

    public void setAvailabilityMessage(final String message)
    {
        // Null or empty hides the message with GONE, so it takes no space; any other text is shown
        // and made visible.
        if (TextUtils.isEmpty(message)) {
            findViewById(R.id.availabilityMessage).setVisibility(View.GONE);
        } else {
            final TextView availabilityMessage = (TextView) findViewById(R.id.availabilityMessage);
            availabilityMessage.setText(message);
            availabilityMessage.setVisibility(View.VISIBLE);
        }
    }

    private void inflateView(final Context context)
    {
        final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.cart_name_and_price_info, this, true);
    }
}
