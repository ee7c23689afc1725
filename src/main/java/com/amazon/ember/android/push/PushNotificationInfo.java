/*
 * Turns the data URI of an incoming Intent into a value object holding a city, a source, a
 * marketplace and a reference tag. parseIntentForNotification accepts only URIs whose text
 * contains "gateway". It takes the city from the first path segment, or from the whole query
 * string when there is no path, and reads the other three fields from query parameters. Any
 * exception while parsing is logged and yields null.
 */
package com.amazon.ember.android.push;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;

import java.util.List;

public class PushNotificationInfo {

  private static final String PARAMETER_SRC = "src";
  private static final String PARAMETER_MARKETPLACE = "m";
  private static final String PARAMETER_REF_TAG = "refTag";

  public String city;
  public String src;
  public String marketplace;
  public String refTag;

  public static PushNotificationInfo parseIntentForNotification(Intent intent) {
    PushNotificationInfo pushNotificationInfo = null;
    try {
      Uri uri = intent.getData();
      // The match ignores case and may fall anywhere in the URI; a URI without it, or a null data
      // URI, returns null.
      if ((uri != null) && uri.toString().toLowerCase().contains("gateway")) {
        List<String> segments = uri.getPathSegments();
        if (segments == null)
          return null;

        String city = null;
        if (segments.size() == 0 && !TextUtils.isEmpty(uri.getQuery()))
          city = uri.getQuery();
        else if (segments.size() >= 1)
          city = segments.get(0);

        String src = null;
        // An empty parameter value is stored as null, the same as a missing one.
        if (!TextUtils.isEmpty(uri.getQueryParameter(PARAMETER_SRC)))
          src = uri.getQueryParameter(PARAMETER_SRC);

        String marketPlace = null;
        if (!TextUtils.isEmpty(uri.getQueryParameter(PARAMETER_MARKETPLACE)))
          marketPlace = uri.getQueryParameter(PARAMETER_MARKETPLACE);

        String refTag = null;
        if (!TextUtils.isEmpty(uri.getQueryParameter(PARAMETER_REF_TAG)))
          refTag = uri.getQueryParameter(PARAMETER_REF_TAG);

        pushNotificationInfo = new PushNotificationInfo();
        pushNotificationInfo.city = city;
        pushNotificationInfo.src = src;
        pushNotificationInfo.marketplace = marketPlace;
        pushNotificationInfo.refTag = refTag;

        ALog.debug(String.format("Notification: %s", pushNotificationInfo));
      }
    } catch (Exception e) {
      // A null intent also ends up here, through the getData call, and returns null.
      ALog.error(e.getMessage(), e);
      pushNotificationInfo = null;
    }

    return pushNotificationInfo;
  }

  @Override
  public String toString() {
    return "PushNotificationInfo{" +
        "city='" + city + '\'' +
        ", src='" + src + '\'' +
        ", marketplace='" + marketplace + '\'' +
        '}';
  }
}
