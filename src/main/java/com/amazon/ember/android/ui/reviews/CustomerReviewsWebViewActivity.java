package com.amazon.ember.android.ui.reviews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberWebviewClient;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.metrics.MetricsCollector;

/**
 * Shows a merchant location's customer reviews, or the page to write one, in a web view. The
 * page's customization script from the deal is run once each page has loaded.
 */
public class CustomerReviewsWebViewActivity extends WebViewActivity {

    /** Request code of create-review pages; DealDetailsActivity and VoucherDetailsActivity handle its results. */
    public static final int AUTH_REQUEST_CODE = 9000;
    /** Where the review was started from ("Deal", "Voucher"); also read from host intents by DealLocationListAdapter. */
    public static final String KEY_REVIEW_SOURCE = "internalReviewSourceExtra";

    /**
     * Intent extras read only by this activity. KEY_SIGN_IN_ONLY makes the activity finish with
     * RESULT_OK as soon as a page starts to load.
     */
    private static final String KEY_CUSTOMIZATION_JAVASCRIPT = "customizationJavascript";
    private static final String KEY_CREATE_REVIEW_URL = "createReviewUrl";
    private static final String KEY_CREATE_REVIEW_JAVASCRIPT = "createReviewJavascript";
    private static final String KEY_SIGN_IN_ONLY = "signInOnly";

    /**
     * Opens the reviews page; its menu offers writing a review when a create-review URL is given.
     */
    public static void startReviews(Activity activity, String reviewsUrl, String createReviewUrl,
                                    String reviewsJavaScript, String createReviewJavaScript, String source) {
        Intent intent = newIntent(activity, reviewsUrl, reviewsJavaScript, source, false);
        intent.putExtra(KEY_CREATE_REVIEW_URL, createReviewUrl);
        intent.putExtra(KEY_CREATE_REVIEW_JAVASCRIPT, createReviewJavaScript);
        activity.startActivity(intent);
    }

    /**
     * Opens the create-review page for the signed-in customer. When nobody is signed in, only the
     * sign-in runs and true is returned: the page then answers RESULT_OK for AUTH_REQUEST_CODE once
     * signed in, and the caller (a CustomerReviewsAuthActivity) opens the page again.
     */
    public static boolean startCreateReview(Activity activity, String createReviewUrl, String createReviewJavaScript, String source) {
        // This is read before launching, so it records whether this launch only signs in. The
        // create-review page is opened later by the caller.
        boolean neededAuth = !AccountManager.getInstance().isDeviceRegistered();
        Intent intent = newIntent(activity, createReviewUrl, createReviewJavaScript, source, true);
        intent.putExtra(KEY_SIGN_IN_ONLY, neededAuth);
        activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
        return neededAuth;
    }

    /**
     * For CustomerReviewsAuthActivity hosts: handles the result of a sign-in that startCreateReview
     * needed, opening the create-review page when it succeeded.
     */
    public static void onCreateReviewSignInResult(Activity host, int resultCode, String createReviewUrl, String createReviewJavaScript) {
        if (resultCode == Activity.RESULT_OK) {
            // The review source is read back from the host's own intent, so the host must have
            // been started with KEY_REVIEW_SOURCE or the metrics referral is null.
            startCreateReview(host, createReviewUrl, createReviewJavaScript, host.getIntent().getStringExtra(KEY_REVIEW_SOURCE));
        } else {
            // On a cancelled or failed sign-in the page is not opened; the customer only sees this
            // toast.
            ToastUtils.showToast(host, "Please sign in to continue");
        }
    }

    /**
     * Extras shared by every launch. requiresAuth is true only for create-review pages, and
     * onCreate picks the metrics tag from it.
     */
    private static Intent newIntent(Activity activity, String url, String javaScript, String source, boolean requiresAuth) {
        Intent intent = new Intent(activity, CustomerReviewsWebViewActivity.class);
        intent.putExtra(PARAM_START_URL, url);
        intent.putExtra(PARAM_REQUIRES_AUTH, requiresAuth);
        intent.putExtra(KEY_CUSTOMIZATION_JAVASCRIPT, javaScript);
        intent.putExtra(KEY_REVIEW_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only create-review launches set PARAM_REQUIRES_AUTH, so the flag alone tells the two
        // page kinds apart.
        String tag = getIntent().getBooleanExtra(PARAM_REQUIRES_AUTH, false) ? "CreateCustomerReview" : "CustomerReviews";
        MetricsCollector.getInstance().addMetricsForEventWithReferral(tag, getIntent().getStringExtra(KEY_REVIEW_SOURCE));
    }

    @Override
    protected void setupWebviewClient() {
        webView.setWebViewClient(new EmberWebviewClient(context, webView, url, progDialog, this) {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // The base activity loads the page only once the customer is signed in.
                if (getIntent().getBooleanExtra(KEY_SIGN_IN_ONLY, false)) {
                    // A page start means sign-in has finished. Loading stops here and the dialog
                    // is dismissed before finish(), so a spinner never outlives the activity.
                    view.stopLoading();
                    if (progDialog.isShowing()) {
                        progDialog.dismiss();
                    }
                    // onCreateReviewSignInResult reopens the page only on RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                super.onPageStarted(view, pageUrl, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // The base client runs first. The script then runs after every page finishes,
                // including later navigations inside the view, not only the first URL.
                super.onPageFinished(view, pageUrl);
                String javaScript = getIntent().getStringExtra(KEY_CUSTOMIZATION_JAVASCRIPT);
                if (!TextUtils.isEmpty(javaScript)) {
                    view.loadUrl("javascript:" + javaScript);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a create-review URL the add-review item is left out and only the base menu
        // shows.
        if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_CREATE_REVIEW_URL))) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.add_review_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This is started without a result, so no AUTH_REQUEST_CODE result comes back to this
        // activity.
        if (item.getItemId() == R.id.addReview) {
            // Signs in on the page itself if needed (requiresAuth).
            startActivity(newIntent(this, getIntent().getStringExtra(KEY_CREATE_REVIEW_URL),
                    getIntent().getStringExtra(KEY_CREATE_REVIEW_JAVASCRIPT), getIntent().getStringExtra(KEY_REVIEW_SOURCE), true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
