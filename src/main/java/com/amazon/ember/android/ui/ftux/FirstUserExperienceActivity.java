package com.amazon.ember.android.ui.ftux;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.FirstTimeUserExperienceAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.identity.MapAccountRegistrationHack;
import com.amazon.ember.android.location.LocationTask;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.settings_navigation.DevelopmentPreferences;

/**
 * First user experience activity.
 * 
 * Displayed based on the following rules:
 * 
 * - SSO devices - no sign in buttons, the location flow starts directly.
 * - Non-SSO devices - User can sign in or skip.
 *
 */
public class FirstUserExperienceActivity extends Activity {

    /**
     * Container holding the sign in and skip buttons; also slid off screen when the location flow
     * starts.
     */
    @InjectView(R.id.ftux_container)
    ViewGroup mSignInButtonContainer;
    
    @InjectView(R.id.logo)
    ImageView mLogoImage;
    
    /**
     * Reports the device registration result back to this screen once it resumes.
     */
    private MapAccountRegistrationHack mMapAccountRegistrationHack;
    
    /**
     * Routes to the basement when a recent city and registration both exist, shows sign in or skip
     * on non-SSO unregistered devices, and otherwise starts the location alert.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Large tablets follow the sensor, everything else stays in portrait
        if(EmberApplication.isTabletLarge(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        setContentView(R.layout.first_user_experience_activity);
        
        // Must follow setContentView so the injected views can be found; the fields below are null
        // before this.
        ButterKnife.inject(this);
        
        MetricsCollector.getInstance().addMetricsForEvent("FirstTimeUserViewController");
                
        // Created before any routing so a registration result delivered later has a receiver, even
        // if this screen finishes at once.
        initMapAccountRegistrationHack();
        
        // check if we got a recent city
        boolean hasRecentGeo = RecentCitiesManager.getInstance(this).getMostRecentGeography() != null;
        boolean isDeviceRegistered = AccountManager.getInstance().isDeviceRegistered();
        
        // Direct to appropriate screen
        if(hasRecentGeo && isDeviceRegistered) {
            // if the customer already had a geo location and previously signed in 
            // send them directly into Ember
            goToBasementActivity();            
        } else if (!EmberApplication.hasSSO() && !isDeviceRegistered) { 
            // for non-SSO devices that haven't already registered, show FTUX            
            
            mSignInButtonContainer.setVisibility(View.VISIBLE);
            // Only registers a layout listener; the real animation waits until the container has a
            // measured height.
            animateInSignInContainer();
            
            EmberButton signInButton = (EmberButton) findViewById(R.id.signin);            
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {                    
                    performSignin();
                }
            });
            
            EmberButton skipButton = (EmberButton) findViewById(R.id.skip);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {                    
                    performSkip();
                }
            });
        } else { 
            // for SSO devices or devices that already signed in and there isn't 
            // a most recent city show the first time location alert
            
            mSignInButtonContainer.setVisibility(View.GONE);            
            determineCustomerLocation();
        }
        
        setupDebugOptions();
    }
            
    /**
     * True while any fragment tagged "dialog" is attached, which the layout listener uses to skip
     * the slide-in.
     */
    private boolean isShowingDialog() {
        return getFragmentManager().findFragmentByTag("dialog") != null;
    }
    
