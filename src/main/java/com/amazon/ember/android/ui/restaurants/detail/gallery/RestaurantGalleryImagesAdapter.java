/*
 * Feeds a pager one GalleryImageFragment per ImageDetails entry, in list order.
 */
package com.amazon.ember.android.ui.restaurants.detail.gallery;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.amazon.ember.mobile.restaurants.ImageDetails;

import java.util.List;

/**
 * Restaurant Gallery Images Adapter to display gallery images
 */

public class RestaurantGalleryImagesAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, and the page count follows its size. If the list changes, the pager must
     * be told of the change.
     */
    private List<ImageDetails> imageDetailsList;

    public RestaurantGalleryImagesAdapter(FragmentManager fm, List<ImageDetails> imageDetailsList) {
        super(fm);
        this.imageDetailsList = imageDetailsList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. The state pager may discard off-screen pages and
        // call this again when they come back.
        ImageDetails imageDetails = imageDetailsList.get(position);
        return GalleryImageFragment.newInstance(
            imageDetails.getName(),
            imageDetails.getDescription(),
            imageDetails.getUrl()
        );
    }

    @Override
    public int getCount() {
        return imageDetailsList.size();
    }

}
