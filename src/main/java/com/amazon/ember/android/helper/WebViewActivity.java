/*
 * Shows a web page in a WebView, optionally behind a passcode prompt and an authenticated session,
 * and tracks a purchase-pipeline metric when the start URL is a checkout page. onCreate first
 * rewrites the intent extras from an external deep link and shows a spinner. It then waits for the
 * account cookies to refresh before it installs cookies and the web client and loads the start URL
 * or restores saved state. Up, Done and Back step back through web history, but thank-you pages
 * close the pipeline metric and leave through the rate-app flow or, for restaurant orders on Back,
 * the gateway screen. mHasEnteredPurchasePipeline is shared state: loadInitialURL sets it, and
 * whichever close helper runs first clears it.
 */
package com.amazon.ember.android.helper;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.oem.AssociatesTagProvider;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.NavigationUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.SchemeRoutingUtils;
import com.amazon.identity.auth.device.api.Callback;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class WebViewActivity extends EmberActivity {

    /**
     * Intent extra keys: the start URL, whether to load through an authenticated session, and
     * whether finish may return to the caller instead of the main screen.
     */
    public static final String PARAM_START_URL = "startUrl";
    public static final String PARAM_REQUIRES_AUTH = "requiresAuth";
    public static final String ALLOW_BACK_TO_PREVIOUS_ACTIVITY = "allowBackToPreviousActivity";

    /**
     * Matched as substrings of the current URL; the restaurant path also contains the generic one,
     * so restaurant pages match both.
     */
    private static final String THANK_YOU_PAGE_URL = "/thanks";
    private static final String RESTAURANTS_THANK_YOU_PAGE_URL = "/restaurants/thanks";

    protected static final int DONE_BUTTON_ID = 1;

    protected Context context;
    protected ProgressDialog progDialog;
    protected WebView webView;
    protected String url;
    protected boolean showDoneButton = false;

    /**
     * Set when the intent came from an external link; finish then returns to the main screen, and
     * requirePasscode takes that link's auth flag.
     */
    protected boolean loadedFromExternalIntent = false;
    protected boolean requirePasscode = false;

    /** True while a checkout URL has been loaded and its pipeline metric is still open. */
    protected boolean mHasEnteredPurchasePipeline;
    /**
     * Background thread that fetches the access token for an authenticated load.
     */
    protected Thread authenticatedWebviewRequestThread;

    /** Use this to start a new webview with the appropriate extras. */
    public static void startWebView(Context context, String startUrl, boolean requireAuthentication) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as a
        // service or the application.
        Intent startWebViewIntent = new Intent(context, WebViewActivity.class);
        startWebViewIntent.putExtra(PARAM_START_URL, startUrl);
        startWebViewIntent.putExtra(PARAM_REQUIRES_AUTH, requireAuthentication);
        startWebViewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startWebViewIntent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before anything reads the extras, so a deep link's computed start URL and auth flag
        // are in place for loadInitialURL.
        injectIntentExtrasFromExternalLink();
        setContentView(R.layout.webview_layout);

        MetricsCollector.getInstance().addMetricsForEvent("LoadWebView");
        MetricsCollector.getInstance().addMetricsForOperation("LoadWebView");
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        context = this;
        webView = (WebView) findViewById(R.id.webview);
        // Without a usable WebView nothing can load, so the activity closes at once.
        if (webView == null || webView.getSettings() == null) {
            finish();
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);

            setUpProgressDialog("Loading...");

            // Everything after this waits for the account cookies to refresh; the runnable sets
            // the WebView cookies and client before any URL loads.
            AccountManager.getInstance().updateCookies(new Runnable() {
                @Override
                public void run() {
                    setCustomCookies();
                    setupWebviewClient();

                    if (getIntent() == null || getIntent().getExtras() == null || !getIntent().getExtras().containsKey(PARAM_START_URL)) {
                        //Bail if we get loaded without a start URL.
                        finish();
                    } else {
                        // On recreation the saved WebView history is restored instead of loading
                        // the start URL again, and no passcode is asked for.
                        if (savedInstanceState != null) {
                            webView.restoreState(savedInstanceState);
                        } else {
                            if (requirePasscode) {
                                //Show Passcode builder before initial load
                                loadWebViewWithPasscode();
                            } else {
                                loadInitialURL();
                            }
                        }
                    }
                }
            });
        }
    }

    private void loadWebViewWithPasscode() {
        // The passcode dialog appears only when a passcode exists and its time check passes;
        // otherwise the page loads directly. Success dismisses the dialog and loads the page,
        // while failure or back closes the activity.
        if (PasscodeHelper.hasPasscode(getApplicationContext())
                && PasscodeHelper.checkTimeConstraint(getApplicationContext())) {

            PasscodeBuilder passcodeBuilder = new PasscodeBuilder(this);
            passcodeBuilder.setType(1);
            passcodeBuilder.setListener(new PasscodeBuilder.PasscodeListener() {
                @Override
                public void onSuccess(Dialog dialog, String passcode) {
                    dialog.dismiss();
                    loadInitialURL();
                }

                @Override
                public void onFailed(Dialog dialog) {
                    finish();
                }

                @Override
                public void onBackPressed() {
                    finish();
                }
            });
            passcodeBuilder.show();
        } else {
            loadInitialURL();
        }
    }

    private void loadInitialURL() {
        Bundle argumentsPassedInFromIntent = getIntent().getExtras();
        // An empty or missing start URL dismisses the spinner and shows an error whose OK button
        // closes the WebView; the try keeps a dialog failure from crashing the activity.
        url = argumentsPassedInFromIntent.getString(WebViewActivity.PARAM_START_URL);
        if (TextUtils.isEmpty(url)) {
            try {
                if (progDialog.isShowing()) {
                    progDialog.dismiss();
                }
                final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setMessage("Sorry, looks like something went wrong. Please try again.");
                dialog.setPositiveButton("OK", ClickActions.finishWebView(this));
                dialog.show();
            } catch (Exception e) {
                ALog.error(e.getMessage(), e);
            }
        } else {
            // The associates tag is applied before the checkout test, so the metric decision sees
            // the final URL.
            url = applyAssociatesTag(url);

            mHasEnteredPurchasePipeline = hasEnteredCheckoutPipeline(url);
            if (mHasEnteredPurchasePipeline) {
                MetricsCollector.getInstance().addMetricsForOperation("PurchasesPipelineAvailability");
            }
            // Authenticated loads go through device registration when the device is not
            // registered, or through the account email check when it is. Both success paths end in
            // authenticatedWebviewRequest, and both failures close the activity; a registration
            // failure also shows a toast.
            if (argumentsPassedInFromIntent.containsKey(PARAM_REQUIRES_AUTH) && argumentsPassedInFromIntent.getBoolean(PARAM_REQUIRES_AUTH)) {
                AccountManager.AccountManagerListener listener = new AccountManager.AccountManagerListener() {
                    @Override
                    public void onComplete(AccountManagerResult result) {
                        if (result.isError()) {
                            WebViewActivity.this.finish();
                            ToastUtils.showToast(WebViewActivity.this, result.getUserErrorMessage());
                        } else {
                            WebViewActivity.this.authenticatedWebviewRequest();
                        }
                    }
                };

                if (!AccountManager.getInstance().isDeviceRegistered()) {
                    AccountManager.getInstance().registerDevice(this, listener);
                } else {

                    Callback callback = new Callback() {
                        @Override
                        public void onSuccess(Bundle result) {
                            WebViewActivity.this.authenticatedWebviewRequest();
                        }

                        @Override
                        public void onError(Bundle errorBundle) {
                            WebViewActivity.this.finish();
                        }
                    };
                    AccountManager.getInstance().doesAccountHaveEmail(this, callback);
                }
            } else {
                ALog.debug(String.format("Loading the url - [%s]", url));
                webView.loadUrl(url);
            }
        }
    }

    private void injectIntentExtrasFromExternalLink() {
        Intent intent = getIntent();
        ExternalLinkInfo linkInfo = SchemeRoutingUtils.getExternalLinkFromIntent(this, intent);
        if (linkInfo != null) {
            loadedFromExternalIntent = true;
            requirePasscode = linkInfo.requiresAuth;

            String websiteEndpoint = MarketplaceManager.INSTANCE.getCurrentMarketplace(this).websiteEndpoint;
            String url = String.format("%s/%s?%s", websiteEndpoint, linkInfo.path, linkInfo.params);
            intent.putExtra(PARAM_START_URL, url);
            intent.putExtra(PARAM_REQUIRES_AUTH, linkInfo.requiresAuth);


            MetricsCollector.getInstance().addMetricsForExternalLink(this, linkInfo);
        }
    }

    @Override
    public void finish() {
        // getBoolean falls back to false when the key is absent, so external-link launches return
        // to the main screen unless the caller opted out.
        boolean allowBackToPreviousActivity = getIntent().getExtras().getBoolean(ALLOW_BACK_TO_PREVIOUS_ACTIVITY);
        if (loadedFromExternalIntent && !allowBackToPreviousActivity) {
            SharedPreferenceHelper.setBooleanPreference(this, "shouldIgnoreInternalOffer", false);
            Intent intent = new Intent(this, BasementActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing main-screen instance and removes the
            // activities above it instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showDoneButton) {
            menu.add(0, DONE_BUTTON_ID, 0, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        // Returning false keeps the menu hidden, so the Done item appears only while
        // showDoneButton is true.
        return showDoneButton;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean finishedActivity = true;
        // With no WebView or no item, the event is reported as unhandled.
        if (webView == null || item == null) {
            finishedActivity = false;
        } else {
            String webviewUrl = webView.getUrl();
            // isThankYouPage is evaluated for every item, so its metrics, cache clearing and
            // data-invalidation post run even when the item is neither home nor Done.
            boolean isThankYouPage = isThankYouPage(webviewUrl);

            switch (item.getItemId()) {

                case android.R.id.home:
                    // Up steps back in web history unless the page is a thank-you page, which
                    // leaves through the rate-app flow and closes the pipeline metric as
                    // successful. With no history, the metric is cleared and the activity closes.
                    if (webView.canGoBack() && !isThankYouPage) {
                        webView.goBack();
                    }
                    //Up nav on a thank you page goes through the home button handling
                    else if (isThankYouPage || isRestaurantThankYouPage(webviewUrl)) {
                        endPurchasePipelineMetricWithoutFailure();
                        finishedActivity = onHomeButtonPressed();
                    } else {
                        clearOpenPurchasePipelineMetric();
                        finish();
                    }
                    break;
                case DONE_BUTTON_ID:
                    finishedActivity = onDoneButtonPressed(webviewUrl);
                    break;
                default:
                    clearOpenPurchasePipelineMetric();
                    // Other items abandon the pipeline metric before the superclass handles them.
                    finishedActivity = super.onOptionsItemSelected(item);
                    break;
            }
        }
        return finishedActivity;
    }

    protected boolean onHomeButtonPressed() {
        // Closes the activity only when askToRateApp returns false; the event counts as handled
        // either way.
        if (!ClickActions.askToRateApp(this)) {
            finish();
        }
        return true;
    }

    protected boolean onDoneButtonPressed(String webviewUrl) {
        boolean isThankYouPage = isThankYouPage(webviewUrl);
        boolean finishedActivity;

        // Same choice as the up item: a thank-you page closes the metric as successful and goes
        // through the rate-app flow, and any other page clears the metric and finishes.
        if (isThankYouPage) {
            endPurchasePipelineMetricWithoutFailure();
            finishedActivity = onHomeButtonPressed();
        } else {
            clearOpenPurchasePipelineMetric();
            finish();
            finishedActivity = true;
        }
        return finishedActivity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyEventHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back tests the raw URL with contains instead of isThankYouPage, so these checks add
            // no metrics and no cache clearing. Going back in history reports the key as handled,
            // which keeps the activity open.
            if (webView.canGoBack() && !webView.getUrl().contains(THANK_YOU_PAGE_URL)) {
                webView.goBack();
            }
            //Back nav on a thank you page does not go back to the previous page
            else if (webView.getUrl().contains(THANK_YOU_PAGE_URL)) {
                endPurchasePipelineMetricWithoutFailure();
                // On a thank-you page, restaurant orders go to the gateway screen before the
                // default back handling, while other pages call askToRateApp first; askToRateApp
                // is evaluated only for non-restaurant URLs. All three branches end in the default
                // back handling.
                if (!isRestaurantThankYouPage(webView.getUrl()) && ClickActions.askToRateApp(this)) {
                    keyEventHandled = super.onKeyDown(keyCode, event);
                } else if(isRestaurantThankYouPage(webView.getUrl())) {
                    NavigationUtils.goToGateway(this);
                    keyEventHandled = super.onKeyDown(keyCode, event);
                } else {
                    keyEventHandled = super.onKeyDown(keyCode, event);
                }
            } else {
                clearOpenPurchasePipelineMetric();
                keyEventHandled = super.onKeyDown(keyCode, event);
            }
        } else {
            // Any non-back key abandons an open pipeline metric.
            clearOpenPurchasePipelineMetric();
            keyEventHandled = super.onKeyDown(keyCode, event);
        }
        return keyEventHandled;
    }


    protected void setCustomCookies() {
        // Installs cookies with no access token; authenticatedWebviewRequest sets them again with
        // a token.
        WebviewCookieUtils.setWebviewCookies(context, null);
    }

    /**
     * Not a pure test: on a match, each call also refreshes the cart or records thank-you events,
     * deletes all cached content and posts a data-invalidation event. urlToCheck must not be null.
     */
    protected boolean isThankYouPage(String urlToCheck) {
        boolean isThankYouPage = false;
        if (urlToCheck.contains(THANK_YOU_PAGE_URL)) {
            if(urlToCheck.contains(RESTAURANTS_THANK_YOU_PAGE_URL)){
                Cart.getInstance().updateCart(false);
                MetricsCollector.getInstance().addMetricsForEvent("RestaurantThankYouView");
            } else {
                MetricsCollector.getInstance().addMetricsForEvent("WebViewController.ThankYou");
                // The event name depends on whether the device counts as a large tablet.
                MetricsCollector.getInstance().addMetricsForEvent(EmberApplication.isTabletLarge(this) ? "Ipad_PurchaseThankYouPage" : "Iphone_PurchaseThankYouPage");
            }
            ContentManager.getInstance().getContentApi().deleteAllCachedContent();
            OttoUtils.getInstance().quickPost(this, new EmberNotifications.InvalidateDataEvent());
            isThankYouPage = true;
        }
        return isThankYouPage;
    }

    protected boolean isRestaurantThankYouPage(String urlToCheck){
        return urlToCheck != null && urlToCheck.contains(RESTAURANTS_THANK_YOU_PAGE_URL);
    }

    /**
     * Substring match on the URL path; a match records a page-view event, and the payment-methods
     * check below works the same way.
     */
    protected boolean isDealPrefsPage(String url) {
        boolean isDealPrefsPage = false;
        if (url.contains("/account/preferences")) {
            MetricsCollector.getInstance().addMetricsForEvent("WebViewController.DealPreferences");
            isDealPrefsPage = true;
        }
        return isDealPrefsPage;
    }

    protected boolean isPaymentMethodsPage(String url) {
        boolean isDealPrefsPage = false;
        if (url.contains("/account/payments")) {
            MetricsCollector.getInstance().addMetricsForEvent("WebViewController.PaymentMethods");
            isDealPrefsPage = true;
        }
        return isDealPrefsPage;
    }

    protected void setUpProgressDialog(String dialogMessage) {
        progDialog = new ProgressDialog(this);
        // Outside touches do not dismiss the spinner; a back-button cancel goes to the listener
        // built from the WebView.
        progDialog.setCanceledOnTouchOutside(false);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progDialog.setMessage(dialogMessage);
        progDialog.setOnCancelListener(ClickActions.webViewOnCancelDialog(this, webView));

        // show can throw when the activity window is no longer valid, so failures are logged
        // instead of crashing the activity.
        try {
            if (!progDialog.isShowing()) {
                progDialog.show();
            }
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
    }

    protected void setupWebviewClient() {
        // Called from the cookie-refresh runnable in onCreate, before the start URL is loaded.
        webView.setWebViewClient(new EmberWebviewClient(context, webView, url, progDialog, this));
    }

    /*
     * Checks if the request came from an Amazon endpoint (or not).
     */
    protected boolean didRequestComeFromAmazonEndpoint(String url) throws URISyntaxException {
        boolean isAmazonRequest = false;

        // Throws URISyntaxException for a malformed URL; a URL without a host gives a null host,
        // which matches no endpoint. The result is true if any supported endpoint matches.
        URI uri = new URI(url);
        String domain = uri.getHost();
        List<String> websiteEndpoints = MarketplaceManager.INSTANCE.getAllSupportedAmazonEndpoints(this);
        for (String websiteEndpoint : websiteEndpoints) {
            if (isHostWithinDomain(domain, websiteEndpoint)) {
                isAmazonRequest = true;
            }
        }

        return isAmazonRequest;
    }

    private static boolean isHostWithinDomain(String host, String endpoint) {
        if (host == null || TextUtils.isEmpty(endpoint)) {
            return false;
        }
        // Case-insensitive. An endpoint with a leading dot matches any host ending with it, so
        // .example.com matches a.example.com but not example.com. Otherwise the host must equal
        // the endpoint or end with a dot plus it, so example.com matches shop.example.com but not
        // badexample.com.
        String normalizedHost = host.toLowerCase();
        String normalizedEndpoint = endpoint.toLowerCase();
        if (normalizedEndpoint.startsWith(".")) {
            return normalizedHost.endsWith(normalizedEndpoint);
        }
        return normalizedHost.equals(normalizedEndpoint) || normalizedHost.endsWith("." + normalizedEndpoint);
    }


    private String applyAssociatesTag(String url) {
        String tag = AssociatesTagProvider.getAssociatesTag(this);
        // Append associates tag to the url, if the tag exists
        if (tag != null) {
            try {
                Uri originalUri = Uri.parse(url);
                Uri.Builder builder = originalUri.buildUpon();
                url = builder.appendQueryParameter("tag", tag).build().toString();
            } catch (Exception e) {
                ALog.error("Error constructing URI with associates tag; skipping associates tracking", e);
            }
        }
        return url;
    }


    private void authenticatedWebviewRequest() {
        // The token is fetched off the main thread, and the page load is posted back to the main
        // thread because WebView calls must run there. A failed or empty token shows the error
        // alert instead.
        authenticatedWebviewRequestThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Context context = WebViewActivity.this;
                if (WebViewActivity.this.webView != null && context != null) {
                    String accessToken = null;
                    try {
                        accessToken = AccountManager.getInstance().getAccessToken();
                    } catch (Exception exception) {
                        ALog.warn(exception.getMessage(), exception);
                    }
                    if (TextUtils.isEmpty(accessToken)) {
                        showFailedGettingAccessTokenAlert();
                    } else {
                        ALog.debug("Got the accessToken for the webview");
                        // Cookies are set with the token before the load is posted, so the request
                        // carries them.
                        WebviewCookieUtils.setWebviewCookies(context, accessToken);
                        ALog.debug(String.format("Loading the url - [%s]", WebViewActivity.this.url));
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                WebViewActivity.this.webView.loadUrl(WebViewActivity.this.url);
                            }
                        });
                    }
                }
            }
        });
        authenticatedWebviewRequestThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is dropped; a running token thread is not interrupted.
        authenticatedWebviewRequestThread = null;
    }

    private void showFailedGettingAccessTokenAlert() {
        try {
            ALog.warn("Failed to retrieve the access token...");
            // Called from the token thread, so the dialog work is posted to the UI thread; OK
            // closes the WebView.
            Runnable error = new Runnable() {
                @Override
                public void run() {
                    // Do it on the UI thread.
                    if (progDialog.isShowing()) {
                        progDialog.dismiss();
                    }
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(WebViewActivity.this);
                    dialog.setMessage("Sorry, looks like something went wrong. Please try again.");
                    dialog.setPositiveButton("OK", ClickActions.finishWebView(WebViewActivity.this));
                    dialog.show();
                }
            };
            runOnUiThread(error);
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
    }

    public WebView getWebView() {
        return webView;
    }
    public ProgressDialog getProgDialog() {
        return progDialog;
    }

    /**
     * The three close helpers close the pipeline metric at most once per opening. Clear abandons
     * it, and the other two end it with the failure flag true or false. Each resets the flag, so
     * later calls do nothing.
     */
    private void clearOpenPurchasePipelineMetric(){
        if (mHasEnteredPurchasePipeline){
            MetricsCollector.getInstance().clearOpenMetricForTag("PurchasesPipelineAvailability");
            mHasEnteredPurchasePipeline = false;
        }
    }

    protected void endPurchasePipelineMetricWithFailure(){
        if (mHasEnteredPurchasePipeline){
            MetricsCollector.getInstance().endOperation("PurchasesPipelineAvailability", true);
            mHasEnteredPurchasePipeline = false;
        }
    }

    private void endPurchasePipelineMetricWithoutFailure(){
        if (mHasEnteredPurchasePipeline){
            MetricsCollector.getInstance().endOperation("PurchasesPipelineAvailability", false);
            mHasEnteredPurchasePipeline = false;
        }
    }

    private boolean hasEnteredCheckoutPipeline(String url){
        // Case-insensitive substring test, so a path such as /Checkout/step counts; null is false.
        boolean inCheckout = url != null && url.toLowerCase().contains("checkout");
        return inCheckout;
    }

    @Override
    protected  void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        if (webView != null){
            // Stores the WebView history in the bundle that onCreate later restores instead of
            // reloading the start URL.
            webView.saveState(outState);
        }
    }
}
