/*
 * Hosts a horizontally paged carousel: a FrameLayout stacks a ViewPager, a curved-corner overlay
 * and a page indicator, in that drawing order. The pager's touch and page events go first through
 * internal handlers. These move the indicator, stop parent views from intercepting touches during
 * a swipe and disable an optional parent SwipeRefreshLayout while paging, then pass the events on
 * to optional listeners set by callers. setAdapter sizes the indicator, showIndicatorBelow moves
 * it under the pages, and the getCarouselLayout methods derive the carousel height from the screen
 * width and fixed width-to-height ratios.
 */
package com.amazon.ember.android.helper;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;

public class EmberCarousel extends LinearLayout {

    /**
     * Width-to-height ratios: each height below is the available width divided by one of them, so
     * a larger ratio gives a shorter carousel.
     */
    public static final double CAROUSEL_RATIO_TABLET = 2.9749999046325684;
    public static final double CAROUSEL_IMAGE_RATIO = 1.7777780294418335; // this is roughly a 16:9 ratio
    public static final double CAROUSEL_IMAGE_RATIO_FOR_RESTAURANT = 2.369999885559082;
    public static final double CAROUSEL_IMAGE_RATIO_FOR_GETAWAYS = 2.6666667461395264;
    /**
     * Any scroll offset above this counts as a drag in progress, which makes the pager claim the
     * touch stream from its parents.
     */
    public static final double OFFSET_TO_DISABLE_PARENT_SCROLL = .000001;
    /**
     * Past half a page, the indicator already points at the next page.
     */
    private static final double OFFSET_CHANGE_INDICATOR = 0.5;

    protected EmberCarouselPageIndicator mEmberCarouselPageIndicator;
    protected FrameLayout mFrameLayout;
    protected FrameLayout mCurvedFrame;
    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private View.OnTouchListener mTouchListener;
    private SwipeRefreshLayout mParentSwipeRefreshLayout;
    /**
     * Set by showIndicatorBelow; getCarouselLayout reads it to add one carousel_margin of height
     * on screens that are not large tablets.
     */
    private boolean mIsShowingIndicatorBelow;

    public EmberCarousel(Context context) {
        super(context);
        setupView(context);
    }

    /**
     * Keeps the refresh layout so scroll-state changes can enable it only while the pager is idle.
     */
    public EmberCarousel(Context context, SwipeRefreshLayout parentSwipeRefreshLayout) {
        super(context);
        mParentSwipeRefreshLayout = parentSwipeRefreshLayout;
        setupView(context);
    }

