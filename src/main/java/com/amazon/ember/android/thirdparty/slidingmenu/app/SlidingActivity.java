package com.amazon.ember.android.thirdparty.slidingmenu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.thirdparty.slidingmenu.SlidingMenu;

/**
 * An Activity whose content view sits in a {@link SlidingMenu}, above the view set with
 * setBehindContentView.
 */
public class SlidingActivity extends Activity implements SlidingActivityBase {

    private SlidingMenu mSlidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so subclasses must call super.onCreate before setting either view.
        mSlidingMenu = new SlidingMenu(this);
    }

    /** The sliding menu becomes the window content as soon as either of its views is set. */
    private void attachSlidingMenu() {
        // Whichever of the two views is set second finds the menu already attached.
        if (mSlidingMenu.getParent() == null) {
            // Calls Activity's own method; this class's overrides would put the menu into itself.
            super.setContentView(mSlidingMenu, matchParent());
        }
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the menu without attaching it, so the layout keeps its own XML params.
        View view = getLayoutInflater().inflate(layoutResID, mSlidingMenu, false);
        setContentView(view, view.getLayoutParams());
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, matchParent());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mSlidingMenu.setContent(view, params);
        attachSlidingMenu();
    }

    @Override
    public void setBehindContentView(int layoutResId) {
        View view = getLayoutInflater().inflate(layoutResId, mSlidingMenu, false);
        setBehindContentView(view, view.getLayoutParams());
    }

    @Override
    public void setBehindContentView(View view) {
        setBehindContentView(view, matchParent());
    }

    @Override
    public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
        mSlidingMenu.setMenu(view, layoutParams);
        attachSlidingMenu();
    }

    @Override
    public SlidingMenu getSlidingMenu() {
        return mSlidingMenu;
    }

    @Override
    public void toggle() {
        mSlidingMenu.toggle();
    }

    @Override
    public void showContent() {
        mSlidingMenu.showContent();
    }

    @Override
    public void showMenu() {
        mSlidingMenu.showMenu();
    }

    /** There is one menu panel, so this shows it too. */
    @Override
    public void showSecondaryMenu() {
        mSlidingMenu.showMenu();
    }

    /** The menu always slides the content below the action bar; the action bar stays in place. */
    @Override
    public void setSlidingActionBarEnabled(boolean enabled) {
    }

    /** Back closes the open menu first. */
    @Override
    public void onBackPressed() {
        if (mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
