/*
 * Keeps one geoSeoName and persists it as JSON in shared preferences under the key
 * NotificationHolder, the class's simple name. storeIntoSharedPrefs writes toString,
 * fetchNotificationFromSharedPrefs reads that JSON back through ObjectMapperUtils, and
 * flushFromSharedPrefs writes null over the same key.
 */
package com.amazon.ember.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.utils.ObjectMapperUtils;

/**
 * stores the geoSeoName of a notification in shared preferences,
 * from where it can also be flushed
 */

public class NotificationHolder
{
    private String geoSeoName;

    /**
     * Factory method: create a {@link NotificationHolder} with geoSeoName
     *
     */
    public static NotificationHolder createNotification(String geoSeoName)
    {
        NotificationHolder notification = new NotificationHolder(geoSeoName);
        return notification;
    }

    /**
     * fetch {@link NotificationHolder} instance from shared preferences
     *
     */
    public static NotificationHolder fetchNotificationFromSharedPrefs(Context context) {
        // A null context, a missing or empty stored value, or a parse failure all give null; a
        // parse failure is also logged.
        if(context == null) return null;

        NotificationHolder holder = null;

        try {
            String json = SharedPreferenceHelper.getPreference(context, NotificationHolder.class.getSimpleName(), null);
            holder = TextUtils.isEmpty(json) ? null : ObjectMapperUtils.objectFromString(json, NotificationHolder.class);
        } catch (Exception ex) {
            ALog.warn(ex.getMessage(), ex);
        }

        return holder;
    }

    /**
     * Flushes {@link NotificationHolder} instance from shared preferences
     */
    public void flushFromSharedPrefs(Context context)
    {
        // Uses the same key as store and fetch, so it overwrites whatever store wrote.
        SharedPreferenceHelper.setPreference(context, NotificationHolder.class.getSimpleName(), null);
    }

    /**
     * stores {@link NotificationHolder} to shared preferences
     */
    public void storeIntoSharedPrefs(Context context) {
        // toString serializes this object, so the stored text is whatever
        // ObjectMapperUtils.objectToString produces for its geoSeoName.
        SharedPreferenceHelper.setPreference(context, NotificationHolder.class.getSimpleName(), toString());
    }

    public NotificationHolder() {}

    public NotificationHolder(String geoSeoName) {
        this.geoSeoName = geoSeoName;
    }

    public String getGeoSeoName() {
        return geoSeoName;
    }

    public void setGeoSeoName(String geoSeoName) {
        this.geoSeoName = geoSeoName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotificationHolder that = (NotificationHolder) o;

        // Equal when both names are null or both are equal strings; e.g. null against seattle is
        // unequal, which agrees with hashCode giving 0 for null.
        return !(geoSeoName != null ? !geoSeoName.equals(that.geoSeoName) : that.geoSeoName != null);

    }

    @Override
    public int hashCode() {
        int result = geoSeoName != null ? geoSeoName.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return ObjectMapperUtils.objectToString(this);
    }
}
