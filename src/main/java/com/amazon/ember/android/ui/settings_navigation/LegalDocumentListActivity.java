package com.amazon.ember.android.ui.settings_navigation;

import android.app.Fragment;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Hosts the list of legal documents as its single fragment.
 */
public class LegalDocumentListActivity extends SingleFragmentActivity {
    /**
     * A new fragment is built on each call. The back logo matches the other settings screens.
     */
    @Override
    public Fragment createFragment() {
        return new LegalDocumentListFragment();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
