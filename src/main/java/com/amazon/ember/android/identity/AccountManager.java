package com.amazon.ember.android.identity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.RunnableWithInputString;
import com.amazon.ember.android.helper.ThreadUtils;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.identity.auth.device.AccountManagerConstants;
import com.amazon.identity.auth.device.api.Callback;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.identity.auth.device.api.SigninOption;
import com.amazon.identity.auth.device.api.TokenKeys;
import com.amazon.identity.auth.device.api.TokenManagement;

import java.util.ArrayList;

/**
 * Central access point for consuming application specific authentication APIs.
 */
public class AccountManager {

	/**
	 * These keys go into the cookie request bundle built in updateCookies.
	 */
	private static final String AUTH_COOKIE_DOMAIN_KINDLE = "domain";
	private static final String OPTION_COOKIE_TYPE = "cookietype";
	private static final String KEY_ASSOC_HANDLE = "openid.assoc_handle";

    /** Singleton instance */
    private static AccountManager mAccountManagerInstance;

    /** Passed in context */
    private final Context mContext;

    /** Central interface to Amazon account manager APIs */
    private final MAPAccountManager mMapAccountManager;

    /**
     * Callback for device registration
     */
    public interface AccountManagerListener {

        /** Invoked when registration is complete and passes a result object with information about the outcome. */
        public void onComplete(final AccountManagerResult result);
    }

    /** Private constructor */
    private AccountManager(Context context) {
        // Fails fast, because every later call relies on the context for marketplace lookups and
        // token access.
        if(context == null) {
            throw new IllegalArgumentException("Context must not be null!");
        }

        mContext = context;
        mMapAccountManager = new MAPAccountManager(context);
    }

    /**
     * Initialize from an application-level context object. Spawns a new instance of a
     * MAPAccountManager.
     * @param context Application context used to initialize the object.
     */
    public static void initialize(final Context context)
    {
        // The application context is kept so the singleton does not hold on to an activity; each
        // call replaces the previous instance.
        mAccountManagerInstance = new AccountManager(context.getApplicationContext());
    }

    /**
     * Access the singleton instance of the AccountManager once it has been initialized.
     * @return An account manager object
     */
    public static AccountManager getInstance()
    {
        // Returns null until initialize has been called.
        return mAccountManagerInstance;
    }

    /**
     * Register the device for the consuming application.
     *
     * The result object should be inspected to determine success and the error code if
     * the request fails, or the user error message accessor in the result can be used.
     *
     * Note: The listener is invoked on the main thread.
     *
     * @param parent Parent activity that can handle certain user input requests
     * @param listener Callback that is asynchronously invoked on completion
     */
    public void registerDevice(Activity parent, AccountManagerListener listener)
    {
        Bundle options = getRegistrationOptions();

        // The callback wraps the listener so it runs on the main thread with an
        // AccountManagerResult.
        mMapAccountManager.registerAccountWithUI(parent, SigninOption.WebviewSignin, options,
                new AccountManagerCallback(listener, mContext));
    }

