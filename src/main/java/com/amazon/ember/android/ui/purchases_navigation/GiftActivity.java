/*
 * Hosts the gift detail screen for a single DealPurchase. It registers itself as the content
 * provider callback before EmberActivity's onCreate runs, and names PURCHASE_KEY as the intent or
 * saved-state key. It reads the purchase from OrderRepository in onFetchValueInBackground. On
 * delivery it stores the purchase in mContentValue, which GiftFragment reads, and adds one
 * GiftFragment; a null purchase shows a client error dialog instead.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.ClientErrorAlert;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.mobile.model.purchase.DealPurchase;

public class GiftActivity extends EmberActivity<DealPurchase> implements EmberActivity.ContentProviderCallbacks<DealPurchase> {

    public static final String PURCHASE_KEY = "purchaseKey";
    public static final String TAG = GiftActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentProviderCallback(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * This no-argument onCreate overrides a hook, not the lifecycle method. It inflates
     * gift_activity, which holds giftFragmentHolder, and sets up the action bar for up navigation
     * with a logo and no title.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.gift_activity);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public String getKeyForIntentOrSavedInstance() {
        return PURCHASE_KEY;
    }

    @Override
    public DealPurchase onFetchValueInBackground(String key) {
        // The repository result is cast to DealPurchase. A null result is treated as failure by
        // onGotPurchase.
        return (DealPurchase) OrderRepository.getInstance().read(key);
    }

    @Override
    public void onValueRetrieved(String key, DealPurchase value) {
        onGotPurchase(value);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar closes this activity. The item is still passed on to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void onGotPurchase(DealPurchase purchase) {
        // Stored before the null check so GiftFragment, which reads mContentValue in
        // onActivityCreated, sees this purchase.
        mContentValue = purchase;
        if (mContentValue == null) {
            ClientErrorAlert.showDialog(this);
        } else {
            // Looking the fragment up by TAG first keeps a second GiftFragment from being added,
            // for example when a restored fragment already exists after recreation.
            Fragment detailFragment = getFragmentManager().findFragmentByTag(TAG);
            if (detailFragment == null) {
                final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                GiftFragment gFrag = new GiftFragment();
                // N.B.B The id "giftFragmentHolder" in the call to add is from gift_activity.xml.
                transaction.add(R.id.giftFragmentHolder, gFrag, TAG);
                transaction.commit();
            }
        }
    }
}
