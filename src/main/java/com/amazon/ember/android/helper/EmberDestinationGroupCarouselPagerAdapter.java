/*
 * Pages a list of destination groups in a ViewPager, building one tappable list item per group
 * that opens DestinationListActivity for that group. Each page's view is also its key, which is
 * why isViewFromObject compares identity and destroyItem casts the key back to a View.
 */
package com.amazon.ember.android.helper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.ui.CategoryBrowseListItem;
import com.amazon.ember.android.ui.getaways.DestinationListActivity;
import com.amazon.ember.mobile.getaways.DestinationGroup;

import java.util.ArrayList;
import java.util.List;

public class EmberDestinationGroupCarouselPagerAdapter extends PagerAdapter {

    private ArrayList<DestinationGroup> carouselItems = new ArrayList<DestinationGroup>();

    /**
     * Appends to the pages already held instead of replacing them, so calling this twice with the
     * same list shows each group twice; a null list throws in the loop.
     */
    public void setCarouselItems(List<DestinationGroup> destinationGroups) {
        for (DestinationGroup destinationGroup : destinationGroups) {
            carouselItems.add(destinationGroup);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Final so the click listener below captures the group for this page.
        final DestinationGroup destinationGroup = carouselItems.get(position);
        CategoryBrowseListItem carouselItemView = new CategoryBrowseListItem(container.getContext());
        carouselItemView.configureCell(destinationGroup.getTitle(), destinationGroup.getSubtitle(),
                destinationGroup.getImageUrl());

        carouselItemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DestinationListActivity.startInstance(container.getContext(), destinationGroup.getTitle(),
                        destinationGroup.getUrl(), destinationGroup.getDescription(),
                        destinationGroup.getImageUrl(), destinationGroup.getDestinationGroupId());
            }
        });
        // The view is added to the container here because the pager tracks only the returned key;
        // destroyItem removes it again.
        container.addView(carouselItemView);
        return carouselItemView;
    }

    @Override
    public int getCount() {
        return carouselItems.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
