/*
 * Shows the same voucher content as its parent screen, then resizes the voucher container to fill
 * its parent with small top and bottom margins.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;

/**
 * Activity for displaying a voucher as a dialog.
 */
public class VoucherDetailsDialogActivity extends VoucherDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //configure style and layout for dialog
        this.setContentProviderCallback(this);
        super.onCreate(savedInstanceState);

        ViewGroup voucherGroup = (ViewGroup)this.findViewById(R.id.voucher);
        LinearLayout.LayoutParams voucherGroupParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Margins are density-scaled pixels: at density 2.0, 10 and 9 become 20 and 18 pixels, and
        // the cast drops any fraction.
        voucherGroupParams.setMargins(0, (int) (10 * this.getResources().getDisplayMetrics().density), 0, (int) (9 * this.getResources().getDisplayMetrics().density));
        // These parameters replace the container's previous layout parameters entirely.
        voucherGroup.setLayoutParams(voucherGroupParams);
    }
}
