package com.amazon.ember.android.ui.deals_navigation.details;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.CustomMessageAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsAuthActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsWebViewActivity;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;

/**
 * Details page for a deal.
 */
public class DealDetailsActivity extends SingleFragmentActivity implements CustomerReviewsAuthActivity {

    /**
     * Deal detail page result listener.
     */
    public interface OnActivityResultListener {
        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * Public so DealDetailsLocationView can clear it after opening location preferences; it is
     * first set from the intent extra in onCreate.
     */
    public boolean mShouldShowSetUserLocationsMessage = false;
    public boolean mIsBuyIntent = false;
    public static final String SHOULD_SHOW_LOADING_SPINNER = "shouldShowLoadingSpinner";
    public static final String KEY_FROM_PUSH = "com.amazon.ember.android.frompush";
    /**
     * Static, so it is shared by every DealDetailsActivity instance; onCreate resets it to null
     * each time a details page opens.
     */
    public static String mPurchaseUrl;
    public static final String KEY_IS_GIFT = "com.amazon.ember.android.isgift";
    public static final String KEY_DETAILS_URL = "com.amazon.ember.android.detailsurl";
    private String mDetailsUrl;

    // Flags to indicate if we need to auth when going to create a new deal review
    private boolean mNeededAuthForCreateReview;
    private String mCreateReviewUrl;
    private String mCreateReviewJavaScript;

    // flag to indicate that we are trying to sign in the with the wrong user
    private boolean shouldShowSwitchAccount = false;

    /**
     * Creates a new intent to open the deal detail view with the specified deal.
     *
     * @param context                       A context instance.
     * @param detailsUrl                    Deal details url.
     * @param shouldShowSetUserLocationsMsg Should show set user location message.
     * @param shouldAnimate                 Should animate the transition.
     * @return An intent that can be used to open the detail view.
     */
    public static Intent dealDetailIntent(Context context, String detailsUrl, boolean shouldShowSetUserLocationsMsg, boolean shouldAnimate) {
        return dealDetailIntent(context, detailsUrl, shouldShowSetUserLocationsMsg, shouldAnimate, false);
    }

    /**
     * Creates a new intent to open the deal detail view with the specified deal.
     *
     * @param context                       A context instance.
     * @param detailsUrl                    Deal details url.
     * @param shouldShowSetUserLocationsMsg Should show set user location message.
     * @param shouldAnimate                 Should animate the transition.
     * @param isFromPush                    whether push directed user here or not
     * @return An intent that can be used to open the detail view.
     */
    public static Intent dealDetailIntent(Context context, String detailsUrl, boolean shouldShowSetUserLocationsMsg, boolean shouldAnimate, boolean isFromPush) {
        Intent i = new Intent(context, DealDetailsActivity.class);
        i.putExtra(KEY_DETAILS_URL, detailsUrl);
        i.putExtra("shouldAnimate", shouldAnimate);
        i.putExtra("mShouldShowSetUserLocationsMessage", shouldShowSetUserLocationsMsg);
        i.putExtra(KEY_FROM_PUSH, isFromPush);
        return i;
    }

    /**
     * The intent fields are read before super.onCreate because the superclass may call
     * createFragment during it, and createFragment needs mDetailsUrl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDetailsUrl = getIntent().getStringExtra(KEY_DETAILS_URL);
        mPurchaseUrl = null;
        mShouldShowSetUserLocationsMessage = shouldShowSetUserLocationMessage();
        super.onCreate(savedInstanceState);
    }

    /**
     * Initialize the contents of the activity's options menu.
     *
     * @param menu The options menu in which you place your items.
     * @return You must return true for the menu to be displayed; if you return false it will not be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.deal_details_menu, menu);
        return true;
    }

    /**
     * The pending create-review state is cleared on every menu selection, so a later activity
     * result is not taken as a finished review sign-in.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        mNeededAuthForCreateReview = false;
        mCreateReviewUrl = null;
        mCreateReviewJavaScript = null;

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_deal_preferences:
                handleDealPreferencesMenuItemClick();
                break;
            case R.id.menu_contact:
                handleContactMenuItemClick();
                break;
            case R.id.menu_help:
                handleHelpMenuItemClick();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Offline shows the no-internet dialog and stops. An unregistered device is registered first,
     * and preferences open only if registration succeeds; on failure the user sees the error
     * message as a toast.
     */
    private void handleDealPreferencesMenuItemClick() {
        if (!ConnectionStatus.isOnline(getApplicationContext())) {
            NoInternetAlert.showDialog(this);
        } else {
            if (!AccountManager.getInstance().isDeviceRegistered()) {
                AccountManager.getInstance().registerDevice(this, new AccountManager.AccountManagerListener() {
                    @Override
                    public void onComplete(AccountManagerResult accountManagerResult) {
                        if (accountManagerResult.isError()) {
                            ToastUtils.showToast(DealDetailsActivity.this, accountManagerResult.getUserErrorMessage());
                        } else {
                            showDealPreferences();
                        }
                    }
                });
            } else {
                showDealPreferences();
            }
        }
    }

    /**
     * The passcode prompt appears only when a passcode exists and the time check passes. A failed
     * or cancelled prompt does nothing, so the user stays on this page.
     */
    private void showDealPreferences() {
        if (PasscodeHelper.hasPasscode(getApplicationContext()) && PasscodeHelper.checkTimeConstraint(getApplicationContext())) {
            PasscodeBuilder passcodeBuilder = new PasscodeBuilder(this);
            passcodeBuilder.setType(1);
            passcodeBuilder.setListener(new PasscodeBuilder.PasscodeListener() {
                @Override
                public void onSuccess(Dialog passcodeDialog, String passcode) {
                    passcodeDialog.dismiss();
                    loadWebView("/account/preferences", true);
                }

                @Override
                public void onFailed(Dialog passcodeDialog) {
                }

                @Override
                public void onBackPressed() {
                }
            });
            passcodeBuilder.show();
        } else {
            loadWebView("/account/preferences", true);
        }
    }