    /**
     * This method deregisters an already registered device
     * @param deregCallback the callback to be called when the deregistration is complete
     */
    public void deregisterDevice(final Callback deregCallback)
    {
        /** Wrap the caller callback so it is invoked on the main thread. */
        Callback wrapperCallback = new Callback()
        {
            @Override
            public void onSuccess(final Bundle bundle)
            {
                // A null callback is allowed; deregistration still runs and its outcome is
                // dropped.
                if (deregCallback != null) {
                    ThreadUtils.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            deregCallback.onSuccess(bundle);
                        }
                    });
                }
            }

            @Override
            public void onError(final Bundle bundle)
            {
                if (deregCallback != null) {
                    ThreadUtils.runOnMainThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            deregCallback.onError(bundle);
                        }
                    });
                }
            }
        };

        mMapAccountManager.deregisterDevice(wrapperCallback);
    }

    /**
     * Returns true if the device is already registered.
     *
     * @return true if the device is already registered.
     */
    public boolean isDeviceRegistered() { return mMapAccountManager.isDeviceRegistered(); }

    /**
     * This call allows the app to ensure that a customer who is currently registered
     * on the device has an email address on file.
     *
     * @param parent AMZN identity requires a parent {@link Activity}
     * @param callback Will be invoked with the outcome of the account state check.
     */
    public void doesAccountHaveEmail(final Activity parent, Callback callback)
    {
        Marketplace mp = MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext);
        Bundle options = getRegistrationOptions();

        Bundle requestParameters = new Bundle();
        ArrayList<String> assertAttributes = new ArrayList<String>();
        assertAttributes.add("email");

        // The assoc handle goes into the nested request parameters, while the domain here is the
        // auth cookie domain rather than the identity endpoint set by getRegistrationOptions.
        requestParameters.putString(KEY_ASSOC_HANDLE, mp.assocHandle);
        // This replaces the identity endpoint domain placed by getRegistrationOptions under the
        // same key.
        options.putString("com.amazon.identity.ap.domain",
                mp.authCookiesDomain);
        options.putBundle("com.amazon.identity.ap.request.parameters",
                requestParameters);
        options.putStringArrayList("EnsureAccountStateAttributes",
                assertAttributes);

        try {
            // An IllegalArgumentException is only logged, and the callback is then never invoked.
            mMapAccountManager.ensureAccountState(parent, getAccount(), options, callback);
        } catch(IllegalArgumentException e1) {
            ALog.warn("Unable to verify email", e1);
        }
    }

    /**
     * Get the identifier for the local account.
     * @return the identifier of the local account
     */
    public String getAccount()
    {
        return mMapAccountManager.getAccount();
    }

    /**
     * Retrieve an access token to be used for consumption of services.
     * Blocks the calling thread until the token is available.
     *
     * @return an access token for the consuming service, or null if the device is not registered
     */
    public String getAccessToken() throws Exception {
        String retVal = null;

        // Both checks are required, because a registered device with an empty account still cannot
        // ask for a token.
        if(isDeviceRegistered() && !TextUtils.isEmpty(getAccount())) {
            TokenManagement tm = new TokenManagement(mContext);
            final String target = TokenKeys.getAccessTokenKeyForPackage(
                    mContext.getPackageName());

            MAPFuture<Bundle> res = tm.getToken(getAccount(), target, null, null);

            // Blocks until the future completes, so this must not run on the main thread; failures
            // surface as the thrown Exception.
            retVal = res.get().getString("value_key");
        } else {
            ALog.debug("Device not registered. Access token not available");
        }

        return retVal;
    }

    /**
     * Asynchronously retrieve the access token to be used for consumption of services.
     *
     * @param runnable Run on the main thread once retrieval finishes. Its input is set
     *                 to the access token if it was successfully delivered or null
     *                 if it failed.
     */
    public void getAccessTokenAndRun(final RunnableWithInputString runnable)
    {
        // Check whether the device is registered
        if(isDeviceRegistered() && !TextUtils.isEmpty(getAccount())) {
            TokenManagement tm = new TokenManagement(mContext);
            final String target = TokenKeys.getAccessTokenKeyForPackage(
                    mContext.getPackageName());

            // Passing a callback makes this call non-blocking; both outcomes hand the runnable to
            // the main thread.
            tm.getToken(getAccount(), target, null, new Callback() {
                @Override
                public void onSuccess(Bundle result)
                {
                    runnable.setInput(result.getString("value_key"));
                    ThreadUtils.runOnMainThread(runnable);
                }

                @Override
                public void onError(Bundle result)
                {
                    runnable.setInput(null);
                    ThreadUtils.runOnMainThread(runnable);
                }
            });
        } else {
            ALog.debug("Device not registered. Access token not available");
            // The runnable still runs, with null input, so callers always get exactly one
            // completion.
            runnable.setInput(null);
            ThreadUtils.runOnMainThread(runnable);
        }
    }

    /**
     * Asynchronously retrieve the authentication cookies and store them in the
     * web view cookie manager for the current marketplace website.
     *
     * @param runnable Optionally run on the main thread once retrieval finishes.
     */
    public void updateCookies(final Runnable runnable)
    {
        try {
            // Create bundle with options to get the store cookie.
            Bundle options = new Bundle();
            String authCookiesDomain = MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).authCookiesDomain;
            options.putString(AUTH_COOKIE_DOMAIN_KINDLE, authCookiesDomain);
            // Cached cookies may be returned; no refresh is forced.
            options.putBoolean("com.amazon.identity.auth.device.api.cookiekeys.options.forcerefresh", false );
            options.putSerializable(OPTION_COOKIE_TYPE, AccountManagerConstants.GetCookiesParams.COOKIE_TYPE.COOKIE  );

            // Get cookies
            TokenManagement tm = new TokenManagement(mContext);

            // Both outcomes run the optional runnable, so it also signals completion when the
            // fetch fails.
            tm.getCookies(getAccount(), MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).authCookiesDomain, options, new Callback() {

                @Override
                public void onSuccess(Bundle results) {
                    updateCookies(results);
                    if (runnable != null) {
                        ThreadUtils.runOnMainThread(runnable);
                    }
                }

                @Override
                public void onError(Bundle results) {
                    if (runnable != null) {
                        ThreadUtils.runOnMainThread(runnable);
                    }
                }

                private void updateCookies(Bundle results) {
                    final String COOKIE_KEYS_ALL = "com.amazon.identity.auth.device.api.cookiekeys.all";
                    try {
                        CookieSyncManager syncMgr;
                        // CookieSyncManager.getInstance throws until createInstance has been
                        // called once, so the first use creates it here.
                        try {
                            syncMgr = CookieSyncManager.getInstance();
                        } catch (IllegalStateException e1) {
                            syncMgr = CookieSyncManager.createInstance(mContext);
                        }
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        String[] cookies =  results.getStringArray(COOKIE_KEYS_ALL);

                        if (cookies == null) {
                            ALog.warn("Auth cookies are null");
                        } else {
                            String cookieEndpoint = MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).websiteEndpoint;
                            for (String cookie : cookies) {
                                // Cookies are stored for the website endpoint, not for the auth
                                // domain they were requested for.
                                cookieManager.setCookie(cookieEndpoint, cookie);
                            }

                            syncMgr.sync();
                        }
                    } catch (Exception e1) {
                        ALog.warn("Unable to update auth cookies", e1);
                    }
                }
            });
        } catch (Exception e1) {
            // Failures while building the request are only logged, and the runnable is then never
            // run.
            ALog.warn("Unable to update auth cookies", e1);
        }
    }

    public String getServiceEndpoint() {
        return MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).serviceEndpoint;
    }

    public String getWebsiteEndpoint() {
        return MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).websiteEndpoint;
    }

    /**
     * Creates a bundle with various user interface and authentication settings for the
     * current marketplace.
     * @return A bundle representing our registration parameters.
     */
    private Bundle getRegistrationOptions()
    {
        Marketplace mp = MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext);
        Bundle regOptions = new Bundle();

        // These keys come from the current marketplace, so a change of marketplace changes the
        // sign-in target.
        regOptions.putString("com.amazon.identity.ap.assoc_handle",
                mp.assocHandle);
        regOptions.putString("com.amazon.identity.ap.pageid",
                mp.pageId);
        regOptions.putString("com.amazon.identity.ap.domain",
                mp.identityEndpointUrl);

        // The next 3 entries control how the progress indicator of the authentication popup shows up.
        regOptions.putSerializable("progressbar_state", MAPAccountManager.AuthPortalActivityUIOptions.ProgressBarState.SPINNER_MEDIUM);
        regOptions.putSerializable("progressbar_position", MAPAccountManager.AuthPortalActivityUIOptions.ScreenPosition.CENTER_CENTER);
        regOptions.putBoolean("progressbar_fade", false);

        return regOptions;
    }
}
