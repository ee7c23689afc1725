/*
 * Shows one gallery page: a name, a description and a picture fetched from a URL. newInstance
 * packs the three strings into the argument bundle, and onCreateView reads them back, sizes a
 * placeholder to the screen width and asks Picasso to load the picture into a Target. The
 * placeholder stays on screen until the bitmap arrives. It is then removed and the bitmap is shown
 * in its place.
 */
package com.amazon.ember.android.ui.restaurants.detail.gallery;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Fragment to create the Image Page layout for Restaurant Images
 */
public class GalleryImageFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreateView. Both sides must use the same
     * constants, or the values read back are null.
     */
    public static final String IMAGE_NAME = "ImageName";
    public static final String IMAGE_DESC = "ImageDesc";
    public static final String IMAGE_URL = "ImageURL";
    /**
     * Kept in a field so the listener stays strongly referenced while the load runs. Picasso holds
     * targets weakly, so a target held only by a local variable could be collected before
     * onBitmapLoaded fires.
     */
    private Target target;

    public static GalleryImageFragment newInstance(String imageName, String imageDesc, String imageURL) {
        GalleryImageFragment fragment = new GalleryImageFragment();

        Bundle args   = new Bundle();
        args.putString(IMAGE_NAME, imageName);
        args.putString(IMAGE_DESC, imageDesc);
        args.putString(IMAGE_URL, imageURL);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.restaurant_gallery_images_fragment, container, false);

        final String imageName = getArguments().getString(IMAGE_NAME);
        final String imageDesc = getArguments().getString(IMAGE_DESC);
        final String imageUrl = getArguments().getString(IMAGE_URL);

        final ImageView image = (ImageView) view.findViewById(R.id.restaurant_image);
        final LinearLayout placeHolderView = (LinearLayout) view.findViewById(R.id.restaurant_image_placeholder);
        TextView tvImageName = (TextView) view.findViewById(R.id.restaurant_image_name);
        TextView tvImageDesc = (TextView) view.findViewById(R.id.restaurant_image_desc);

        // TODO: do we want to at least parameterize the aspect ratio?
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // We specifically want to resize/set the aspect ratio for the placeholder UI
        // (the actual image "should" already conform to that ratio)
        int height = (int) (width / 1.3333330154418945);
        // The placeholder gets the full screen width and a height derived from it by the divisor.
        // For a 1080 px wide screen, 1080 / 1.3333330154418945 is about 810.0002, which the cast
        // truncates to 810.
        placeHolderView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // loading and displaying restaurant image using Picasso image loader
        target = new Target() {

            @Override
            public void onPrepareLoad(Drawable drawable) {}

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // When bitmap loads, hide the placeholder and display the image
                placeHolderView.setVisibility(View.GONE);
                // GONE, not INVISIBLE, takes the placeholder out of the layout so the image
                // occupies its space.
                image.setImageBitmap(bitmap);
            }

            // On failure the placeholder stays visible and the ImageView stays empty.
            @Override
            public void onBitmapFailed(Drawable drawable) {}

        };

        Picasso.with(inflater.getContext())
                .load(imageUrl)
                .into(target);

        tvImageName.setText(imageName);
        tvImageDesc.setText(imageDesc);

        return view;
    }

}
