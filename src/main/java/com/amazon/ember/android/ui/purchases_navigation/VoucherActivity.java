/*
 * Opens the deal purchases screen. When launched with a data URI, it sets the shared purchase
 * filters from it. It then makes sure the device is registered and the account has an email, and
 * only after that adds a grid fragment on large tablets or a list fragment elsewhere. Account
 * failures and the back button both send the user to BasementActivity and close this screen. The
 * filters live in provider singletons shared with other screens, so onDestroy puts both back to
 * ALL.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.filters.PurchaseFilterProvider;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.identity.auth.device.api.Callback;

/**
 * Activity to show a list of unused/used coupons.
 */
public class VoucherActivity extends SingleFragmentActivity {

    /**
     * Defaults to ALL; only an expiring-vouchers URI changes it, and it is applied again after a
     * fresh device registration.
     */
    private PurchaseDealFilter mPurchaseFilter = PurchaseDealFilter.ALL;

    @Override
    protected void onCreate(Bundle savedArgs) {
        super.onCreate(savedArgs);
        Uri uri = getIntent().getData();
        // Filters are set here only when the intent carries a non-empty URI; otherwise the
        // providers keep whatever state they had.
        if ((uri != null) && !TextUtils.isEmpty(uri.toString())) {
            mPurchaseFilter = PurchaseDealFilter.ALL;
            // A case-insensitive substring test on the whole URI, so the text can appear anywhere
            // in it.
            if (uri.toString().toLowerCase().contains("expiringvouchers")) {
                mPurchaseFilter = PurchaseDealFilter.EXPIRING;
                MetricsCollector.getInstance().addMetricsForEvent("LaunchedByRemoteExpiringVoucherNotification");
            }
            PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.DEALS);//the default voucher view
            PurchaseDealFilterProvider.getInstance().setCurrentFilter(mPurchaseFilter);
        }

        // A registered device only needs the email check; an unregistered one goes through
        // registration first.
        if (AccountManager.getInstance().isDeviceRegistered()) {
            // On error the main screen is loaded instead.
            AccountManager.getInstance().doesAccountHaveEmail(this, new Callback() {

                @Override
                public void onSuccess(Bundle bundle) {
                    addFragment(getVoucherFragment());
                }

                @Override
                public void onError(Bundle bundle) {
                    loadGatewayActivity();
                }
            });

        } else {
            AccountManager.getInstance().registerDevice(this, new AccountManager.AccountManagerListener() {
                @Override
                public void onComplete(AccountManagerResult result) {
                    if (result.isError()) {
                        loadGatewayActivity();
                    } else {
                        // clear the ember content cache, the content may have changed.
                        ContentManager.getInstance().getContentApi().deleteAllCachedContent();

                        // send the new Otto message
                        EmberNotifications.SignedInEvent event = new EmberNotifications.SignedInEvent();
                        OttoUtils.getInstance().bus().post(event);
                        // Set again after registration; for a launch without a URI this forces the
                        // sub-filter to ALL.
                        PurchaseDealFilterProvider.getInstance().setCurrentFilter(mPurchaseFilter);
                        addFragment(getVoucherFragment());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting both singletons keeps a filter chosen by a launch URI from carrying over to
        // the next purchases screen.
        PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.ALL);
        PurchaseDealFilterProvider.getInstance().setCurrentFilter(PurchaseDealFilter.ALL);
    }

    @Override
    public Fragment createFragment() {
        // the fragment is added once the account check completes
        return null;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }


    @Override
    public void onBackPressed() {
        // Back never returns to the previous activity; it always goes to the main screen.
        loadGatewayActivity();
    }

    /**
     * Loads the main activity.
     */
    private void loadGatewayActivity() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing BasementActivity in the task and drops the
        // activities above it, rather than stacking a new copy; finish then removes this screen.
        startActivity(new Intent(this, BasementActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    private Fragment getVoucherFragment() {
        // Large tablets get the grid layout, and all other devices get the list.
        return (EmberApplication.isTabletLarge(this)) ? new AllPurchasesGridFragment() : new AllPurchasesListFragment();
    }

}
