package com.amazon.ember.android.ui.deals_navigation.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.squareup.picasso.Picasso;

/**
 * DealDetailsCarouselImageItem is used internally by the carousel {@link android.support.v4.view.PagerAdapter}.
 */
public class DealDetailsCarouselImageItem extends LinearLayout {
    private String mImageUrl;

    /**
     * Creates CarouselItem from an image URL.
     *
     * @param context  The current Context.
     * @param imageUrl Carousel item's image URL.
     */
    public DealDetailsCarouselImageItem(Context context, String imageUrl) {
        super(context);
        mImageUrl = imageUrl;
        inflateView(context);
    }

    /**
     * The placeholder is also used as the error image, so a failed load still shows a picture in
     * the same slot.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.carousel_deal_details_item, this, true);

        ImageView img = (ImageView) findViewById(R.id.img);

        Picasso.with(context)
                .load(mImageUrl)
                .placeholder(R.drawable.deal_list_hero_image_placeholder)
                .error(R.drawable.deal_list_hero_image_placeholder)
                .into(img);
    }

}
