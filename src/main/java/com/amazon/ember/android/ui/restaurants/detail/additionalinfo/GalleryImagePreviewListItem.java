/*
 * A list row holding a horizontal ViewPager that pages through all of a restaurant's images. Each
 * page takes 0.4 of the pager's width, so several thumbnails show at once. The row owns one
 * GalleryImagePreviewAdapter, built in the constructor from the same image list and listener. The
 * adapter is attached when the view holder is made, and getView attaches it again if a recycled
 * pager holds another row's adapter. Tapping a page sends its position and ImageDetails to the
 * GalleryImageItemSelectedListener. Touch handling keeps the row's parent from intercepting
 * touches while the pager is touched or scrolling.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.core.SelectableImageView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.restaurants.ImageDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryImagePreviewListItem extends ListItem {

    public static final int VIEW_TYPE_ID = 3;

    private final List<ImageDetails> mImageDetails;
    /**
     * One adapter per item, shared by whichever pager view is currently showing this item.
     */
    private final GalleryImagePreviewAdapter mAdapter;
    private GalleryImageItemSelectedListener mGalleryImageItemSelectedListener;

    public GalleryImagePreviewListItem(Context context, List<ImageDetails> imageDetail) {
        mImageDetails = imageDetail;
        // With a null listener, page taps do nothing until setGalleryImageItemSelectedListener
        // supplies one. The adapter checks for null when each tap happens.
        mAdapter = new GalleryImagePreviewAdapter(context, mImageDetails, null);
    }

    public GalleryImagePreviewListItem(Context context, List<ImageDetails> imageDetail, GalleryImageItemSelectedListener galleryImageItemSelectedListener) {
        mImageDetails = imageDetail;
        mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
        // The adapter keeps the listener given here. Calling
        // setGalleryImageItemSelectedListener later updates the adapter as well.
        mAdapter = new GalleryImagePreviewAdapter(context, mImageDetails, mGalleryImageItemSelectedListener);
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_gallery_image_preview_list_item;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();

        vh.viewPager = (ViewPager) v.findViewById(R.id.pager);

        vh.viewPager.setAdapter(mAdapter);
        // Turning off clipping to padding lets neighbouring pages draw into the pager's padding
        // area.
        vh.viewPager.setClipToPadding(false);
        disableParentTouchIntercept(vh);
        vh.viewPager.setHorizontalFadingEdgeEnabled(false);
        vh.viewPager.setFadingEdgeLength(0);

        // Keeps one page on each side of the current page built and attached.
        vh.viewPager.setOffscreenPageLimit(1);

        vh.viewPager.setCurrentItem(0);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        final ViewHolder vh = (ViewHolder) returnView.getTag();
        // This is a reference comparison. A recycled row that was built for another gallery item
        // still carries that item's adapter, so it is replaced here.
        if (vh.viewPager.getAdapter() != mAdapter) {
            vh.viewPager.setAdapter(mAdapter);
        }

        return returnView;
    }

    /**
     * Converts dp to pixels using the display's density, and the cast truncates toward zero. For
     * example, 10 dp at density 1.5 gives 15 px, while 3 dp at 1.5 gives 4.5, which becomes 4.
     */
    public static int dpToPx(Context context, int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

    private static class ViewHolder {
        ViewPager viewPager;
    }

    /**
     * Builds each page on demand from the image list, and adds and removes page views in the
     * ViewPager itself. The page view serves as the key object.
     */
    private static class GalleryImagePreviewAdapter extends PagerAdapter {
        private final List<ImageDetails> mImageDetails;
        private LayoutInflater mInflater;
        private GalleryImageItemSelectedListener mGalleryImageItemSelectedListener;

        public GalleryImagePreviewAdapter(Context context, List<ImageDetails> imageDetails,  GalleryImageItemSelectedListener galleryImageItemSelectedListener) {
            mImageDetails = imageDetails;
            mInflater = LayoutInflater.from(context);
            mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
        }

        @Override
        public Object instantiateItem(View collection, final int position) {
            final ImageDetails details = mImageDetails.get(position);
            // Inflated without a parent and then added to the pager below. The returned view is
            // the object that isViewFromObject later matches by identity.
            View layout = mInflater.inflate(R.layout.restaurants_gallery_image_preview_item, null);

            String url = details.getUrl();
            SelectableImageView imageView = (SelectableImageView) layout.findViewById(R.id.image);
            Picasso.with(mInflater.getContext()).load(Images.getUrlDualImageDeviceWidth(mInflater.getContext(), url))
                    .placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the tap happens, so a listener set after this page
                    // was built is still used.
                    if (mGalleryImageItemSelectedListener != null && mImageDetails != null)  {
                        mGalleryImageItemSelectedListener.onGalleryImageSelected(position, mImageDetails.get(position));
                    }
                }
            });

            ((ViewPager) collection).addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(View collection, int position, Object view) {
            ((ViewPager) collection).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public float getPageWidth(int position) {
            // At 0.4 of the pager width per page, about two and a half pages are visible at once.
            return 0.4f;
        }

        @Override
        public int getCount() {
            // An empty image list gives a pager with no pages.
            return mImageDetails.size();
        }
    }

    public void setGalleryImageItemSelectedListener(GalleryImageItemSelectedListener galleryImageItemSelectedListener) {
        mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
        // The adapter's field is written directly, so pages that are already built also report to
        // the new listener.
        mAdapter.mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
    }

    public interface GalleryImageItemSelectedListener {
        public void onGalleryImageSelected(int position, ImageDetails imageDetails);
    }

    /**
     * The touch listener returns false, so the pager still handles each event itself. It only asks
     * its immediate parent not to intercept. The page-change listener repeats that request while
     * pages scroll, but only for a ScrollView or ListView parent. It withdraws the request when
     * the scroll state returns to 0, which is idle.
     */
    private void disableParentTouchIntercept(final ViewHolder vh) {
        vh.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        vh.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if(null != vh.viewPager.getParent() && (vh.viewPager.getParent() instanceof ScrollView || vh.viewPager.getParent() instanceof ListView)){
                    vh.viewPager.getParent().requestDisallowInterceptTouchEvent(true);

                }
            }

            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {
                if (null != vh.viewPager.getParent() && state == 0 && (vh.viewPager.getParent() instanceof ScrollView || vh.viewPager.getParent() instanceof ListView)) {
                    vh.viewPager.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        });
    }
}
