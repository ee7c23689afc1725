/*
 * Shows the refinement list screen: it sets up the action bar with an up arrow and logo and no
 * title. It then places a RefinementListFragment in its container, passing the launching intent's
 * extras and the apply button. On large tablets it swaps the shadow view for a divider line.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.ui.EmberActivity;

public class RefinementListActivity extends EmberActivity {
    private static final String TAG = "refinementListTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refinement_list_activity);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Fragment frag = getFragmentManager().findFragmentById(R.id.refinementListFragment);
        // A new fragment is added only when the container is empty. After recreation the
        // FragmentManager restores the earlier one, so adding again would stack a second copy.
        if (frag == null) {
            RefinementListFragment refinementListFragment = new RefinementListFragment();
            refinementListFragment.setArguments(getIntent().getExtras());
            refinementListFragment.setApplyButton((EmberButton) findViewById(R.id.applyRefinements));
            FragmentTransaction ft = this.getFragmentManager().beginTransaction();
            ft.add(R.id.refinementListFragment, refinementListFragment, TAG);
            ft.commit();
        }

        View shadow = findViewById(R.id.shadow);
        View line = findViewById(R.id.line);
        if (EmberApplication.isTabletLarge(this)) {
            shadow.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen. The call still reaches super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return (super.onOptionsItemSelected(item));
    }
}
