/*
 * Hosts one DealsMapFragment and hands it the launching intent's extras as its arguments. In
 * onCreate it reads the "mShouldShowSetUserLocationsMessage" extra. It also sets the transition
 * animation used when pausing and the padded action-bar logo.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.Fragment;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * activity for rendering a bing map based on lat and long,
 * returns to the main dealSummaries summary activity with map backlogo
 */
public class DealsMapActivity extends SingleFragmentActivity {
    static final String DEALS_MAP_HTML_PATH = "file:///android_asset/DealsMap.htm";
    static final String JAVASCRIPT_INTERFACE_ID = "MapViewNative";    
    private DealsMapJavascriptInterface javascriptInterface;
    public boolean mShouldShowSetUserLocationsMessage = false;
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Read after super.onCreate. It is false when the extra is absent.
        mShouldShowSetUserLocationsMessage = shouldShowSetUserLocationMessage();    
    }

    @Override
    public Fragment createFragment() {
        DealsMapFragment fragment = new DealsMapFragment();
        // The extras can be null; the fragment's getQueryArgument then returns null and the search
        // bar is hidden.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Applies the open-scale and close-translate animation pair to the transition under way
        // when this activity pauses.
        overridePendingTransition(R.anim.anim_activity_open_scale, R.anim.anim_activity_close_translate);
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    private boolean shouldShowSetUserLocationMessage() {
    	return this.getIntent().getBooleanExtra("mShouldShowSetUserLocationsMessage", false);
    }
}
