package com.amazon.ember.android.ui.purchases_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.CustomMessageAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.ui.reviews.CustomerReviewsAuthActivity;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.Voucher;

import java.util.List;

/**
 * Activity for displaying a voucher.
 * Note that this activity works by using a fragment to display a voucher.
 */
public class VoucherDetailsActivity extends EmberActivity<DealPurchase> implements EmberActivity.ContentProviderCallbacks<DealPurchase>, CustomerReviewsAuthActivity {

    public static final String ORDER_ID_KEY = "orderId";
    public static final String VOUCHER_INDEX_KEY = "voucherIndex";
    public static final String SELECTED_PURCHASE_ORDER_ID_KEY = "selectedPurchaseOrderId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The callback is registered before super.onCreate so that it is already in place while
        // the base class's onCreate runs.
        setContentProviderCallback(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate() {
        // Set the content view
        setContentView(R.layout.voucher_details_activity);

        // Initialize the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public String getKeyForIntentOrSavedInstance() {
        return SELECTED_PURCHASE_ORDER_ID_KEY;
    }

    @Override
    public DealPurchase onFetchValueInBackground(String orderId) {
        //access the repository for the data
        return (DealPurchase) OrderRepository.getInstance().read(orderId);
    }

    @Override
    public void onValueRetrieved(String key, DealPurchase value) {
        onGotPurchase(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Home finishes the activity but still passes the item to the superclass, so the method
        // returns whatever the base returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The web view opens with authentication required. The URL goes under the "startUrl" extra.
     */
    public void loadWebView(String uri, Activity activity) {
        Intent webViewIntent = new Intent(activity, WebViewActivity.class);
        webViewIntent.putExtra("startUrl", uri);
        webViewIntent.putExtra("requiresAuth", true);
        activity.startActivity(webViewIntent);
    }

    /**
     * On getting the purchase activate the voucher details fragment with the purchase information.
     * Note that this method will navigate to a web view if the voucher is a "special" url.
     * Also see {@link #setNeededAuthForCreateReview(boolean, String, String)}
     */
    private void onGotPurchase(DealPurchase dealPurchase) {
        if(dealPurchase == null) {
            // No purchase
            finish();
        } else {
            // Got the purchase
            List<Voucher> selectedVouchers = dealPurchase.getVouchers();
            if(selectedVouchers != null && selectedVouchers.size() != 0) {
                final Fragment fragment = this.getFragmentManager().findFragmentById(R.id.voucher);
                FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                // A fragment is added only when the container is empty, so a recreated activity
                // does not stack a second one over the restored fragment.
                if (fragment == null) {
                    // -1 means the intent carried no voucher index.
                    int voucherIndex = this.getIntent().getIntExtra(VOUCHER_INDEX_KEY, -1);
                    // A single voucher is shown directly even without an index. Several vouchers
                    // with no index fall through to the list below.
                    if (selectedVouchers.size() == 1 || voucherIndex >= 0) {
                        // Single/selected voucher
                        Voucher voucher = null;
                        if(voucherIndex < 0) {
                            //if the intent for the activity did not have a voucher index we should just default to
                            //the first voucher in the list (hence 0).
                            voucher = selectedVouchers.get(0);
                        } else {
                            voucher = selectedVouchers.get(voucherIndex);
                        }

                        //note that we check for and navigate to a web view for special vouchers.  If you want to override
                        //the special voucher displaying behavior you can override the loadWebView method to do so.
                        if(voucher.getSpecialVoucherUrl() != null) {
                            // When offline, the method returns before the commit, so the
                            // transaction is dropped and the activity stays open behind the alert.
                            if (!ConnectionStatus.isOnline(this.getApplicationContext())) {
                                NoInternetAlert.showDialog(this);
                                return;
                            }

                            // After the web view is launched, this activity finishes. The
                            // transaction is still committed below with nothing added.
                            loadWebView(voucher.getSpecialVoucherUrl(), this);
                            finish();
                        }
                        else {
                            VoucherDetailsFragment voucherDetailsFragment = VoucherDetailsFragment.newInstance(dealPurchase.getOrderId(), voucher.getRedemptionCode());
                            transaction.add(R.id.voucher, voucherDetailsFragment, "voucher");
                        }
                    }
                    else if (selectedVouchers.size() > 1) {
                        // Multiple vouchers
                        MultipleVoucherForPurchaseListFragment multipleVouchersList = MultipleVoucherForPurchaseListFragment.newInstance(dealPurchase.getOrderId());
                        transaction.add(R.id.voucher, multipleVouchersList, "voucher");
                    }
                    // The commit runs on every path except the offline return, including when
                    // nothing was added.
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void setNeededAuthForCreateReview(boolean needToAuth, String skipAuthUrl, String skipAuthScript) {
    }

    private static final int AUTH_ACTIVITY = 9000;
    private boolean mShouldSwitchAccount = false;
    private boolean mShouldShowAlert = false;
    private String mAlertMessage = "";

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch ((requestCode)) {
            case AUTH_ACTIVITY:
                // Result code 1 only marks an account switch. The dialog is shown later, in
                // onPostResume.
                if (resultCode == 1) {
                    mShouldSwitchAccount = true;
                    break;
                } else if (resultCode == 2) {
                    final String intentMessage = data.getStringExtra("intentMessage");
                    if (!TextUtils.isEmpty(intentMessage)) {
                        mShouldShowAlert = true;
                        mAlertMessage = intentMessage;
                    }
                    break;
                }
                // other result codes fall through to the default handling
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Dialogs are deferred to here because onActivityResult runs before the activity has
        // resumed.
        if (mShouldSwitchAccount) {
            // resetFlags clears both flags. If the account-switch message is shown, a pending
            // custom alert is dropped, so at most one dialog appears per resume.
            resetFlags();
            CustomMessageAlert.showDialog(this, getString(R.string.reviews_order_needed_msg));
        }

        if (mShouldShowAlert) {
            resetFlags();
            // mAlertMessage is not cleared. It is only read while mShouldShowAlert is set, and
            // that flag is always set together with a new message.
            CustomMessageAlert.showDialog(this, mAlertMessage);
        }
    }

    private void resetFlags() {
        mShouldShowAlert = false;
        mShouldSwitchAccount = false;
    }

}
