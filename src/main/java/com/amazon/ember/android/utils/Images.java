package com.amazon.ember.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.amazon.ember.android.R;
import com.amazon.ember.android.cache.ImageLruCache;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;

import java.lang.ref.WeakReference;

public class Images {
    // Constants for referencing external HERO image file types.  Factor is used to crop the image.
    public static final double LANDSCAPE_IMAGE_DISPLAY_RATIO = 1.8799999952316284; // This is the aspect ratio in landscape mode.
    public static final double HERO_IMAGE_CROP_FACTOR = 0.8333330154418945;
    public static final double LANDSCAPE_IMAGE_RATIO = 1.3333330154418945;
    public static final double LANDSCAPE_IMAGE_CROP_RATIO = 1.600000023841858;

    private static final float MAX_HEIGHT = 200; // This is in DP

    /**
     * Creates the correct deal list cell image url
     */
    static public String getDealListCellImageUrl(final Context context, final String imageUrl) {
        String newImageUrl = imageUrl;
        if (context != null) {
            float dealsCellWidth = context.getResources().getDimension(R.dimen.deal_image_width);
            // The width is truncated to whole pixels, e.g. a width of 150 gives "._SX150_".
            newImageUrl = String.format("%s._SX%d_SCLZZZZZZZ_.jpg", imageUrl, (int) dealsCellWidth);
        }
        return newImageUrl;
    }

    /**
     * Creates the correct restaurant list cell image url. Since these are not square images, we just limit the size
     * on a fixed height of 200px.
     */
    static public String getRestaurantListCellImageUrl(final Context context, final String imageUrl) {
        String newImageUrl = imageUrl;
        if (context != null) {
            // Fixed at 200 regardless of screen density; the context is only used as an on/off
            // switch.
            newImageUrl = String.format("%s._SS200_.", imageUrl);
        }
        return newImageUrl;
    }

    /**
     * Creates the correct Deal HERO image url for list item. Sizes according to device width.
     */
    static public String getDealHeroListCellImageUrl(final Context context, final String imageUrl) {
        String newImageUrl = imageUrl;
        if (context != null) {
            newImageUrl = getUrlFromDeviceWidthApplied(context, imageUrl);
        }

        return newImageUrl;
    }

    /**
     * Creates an image Url based on the device width.
     *
     * @param context  The context (needed to get display metrics).
     * @param imageUrl Image URL to be manipulated.
     * @return The device-width image url of the image url provided.
     */
    private static String getUrlFromDeviceWidthApplied(Context context, String imageUrl) {
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        int width = deviceWidth;
        // Height follows the landscape ratio, e.g. a 1080-pixel wide screen gives 1080 / 1.333333
        // = 810, so "._SY810_.".
        int height = (int) (width / LANDSCAPE_IMAGE_RATIO);
        String ciResizeString = "._SY" + height + "_.";
        return imageUrl + ciResizeString;
    }

    /**
     * Creates an image Url based on the device width.  Can be used for resizing any images to fit in half the device width.
     *
     * @param context  The context (needed to get display metrics).
     * @param imageUrl Image URL to be manipulated.
     * @return The device-width/2 image url of the image url provided.
     */
    public static String getUrlDualImageDeviceWidth(Context context, String imageUrl) {
        //Use device metrics, but get width/2 since we're pairing these images horizontally (width of half of deal in horizontal scrolling list)
        int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        // Example: 1080 / 2 = 540 wide gives a height of 405.
        int height = (int) (width / LANDSCAPE_IMAGE_RATIO);
        String ciResizeString = "._SY" + height + "_.";
        return imageUrl + ciResizeString;
    }

