/*
 * Runs the promo ViewPager carousel, which advances pages on a main-thread Handler, times each
 * page by the adapter's slot time and records seen pages as automatic or manual swipes. setAdapter
 * accepts only an EmberPromoCarouselPagerAdapter, and it restarts the timer whenever it installs
 * one with more than one page. Touching or dragging stops the timer. A touch also makes every
 * later page change count as manual until resetFlags runs.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.verticals.Subvertical;
import com.amazon.ember.mobile.verticals.Vertical;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of promotions that rotates automatically through its pages.
 */
public class EmberPromoCarousel extends EmberCarousel {

    /**
     * Once true, page selections are logged as manual swipes, and only resetFlags sets it back.
     */
    private boolean mScreenHasBeenTouched = false;

    /**
     * When false, the timer keeps firing on schedule but leaves the page where it is.
     */
    private boolean mShouldRotateCarousel = true;

    /**
     * Bound to the main looper so the rotation runnable moves the ViewPager on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The one pending rotation task; it is null when the installed adapter has one page or fewer.
     */
    private Runnable mRunnable;

    private boolean mTimerDisabled = false;

    protected EmberPromoCarousel(Context context) {
        super(context);
        setupView();
    }

    public EmberPromoCarousel(Context context, SwipeRefreshLayout parentSwipeRefreshLayout) {
        super(context, parentSwipeRefreshLayout);
        setupView();
    }

    protected EmberPromoCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public boolean isTimerDisabled() {
        return mTimerDisabled;
    }

