/*
 * Featured variant of the grid cell; in the code here it differs from DealSummariesGridCell only
 * in the layout it inflates and the image size it requests.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.Images;

public class DealSummariesFeaturedGridCell extends DealSummariesGridCell {

    public DealSummariesFeaturedGridCell(Context context) {
        super(context);
    }

    public DealSummariesFeaturedGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealSummariesFeaturedGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Requests an image sized to the image view's current height; a view not yet laid out reports
     * a height of 0.
     */
    protected String getImageUrl(String url) {
        return Images.getUrlWithAppendedSize(
                getContext(),
                url,
                false,
                true,
                mDealImage.getHeight()
        );
    }

    protected int getViewLayoutResourceId() {
        return R.layout.deal_grid_featured_cell;
    }

}
