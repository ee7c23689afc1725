/*
 * Turns subverticals and deal summaries into timed carousel slots and builds each page's view from
 * its slot's presentation style. setCarouselItems fills the list that pages are built from.
 * getSlotTimeForIndex gives the carousel its per-page delay, and the position getters map pages
 * back to slots for metrics.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.verticals.Subvertical;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link android.support.v4.view.PagerAdapter} for use with the top promo carousel.
 */
public class EmberPromoCarouselPagerAdapter extends PagerAdapter {

    /**
     * Replaced as a whole by setCarouselItems and never edited in place afterwards.
     */
    private ArrayList<EmberTimedSlotView> carouselItems;
    private Context context;
    /**
     * Passed to each MERCHANDIZED_DEAL page built after the latest setCarouselItems call.
     */
    private boolean shouldShowLocationBanner;

    public EmberPromoCarouselPagerAdapter(Context context) {
        this.context = context;
        carouselItems = new ArrayList<EmberTimedSlotView>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        EmberTimedSlotView timedSlotView = carouselItems.get(position);

        Subvertical subvertical = timedSlotView.getSubvertical();
        View view = null;

        // The three promo styles get a promo item, and MERCHANDIZED_DEAL gets a deal item built
        // from the slot's deal summary.
        if("FEATURED_DEAL".equals(subvertical.getPresentationStyle())
                || "FEATURED_DEAL_COLLECTION".equals(subvertical.getPresentationStyle())
                || "MERCHANDIZED_VERTICAL".equals(subvertical.getPresentationStyle())) {
            view = new EmberCarouselPromoItem(container.getContext(), subvertical, position);
        } else if("MERCHANDIZED_DEAL".equals(subvertical.getPresentationStyle())) {
            view = new EmberCarouselDealItem(container.getContext(), timedSlotView.getDealSummary(),
                subvertical, shouldShowLocationBanner, position);
        }
        // The slot keeps its current view so that destroyItem can release it.
        timedSlotView.setView(view);
        container.addView(view);
        return view;
    }

    public Subvertical getItemSubvertical(int position) {
        return position < carouselItems.size() ? carouselItems.get(position).getSubvertical() : null;
    }

    public EmberTimedSlotView getItemAtPosition(int position) {
        return position < carouselItems.size() ? carouselItems.get(position) : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(position < carouselItems.size()) {
            EmberTimedSlotView timedSlotView = carouselItems.get(position);
            container.removeView((View) object);
            // The slot's reference is cleared only if it still points at this view, so a newer
            // view built for the same slot is kept.
            if(timedSlotView.getView() == object) {
                timedSlotView.setView(null);
            }
        } else {
            // After the list has shrunk, a page from the old list is still removed from the
            // container.
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return carouselItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = carouselItems.indexOf(object);
        return position < 0 ? POSITION_NONE : position;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public long getSlotTimeForIndex(int index) {
        // Any index outside the list gets the 5000 ms fallback, while a valid index returns its
        // subvertical's slot time unchanged.
        final long DEFAULT_TIME = 5000;
        long time = DEFAULT_TIME;
        if(carouselItems != null && index >= 0 && index < carouselItems.size()) {
            time = carouselItems.get(index).getSubvertical().getSlotTime();
        }
        return time;
    }

    public void setCarouselItems(final List<Subvertical> subverticals, List<DealSummary> dealSummaries,
                                 boolean shouldShowUserLocationBanner) {
        shouldShowLocationBanner = shouldShowUserLocationBanner;
        carouselItems = new ArrayList<EmberTimedSlotView>();
        // For example, a FEATURED_DEAL with an image followed by two MERCHANDIZED_DEAL entries and
        // one deal summary gives 2 slots, because the second deal finds the list empty. Styles not
        // listed here are dropped.
        for(Subvertical subvertical : subverticals) {
            if("FEATURED_DEAL".equals(subvertical.getPresentationStyle())
                    || "FEATURED_DEAL_COLLECTION".equals(subvertical.getPresentationStyle())) {
                if(TextUtils.isEmpty(subvertical.getImageUrl())) {
                    continue;
                }
                carouselItems.add(new EmberTimedSlotView(null, subvertical, null));
            } else if("MERCHANDIZED_VERTICAL".equals(subvertical.getPresentationStyle())) {
                // MERCHANDIZED_VERTICAL also needs an image and a URL that passes
                // isSchemeUrlAvailable for the stored context.
                if(!TextUtils.isEmpty(subvertical.getImageUrl()) && EmberApplication.isSchemeUrlAvailable(context, subvertical.getUrl())) {
                    carouselItems.add(new EmberTimedSlotView(null, subvertical, null));
                }
            } else if("MERCHANDIZED_DEAL".equals(subvertical.getPresentationStyle())) {
                if(dealSummaries != null && dealSummaries.size() > 0) {
                    // Removes from the caller's list, so deals are used up front to back, one per
                    // MERCHANDIZED_DEAL entry.
                    carouselItems.add(new EmberTimedSlotView(null, subvertical, dealSummaries.remove(0)));
                }
            }
        }
        notifyDataSetChanged();
    }
}