    /**
     * Disabling cancels the pending rotation, but enabling again does not repost it.
     */
    public void setTimerDisabled(boolean timerDisabled){
        mTimerDisabled = timerDisabled;
        if(mTimerDisabled == true ) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public int getPosition() {
        int position = 0;
        if(mViewPager != null) {
            position = mViewPager.getCurrentItem();
        }
        return position;
    }

    public void setPosition(int position) {
        if(mViewPager != null && mViewPager.getAdapter() != null ) {
            // Out-of-range positions are ignored, and the indicator is updated by hand to match
            // the new page.
            if (position >= 0 && position < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(position);
                mEmberCarouselPageIndicator.setSelectedPosition(position);
                mEmberCarouselPageIndicator.invalidate();
            }
        }
    }

    private void setupView() {
        setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch drops the pending rotation. Returning false lets the touch still reach
                // the pager, so swiping keeps working.
                mHandler.removeCallbacks(mRunnable);
                mScreenHasBeenTouched = true;
                return false;
            }
        });

        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EmberTimedSlotView emberTimedSlotView =
                        ((EmberPromoCarouselPagerAdapter) mViewPager.getAdapter()).getItemAtPosition(position);

                // A selection counts as automatic only before the first touch; after that, every
                // selection is logged as manual.
                addCarouselFromTimedSlotView(!mScreenHasBeenTouched, position, emberTimedSlotView);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag stops rotation until setAdapter runs again, because nothing else reposts
                // the runnable.
                if(state == ViewPager.SCROLL_STATE_DRAGGING){
                    mHandler.removeCallbacks(mRunnable);
                    mTimerDisabled = true;
                }
            }
        });

        // On large tablets the pager gets margin on every side and double at the bottom: a margin
        // of 8 px gives 8, 8, 8, 16. The indicator's bottom margin adds the same margin, so an
        // indicator margin of 4 becomes 12.
        if(EmberApplication.isTabletLarge(getContext())) {
            Resources resources = getResources();
            FrameLayout.LayoutParams viewPagerParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            int margin = resources.getDimensionPixelSize(R.dimen.carousel_margin);
            viewPagerParams.setMargins(margin, margin, margin, 2 * margin);
            mViewPager.setLayoutParams(viewPagerParams);

            int indicatorMargin = resources.getDimensionPixelSize(R.dimen.carousel_indicator_margin);
            FrameLayout.LayoutParams pageIndicatorParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
            pageIndicatorParams.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin + margin);
            mEmberCarouselPageIndicator.setLayoutParams(pageIndicatorParams);

            mEmberCarouselPageIndicator.setIndicatorColor(resources.getColor(R.color.carousel_promo_indicator));
            mEmberCarouselPageIndicator.setIndicatorSelectedColor(resources.getColor(R.color.carousel_promo_indicator_selected));

            addBottomSeparator();
        }
    }

    /**
     * Detaching the adapter first makes the pager drop its pages. Reattaching through setAdapter
     * with 0 items then cancels the timer.
     */
    public void clearVerticals() {
        EmberPromoCarouselPagerAdapter pagerAdapter =
                ((EmberPromoCarouselPagerAdapter) mViewPager.getAdapter());

        mViewPager.setAdapter(null);
        pagerAdapter.setCarouselItems(new ArrayList<Subvertical>(), new ArrayList<DealSummary>(), false);
        setAdapter(pagerAdapter);
    }

    public void setVerticals(List<Vertical> verticals, List<DealSummary> dealSummaries,
                             boolean shouldShouldUserLocationBanner) {
        Vertical dealsVertical = null;
        // Only the first vertical whose identifier matches Deals, ignoring case, is used; if there
        // is none, the carousel is left unchanged.
        for(Vertical vertical : verticals) {
            if("Deals".equalsIgnoreCase(vertical.getIdentifier())) {
                dealsVertical = vertical;
                break;
            }
        }
        if(dealsVertical != null) {
            List<Subvertical> subverticals = dealsVertical.getSubverticals();
            EmberPromoCarouselPagerAdapter pagerAdapter = (EmberPromoCarouselPagerAdapter) mViewPager.getAdapter();
            mViewPager.setAdapter(null);
            pagerAdapter.setCarouselItems(subverticals, dealSummaries, shouldShouldUserLocationBanner);
            setAdapter(pagerAdapter);
            // Stored carousel metrics are pruned against the new subverticals only when the list
            // is not empty.
            if (subverticals.size() > 0 && getContext() != null) {
                SharedPreferenceHelper.pruneCarsouselMetrics(getContext(), subverticals);
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Any other adapter type throws IllegalArgumentException, and so does null.
        if(adapter instanceof EmberPromoCarouselPagerAdapter) {
            final EmberPromoCarouselPagerAdapter pagerAdapter = (EmberPromoCarouselPagerAdapter) adapter;
            super.setAdapter(adapter);
            if(adapter.getCount() > 1) {
                // Cancels any earlier rotation so that two runnables never advance the pager at
                // once.
                mHandler.removeCallbacks(mRunnable);
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        EmberPromoCarouselPagerAdapter adapter = (EmberPromoCarouselPagerAdapter) mViewPager.getAdapter();
                        if(adapter != null && adapter.getCount() > 0) {
                            int position = mViewPager.getCurrentItem();
                            // The delay is read before advancing, so each newly shown page stays
                            // for the previous page's slot time. With 3 pages at position 2, it
                            // moves to (2 + 1) % 3 = 0, and page 0 stays for slot 2's time.
                            long delay = adapter.getSlotTimeForIndex(position);

                            if(mShouldRotateCarousel) {
                                position = (position + 1) % adapter.getCount();
                                mViewPager.setCurrentItem(position, true);
                                mEmberCarouselPageIndicator.setSelectedPosition(position);
                                mEmberCarouselPageIndicator.invalidate();
                            }
                            // Reposts itself even while rotation is off, so rotation resumes when
                            // the flag turns back on. It stops only when the adapter is empty or
                            // its callbacks are removed.
                            mHandler.postDelayed(this, delay);
                        }
                    }
                };
                // The first page is shown for its own slot time before the first move.
                mHandler.postDelayed(mRunnable, pagerAdapter.getSlotTimeForIndex(0));
            } else {
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
        } else {
            throw new IllegalArgumentException("Adapter must be of type EmberPromoCarouselPagerAdapter");
        }
    }

    private void addBottomSeparator() {
        View divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.carousel_bottom_border));
        int height = getResources().getDimensionPixelSize(R.dimen.carousel_bottom_border_height);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        int margin = getResources().getDimensionPixelSize(R.dimen.carousel_margin);
        params.setMargins(margin, 0, margin, margin);
        // The separator spans the width, inset by margin on each side, and sits margin pixels
        // above the bottom edge.
        mFrameLayout.addView(divider, params);
    }

    private void addCarouselFromTimedSlotView(boolean isAutomatic, int position,
                                              EmberTimedSlotView emberTimedSlotView) {
        // The deal summary's identifier wins over the subvertical's; if there is neither, the
        // metric is sent with null.
        String viewData = null;
        if(emberTimedSlotView != null) {
            if(emberTimedSlotView.getDealSummary() != null) {
                viewData = emberTimedSlotView.getDealSummary().getIdentifier();
            } else if(emberTimedSlotView.getSubvertical() != null) {
                viewData = emberTimedSlotView.getSubvertical().getIdentifier();
            }
        }

        if(isAutomatic) {
            addCarouselMetricIfShown(position, viewData);
        } else {
            // Manual swipes are logged whether or not the carousel is on screen, under names that
            // carry the position, such as CarouselItemManualSwipe_2.
            MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(
                    "CarouselItemManualSwipe_" + position, viewData);
        }
    }

    private void addCarouselMetricIfShown(int position, String viewData) {
        View view = (View) getParent();
        if (view != null) {
            // getLocalVisibleRect overwrites the rect and returns true only when some part of this
            // view is visible, so automatic swipes made off screen are neither logged nor counted.
            Rect rect = new Rect();
            view.getHitRect(rect);
            if (getLocalVisibleRect(rect)) {
                MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(
                        "CarouselAutomaticSwipe_" + position, viewData);
                addCarouselView(position);
            }
        }
    }

    private void addCarouselView(int position) {
        EmberPromoCarouselPagerAdapter adapter = (EmberPromoCarouselPagerAdapter) mViewPager.getAdapter();
        if (adapter != null && getContext() != null) {
            // Only slots backed by a subvertical increase the stored view count, keyed by the
            // subvertical's identifier; positions past the end give null and are skipped.
            Subvertical subvertical = adapter.getItemSubvertical(position);
            if (subvertical != null) {
                SharedPreferenceHelper.incrementCarouselViewMetric(getContext(), subvertical.getIdentifier());
            }
        }
    }

    // Controls whether the carousel rotates automatically
    public void setShouldRotateCarousel(boolean shouldRotateCarousel) {
        mShouldRotateCarousel = shouldRotateCarousel;
    }

    // Puts the rotation and touch flags back in their initial state.
    public void resetFlags() {
        // Does not restart the timer or touch mTimerDisabled.
        mShouldRotateCarousel = true;
        mScreenHasBeenTouched = false;
    }
}