    /**
     * Same online and registration gate as deal preferences, but it opens the contact page.
     */
    private void handleContactMenuItemClick() {
        if (!ConnectionStatus.isOnline(getApplicationContext())) {
            NoInternetAlert.showDialog(this);
        } else {
            if (!AccountManager.getInstance().isDeviceRegistered()) {
                AccountManager.getInstance().registerDevice(this, new AccountManager.AccountManagerListener() {
                    @Override
                    public void onComplete(AccountManagerResult accountManagerResult) {
                        if (accountManagerResult.isError()) {
                            ToastUtils.showToast(DealDetailsActivity.this, accountManagerResult.getUserErrorMessage());
                        } else {
                            loadWebView("/account/contact", true);
                        }
                    }
                });
            } else {
                loadWebView("/account/contact", true);
            }
        }
    }

    /**
     * Help needs no registration and opens with requiresAuth false.
     */
    private void handleHelpMenuItemClick() {
        if (!ConnectionStatus.isOnline(getApplicationContext())) {
            NoInternetAlert.showDialog(this);
        } else {
            loadWebView("/help?skip=true", false);
        }
    }

    private void loadWebView(String url, boolean isAuthenticated) {
        String websiteEndpoint = MarketplaceManager.INSTANCE.getCurrentMarketplace(this).websiteEndpoint;

        Intent i = new Intent(this, WebViewActivity.class);
        i.putExtra("startUrl", websiteEndpoint + url);
        i.putExtra("requiresAuth", isAuthenticated);
        startActivity(i);
    }

    /**
     * Creates a new {@link DealDetailsFragment} using the intent that started this {@link DealDetailsActivity}.
     *
     * @return A new {@link DealDetailsFragment}.
     */
    @Override
    public Fragment createFragment() {
        // Create the primary fragment using the intent.
        return DealDetailsFragment.newInstance(mDetailsUrl);
    }

    /**
     * @return Get the logo drawable for the back logo.
     */
    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    private boolean shouldShowSetUserLocationMessage() {
        return getIntent().getBooleanExtra("mShouldShowSetUserLocationsMessage", false);
    }


    /**
     * Request 9000 with result 1 only sets a flag, and the alert is shown later in onPostResume,
     * once the activity is resumed. Any other result of 9000 falls through to the default
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 9000:
                // Signed in with an account that cannot submit reviews
                if (resultCode == 1) {
                    shouldShowSwitchAccount = true;
                    break;
                }
                // fall through
            default:

                final Fragment fragment = getFragmentManager().findFragmentById(R.id.fragmentContent);
                // If the content fragment listens for results, cached content is deleted before it
                // is notified, so any reload it does fetches fresh data. In that case the
                // create-review branch is skipped.
                if (fragment != null && fragment instanceof OnActivityResultListener) {
                    // 1. Clear CMS and JSON Response cache
                    ContentManager.getInstance().getContentApi().deleteAllCachedContent();

                    // 2. Notify Fragment
                    OnActivityResultListener listener = (OnActivityResultListener) fragment;
                    listener.onActivityResult(this, requestCode, resultCode, data);
                } else if (mNeededAuthForCreateReview) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Take user to create review if they did actually sign in
                        CustomerReviewsWebViewActivity.startCreateReview(this, mCreateReviewUrl, mCreateReviewJavaScript, "Deal");
                    } else {
                        // User canceled, let them know they need to sign in to write a review
                        ToastUtils.showToast(this, "Please sign in to continue");
                    }
                }
                // Pending review state is cleared on every path except the switch-account case, so
                // a stale URL is never reused.
                mNeededAuthForCreateReview = false;
                mCreateReviewUrl = null;
                mCreateReviewJavaScript = null;
                break;
        }
    }

    /**
     * The flag is cleared before the dialog is shown, so the alert appears only once per result.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        if (shouldShowSwitchAccount) {
            shouldShowSwitchAccount = false;
            CustomMessageAlert.showDialog(this, "To submit a customer review you need to use an Amazon account that has successfully been charged for a purchase");
        }
    }


    /**
     * When opened from a push, the app goes back to BasementActivity. CLEAR_TOP and SINGLE_TOP
     * reuse an existing instance instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {

        // Saving value of false whenever user comes back to this screen
        SharedPreferenceHelper.setBooleanPreference(this, "shouldIgnoreInternalOffer", false);

        // Taking user back to home screen if they came here straight from push
        if (getIntent().getBooleanExtra(KEY_FROM_PUSH, false)) {
            startActivity(new Intent(this, BasementActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }

        finish();
    }

    /**
     * The URL and script are kept only while auth is needed; otherwise they are set to null.
     */
    @Override
    public void setNeededAuthForCreateReview(boolean needAuthForCreateReview, String createReviewUrl, String reviewJavaScript) {
        mNeededAuthForCreateReview = needAuthForCreateReview;
        if (mNeededAuthForCreateReview) {
            mCreateReviewUrl = createReviewUrl;
            mCreateReviewJavaScript = reviewJavaScript;
        } else {
            mCreateReviewUrl = null;
            mCreateReviewJavaScript = null;
        }
    }
}
