/*
 * Parses a deep-link URI from an intent's data into a flat link record. getExternalLinkFromIntent
 * picks the type by substring match on the lowercased URI, trying deal, subvertical, web view,
 * restaurants and then restaurant order status, in that order. Web view and restaurants links go
 * to their own parsers. The other types take geoSeoName and identifier from the first two path
 * segments, plus the src, m and refTag query values. A null result means an unsupported type or
 * missing segments; a null intent or one without data also gives null.
 */
package com.amazon.ember.android.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.localization.MarketplaceManager;

import java.util.List;

/**
 * Represents the external link info that is passed in Intent Filter as a part of
 * schema variables.
 */
public class ExternalLinkInfo {

    /**
     * Type markers can match anywhere in the lowercased URI string, so the order of the checks
     * settles overlaps; e.g. a URI containing both /deal/ and /localwebview is treated as a deal.
     */
    public static final String EXTERNAL_LINK_TYPE_DEAL = "/deal/";
    public static final String EXTERNAL_LINK_TYPE_SUBVERTICAL = "/subvertical/";
    public static final String EXTERNAL_LINK_TYPE_WEBVIEW = "/localwebview";
    public static final String EXTERNAL_LINK_TYPE_RESTAURANTS = "/restaurants";
    public static final String EXTERNAL_LINK_TYPE_RESTAURANTS_ORDER_STATUS = "/restaurantorderstatus/";

    /**
     * Query parameter names are passed to Uri.getQueryParameter, which compares them
     * case-sensitively, so m and refTag must appear with exactly this spelling.
     */
    private static final String PARAMETER_REF_TAG = "refTag";
    private static final String PARAMETER_MARKETPLACE = "m";
    private static final String PARAMETER_SRC = "src";
    private static final String PARAMETER_PARAMS = "params";
    private static final String PARAMETER_PATH = "path";
    private static final String PARAMETER_TITLE = "title";
    private static final String PARAMETER_REQUIRES_AUTH = "requiresAuth";

    //The type of external link
    public String type;

    /**
     * First path segment of deal, subvertical and order-status links.
     */
    public String geoSeoName;
    //Identifier taken from the second path segment
    public String identifier;
    //Source of the link
    public String src;
    //refTag for tracking attributes
    public String refTag;
    //The marketplace value
    public String marketplace;
    //The final url string
    public String url;
    //Requires auth
    public boolean requiresAuth;
    //Title param
    public String title;
    //Path param
    public String path;
    //Params param
    public String params;


