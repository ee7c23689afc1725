/*
 * Hosts a SubscriptionsListFragment as this screen's single fragment and supplies the padded left
 * logo drawable for back navigation.
 */
package com.amazon.ember.android.ui.settings_navigation.subscriptions;

import android.app.Fragment;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

public class SubscriptionsActivity extends SingleFragmentActivity {
    @Override
    public Fragment createFragment() {
        return new SubscriptionsListFragment();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
