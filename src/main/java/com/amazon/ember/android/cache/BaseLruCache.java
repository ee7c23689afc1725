package com.amazon.ember.android.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * A base LruCache class. The map from String to Bitmap uses a LRU cache to throw out the least recently
 * used Bitmap. Keeps these bitmaps in an in memory cache to speed up requests.
 */
public abstract class BaseLruCache extends LruCache<String, Bitmap> {

    public BaseLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Entries are measured in bytes, so the maxSize given to the constructor is a byte budget,
        // not an entry count.
        return safeLongToInt(getSizeInBytes(value));
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    private long getSizeInBytes(Bitmap bitmap) {
        // For example, a 100x50 ARGB_8888 bitmap has 400 row bytes, so 400 * 50 = 20,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    private int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(l + " long is too big.");
        }
        return (int) l;
    }

    public void putInCache(String keyIn, Bitmap bitmapIn) {
        // A key that is already cached keeps its first bitmap, and the lookup marks it as recently
        // used.
        if (keyIn != null && bitmapIn != null && getFromCache(keyIn) == null) {
            put(keyIn, bitmapIn);
        }
    }

    public Bitmap getFromCache(String keyIn) {
        // Returns null for a null key, because LruCache itself rejects null keys.
        return keyIn != null ? get(keyIn) : null;
    }

    public void clearCache() {
        evictAll();
    }
}
