/*
 * Hosts the location preference fragment, but only after the device account is ready. An
 * unregistered device is registered first, and a registered one has its account checked for an
 * email; the fragment is added on success and the activity finishes on any error. Before the
 * fragment is added, stored orders are deleted and the purchase records update time is reset to
 * zero. The activity also lazily creates one JavaScript interface object and returns that same
 * instance on later calls.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.Fragment;
import android.os.Bundle;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.identity.auth.device.api.Callback;

public class LocationPreferenceActivity extends SingleFragmentActivity {

    static final String LOCATION_PREFERENCE_HTML_PATH = "file:///android_asset/LocationPreferenceMap.htm";
    static final String LOCATION_PREFERENCE_MINI_HTML_PATH = "file:///android_asset/LocationPreferenceMiniMap.htm";
    static final String JAVASCRIPT_INTERFACE_ID = "MapViewNative";
    private LocationPreferenceJavascriptInterface locationJavascriptInterface;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AccountManager.AccountManagerListener listener = new AccountManager.AccountManagerListener() {

            @Override
            public void onComplete(AccountManagerResult result) {
                if (result.isError()) {
                    finish();
                } else {
                    addLocationPreferenceFragment();
                }
            }

        };
        
        // Both branches end the same way: success adds the fragment through
        // addLocationPreferenceFragment, and failure closes the activity.
        if (!AccountManager.getInstance().isDeviceRegistered()) { 
        	AccountManager.getInstance().registerDevice(this, listener);
        } else {
        	Callback callback = new Callback() {

	            @Override
	            public void onSuccess(Bundle result) {
	                addLocationPreferenceFragment();
	            }

	            @Override
	            public void onError(Bundle result) {
	                finish();
	            }

	        };
        	AccountManager.getInstance().doesAccountHaveEmail(this, callback);
        }
    }
    
    @SuppressWarnings("deprecation")
	private void addLocationPreferenceFragment() {
    	
    	// Clear stored orders and reset the purchase records update time
    	OrderRepository.getInstance().deleteAll();
    	// The order deletion and the reset to 0 happen before the fragment is added, so they run
    	// on every successful open of this screen.
    	PurchaseRecordsService.getInstance().setLastUpdateTime(0);
    	
        addFragment(true, new LocationPreferenceFragment());
    }
    
    @Override
	public Fragment createFragment() {
		return new LocationPreferenceFragment();
	}
	@Override
	public int backLogo() {
		return R.drawable.logo_action_bar_left_padded;
	}
    /**
     * The framework's own fragment is never added. addLocationPreferenceFragment adds it after
     * registration or the account-email check completes.
     */
    @Override
    public boolean shouldAddFragment() {
        return false;
    }

    public LocationPreferenceJavascriptInterface getLocationJavascriptInterface() {
        // Created on the first request and reused afterwards, so every caller within this activity
        // gets the same instance.
        if (locationJavascriptInterface == null) {
            locationJavascriptInterface = new LocationPreferenceJavascriptInterface();
        }
        return locationJavascriptInterface;
    }


}
