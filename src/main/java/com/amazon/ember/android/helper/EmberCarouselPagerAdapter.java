/*
 * Feeds a ViewPager with one EmberCarouselImageItem per image URL, and each page is added to and
 * removed from the container as the pager requests.
 */
package com.amazon.ember.android.helper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for ViewPager handling carousel images.
 */
public class EmberCarouselPagerAdapter extends PagerAdapter {
    private List<String> mImageUrls = new ArrayList<String>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = mImageUrls.get(position);
        // The page view itself is the key object, which isViewFromObject compares by identity.
        View view = new EmberCarouselImageItem(container.getContext(), imageUrl);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return mImageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // An object not found in the URL list yields POSITION_NONE, so the pager discards that
        // page and re-instantiates it after notifyDataSetChanged.
        int index = mImageUrls.indexOf(object);
        return (index < 0) ? POSITION_NONE : index;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setCarouselItems(List<String> imageUrls) {
        // The caller's list is kept itself, not copied, so later changes to it change what
        // getCount reports.
        mImageUrls = imageUrls;
        notifyDataSetChanged();
    }
}
