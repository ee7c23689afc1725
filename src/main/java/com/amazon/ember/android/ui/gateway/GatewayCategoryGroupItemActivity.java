package com.amazon.ember.android.ui.gateway;

import android.app.Fragment;
import android.content.Intent;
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
        // getQueryParameter throws on non-hierarchical URIs, hence the check. The title is null
        // without data, for such a URI, or when "title" is absent.
        Uri uri = getIntent().getData();
        return (uri != null && uri.isHierarchical()) ? uri.getQueryParameter("title") : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment that starts a screen from this activity (the restaurant refinements, request
        // 997) gets its answer here.
        Fragment fragment = getAttachedFragment();
        // With no fragment attached, the result is dropped.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