    public EmberCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public EmberCarousel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    /**
     * Every constructor runs this. Children are added so the FrameLayout draws the pager first,
     * the curved overlay over it and the indicator on top.
     */
    private void setupView(Context context) {
        mIsShowingIndicatorBelow = false;

        mFrameLayout = new FrameLayout(context);
        mFrameLayout.setId(R.id.pager);
        addView(mFrameLayout);

        mViewPager = new ViewPager(context);
        // Forwards through a field rather than installing the caller's listener directly, so
        // setTouchListener works at any time; returning false when unset lets the ViewPager handle
        // the touch itself.
        mViewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mTouchListener != null) {
                    return mTouchListener.onTouch(v, event);
                }
                return false;
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(arg0);
                }
            }

            // positionOffset is the fraction of the way from page position toward position + 1.
            // With the 0.5 threshold, position 2 at offset 0.7 selects indicator dot 3, while
            // offset 0.3 keeps dot 2. While the offset is above the tiny drag threshold the parent
            // is told not to intercept, so a vertical list holding the carousel does not steal the
            // swipe; an offset at or below it releases that. The indicator is updated only while
            // the pager has a parent.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mViewPager.getParent() != null) {
                    if (Math.abs(positionOffset) > OFFSET_TO_DISABLE_PARENT_SCROLL) {
                        mViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                        int positionToUpdate = position;
                        if(Math.abs(positionOffset) > OFFSET_CHANGE_INDICATOR) {
                            positionToUpdate = position + 1;
                        }
                        mEmberCarouselPageIndicator.setSelectedPosition(positionToUpdate);
                        mEmberCarouselPageIndicator.invalidate();
                    } else {
                        mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    int positionToUpdate = position;
                    if(positionOffset > OFFSET_CHANGE_INDICATOR) {
                        positionToUpdate = position + 1;
                    }
                    mEmberCarouselPageIndicator.setSelectedPosition(positionToUpdate);
                    mEmberCarouselPageIndicator.invalidate();
                }
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            // The argument is a scroll state despite its name. Returning to idle releases the
            // parent's touch interception, and the parent SwipeRefreshLayout is enabled only while
            // idle, so pulling down mid-swipe does not start a refresh.
            @Override
            public void onPageScrollStateChanged(int position) {
                if (mViewPager.getParent() != null && position == ViewPager.SCROLL_STATE_IDLE) {
                    mViewPager.getParent().requestDisallowInterceptTouchEvent(false);
                }
                if(mParentSwipeRefreshLayout != null) {
                    mParentSwipeRefreshLayout.setEnabled(position == ViewPager.SCROLL_STATE_IDLE);
                }
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(position);
                }
            }
        });

        mFrameLayout.addView(mViewPager);

        mCurvedFrame = new FrameLayout(context);
        mCurvedFrame.setBackgroundResource(R.drawable.group_curved_corners_fill_outside);
        setCurvedFrameVisibility(View.GONE);
        mFrameLayout.addView(mCurvedFrame);

        addPageIndicator();
    }

    /**
     * The internal listener always runs its own indicator and parent handling first and then calls
     * this one; null only stops the forwarding.
     */
    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setTouchListener(View.OnTouchListener listener) {
        mTouchListener = listener;
    }

    /**
     * The adapter must not be null, since getCount is called on it. With two or more pages the
     * indicator is shown with one dot per page and the selection is reset to the first page; with
     * zero or one page it is given zero items and its visibility is left unchanged.
     */
    public void setAdapter(PagerAdapter pagerAdapter){
        mViewPager.setAdapter(pagerAdapter);
        if (pagerAdapter.getCount() > 1) {
            mEmberCarouselPageIndicator.setVisibility(VISIBLE);
            mEmberCarouselPageIndicator.setNumberOfItems(mViewPager.getAdapter().getCount());
            mEmberCarouselPageIndicator.invalidate();
            //we start with first element and then we setSelected to 0th item
            mViewPager.setCurrentItem(0);
            mEmberCarouselPageIndicator.setSelectedPosition(0);
        } else {
            mEmberCarouselPageIndicator.setNumberOfItems(0);
            mEmberCarouselPageIndicator.invalidate();
        }
    }

    /* *  override this method to specify a different Indicator */
    protected void addPageIndicator() {
        // Placed in the top-right corner with the indicator margin on every side. This runs from
        // setupView during construction, so an override runs before its subclass's own field
        // initializers.
        mEmberCarouselPageIndicator = new EmberCarouselPageIndicator(getContext());
        mEmberCarouselPageIndicator.setNumberOfItems(0);
        int margin = getResources().getDimensionPixelSize(R.dimen.carousel_indicator_margin);
        FrameLayout.LayoutParams cparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        cparams.setMargins(margin, margin, margin, margin);
        mFrameLayout.addView(mEmberCarouselPageIndicator, cparams);
    }

    /* *  moves the indicator below the pager; getCarouselLayout then adds room for it */
    public void showIndicatorBelow(){
        // Call this before getCarouselLayout so the extra height is counted. A bottom margin of
        // carousel_margin on the pager and overlay leaves a strip for the bottom-centered
        // indicator, which also switches to the promo colors; both views share one params object.
        mIsShowingIndicatorBelow = true;
        Resources resources = getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.carousel_margin);
        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        fparams.setMargins(0,0,0,margin);
        mViewPager.setLayoutParams(fparams);
        mCurvedFrame.setLayoutParams(fparams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mEmberCarouselPageIndicator.setLayoutParams(params);
        mEmberCarouselPageIndicator.setIndicatorColor(resources.getColor(R.color.carousel_promo_indicator));
        mEmberCarouselPageIndicator.setIndicatorSelectedColor(resources.getColor(R.color.carousel_promo_indicator_selected));
    }

    /* *  override this method to specify a different Layout Params */
    public AbsListView.LayoutParams getCarouselLayout(){
        // The tablet ratio matters only on large tablets; other screens use the 16:9 image ratio.
        return getCarouselLayout(CAROUSEL_RATIO_TABLET, CAROUSEL_IMAGE_RATIO);
    }

    /* *  override this method to specify a different Layout Params for restaurants */
    public AbsListView.LayoutParams getCarouselLayoutForRestaurant(){
        return getCarouselLayout(CAROUSEL_RATIO_TABLET, CAROUSEL_IMAGE_RATIO_FOR_RESTAURANT);
    }

    /* *  override this method to specify a different Layout Params for getaways */
    public LinearLayout.LayoutParams getCarouselLayoutForGetaways(){
        // Height is the full screen width divided by about 8/3 and truncated, plus one
        // carousel_margin that is always added here, regardless of mIsShowingIndicatorBelow; a
        // 1000-pixel-wide screen gives 374 plus the margin.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = (int)(metrics.widthPixels/CAROUSEL_IMAGE_RATIO_FOR_GETAWAYS);
        int paddingInPixels = getResources().getDimensionPixelSize(R.dimen.carousel_margin);
        return new LayoutParams(LayoutParams.MATCH_PARENT,height+paddingInPixels);
    }

    /**
     * On large tablets the carousel is inset by one margin on each side and three margins of
     * height are added: a 1600-pixel screen with a 20-pixel margin gives width 1560, 1560 / 2.975
     * truncated to 524, plus 60, so 584. Elsewhere the width is the full screen width in pixels,
     * and the 16:9 ratio turns a 1080-pixel screen into 607, plus one margin when the indicator is
     * shown below. isTabletLarge throws if the context has no resources.
     */
    private AbsListView.LayoutParams getCarouselLayout(double carouselRatioTablet, double carouselImageRatio) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AbsListView.LayoutParams params;
        if (EmberApplication.isTabletLarge(getContext())) {
            int margin = getResources().getDimensionPixelSize(R.dimen.carousel_margin);
            int width = metrics.widthPixels - 2 * margin;
            int height = (int)(width / carouselRatioTablet) + 3 * margin;
            params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height);
        } else {
            int width = metrics.widthPixels;
            int additionalHeight = 0;
            if(mIsShowingIndicatorBelow) {
                Resources resources = getResources();
                additionalHeight = resources.getDimensionPixelSize(R.dimen.carousel_margin);
            }
            int height = (int)(width / carouselImageRatio) + additionalHeight;
            params = new AbsListView.LayoutParams(width, height);
        }
        return params;
    }

    /**
     * Takes a View visibility constant and tolerates a missing overlay; setupView starts it
     * hidden, so callers show it when the curved corners are wanted.
     */
    public void setCurvedFrameVisibility(int visibilityMode) {
        if(mCurvedFrame != null) {
            mCurvedFrame.setVisibility(visibilityMode);
        }
    }

    /**
     * Read on each scroll-state change, so it may be set after construction; null stops the
     * carousel from toggling any refresh layout.
     */
    public void setParentSwipeRefreshLayout(SwipeRefreshLayout mParentSwipeRefreshLayout) {
        this.mParentSwipeRefreshLayout = mParentSwipeRefreshLayout;
    }
}