    /**
     * Takes a base64 thumbnail and returns a decoded bitmap, or null if it cannot be decoded.
     */
    static public Bitmap decodeThumbnail(final Context context, final String imageUrl, final String thumbnailOption) {
        Bitmap result = null;
        //Use a WeakReference to ensure the app does not crash if we decode
        //more thumbnail data than can fit in the VM memory
        if (thumbnailOption != null && imageUrl != null) {
            try {
                // Flag 0 is Base64.DEFAULT; invalid input throws and is caught below, returning
                // null.
                byte[] byteArr = Base64.decode(thumbnailOption, 0);
                WeakReference<Bitmap> wr = new WeakReference<Bitmap>(
                        BitmapFactory.decodeByteArray(byteArr, 0, byteArr.length));
                // Reads the reference twice; the result is only non-null when the bitmap was still
                // reachable.
                if (wr.get() != null) {
                    result = wr.get();
                }
            } catch (Throwable e) {
                //Log the error; if the VM ran out of memory, clear the cache
                //so at least subsequent attempts to decode the image might succeed
                ALog.warn(e.getMessage());
                if (e instanceof OutOfMemoryError) {
                    // Needs a non-null context, unlike the other helpers here.
                    ImageLruCache.getInstance(context.getApplicationContext()).clearCache();
                }
            }
        }

        return result;
    }

    /**
     * Image files labeled with "._SY" or "UX._" as a suffix are processed as follows:
     * SY = size, Y factor in pixels
     * UX = size, X factor in pixels
     * Precisely, the format follows: "XXX._PPP_" where X is a span amount and PPP represents proportional boundary factors.
     * In the case of leaving the suffix off, full size should return.
     *
     * @param imageUrl Image URL to be manipulated.
     * @return the image URL with the size bound appended.
     */
    static public String getUrlWithAppendedSize(Context context, String imageUrl,
                                                boolean cropImageForListItem,
                                                boolean sizeImageForListItem,
                                                int landscapeImageHeightPixels) {
        //The default size bound is MAX_HEIGHT converted from DP to pixels using the display density.
        int maxHeightPixels = (int) (MAX_HEIGHT * context.getResources().getDisplayMetrics().density);
        String ciResizeString = "._SY" + maxHeightPixels + "_.";   // Default value for resizing the image ONLY (not cropping).

        if (cropImageForListItem) {
            //Crop the image
            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
            int width = deviceWidth;
            if (EmberApplication.isTabletLarge(context)) {
                //On large tablets scale the width by the crop factor, and halve it for list items
                width *= HERO_IMAGE_CROP_FACTOR;
                if (sizeImageForListItem) {
                    width /= 2;
                }
            }
            ciResizeString = "._UX" + width + "_.";
        } else if (landscapeImageHeightPixels < maxHeightPixels && landscapeImageHeightPixels > 0) {
            //Size the image to the given height (but don't crop it)
            ciResizeString = "._SY" + landscapeImageHeightPixels + "_.";
        }

        return imageUrl + ciResizeString;
    }

    /**
     * This method will size and crop an image url using the sizeWidth and sizeHeight parameters for SIZE (_UX/_UY)
     * and both cropWidth and cropHeight for it's CROP functionality (centered).
     *
     * @param url        the base url without size/crop attributes
     * @param sizeWidth  the width to resize to
     * @param sizeHeight the height to resize to
     * @param cropWidth  the width of the center of the image to crop to
     * @param cropHeight the height of the center of the image to crop to
     * @return original url parameter with the additional size string attached.
     */
    public static String getUrlWithSizeAndCrop(String url, double sizeWidth, double sizeHeight,
                                               double cropWidth, double cropHeight) {
        // The cast binds before the division, so the difference is truncated first, e.g. (400 -
        // 301) / 2 = 49. A crop larger than the size gives a negative offset.
        int offsetX = (int) (sizeWidth - cropWidth) / 2;
        int offsetY = (int) (sizeHeight - cropHeight) / 2;
        //The format of this string looks like: "._UX[size_x]_UY[size_y]_CR[offset_x],[offset_y],[crop_x],[crop_y]_."
        String sizeAndCropTemplate = "._UX%.0f_UY%.0f_CR%d,%d,%.0f,%.0f_.";
        String sizeAndCrop = String.format(sizeAndCropTemplate, sizeWidth, sizeHeight, offsetX, offsetY, cropWidth, cropHeight);
        return String.format("%s%s", url, sizeAndCrop);
    }
}
