/*
 * Holds one process-wide map from title strings to Fragment objects, created lazily through get().
 * The map is a WeakHashMap, so an entry can vanish once its key string has no other strong
 * reference; the Fragment values themselves are held strongly. Every method recreates the map if
 * it is null.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.app.Fragment;

import java.util.WeakHashMap;

public class BasementFragmentCache {

    private WeakHashMap<String, Fragment> mFragmentMAp;
    private static BasementFragmentCache mInstance = null;

    private BasementFragmentCache() {
        mFragmentMAp = new WeakHashMap<String, Fragment>();
    }

    /**
     * Lazy creation without synchronization; concurrent first calls from different threads could
     * each create an instance.
     */
    public static BasementFragmentCache get() {
        if (null == mInstance) {
            mInstance = new BasementFragmentCache();
        }
        return mInstance;
    }


    public void put(String title, Fragment item) {
        if (null == mFragmentMAp) {
            mFragmentMAp = new WeakHashMap<String, Fragment>();
        }
        mFragmentMAp.put(title, item);
    }

    public Fragment get(String title) {
        if (null == mFragmentMAp) {
            mFragmentMAp = new WeakHashMap<String, Fragment>();
        }
        Fragment frag = mFragmentMAp.get(title);
        return frag;
    }

    public void remove(String title) {
        if (null == mFragmentMAp) {
            mFragmentMAp = new WeakHashMap<String, Fragment>();
        }
        // Removing a key that is absent does nothing.
        if (mFragmentMAp.containsKey(title)) {
            mFragmentMAp.remove(title);
        }
    }
}
