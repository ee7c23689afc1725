/*
 * Displays one carousel page holding a single image fetched from a URL with Picasso; the deal
 * placeholder drawable shows while loading and if loading fails. The constructor stores the URL
 * before inflating, because inflateView reads it.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.squareup.picasso.Picasso;

public class EmberCarouselImageItem extends LinearLayout {
    private String mImageUrl;

    public EmberCarouselImageItem(Context context, String imageUrl) {
        super(context);
        mImageUrl = imageUrl;
        inflateView(context);
    }

    private void inflateView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.carousel_image_item, this, true);

        ImageView img = (ImageView) findViewById(R.id.img);
        Picasso.with(context)
                .load(mImageUrl)
                .placeholder(R.drawable.deal_list_hero_image_placeholder)
                .error(R.drawable.deal_list_hero_image_placeholder)
                .into(img);
    }
}