    private void animateInSignInContainer() {
        ViewTreeObserver viewTreeObserver = mSignInButtonContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {            
            @Override
            public void onGlobalLayout() {                                
                // don't animate if we're showing a dialog
                if(isShowingDialog()) {
                    
                    // With a dialog up, the container is parked below by its own height and the
                    // logo stays put, with no animation.
                    mSignInButtonContainer.setTranslationY(mSignInButtonContainer.getHeight());
                    mLogoImage.setTranslationY(0);
                    
                } else {
                    
                    // Now that the view is done measuring animate the container in
                    mSignInButtonContainer.setTranslationY(mSignInButtonContainer.getHeight());
                    mSignInButtonContainer.animate().translationY(0).setDuration(450);
        
                    // Move up the logo image to make room for the content
                    mLogoImage.setTranslationY(0);
                    // The logo rises by half the container height, e.g. a 300px container moves it
                    // up 150px.
                    mLogoImage.animate().translationY((mSignInButtonContainer.getHeight() / -2)).setDuration(450);
                    
                }
                
                // Remove the listener so this is only executed once.
                if (Build.VERSION.SDK_INT < 16) {
                    mSignInButtonContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mSignInButtonContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
    
    /**
     * Reverses the slide-in: the container drops by its height and the logo returns to 0 over the
     * same 450ms.
     */
    private void animateOutSignInContainer() {
        // Hide the container
        mSignInButtonContainer.animate().translationY(mSignInButtonContainer.getHeight()).setDuration(450);
        // Restore the logo image position
        mLogoImage.animate().translationY(0).setDuration(450);
    }
    
    /**
     * Errors show only a toast and leave the user on this screen; success starts the location
     * flow.
     */
    private void initMapAccountRegistrationHack() {
        // on a successful registration continue with the location flow, otherwise show the error
        final AccountManager.AccountManagerListener accountManagerListener = new AccountManager.AccountManagerListener() {            
            @Override
            public void onComplete(AccountManagerResult result) {                
                if(result.isError()) {
                    ToastUtils.showToast(FirstUserExperienceActivity.this, result.getUserErrorMessage());
                } else {
                    determineCustomerLocation();
                }
            }
        };
        
        mMapAccountRegistrationHack = new MapAccountRegistrationHack(accountManagerListener);
    }
    
    /**
     * Runs after resume so a result stored while another screen was on top is handled once this
     * activity can show dialogs.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
                                
        if(mMapAccountRegistrationHack != null) {
            mMapAccountRegistrationHack.performRegistrationHack();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Cleared so late registration callbacks in performSignin stop storing results on a
        // destroyed activity.
        mMapAccountRegistrationHack = null;
    }
    
    /**
     * Kick off the determine location flow.
     */
    private void determineCustomerLocation() {        
        animateOutSignInContainer();
        
        FirstTimeUserExperienceAlert.showDialog(this);
    }
    
    /**
     * Offline is checked first, so a registered but offline device still gets the no internet
     * dialog.
     */
    private void performSignin() {
        // if there is no connection give them the no internet dialog
        if(!ConnectionStatus.isOnline(this)) {
            NoInternetAlert.showDialog(this);
        } else if (AccountManager.getInstance().isDeviceRegistered()) { // if registered we can skip showing the dialog
            if(RecentCitiesManager.getInstance(this).getMostRecentGeography() == null) {
                determineCustomerLocation();
            } else {
                // the customer already registered the device, they have a recent geography. just go directly to the basement activity.
                goToBasementActivity();
            }
        } else { // do registration hack
            // This listener only stores the result; acting on it is left to onPostResume, which
            // may run after the sign-in screen returns.
            final AccountManager.AccountManagerListener accountManagerListener = new AccountManager.AccountManagerListener() {            
                @Override
                public void onComplete(AccountManagerResult result) {    
                    // keep track of whether the registration succeeded or not
                    if(mMapAccountRegistrationHack != null) {
                        mMapAccountRegistrationHack.setLastKnownResult(result);
                    }
                }
            };
            AccountManager manager = AccountManager.getInstance();            
            manager.registerDevice(this, accountManagerListener);    
        }        
    }
    
    /**
     * When current location can't be used, skipping goes to the basement without a network check.
     */
    private void performSkip() {         
        // see if we can fetch based on the current location
        if(LocationTask.canFetchForCurrentLocations(this)) {            
            // if there is no connection give them the no internet dialog
            if(!ConnectionStatus.isOnline(this)) {
                NoInternetAlert.showDialog(this);
            } else {            
                determineCustomerLocation();
            }
        } else {
            // current location can't be used, go straight to the basement activity
            goToBasementActivity();
        }
    }
    
    /**
     * finish() removes this screen from the back stack, so Back from the basement never returns
     * here.
     */
    private void goToBasementActivity() {
        BasementActivity.startBasementActivity(this);
        finish();
    }
    
    /**
     * The debug view is optional in the layout; a missing view is silently ignored.
     */
    private void setupDebugOptions() {
        View debugView = findViewById(R.id.debug);
        if(debugView != null) {
            if(EmberApplication.isDebug) {
                debugView.setVisibility(View.VISIBLE);
                debugView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FirstUserExperienceActivity.this, DevelopmentPreferences.class));
                    }
                });
            } else {
                debugView.setVisibility(View.GONE);
            }
        }
    }
}
