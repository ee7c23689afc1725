package com.amazon.ember.android.helper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.ember.android.localization.MarketplaceManager;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.impl.cookie.DateUtils;

/**
 * Writes the app's cookies into the shared WebView cookie store for the current marketplace's
 * website endpoint, so pages loaded in a WebView carry the same identity as native requests.
 */
public class WebviewCookieUtils {

    public static final String SOURCE_COOKIE_NAME = "almo_traffic_source";
    public static final String INTERNAL_OFFER_SOURCE_NAME = "almo_internal_offer_source";
    public static final String COOKIE_NAME_ACCESS_TOKEN = "x-amz-access-token";
    public static final String COOKIE_NAME_APP_ID = "amazon_local_mobile_application";

	/**
	 * Set "standard" EMBER cookies
     * Sets cookies for access token and application ID, plus traffic source and internal offer source
	 * @param context
     * @param accessToken
	 */
	public static void setWebviewCookies(Context context, String accessToken) {
        //Create cookie sync manager
        CookieSyncManager.createInstance(context);
        CookieSyncManager cookieSyncManager = null;
        // getInstance throws IllegalStateException when no instance exists yet; the fallback
        // creates one so the final sync() never runs on null.
        try {
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException ise) {
            cookieSyncManager = CookieSyncManager.createInstance(context);
        }

        //Create cookie manager
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        //Retrieve website end point
        String websiteEndPoint = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).websiteEndpoint;

        //Set cookie - web localmobile marketplace
        String localMobileCookieStr = COOKIE_NAME_APP_ID + "=" + ApplicationInfoHelper.getApplicationId(context);
        cookieManager.setCookie(websiteEndPoint, localMobileCookieStr);

        //Set Access token cookie
        if (!TextUtils.isEmpty(accessToken)) {
            ALog.debug("Setting access token cookie...");
            String accessTokenCookieStr = COOKIE_NAME_ACCESS_TOKEN + "=" + accessToken;
            cookieManager.setCookie(websiteEndPoint, accessTokenCookieStr);
            ALog.debug("Access token cookie set...");
        } else {
            //Not good flag the issue
            ALog.warn("Access token cookie was not set... There was no access token!");
        }

        //DEBUG - Log which endpoint cookies were set for
        ALog.debug(String.format("Cookies for %s are set", websiteEndPoint));

        //Retrieve traffic source from preferences.
        String sourceCookieValue = SharedPreferenceHelper.getPreference(context, SOURCE_COOKIE_NAME, null);
        //Only if a value has been found, add it to cookie manager.
        if (!TextUtils.isEmpty(sourceCookieValue)) {
            // The value gets a suffix of the current epoch seconds, e.g. "push_1400000000", so
            // each write is distinct.
            String cookieValue = String.format("%s_%d", sourceCookieValue, System.currentTimeMillis() / 1000);

            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, 1);
            Date tomorrow = cal.getTime();
            // DateUtils.formatDate gives the HTTP date form the cookie expires attribute expects;
            // the cookie lives one calendar day from now.
            String cookieText = String.format("%s=%s; expires=%s", SOURCE_COOKIE_NAME, cookieValue, DateUtils.formatDate(tomorrow));

            cookieManager.setCookie(websiteEndPoint, cookieText);

            // Clearing the preference makes the traffic source a one-shot value: it is written as
            // a cookie once and not re-sent on later calls.
            SharedPreferenceHelper.setPreference(context, SOURCE_COOKIE_NAME, null);
        }

        //Add cookie to indicate which internal offer source user comes from
        String internalOfferSource = SharedPreferenceHelper.getPreference(context, "internalOfferSource", null);
        // The ignore flag wins over any stored source and writes the literal text "null" as the
        // value, replacing an earlier cookie of the same name.
        boolean shouldIgnoreInternalOfferSource = SharedPreferenceHelper.getBooleanPreference(context, "shouldIgnoreInternalOffer", false);
        if(shouldIgnoreInternalOfferSource) {
            String internalOfferSourceCookie = INTERNAL_OFFER_SOURCE_NAME + "=null";
            cookieManager.setCookie(websiteEndPoint, internalOfferSourceCookie);
        } else if(internalOfferSource != null) {
            String internalOfferSourceCookie = INTERNAL_OFFER_SOURCE_NAME + "=" + internalOfferSource;
            cookieManager.setCookie(websiteEndPoint, internalOfferSourceCookie);
        }

        // Without this sync the cookies set above may not be persisted to storage for WebViews to
        // read.
        cookieSyncManager.sync();
	}

	/**
	 * Set minimum cookies EMBER cookies
     * Sets App ID cookie
	 * @param context
     * @param serverUrl
	 */
    public static void setAppIdCookie(Context context, String serverUrl) {
        //Create cookie sync manager
        CookieSyncManager.createInstance(context);

        //Create cookie manager
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        int versionCode = ApplicationInfoHelper.getApplicationVersionCode(context);
        String versionName = ApplicationInfoHelper.getApplicationVersionName(context);

        //Set cookie - web localmobile marketplace
        cookieManager.setCookie(serverUrl, "amzn-app-id=AmazonWebView/AmazonLocal/" + versionName + "/" + versionCode);

        // setAppIdCookie only calls createInstance, so getInstance here does not throw.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * True if the source is already in the WebView cookies or still waiting in preferences to be
     * written.
     */
    public static boolean isTrafficSourceSet(Context context) {
        return isTrafficSourceCookieSet(context) || isTrafficSourcePreferenceSet(context);
    }

    private static boolean isTrafficSourceCookieSet(Context context) {
        //Retrieve website end point
        String websiteEndPoint = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).websiteEndpoint;

        CookieManager cookieManager = CookieManager.getInstance();

        String cookies = cookieManager.getCookie(websiteEndPoint);
        // A substring test, so any cookie whose name or value contains the source name also
        // counts.
        return cookies != null && cookies.contains(SOURCE_COOKIE_NAME);
    }

    private static boolean isTrafficSourcePreferenceSet(Context context) {
        String preferenceValue = SharedPreferenceHelper.getPreference(context, SOURCE_COOKIE_NAME, null);
        // An empty but non-null stored value still counts as set here, although setWebviewCookies
        // skips empty values.
        return preferenceValue != null;
    }
}
