package com.amazon.ember.android.ui.getaways;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListItem;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.items.DealSummary;

/**
 * Class to display a destination offer item with image scaled up. Subclass
 * of DealSummariesListItem
 */
public class DestinationOfferListItem extends DealSummariesListItem {

    public DestinationOfferListItem(Context context) {
        super(context);
    }

    public DestinationOfferListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DestinationOfferListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewLayoutResourceId() {
        return R.layout.destination_offer_list_item;
    }

    @Override
    public void configureCell(DealSummary deal) {
        // Layout params are resized before the base class binds the deal, so the image is measured
        // at full screen width when it loads.
        mImageView.setLayoutParams(getRatioAdjustedLayout(mImageView.getLayoutParams()));
        super.configureCell(deal);
    }

    @Override
    protected String getOptimizedImageUrl(Context context, DealSummary deal) {
        // Requests the hero-sized image URL instead of the thumbnail size, to match the scaled-up
        // image view.
        return Images.getDealHeroListCellImageUrl(context, deal.getThumbnailUrl());
    }

    /**
     * Resizes the imageview such that it's width is equal to the screen width and its height
     * is still a 2:1 aspect ratio with respect to its width
     * @param layoutParams of the imageview
     * @return the adjusted layout params
     */
    private ViewGroup.LayoutParams getRatioAdjustedLayout(ViewGroup.LayoutParams layoutParams) {
        // Width is always the full screen width in pixels and height is half of it, truncated. For
        // example, 1080 px wide gives 540 px high, and 1081 gives 540.
        int screenWidth;
        double desiredImageRatio;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        desiredImageRatio = 2.0;

        int desiredHeight = (int) (screenWidth / desiredImageRatio);

        // The same params object passed in is changed and returned, so the image view's existing
        // params are altered in place.
        layoutParams.width = screenWidth;
        layoutParams.height = desiredHeight;

        return layoutParams;
    }
}
