/*
 * Shows restaurant ordering pages in a WebView and intercepts navigations to send them to native
 * screens. setupWebviewClient installs a client whose shouldOverrideUrlLoading acts only while the
 * current page passes didRequestComeFromAmazonEndpoint. There, amazon-lash URLs go to directions,
 * delivery info or sign-in, pickup-info URLs go to the contact screen, and error-coded restaurant
 * URLs go to alert dialogs. The delivery and contact screens share one request code, and
 * onActivityResult reloads the page when they report updated information. Back and menu actions on
 * a sidelined order page show an alert instead of their usual handling.
 */
package com.amazon.ember.android.lash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.amazon.ember.android.alerts.CustomMessageAndFinishOnCloseAlert;
import com.amazon.ember.android.alerts.CustomMessageAndRefreshOnCloseAlert;
import com.amazon.ember.android.alerts.SidelinedRestaurantOrderAlert;
import com.amazon.ember.android.helper.EmberWebviewClient;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.helper.WebviewCookieUtils;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.restaurants.address.DeliveryInfoActivity;
import com.amazon.ember.android.ui.restaurants.contact.ContactInformationActivity;
import com.amazon.ember.android.ui.restaurants.map.RestaurantMapActivity;
import com.amazon.ember.android.utils.NavigationUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class LashWebviewActivity extends WebViewActivity {

    /**
     * Intent extra key read in onActivityResult; a true value makes the page reload.
     */
    public static final String INFORMATION_UPDATED = "INFORMATION_UPDATED";
    private static final String RESTAURANT_URL = "/restaurants/";
    private static final String LASH_API_PREFIX = "amazon-lash";
    private static final String SET_DELIVERY_INFO_URL = "updateDeliveryAddress";
    private static final String SET_PICKUP_INFO_URL = "/restaurants/set-pickup-info";
    private static final String SIDELINED_RESTAURANT_ORDER_URL = "/restaurants/checkout/update";
    private static final String SIGN_IN_AND_REDIRECT_URL = "signInAndRedirect";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String TITLE = "title";
    private static final String REDIRECT_URL = "redirectUrl";
    private static final String LASH_API_LAUNCH_DIRECTION = "launchDirectionsForCurrentLocation";

    /**
     * Error codes looked for as substrings of URLs containing /restaurants/; isRestaurantErrorPage
     * maps each one to an alert message.
     */
    private static final String INVALID_CART = "InvalidCart";
    private static final String OUT_OF_ORDERING_HOURS = "OutOfOrderingHours";
    private static final String MENU_VALIDATION_ERROR = "MenuValidationError";
    private static final String INVALID_TIP_AMOUNT = "InvalidTipAmount";
    private static final String INTERNAL_ERROR = "InternalError";

    /**
     * Request code shared by the contact and delivery screens, so onActivityResult treats results
     * from either one the same way.
     */
    private int LASH_REQUEST_CODE = 900;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.showDoneButton = false;
        // Page JavaScript reaches openRestaurantMap through the object named RestaurantNative.
        webView.addJavascriptInterface(new LashRestaurantMapWebviewJavascriptInterface(this),
                "RestaurantNative");
    }

    @Override
    protected void setupWebviewClient() {

        this.webView.setWebViewClient(new EmberWebviewClient(this.context, this.webView,
                this.url, this.progDialog, this) {

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // true tells the WebView not to load the URL itself. It stays true when the URL is
                // handled natively, when it shows an error alert, or when it is an amazon-lash URL
                // that matches none of the three actions.
                boolean result = true;
                try {
                    // Native routing happens only when the page now shown passes the endpoint
                    // check; otherwise, and also when view.getUrl() is null, the base client
                    // decides.
                    if (view.getUrl() != null
                            && LashWebviewActivity.this.didRequestComeFromAmazonEndpoint(view.getUrl())) {

                        // Checks run in order, so a URL matching two keys takes the first branch.
                        // For example, a URL containing both amazon-lash and
                        // launchDirectionsForCurrentLocation opens directions.
                        if (isLashRequest(url)) {
                            if (isDirectionRequest(url)) {
                                openNativeMapWithDirection(url);
                            } else if (isSetDeliveryInfoPage(url)) {
                                startDeliveryIntoActivity();
                            } else if (isSignInAndRedirectPage(url)) {
                                signInAndRedirect(url);
                            }
                        } else {
                            if (isSetPickupInfoPage(url)) {
                                startContactInformationActivity();
                            } else {
                                // isRestaurantErrorPage both detects the error and shows its
                                // alert, so keeping true here only blocks the navigation.
                                if (isRestaurantErrorPage(url)) {
                                    // the error dialog has already been shown
                                } else {
                                    result = super.shouldOverrideUrlLoading(view, url);
                                }
                            }
                        }
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (URISyntaxException e) {
                    // If a URISyntaxException is thrown while routing, the base client handles the
                    // URL instead.
                    result = super.shouldOverrideUrlLoading(view, url);
                }

                return result;
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog, including the one onActivityResult opens before it
                // reloads the page.
                LashWebviewActivity.this.progDialog.dismiss();
            }
        });
    }

    /**
     * Registers the device asynchronously. Only after a successful result is the redirectUrl query
     * parameter read from the original URL, and it is loaded only if it passes
     * isAmazonRedirectUrl. An error result leaves the page unchanged.
     */
    protected void signInAndRedirect(final String url) {
        AccountManager.getInstance().registerDevice(this, new AccountManager.AccountManagerListener() {
            @Override
            public void onComplete(final AccountManagerResult result) {
                if (!result.isError()) {
                    String redirectUrl = getParameterFromUrl(url, REDIRECT_URL);
                    if (isAmazonRedirectUrl(redirectUrl)) {
                        webView.loadUrl(redirectUrl);
                    }
                }
            }
        });
    }

    /**
     * Treats a missing URL, or one whose endpoint check throws, as not acceptable, so
     * signInAndRedirect loads nothing.
     */
    private boolean isAmazonRedirectUrl(final String redirectUrl) {
        if (redirectUrl == null) {
            return false;
        }
        try {
            return LashWebviewActivity.this.didRequestComeFromAmazonEndpoint(redirectUrl);
        } catch (Exception e) {
            return false;
        }
    }

    protected void startContactInformationActivity() {
        Intent i = new Intent(this, ContactInformationActivity.class);
        startActivityForResult(i, LASH_REQUEST_CODE);
    }

    protected void startDeliveryIntoActivity() {
        // The restaurant comes from the shared Cart singleton, so a cart must be present when the
        // delivery-info link is followed.
        String restaurantAsin = Cart.getInstance().getCart().cart.getRestaurantAsin();
        Intent addressIntent = DeliveryInfoActivity.createIntent(this, restaurantAsin);
        startActivityForResult(addressIntent, LASH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, 
            final Intent data) {

        // Only results for LASH_REQUEST_CODE with RESULT_OK are considered. The page reloads
        // behind a progress dialog only when the INFORMATION_UPDATED extra is true, and the extra
        // defaults to false when it is absent.
        if (requestCode == LASH_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK) {

                Boolean reload = data.getBooleanExtra(INFORMATION_UPDATED, false);

                if (reload) {
                    setUpProgressDialog("Updating...");
                    webView.reload();
                }

            }

        }

    }

    @Override
    protected void setCustomCookies() {
        // Keeps the base cookies and adds the app-id cookie for the auth cookie domain of the
        // current marketplace.
        super.setCustomCookies();
        WebviewCookieUtils.setAppIdCookie(this.context, 
                MarketplaceManager.INSTANCE.getCurrentMarketplace(this.context).authCookiesDomain);
    }

    /**
     * Static entry point. FLAG_ACTIVITY_NEW_TASK lets fromContext be a non-Activity context.
     * urlToOpen and reqAuth travel as the startUrl and requiresAuth extras.
     */
    public static void startLashWebview(final Context fromContext, String urlToOpen, 
            boolean reqAuth) {
        Intent i = new Intent(fromContext, LashWebviewActivity.class);
        i.putExtra("startUrl", urlToOpen);
        i.putExtra("requiresAuth", reqAuth);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromContext.startActivity(i);
    }

    /**
     * Called from page JavaScript through RestaurantNative, with whatever id the page supplies.
     */
    public void openRestaurantMap(final String restaurantId) {
        Intent intent = RestaurantMapActivity.restaurantMapIntent(this, restaurantId);
        this.startActivity(intent);
    }

    /**
     * Returns true and shows an alert when the URL contains /restaurants/ and one of the error
     * codes. Codes are tested in order, so the first match wins. InvalidTipAmount uses the
     * refresh-on-close alert, and the rest use finish-on-close. Example: a URL such as
     * /restaurants/checkout?error=InvalidCart gets the invalid-cart message and true, while a
     * /restaurants/ URL with no code returns false.
     */
    private boolean isRestaurantErrorPage(final String urlToCheck) {

        boolean result = false;

        if (urlToCheck.contains(RESTAURANT_URL)) {

            if (urlToCheck.contains(INVALID_CART)) { 
                String message = "The cart is invalid. Please try again by removing and "
                        + "re-adding the items.";
                com.amazon.ember.android.alerts.CustomMessageAndFinishOnCloseAlert.showDialog(this, 
                        message);
                result = true;
            } else if (urlToCheck.contains(OUT_OF_ORDERING_HOURS)) { 
                String message = "This restaurant is no longer taking orders. Please try again"
                        + " later.";
                com.amazon.ember.android.alerts.CustomMessageAndFinishOnCloseAlert.showDialog(this, 
                        message);
                result = true;
            } else if (urlToCheck.contains(MENU_VALIDATION_ERROR)) { 
                String message = "There is an issue with some items in your cart. Please try again "
                        + "later.";
                com.amazon.ember.android.alerts.CustomMessageAndFinishOnCloseAlert.showDialog(this, 
                        message);
                result = true;
            } else if (urlToCheck.contains(INVALID_TIP_AMOUNT)) { 
                String message = "You have exceeded the maximum tip amount."
                        + " Please adjust your tip amount.";
                com.amazon.ember.android.alerts.CustomMessageAndRefreshOnCloseAlert
                    .showDialog(this, message);
                result = true;
            } else if (urlToCheck.contains(INTERNAL_ERROR)) { 
                String message = "Order placing failed. Please try again later.";
                CustomMessageAndFinishOnCloseAlert.showDialog(this, message);
                result = true;
            }

        }

        return result;

    }

    /**
     * Reads title, latitude and longitude from the lash URL and opens a maps web URL built from
     * them with ACTION_VIEW. A parameter that is absent becomes the text null in that URL.
     */
    private void openNativeMapWithDirection(final String locationUrl) {
        String address = getParameterFromUrl(locationUrl, TITLE);
        String latitude = getParameterFromUrl(locationUrl, LATITUDE);
        String  longitude = getParameterFromUrl(locationUrl, LONGITUDE);

        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps"
            + ".google.com/maps?f=d&daddr=%40" + latitude + "," + longitude + "," + address));
        ComponentName defaultMapsActivity = intent.getComponent();
        try {
            startActivity(intent);
        } catch (Exception e) {
            intent.setComponent(defaultMapsActivity);
            startActivity(intent);
        }
    }

    /**
     * Get the value of a url parameter.
     * 
     * @param url the url string
     * @param parameterName name of the parameter
     * @return the value of the parameter
     */
    private String getParameterFromUrl(final String url, final String parameterName) {
        // Parses the query with UTF-8 decoding and matches names case-insensitively. If a name
        // occurs more than once, the last value wins, and null is returned when the name is
        // absent. Example: with ?Title=Cafe&title=Bistro, looking up title gives Bistro.
        String paramValue = null;
        try {
            List<NameValuePair> params = URLEncodedUtils.parse(new URI(url), "UTF-8");

            for (NameValuePair param : params) {
                if (parameterName.equalsIgnoreCase(param.getName())) {
                    paramValue = param.getValue();
                }
            }
        } catch (Exception e) {
            String encodedString = parameterName + "=";
            int encodedStartIndex = url.indexOf(encodedString) + encodedString.length();
            int encodedEndIndex = url.indexOf('&', encodedStartIndex);
            if (encodedEndIndex > 0) {
                paramValue = url.substring(encodedStartIndex, encodedEndIndex);
            } else {
                paramValue = url.substring(encodedStartIndex);
            }
        } 

        return paramValue;

    }

    /**
     * Like the key checks below, this is a plain substring test anywhere in the URL, query
     * included.
     */
    protected boolean isSignInAndRedirectPage(final String urlToCheck) {
        return urlToCheck.contains(SIGN_IN_AND_REDIRECT_URL);
    }

    protected boolean isSetDeliveryInfoPage(final String urlToCheck) {
       return urlToCheck.contains(SET_DELIVERY_INFO_URL);
    }

    protected boolean isSetPickupInfoPage(final String urlToCheck) {
       return urlToCheck.contains(SET_PICKUP_INFO_URL);
    }

    protected boolean isSidelinedOrderPage(final String urlToCheck) {
       // Checks for null because callers pass webView.getUrl(), which can be null before a page
       // has loaded.
       return urlToCheck != null && urlToCheck.contains(SIDELINED_RESTAURANT_ORDER_URL);
    }

    protected boolean isLashRequest(final String urlToCheck) {
        return urlToCheck.contains(LASH_API_PREFIX);
    }

    protected boolean isDirectionRequest(final String urlToCheck) {
        return urlToCheck.contains(LASH_API_LAUNCH_DIRECTION);
    }

    @Override
    protected boolean onDoneButtonPressed(String webviewUrl) {
        // Resets shouldIgnoreInternalOffer before going to the gateway; returning true marks the
        // press as handled.
        SharedPreferenceHelper.setBooleanPreference(this, 
                "shouldIgnoreInternalOffer", false);
        NavigationUtils.goToGateway(this);
        return true;
    }

    @Override
    protected boolean onHomeButtonPressed() {
        // Same reset and navigation as the done button.
        SharedPreferenceHelper.setBooleanPreference(this, 
                "shouldIgnoreInternalOffer", false);
        NavigationUtils.goToGateway(this);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean result = false;

        // Back on a sidelined order page shows the alert and consumes the key, so the page is not
        // left; any other key or page goes to the base handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView != null)
                && this.isSidelinedOrderPage(this.webView.getUrl())) {

            SidelinedRestaurantOrderAlert.showDialog(this);
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean result = false;

        // With no WebView or no item, the selection is reported as not handled (false) and the
        // base class is not called.
        if (this.webView != null && item != null) {

            if (this.isSidelinedOrderPage(this.webView.getUrl())) {
                SidelinedRestaurantOrderAlert.showDialog(this);
                result = true;
            } else {
                result = super.onOptionsItemSelected(item);
            }

        }

        return result;

    }

}