    /**
     * Parsing the intent to get the Deal Link Info i.e.
     * 1) Deal seo name
     * 2) Deal id
     * 3) Marketplace
     * 4) src
     * 5) refTag
     *
     * @param intent
     * @return
     */
    public static ExternalLinkInfo getExternalLinkFromIntent(Context context, Intent intent) {
        // Deal uri : .../deal/{geoSeoName}/{identifier}?src=...&m=...&refTag=...
        ExternalLinkInfo dealLinkInfo = null;
        if(intent != null && intent.getData() != null) {
            final Uri pushUri = intent.getData();
            dealLinkInfo = new ExternalLinkInfo();
            if (pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_DEAL))
            {
                dealLinkInfo.type = EXTERNAL_LINK_TYPE_DEAL;
            }
            else if(pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_SUBVERTICAL))
            {
                dealLinkInfo.type = EXTERNAL_LINK_TYPE_SUBVERTICAL;
            }
            else if(pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_WEBVIEW))
            {
                // Web view links are parsed again from the intent by their own method and returned
                // at once, skipping the path-segment and query handling below.
                dealLinkInfo = getExternalLinkFromWebViewIntent(context, intent); return dealLinkInfo;
            }
            else if(pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_RESTAURANTS))
            {
                // Restaurants links also return at once; the result carries only the type.
                dealLinkInfo = getExternalLinkFromRestaurantsIntent(context, intent); return dealLinkInfo;
            }
            else if(pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_RESTAURANTS_ORDER_STATUS))
            {
                dealLinkInfo.type = EXTERNAL_LINK_TYPE_RESTAURANTS_ORDER_STATUS;
            }
            else
            {
                //Not supported type
                return null;
            }

            final List<String> segments = pushUri.getPathSegments();
            if(segments != null && segments.size() >= 2)
            {
                String geoSeoname = segments.get(0);
                String identifier = segments.get(1);

                // Fewer than two segments, or an empty one among the first two, rejects the link
                // with null even though a type matched.
                if(TextUtils.isEmpty(geoSeoname) || TextUtils.isEmpty(identifier))
                {
                    return null;
                }

                dealLinkInfo.identifier = identifier;
                dealLinkInfo.geoSeoName = geoSeoname;
                // A missing or empty src becomes the literal unknown.
                if (!TextUtils.isEmpty(pushUri.getQueryParameter(PARAMETER_SRC)))
                {
                    dealLinkInfo.src = pushUri.getQueryParameter(PARAMETER_SRC);
                } else {
                    dealLinkInfo.src = "unknown";
                }

                if (!TextUtils.isEmpty(pushUri.getQueryParameter(PARAMETER_MARKETPLACE)))
                {
                    dealLinkInfo.marketplace = pushUri.getQueryParameter(PARAMETER_MARKETPLACE);
                } else {
                    // Without an m parameter, the code of the current marketplace is used instead.
                    dealLinkInfo.marketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context).marketplaceCode;
                }

                // refTag has no default and stays null when absent.
                if (!TextUtils.isEmpty(pushUri.getQueryParameter(PARAMETER_REF_TAG)))
                {
                    dealLinkInfo.refTag = pushUri.getQueryParameter(PARAMETER_REF_TAG);
                }

                ALog.debug("External Link Info: " + dealLinkInfo.toString());

                if(EXTERNAL_LINK_TYPE_DEAL.equals(dealLinkInfo.type)) {
                    // Only deal links get a url, rebuilt from the parsed parts, e.g.
                    // /deal/seattle/123; query parameters are not carried over.
                    dealLinkInfo.url = EXTERNAL_LINK_TYPE_DEAL + geoSeoname + "/" + identifier;
                }
            }
            else
            {
                return null;
            }
        }
        return dealLinkInfo;
    }


    /**
     * Returns a record holding only the type when the lowercased URI contains /restaurants,
     * otherwise null; no path or query values are read.
     */
    public static ExternalLinkInfo getExternalLinkFromRestaurantsIntent(Context context, Intent intent) {
        ExternalLinkInfo restaurantsInfo = null;
        if(intent != null && intent.getData() != null) {
            final Uri pushUri = intent.getData();
            restaurantsInfo = new ExternalLinkInfo();

            if (pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_RESTAURANTS))
            {
                restaurantsInfo.type = EXTERNAL_LINK_TYPE_RESTAURANTS;
            }
            else {
                //Not supported type
                restaurantsInfo = null;
            }

            if (restaurantsInfo != null) {
                ALog.debug("External Link Info: " + restaurantsInfo.toString());
            }
        }

        return restaurantsInfo;
    }

    /**
     * Parsing the intent to get the ExternalLinkInfo (for WebController)
     * Reads the path, params, requiresAuth and title query parameters.
     *
     * @param intent
     * @return
     */
    public static ExternalLinkInfo getExternalLinkFromWebViewIntent(Context context, Intent intent) {
        ExternalLinkInfo externalLinkInfo = null;
        if(intent != null && intent.getData() != null) {
            final Uri pushUri = intent.getData();
            externalLinkInfo = new ExternalLinkInfo();

            if(pushUri.toString().toLowerCase().contains(EXTERNAL_LINK_TYPE_WEBVIEW))
            {
                externalLinkInfo.type = EXTERNAL_LINK_TYPE_WEBVIEW;
            }
            else
            {
                //Not supported type
                return null;
            }

            // requiresAuth is true only for the exact value 1; true, yes or a missing parameter
            // all give false.
            externalLinkInfo.requiresAuth = "1".equals(pushUri.getQueryParameter(PARAMETER_REQUIRES_AUTH));
            // A missing title, path or params stays null; values come back URL-decoded from
            // getQueryParameter.
            externalLinkInfo.title = pushUri.getQueryParameter(PARAMETER_TITLE);
            externalLinkInfo.path = pushUri.getQueryParameter(PARAMETER_PATH);
            externalLinkInfo.params = pushUri.getQueryParameter(PARAMETER_PARAMS);

            ALog.debug("External Link Info: " + externalLinkInfo.toString());
        }

        return externalLinkInfo;
    }

    /**
     * Builds the text written by the debug logs above; requiresAuth is printed in quotes like the
     * string fields.
     */
    @Override
    public String toString() {
        return "ExternalLinkInfo{" +
                "type='" + type + '\'' +
                ", geoSeoName='" + geoSeoName + '\'' +
                ", identifier='" + identifier + '\'' +
                ", src='" + src + '\'' +
                ", marketplace='" + marketplace + '\'' +
                ", url='" + url + '\'' +
                ", requiresAuth='" + requiresAuth + '\'' +
                ", title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
