package com.amazon.ember.android.ui.ftux;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.ForceQuitAlert;
import com.amazon.ember.android.alerts.IncorrectMarketplaceAlert;
import com.amazon.ember.android.content.DealSummaryUpdaterService;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;

/**
 * Launcher activity. It also refreshes the deal summary caches
 * when the user launches the app.
 *
 */

@SuppressLint("HandlerLeak")
public class SplashMainActivity extends Activity {    
    
    /**
     * Delay before startAmazonLocal runs when no recent city exists.
     */
    private static final int SPLASH_PAGE_TIMEOUT_IN_MS = 2000;
    
    private static final int MSG_CONTINUE = 1111;
	public static final String FIRST_TIME = "firstTime";
    
    /**
     * Only MSG_CONTINUE does anything; other message codes are dropped.
     */
    private Handler removeSplashScreenHandler = new Handler(){
      @Override
      public void handleMessage(Message msg){
          switch(msg.what){
              case MSG_CONTINUE:
                    startAmazonLocal();
              break;
            default:
              // do nothing
          }
      };
    };
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Large tablets follow the sensor, everything else stays in portrait
        if(EmberApplication.isTabletLarge(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        
        setContentView(R.layout.splash_activity);
        
        // A force-quit reply restarted the app here (ForceQuitAlert.startForceQuitIntent): its alert
        // stays up instead of the launch going on.
        if (ForceQuitAlert.shouldForceQuit(this)) {
            ForceQuitAlert.showDialog(this);
        // On canary builds an unsupported locale stops launch here; no routing and no deal refresh
        // happen.
        } else if (EmberApplication.isCanary && !MarketplaceManager.INSTANCE.isCurrentLocaleSupported(this)) {
        	IncorrectMarketplaceAlert.showDialog(this);
        } else {
        	
        	// no recent location - show splash screen and user flow
        	if (RecentCitiesManager.getInstance(this).getMostRecentGeography() == null) {
	            // Show the splash screen and fade out
	            overridePendingTransition(R.anim.fadein_splash, R.anim.fadeout);
	
	            // once timeout duration is complete - continue to the authentication logic
	            removeSplashScreenHandler.sendEmptyMessageDelayed(MSG_CONTINUE, SPLASH_PAGE_TIMEOUT_IN_MS);
        	} else {
        		// start up the app immediately
                startAmazonLocal();
        	}

            // do the refresh to pull deal summary caches locally
            DealSummaryUpdaterService.refreshDealSummaries(this);
        }
    }
    
    @Override
	protected void onDestroy() {
		// Drops a pending continue so startAmazonLocal never runs after destruction.
		removeSplashScreenHandler.removeMessages(MSG_CONTINUE);
		removeSplashScreenHandler = null;
		
		super.onDestroy();
	}

    /**
     * Order matters: Kindle sign-in is tried before FireView or canary, and a registered device
     * skips both straight to the city check.
     */
    private void startAmazonLocal() {
    	AccountManager.getInstance().doesAccountHaveEmail(this, null);
		
		boolean authenticated = AccountManager.getInstance().isDeviceRegistered();
		
    	// Log in device for Kindle
        if(!authenticated && EmberApplication.isKindle) {
            // Kindle authentication logic
            signInFromKindle();
        } else if (!authenticated && (EmberApplication.isFireView || EmberApplication.isCanary)) {            
            // Grover authentication logic
            signInFromGrover();
        } else if (RecentCitiesManager.getInstance(this).getMostRecentGeography() == null) {
            // Go to first time experience -> location alert chain
            goToFirstTimeExperience();
        } else {
            // Go to most recent selected city
            goToBasementActivity();
        }
    }

    private void signInFromGrover() {
        // Check to see if there is a SSO manager on board.
        Intent signInIntent = new Intent("com.amazon.dcp.sso.AddAccount");
        
        // No activity answers the SSO add-account action, so the FireView and canary flags are
        // cleared for the whole app and routing proceeds without sign-in.
        if (getPackageManager().resolveActivity(signInIntent, 0) == null) {
            // No SSO manager on the device. Unset any grover/canary setting and continue without logging in.        
            EmberApplication.isFireView = EmberApplication.isCanary = false;
            
            if (RecentCitiesManager.getInstance(this).getMostRecentGeography() == null) {
                goToFirstTimeExperience();
            } else {
                goToBasementActivity();
            }
        } else {
            // SSO manager exists so continue with the login process.
            String AMAZON_ACCOUNT_TYPE = "com.amazon.account";
            final android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(this);
            
            accountManager.addAccount(AMAZON_ACCOUNT_TYPE, null, null, null, this, new AccountManagerCallback<Bundle>() {
                @Override
                public void run(AccountManagerFuture<Bundle> future) {
                    try {
                        Bundle bundle = future.getResult();
                        
                        // Only a non-empty "authAccount" counts as success; otherwise nothing else
                        // is started.
                        if (bundle != null && bundle.containsKey("authAccount") && !TextUtils.isEmpty(bundle.getString("authAccount"))) {
                            // After the account is added, continue on to the First User Experience screen.
                            goToFirstTimeExperience();
                            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            finish();
                        }
                    } catch (Exception e) {
                    	// Failures and cancellations are only logged; this activity has already
                    	// finished, so the user sees no next screen.
                    	ALog.error(e.getMessage(), e);
                        
                    }
                }
            }, null);
            
            // Finishes right after asking for the account; the callback above still opens the next
            // screen on success.
            finish();
        }
    }
    
    private void goToFirstTimeExperience() {
        startActivity(new Intent(this, FirstUserExperienceActivity.class));
        // Zero animations so the switch from the splash is instant.
        overridePendingTransition(0, 0);
        finish();
    }
    
    private void signInFromKindle() {
        String AMAZON_ACCOUNT_TYPE = "com.amazon.account";
        final android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(this);
        
        // No callback, so nothing here starts another screen after the Kindle sign-in.
        accountManager.addAccount(AMAZON_ACCOUNT_TYPE, null, null, null, this, null, null);
        
        finish();
    }
    
    private void goToBasementActivity() {
        BasementActivity.startBasementActivity(this);
        
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        
        finish();
    }
}
