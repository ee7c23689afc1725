/*
 * Hosts the deal options list screen: it reads the details URL and gift flag from the launching
 * intent, sets up an action bar with an up button, and adds a DealOptionsListFragment once. While
 * the activity lives it is registered on the shared Otto bus, and each PurchaseDealOptionEvent
 * posted there starts a purchase through PurchaseUtils. A purchase event can also be stored with
 * setPotentialPurchaseListener and carried out later with makePotentialPurchase.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.PurchaseUtils;
import com.squareup.otto.Subscribe;

public class DealOptionsActivity extends EmberActivity<String> {
    private PurchaseUtils.PurchaseDealOptionEvent mPotentialPurchaseEvent;
    /**
     * Passed to the options fragment as its loading-spinner flag; being protected, subclasses can
     * set it before onCreate uses it.
     */
    protected boolean mShouldShowLoadingSpinner = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String detailsUrl = intent.getStringExtra("com.amazon.ember.android.detailsurl");
        // A missing gift extra counts as not a gift.
        boolean isGift = intent.getBooleanExtra("com.amazon.ember.android.isgift", false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_options_activity);

        setupActionBar();

        // After this call, events posted on the bus reach onPurchase; onDestroy removes the
        // registration.
        OttoUtils.getInstance().bus().register(this);
        transitionToOptionsListFragment(detailsUrl, isGift, mShouldShowLoadingSpinner);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        try {
            // Otto throws when unregistering an object that is not registered, so the failure is
            // logged instead of breaking destruction.
            OttoUtils.getInstance().bus().unregister(this);
        } catch (Exception e){
            ALog.error(e.getMessage(), e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button closes this screen, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onPurchase(PurchaseUtils.PurchaseDealOptionEvent listener) {
        // Events without an option are ignored.
        if (listener != null && listener.option != null) {
            PurchaseUtils.purchaseOption(this, listener.option, listener.isGift);
        }
    }

    public void setPotentialPurchaseListener(PurchaseUtils.PurchaseDealOptionEvent potentialPurchaseListener){
        mPotentialPurchaseEvent = potentialPurchaseListener;
    }

    protected void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected void transitionToOptionsListFragment(String detailsUrl, boolean isGift, boolean shouldShowLoadingSpinner){
        Fragment frag = getFragmentManager().findFragmentById(R.id.options);
        // After recreation the fragment manager restores the earlier fragment into R.id.options,
        // so this check keeps a second one from being added.
        if (frag == null) {
            // Create the options list fragment and add it to the view
            DealOptionsListFragment dealsFragment = DealOptionsListFragment.newInstance(detailsUrl, isGift, shouldShowLoadingSpinner);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.options, dealsFragment, "options");
            transaction.commit();
        }
    }

    /**
     * Purchases the stored potential purchase event, if any.
     */
    public void makePotentialPurchase() {
        // Nothing happens when no event with an option is stored; the event stays stored after the
        // purchase starts.
        if (mPotentialPurchaseEvent != null && mPotentialPurchaseEvent.option != null) {
            PurchaseUtils.purchaseOption(this, mPotentialPurchaseEvent.option, mPotentialPurchaseEvent.isGift);
        }
    }
}
