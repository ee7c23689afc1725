/*
 * Hosts, full screen, the location picker that CustomerReviewsInterstitialDialogFragment.create
 * builds, passing merchant name, deal path, source and the create-review-only flag through intent
 * extras, with the merchant name also used as the title. As a CustomerReviewsAuthActivity it
 * remembers a create-review page whose opening needed sign-in. When the sign-in request returns,
 * it hands the stored URL and script to CustomerReviewsWebViewActivity.onCreateReviewSignInResult
 * and then forgets them.
 */
package com.amazon.ember.android.ui.reviews;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Full-screen form of CustomerReviewsInterstitialDialogFragment (phones and small tablets).
 */
public class CustomerReviewsInterstitialActivity extends SingleFragmentActivity implements CustomerReviewsAuthActivity {

    private static final String KEY_MERCHANT_NAME = "merchantName";
    private static final String KEY_DEAL_PATH = "dealPath";
    private static final String KEY_CREATE_REVIEW_ONLY = "createReviewOnly";

    // Create-review page to open after the sign-in it needed
    private boolean mNeededAuthForCreateReview;
    private String mCreateReviewUrl;
    private String mCreateReviewJavaScript;

    /**
     * Opens the screen with createReviewOnly set to false.
     */
    public static void newInstance(Activity activity, String merchantName, String dealPath, String source) {
        newInstance(activity, merchantName, dealPath, false, source);
    }

    public static void newInstance(Activity activity, String merchantName, String dealPath, boolean createReviewOnly, String source) {
        Intent intent = new Intent(activity, CustomerReviewsInterstitialActivity.class);
        intent.putExtra(KEY_MERCHANT_NAME, merchantName);
        intent.putExtra(KEY_DEAL_PATH, dealPath);
        intent.putExtra(KEY_CREATE_REVIEW_ONLY, createReviewOnly);
        intent.putExtra(CustomerReviewsWebViewActivity.KEY_REVIEW_SOURCE, source);
        activity.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Intent intent = getIntent();
        // The source arrives under the web view activity's review-source key and becomes the
        // fragment's source argument.
        return CustomerReviewsInterstitialDialogFragment.create(intent.getStringExtra(KEY_MERCHANT_NAME),
                intent.getStringExtra(KEY_DEAL_PATH), intent.getStringExtra(CustomerReviewsWebViewActivity.KEY_REVIEW_SOURCE),
                intent.getBooleanExtra(KEY_CREATE_REVIEW_ONLY, false));
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getTitleLabel() {
        return getIntent().getStringExtra(KEY_MERCHANT_NAME);
    }

    @Override
    public void setNeededAuthForCreateReview(boolean neededAuth, String createReviewUrl, String createReviewJavaScript) {
        mNeededAuthForCreateReview = neededAuth;
        // When no sign-in was needed, the URL and script are dropped, so a later sign-in result
        // cannot reopen a stale page.
        mCreateReviewUrl = neededAuth ? createReviewUrl : null;
        mCreateReviewJavaScript = neededAuth ? createReviewJavaScript : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks matter: results for other request codes pass straight through, and a sign-in
        // result with no pending page does nothing.
        if (requestCode == CustomerReviewsWebViewActivity.AUTH_REQUEST_CODE && mNeededAuthForCreateReview) {
            CustomerReviewsWebViewActivity.onCreateReviewSignInResult(this, resultCode, mCreateReviewUrl, mCreateReviewJavaScript);
            // Clearing afterwards means a second result for the same request code does not reopen
            // the page.
            setNeededAuthForCreateReview(false, null, null);
        }
    }
}
