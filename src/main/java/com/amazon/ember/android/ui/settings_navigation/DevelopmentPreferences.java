/*
 * Provides a developer settings screen that loads its preferences from XML and wires individual
 * entries to actions. These actions are: sending a test push notification for an entered location
 * string, opening a web view on an entered URL, clearing stored contact information or the
 * rate-app flag, and returning to the first-run splash flow. The endpoint toggles pref_devo and
 * pref_gamma are read by the static useDevo and useGamma helpers. While the screen is resumed, it
 * listens for changes to either toggle and responds by clearing the HTTP cache and session data,
 * then rebuilding the request queue. clearSessionData is shared between that listener and the
 * first-run action.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.helper.WebviewCookieUtils;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.push.EmberNotificationIntentBuilder;
import com.amazon.ember.android.push.EmberNotificationManager;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.identity.auth.device.api.Callback;

public class DevelopmentPreferences extends PreferenceActivity implements OnSharedPreferenceChangeListener {
    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar();

        // A cache color hint of 0 (transparent) lets the white list background show through while
        // scrolling instead of a solid hint color.
        getListView().setCacheColorHint(0);
        getListView().setBackgroundColor(Color.WHITE);

        addPreferencesFromResource(R.xml.preferences);
        // Passing false applies the XML defaults only if they have never been applied before, so
        // values a developer already changed are not reset on each launch.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        // The preferences XML must define every key looked up in this method, because
        // findPreference returns null for an unknown key and the listener setup that follows
        // depends on a real preference.
        EditTextPreference editTextPreference = (EditTextPreference) findPreference("pref_uri");

        OnPreferenceChangeListener uriPreferenceListener = new OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the entered text be stored as the new preference value once
                // the test notification has been sent with it.
                sendTestNotification(newValue.toString());
                return true;
            }
        };

        editTextPreference.setOnPreferenceChangeListener(uriPreferenceListener);

        final Preference clearContactInformationPreference = (Preference) findPreference("pref_clear_contact_information");
        OnPreferenceClickListener contactInformationListener = new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ContactInformationRepository.getInstance().clearContactInformation();
                ToastUtils.showToast(DevelopmentPreferences.this, "Contact information cleared from the device");
                return true;
            }
        };

        clearContactInformationPreference.setOnPreferenceClickListener(contactInformationListener);
        
        final Preference clearRateAppPreference = (Preference) findPreference("pref_clear_rate_app_reminder");
        OnPreferenceClickListener clearRateAppPreferenceListener = new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Writing true under the rateApp key is the whole action of this entry; the toast
				// only confirms it to the developer.
				SharedPreferenceHelper.setBooleanPreference(getApplicationContext(), "rateApp", true);
				ToastUtils.showToast(DevelopmentPreferences.this, "Rate app reminder cleared from the device");
				return true;
			}
		};
		clearRateAppPreference.setOnPreferenceClickListener(clearRateAppPreferenceListener);
		
		final Preference webViewWithUrl = (Preference) findPreference("webview_with_url");
		OnPreferenceChangeListener webviewWithUrlListener = new OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The entered URL is opened right away in the in-app web view, and returning true
				// also keeps it as the stored preference value.
				loadWebViewWithUrl(newValue.toString());
				return true;
			}
		};
		webViewWithUrl.setOnPreferenceChangeListener(webviewWithUrlListener);

		final Preference goToFTUXPreference = (Preference) findPreference("pref_go_to_ftux");
		OnPreferenceClickListener ftuxPreferenceListener = new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {

				// The deregistration and reset run only when hasSSO is false; otherwise the click
				// is consumed and nothing else happens.
				if (!EmberApplication.hasSSO()) {
					// Both callbacks do the same work, so session data is cleared and the splash
					// screen is started whether deregistration succeeds or fails.
					AccountManager.getInstance().deregisterDevice(new Callback() {
						@Override
						public void onError(Bundle errorBundle) {
							clearSessionData();
							startSplash();
						}

						@Override
						public void onSuccess(Bundle resultBundle) {
							clearSessionData();
							startSplash();
						}
					});
				}

				return true;
			}
		};
		goToFTUXPreference.setOnPreferenceClickListener(ftuxPreferenceListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps endpoint-change handling
        // active only while this screen is in the foreground, and pairs every registration with
        // its removal.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @SuppressLint("NewApi")
    private void setupActionBar() {
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	int itemId = item.getItemId();
        switch (itemId) {
        // The action bar's up arrow simply closes this screen.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * A null context yields false, as does a key that was never stored, so callers treat devo as
     * off in both cases.
     */
    public static boolean useDevo(Context ctx) {
        return (ctx == null) ? false : 
            PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_devo", false);
    }
    /**
     * Same rule as useDevo: a null context or a missing pref_gamma value both give false.
     */
    public static boolean useGamma(Context ctx) {
        return (ctx == null) ? false : PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_gamma", false);
    }

    /**
     * Clears any state/data that should be cleared when toggling gamma/devo
     */
    private void clearSessionData() {
        // Clear recent cities
        RecentCitiesManager.getInstance(this).clearRecentCities();
        // Clear WebView cookies
        WebviewCookieUtils.setWebviewCookies(this, null);
        // Clear previously set geography
        RecentCitiesManager.getInstance(this).setMostRecentGeography(null);
        // Delete all cached content
        ContentManager.getInstance().getContentApi().deleteAllCachedContent();
        // Invalidate in-memory cache
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.InvalidateDataEvent());
        //Clear Promotions
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.ClearPromotionsEvent());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //TODO clear cached responses from test endpoints and clear dates from cached responses.
        if (key.equals("pref_devo") || key.equals("pref_gamma")) {
            // Only the two endpoint toggles trigger this reset. The response cache is cleared
            // before the queue is rebuilt, so responses fetched from the previously selected
            // endpoint are not served after the switch.
            RequestQueueInstance.getRequestQueue().getCache().clear();

            // Clear all state data we keep around
            clearSessionData();
            // recreating our RequestQueueInstance should force use to use the new endpoint.
            RequestQueueInstance.init(getApplicationContext());

        }
    }
    
    private void sendTestNotification(String locationString) {
        // The location string is given to the builder for the intent the notification opens, while
        // the message intent carries fixed test ticker, title and text extras.
        EmberNotificationIntentBuilder pushIntent = new EmberNotificationIntentBuilder(this, locationString);
        Intent messageIntent = new Intent();
        
        messageIntent.putExtra("ticker", "Test ticker");
        messageIntent.putExtra("title", "Test Title");
        messageIntent.putExtra("text", "Test text");
        
        EmberNotificationManager argusPushNotification = new EmberNotificationManager(
                this, messageIntent, pushIntent);
        // The string's hashCode is passed as the id, so entering the same text twice gives the
        // same id value, while different texts usually give different ones.
        argusPushNotification.sendNotification(this, locationString.hashCode());
    }
    
    private void loadWebViewWithUrl(String urlString) {
    	LashWebviewActivity.startLashWebview(this, urlString, false);
	}
    
    private void startSplash() {
        Intent intent = new Intent(DevelopmentPreferences.this, SplashMainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the existing task stack, so pressing back
        // from the splash screen does not return to these settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
