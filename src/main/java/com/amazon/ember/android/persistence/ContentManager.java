package com.amazon.ember.android.persistence;

import android.content.ContentResolver;
import android.content.Context;

/**
 * Manage ember content and the content resolver
 */
public class ContentManager {
    /**
     * Lazily created singleton; getInstance is not synchronized, so the first call should happen
     * on one thread.
     */
    private static ContentManager mInstance;
    private Context mContext;
    private ContentApi mApi;

    private ContentManager() {
        mApi = new ContentApi();
    }

    public static ContentManager getInstance() {
        if (mInstance == null) {
            mInstance = new ContentManager();
        }
        return mInstance;
    }

    /**
     * Initialize the content resolver
     * @param context any context; its application context is kept
     */
    public void init(Context context) {
        // The application context is kept so the singleton does not hold an Activity;
        // getContentResolver and getAppContext return null until init has run.
        mContext = context.getApplicationContext();
        ContentManager.getInstance();
    }

    /**
     * Return the Content Resolver
     * @return ContentResolver
     */
    public ContentResolver getContentResolver() {
        return mContext.getContentResolver();
    }

    public ContentApi getContentApi() {
        return mApi;
    }

    public Context getAppContext() {
        return mContext;
    }
}
