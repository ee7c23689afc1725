/*
 * Gives every activity that extends this class a left sliding basement menu behind its main
 * content. The subclass passes a title resource to the constructor, and onCreate applies it, sets
 * the orientation policy, attaches a BasementFragment to the menu container and styles the sliding
 * menu. onResume attaches a fresh BasementFragment whenever the container is empty. The action bar
 * home button toggles the menu and logs a metric when it opens.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.thirdparty.slidingmenu.SlidingMenu;
import com.amazon.ember.android.thirdparty.slidingmenu.app.SlidingActivity;

/**
 * This class sets up the basement navigation.  It allows all the child activity classes to
 * have the basement navigation.
 */
public class AbstractBasementActivitiy extends SlidingActivity {

    /**
     * The fragment shown in the menu container, kept in step with the fragment manager by onCreate
     * and onResume.
     */
    protected Fragment mMenuFragment;

    /**
     * String resource id that onCreate applies as the activity title.
     */
    private int mTitleResource;

    public AbstractBasementActivitiy(int title) {
        mTitleResource = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout shown behind the main content when the menu slides open.
        setBehindContentView(R.layout.basement_menu);
        setTitle(mTitleResource);

        // Choose the orientation mode based on the screen size
        if( EmberApplication.isTabletLarge( this ) ) {
            // Large tablets may rotate to any sensor orientation, while other devices stay in
            // portrait or reverse portrait.
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR );
        } else {
            setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
        }

        // On a fresh start a new menu fragment is added. After a restore the fragment manager has
        // already recreated it, so only the reference is looked up, which avoids adding a
        // duplicate.
        if (savedInstanceState == null) {
            FragmentTransaction t = this.getFragmentManager().beginTransaction();
            mMenuFragment = new BasementFragment();
            t.replace(R.id.menu_content, mMenuFragment);
            t.commit();
        } else {
            mMenuFragment = this.getFragmentManager().findFragmentById(R.id.menu_content);
        }
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.basement_shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(0);
        sm.setMode(SlidingMenu.LEFT);

        // Shows the up affordance on the home icon, which onOptionsItemSelected uses as the menu
        // toggle.
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Makes sure the menu fragment is attached, re-creating it if it is no longer found
     * in the fragment manager.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Reuses the attached fragment only when both the field and the container hold one;
        // otherwise a new BasementFragment replaces whatever is in the container.
        if( mMenuFragment != null && this.getFragmentManager().findFragmentById( R.id.menu_content ) != null ) {
            mMenuFragment = this.getFragmentManager().findFragmentById( R.id.menu_content );
        } else {
            FragmentTransaction t = this.getFragmentManager().beginTransaction();
            mMenuFragment = new BasementFragment();
            t.replace( R.id.menu_content, mMenuFragment );
            t.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // The metric is logged only when the tap is about to open the menu, not when it
                // closes it.
                if (!getSlidingMenu().isMenuShowing()) {
                    MetricsCollector.getInstance().addMetricsForEvent("toggleBasementNavigationViewFromNavigationBarButton");
                }


                toggle();
                result = true;
                break;
            default:
                // Any other item falls through to the superclass, and its return value is passed
                // on.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
