/*
 * Supplies the pages of an image carousel. Each position in a list of image URLs becomes a
 * DealDetailsCarouselImageItem view, which is added to the pager's container when created and
 * removed when destroyed. setCarouselItems swaps the list and asks the pager to refresh.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DealDetailsCarouselPagerAdapter extends PagerAdapter {
    private List<String> mImageUrls = new ArrayList<String>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = mImageUrls.get(position);

        View view = new DealDetailsCarouselImageItem(container.getContext(), imageUrl);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = mImageUrls.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to pair a
        // page object with its view.
        return view == object;
    }

    /**
     * Keeps the given list object itself rather than a copy. A null list would make getCount throw
     * on the next refresh.
     */
    public void setCarouselItems(List<String> imageUrls) {
        mImageUrls = imageUrls;
        notifyDataSetChanged();
    }
}
