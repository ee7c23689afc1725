package com.amazon.ember.android.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Sets the bitmap cache to an appropriate size.
 */
public class ImageLruCache extends BaseLruCache {

    private static ImageLruCache instance;

    public ImageLruCache(int maxSize) {
        super(maxSize);
    }

    public static ImageLruCache getInstance(Context context) {
        // Only the first call's context sets the size; later calls return the same instance.
        if (instance == null) {

            // Sets the user's cache size to a fifth of the memory class of their phone.
            // If that exceeds a threshold, the cache is capped at that size limit, since
            // otherwise the higher end users will never evict any image.
            int oneMegabyte = 1048576;
            int eightMegabytes = 8388608;

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memClass = manager.getMemoryClass();
            // For example, a memory class of 32 gives 32 MB / 5 = 6,710,886 bytes. A class of 64
            // gives 13,421,772, which is capped to 8 MB.
            int maxCacheSize = oneMegabyte * memClass / 5;

            if (maxCacheSize > eightMegabytes) {
                maxCacheSize = eightMegabytes;
            }

            instance = new ImageLruCache(maxCacheSize);
        }

        return instance;
    }
}
