package com.amazon.ember.android.ui.gateway;

import android.net.Uri;

import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Base of the screens that a gateway category item opens through its scheme URL: the action bar
 * shows the back label and the "title" parameter of that URL.
 */
public abstract class GatewayCategoryGroupItemActivity extends SingleFragmentActivity {

    @Override
    public int backLogo() {
        return 0;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getTitleLabel() {
        Uri uri = getIntent().getData();
        return (uri != null && uri.isHierarchical()) ? uri.getQueryParameter("title") : null;
    }
}
