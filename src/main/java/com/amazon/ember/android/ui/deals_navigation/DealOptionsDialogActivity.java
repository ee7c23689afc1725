/*
 * Shows deal options in a dialog-styled activity by reusing DealOptionsActivity with the loading
 * spinner off and added top and bottom margins on the options view. Purchase events from the bus
 * are handled in place.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.utils.PurchaseUtils;
import com.squareup.otto.Subscribe;

/*
 * Responsible for showing the deal options in an activity as a dialog.
 * See {@link DealOptionsActivity} for more info.
 */
public class DealOptionsDialogActivity extends DealOptionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent already sees it while it creates the screen.
        mShouldShowLoadingSpinner = false;
        super.onCreate(savedInstanceState);

        ViewGroup options = (ViewGroup) findViewById(R.id.options);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins of 10 and 9 are scaled by screen density into pixels and truncated to int; for
        // example, density 2.0 gives 20 and 18.
        layoutParams.setMargins(
                0,
                (int) (10 * getResources().getDisplayMetrics().density),
                0,
                (int) (9 * getResources().getDisplayMetrics().density));
        options.setLayoutParams(layoutParams);
    }

    /**
     * Purchases without finishing the activity, and ignores events that carry no option.
     */
    @Subscribe
    @Override
    public void onPurchase(PurchaseUtils.PurchaseDealOptionEvent listener) {
        if(listener != null && listener.option != null) {
            PurchaseUtils.purchaseOption(this, listener.option, listener.isGift);
        }
    }

}
