/*
 * A list row that shows up to two restaurant images side by side. Each image is loaded through
 * Picasso, and a tap reports the slot index and its ImageDetails to a
 * GalleryImagePreviewListItem.GalleryImageItemSelectedListener. The list size chooses the case:
 * two fills both slots, and one fills the first slot and hides the second. Any other size leaves
 * the views untouched. The listener comes from the constructor or from
 * setGalleryImageItemSelectedListener. Click handlers are attached only during a bind, but each
 * handler reads the field when clicked.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.core.SelectableImageView;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.utils.Images;
import com.amazon.ember.mobile.restaurants.ImageDetails;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DualImagePreviewListItem extends ListItem {

    public static final int VIEW_TYPE_ID = 4;
    /**
     * These are compared with the image list's size. They are not view type ids.
     */
    public static final int SINGLE_IMAGES = 1;
    public static final int DUAL_IMAGES = 2;

    /**
     * Must be non-null, because its size is read on every bind, and an entry is read again on
     * every click.
     */
    private final List<ImageDetails> mImageDetails;
    private GalleryImagePreviewListItem.GalleryImageItemSelectedListener mGalleryImageItemSelectedListener;

    /**
     * Without a listener, setupDualImageViews attaches no click handlers and changes no visibility
     * until a listener is supplied and the row is bound again.
     */
    public DualImagePreviewListItem(List<ImageDetails> imageDetail) {
        mImageDetails = imageDetail;
    }

    public DualImagePreviewListItem(List<ImageDetails> imageDetail, GalleryImagePreviewListItem.GalleryImageItemSelectedListener galleryImageItemSelectedListener) {
        mImageDetails = imageDetail;
        mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.restaurants_dual_image_preview_list_item;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }

    @Override
    protected Object getViewHolder(View v) {
        final ViewHolder vh = new ViewHolder();
        vh.imageView1 = (SelectableImageView) v.findViewById(R.id.image_1);
        vh.imageView2 = (SelectableImageView) v.findViewById(R.id.image_2);

        return vh;
    }

    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        final ViewHolder vh = (ViewHolder) returnView.getTag();
        // Click wiring and image loading run on every bind, because a recycled view may hold
        // another item's images. A single image goes into the first slot only.
        setupDualImageViews(vh);
        // Both slots use the dual-image device-width URL from Images. The placeholder drawable
        // shows while an image loads and stays if loading fails.
        if (mImageDetails.size() == DUAL_IMAGES) {
            if (vh.imageView1 != null) {
                Picasso.with(inflater.getContext()).load(Images.getUrlDualImageDeviceWidth(inflater.getContext(), mImageDetails.get(0).getUrl()))
                        .placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(vh.imageView1);
            }
            if (vh.imageView2 != null) {
                Picasso.with(inflater.getContext()).load(Images.getUrlDualImageDeviceWidth(inflater.getContext(), mImageDetails.get(1).getUrl()))
                        .placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(vh.imageView2);
            }
        } else if (mImageDetails.size() == SINGLE_IMAGES) {
            if (vh.imageView1 != null) {
                // For one image, only the first slot is loaded. The second slot's loading is
                // skipped, and setupDualImageViews hides it.
                Picasso.with(inflater.getContext()).load(Images.getUrlDualImageDeviceWidth(inflater.getContext(), mImageDetails.get(0).getUrl()))
                        .placeholder(R.drawable.deal_list_image_placeholder).error(R.drawable.deal_list_image_placeholder).into(vh.imageView1);
            }
        }
        return returnView;
    }

    public void setGalleryImageItemSelectedListener(GalleryImagePreviewListItem.GalleryImageItemSelectedListener galleryImageItemSelectedListener) {
        mGalleryImageItemSelectedListener = galleryImageItemSelectedListener;
    }

    private static class ViewHolder {
        SelectableImageView imageView1;
        SelectableImageView imageView2;
    }

    /**
     * Each branch checks that the view exists before touching it. Visibility and click handlers
     * are set only when a listener is present. The one exception is the second slot for a single
     * image, which is made INVISIBLE whether or not there is a listener.
     */
    private void setupDualImageViews(final ViewHolder vh) {
        if (mImageDetails.size() == DUAL_IMAGES) {
            if (vh.imageView1 != null && mGalleryImageItemSelectedListener != null) {
                vh.imageView1.setVisibility(View.VISIBLE);
                vh.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index passed matches the slot: 0 with the first ImageDetails here
                        // and 1 with the second below. A receiver can therefore treat it as a
                        // position in the same list.
                        mGalleryImageItemSelectedListener.onGalleryImageSelected(0, mImageDetails.get(0));
                    }
                });
            }
            if (vh.imageView2 != null && mGalleryImageItemSelectedListener != null) {
                vh.imageView2.setVisibility(View.VISIBLE);
                vh.imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGalleryImageItemSelectedListener.onGalleryImageSelected(1, mImageDetails.get(1));
                    }
                });
            }
        } else if (mImageDetails.size() == SINGLE_IMAGES) {
            if (vh.imageView1 != null && mGalleryImageItemSelectedListener != null) {
                vh.imageView1.setVisibility(View.VISIBLE);
                vh.imageView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mGalleryImageItemSelectedListener.onGalleryImageSelected(0, mImageDetails.get(0));
                    }
                });
            }
            if (vh.imageView2 != null) {
                vh.imageView2.setVisibility(View.INVISIBLE);
            }
        }

    }
}
