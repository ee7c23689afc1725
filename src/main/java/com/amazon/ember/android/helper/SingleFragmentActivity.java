/*
 * Hosts one fragment in the fragmentContent container of a fixed layout and sets up the action bar
 * around it. onCreate inflates the layout and configures the action bar in one of two modes,
 * chosen by shouldShowBackLogo. It then asks the subclass for a fragment and adds it only while
 * the container is still empty. Back presses and the action bar home item go to the hosted
 * fragment when it implements SingleFragmentCallback, and otherwise to the default activity
 * behaviour.
 */
package com.amazon.ember.android.helper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.EmberActivity;

public abstract class SingleFragmentActivity extends EmberActivity {

    /**
     * Called on every onCreate, even when shouldAddFragment returns false; returning null means
     * nothing is added.
     */
    public abstract Fragment createFragment();
    /**
     * Drawable resource id used as the action bar logo, read only when shouldShowBackLogo returns
     * true.
     */
    public abstract int backLogo();
    public boolean shouldAddFragment(){
        return true;
    }
    protected boolean shouldShowBackLogo(){
        return true;
    }
    /**
     * The back label and the title are read only in custom-view mode, when shouldShowBackLogo
     * returns false; a null title is handed to the view as is.
     */
    public String getBackLabel(){
        return getString(R.string.home_back_nav);
    }
    public String getTitleLabel(){
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceArgs) {
        super.onCreate(savedInstanceArgs);
        setContentView(R.layout.single_fragment_activity);
        configureActionBar();

        Fragment fragmentToAdd = createFragment();
        if (shouldAddFragment() && (fragmentToAdd != null)) {
            addFragment(fragmentToAdd);
        }
    }

    public void configureActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // Back-logo mode uses the standard up affordance with the subclass logo and no title;
            // its home item is then handled in onOptionsItemSelected.
            if(shouldShowBackLogo()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setLogo(backLogo());
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setTitle("");
            }else{
                // Custom-view mode hides the home area and shows a full-width view whose back
                // label calls onBackPressed directly.
                final EmberActionBarView logoView = new EmberActionBarView(this);
                logoView.showBackTitle(getBackLabel());
                logoView.showViewTitle(getTitleLabel());
                logoView.setLogoVisibility(View.GONE);
                logoView.setBackNavOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);

                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setTitle("");
                ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                actionBar.setCustomView(logoView, params);
            }
        }
    }

    public void addFragment(Fragment fragment){
        addFragment(false, fragment);
    }

    /**
     * This method adds a fragment to the activity's fragmentContent container, if it is empty.
     * @param allowCommitStateLoss flag to turn on allowing of state loss during commit.
     * @param fragment Fragment to add.
     * @deprecated This method is deprecated.
     */
    @Deprecated
    public void addFragment(boolean allowCommitStateLoss, Fragment fragment){
        // Adding only into an empty container matters on recreation: the fragment manager restores
        // the previous fragment, so a newly created one is dropped instead of being stacked on
        // top.
        Fragment existingFragment = getFragmentManager().findFragmentById(R.id.fragmentContent);
        if (existingFragment == null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragmentContent, fragment);
            if (allowCommitStateLoss) {
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.commit();
            }
        }
    }
    
    public void addToBackStack(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing and recording the transaction lets the back button pop it and bring the
        // previous fragment back.
        transaction.replace(R.id.fragmentContent, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The item is still passed to the superclass after the back handling, and the
            // superclass result is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public Fragment getAttachedFragment() {
        return getFragmentManager().findFragmentById(R.id.fragmentContent);
    }

    @Override
    public void onBackPressed() {
        try {
            // If the hosted fragment is null, is not a SingleFragmentCallback, or its callback
            // throws, the exception lands in the catch and the default back behaviour runs.
            final SingleFragmentCallback callback = (SingleFragmentCallback)getFragmentManager().findFragmentById(R.id.fragmentContent);
            callback.onBackPressed(this);
        } catch(Exception e) {
            super.onBackPressed();
        }
    }

    public interface SingleFragmentCallback{
        public void onBackPressed(Activity activity);
    }

}
