/*
 * Sets up process-wide state when the app starts and exposes static device and capability checks
 * used elsewhere. onCreate first stores mContext, which the static ads registration relies on. It
 * then initializes identity, crash reporting, caches, networking and storage singletons. Next it
 * computes the static flags isDebug, isKindle, isFireView and isCanary, and only after that starts
 * metrics, ad registration, push registration and the hourly deal-summary alarm, because those
 * steps read the flags. The tablet checks read boolean resources from whatever Context is passed,
 * and onTerminate closes metrics, unregisters the purchase records service from the event bus and
 * disposes the database.
 */
package com.amazon.ember.android.helper;

import android.accounts.AuthenticatorDescription;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.activeandroid.ActiveAndroid;
import com.amazon.device.ads.AmazonOOAdRegistration;
import com.amazon.ember.android.R;
import com.amazon.ember.android.cache.ImageLruCache;
import com.amazon.ember.android.content.DealSummaryUpdaterService;
import com.amazon.ember.android.filters.DealFilterProvider;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.identity.auth.device.api.MAPInit;
import com.crashlytics.android.Crashlytics;
import com.squareup.otto.Bus;

import java.util.Hashtable;

public class EmberApplication extends Application {

    public static final String AMAZON_OO_APPNAME = "amazonlocal";
    public static final String AMAZON_OO_APPKEY = "YOUR_AMAZON_OO_APP_KEY";

    /**
     * Application context saved at the start of onCreate; it stays null until then, which turns
     * registerAmazonMobileAdsSdk into a no-op.
     */
    private static Context mContext = null;

    /**
     * Static flags filled in by onCreate and read by shouldCallDealSummaries, hasSSO,
     * registerDeviceWithGCM and the ads setup, so they hold their default false until onCreate has
     * run.
     */
    public static boolean isDebug;
    public static boolean isFireView;
    public static boolean isCanary;
    public static boolean isKindle;
    /**
     * Fetched in onCreate before setupClientMetrics dereferences it; onTerminate closes its
     * context.
     */
    private MetricsCollector metricsCollector = null;


    /**
     * True only when the Canary or FireView package was found, an Amazon account authenticator
     * signed like this app is installed, and the device is registered; the && short-circuit skips
     * the authenticator scan and the registration check when neither package flag is set.
     */
    public static boolean shouldCallDealSummaries(Context context) {
        return (isCanary || isFireView) && doesAmazonCentralizedSSOExist(context) && AccountManager.getInstance().isDeviceRegistered();
    }

    /**
     * Walks every authenticator type the system account manager reports and returns on the first
     * Amazon match; a null context gives false without scanning.
     */
    private static boolean doesAmazonCentralizedSSOExist(Context context) {
        if (context != null) {
            android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(context);
            for (final AuthenticatorDescription authenticatorDesc : accountManager.getAuthenticatorTypes()) {
                if (isAmazonAuthenticator(context, authenticatorDesc)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Accepts only the com.amazon.account type whose package carries the same signing certificates
     * as this app; checkSignatures returns SIGNATURE_MATCH only in that case, so an authenticator
     * of that type from another signer is rejected.
     */
    private static boolean isAmazonAuthenticator(final Context context, final AuthenticatorDescription authenticatorDesc) {
        boolean ret = false;
        if ("com.amazon.account".equals(authenticatorDesc.type)) {
            int checkSignaturesResult = context.getPackageManager().checkSignatures(authenticatorDesc.packageName, context.getPackageName());
            if (checkSignaturesResult == PackageManager.SIGNATURE_MATCH) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * resolveActivity returns null when no installed activity handles an ACTION_VIEW of this URI,
     * so callers can check a scheme before starting an intent that nothing would receive.
     */
    public static boolean isSchemeUrlAvailable(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return (context.getPackageManager().resolveActivity(intent, 0) != null);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        // this is to initialize the MAP API
        MAPInit.getInstance(this).initialize();
        AccountManager.initialize(this);

        //Initialize Crashlytics
        Crashlytics.start(this);

        //initialize the ImageLruCache
        ImageLruCache.getInstance(mContext);

        TypefaceInstance.getInstance(mContext);

        DealFilterProvider.getInstance();

        ObjectMapperInstance.getInstance();

        RequestQueueInstance.init(mContext);

        ContentManager.getInstance().init(this);

        // Must be set before registerAmazonMobileAdsSdk runs below, since that call reads it.
        isDebug = (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        isKindle = false;

        // Each flag becomes true when its package is installed; getApplicationInfo throws
        // NameNotFoundException when it is not, which is only logged, so the flag keeps its
        // earlier value, false in a fresh process. Both lookups run before scheduleSummaryUpdates,
        // which depends on them.
        try {
            isFireView = (mContext.getPackageManager().getApplicationInfo("com.amazon.fv", 0) == null? false: true);
        } catch(PackageManager.NameNotFoundException nameNotFoundException) {
            ALog.warn("Grover not found");
        }

        try {
            isCanary = (mContext.getPackageManager().getApplicationInfo("com.amazon.canary", 0) == null? false: true);
        } catch(PackageManager.NameNotFoundException nameNotFoundException) {
            ALog.warn("Canary not found");
        }

        metricsCollector = MetricsCollector.getInstance();
        setupClientMetrics();

        registerAmazonMobileAdsSdk();
        registerDeviceWithGCM();
        scheduleSummaryUpdates();

        ContactInformationRepository.init(this);
        Cart.init(this);

        //Must run this to use caches. Initializes database
        ActiveAndroid.initialize(this);

        // Otto is a singleton that handles event management
        // Anything annotated with @Subscribe will get events from the post methods
        // Register any object with Otto that needs access to events here
        Bus bus = OttoUtils.getInstance().bus();
        PurchaseRecordsService.init(this, bus);
        // Registered after init so the bus delivers events to the instance init set up;
        // onTerminate unregisters that same instance.
        bus.register(PurchaseRecordsService.getInstance());

        //Refresh cookies at start of the application;
        AccountManager.getInstance().updateCookies(null);
    }



    /**
     * Guards the resource lookups that follow: a null context throws IllegalArgumentException and
     * a context without resources throws IllegalStateException, rather than a NullPointerException
     * deeper in.
     */
    private static void contextSanityTest(Context context) {
        if (context == null) {
            throw new IllegalArgumentException();
        }
        if (context.getResources() == null) {
            throw new IllegalStateException();
        }
    }

    /**
     * The answer follows the resource qualifiers of the given context's configuration, not a
     * screen measurement.
     */
    public static boolean isTabletLarge(Context context) {
        contextSanityTest(context);
        return context.getResources().getBoolean(R.bool.isTabletLarge);
    }

    public static boolean isTabletSmall(Context context) {
        contextSanityTest(context);
        return context.getResources().getBoolean(R.bool.isTabletSmall);
    }

    /**
     * True only when neither tablet resource is set, that is on phone-sized configurations; each
     * call validates the context twice through the tablet helpers.
     */
    public static boolean supportsRestaurants(Context context) {
        return !isTabletLarge(context) && !isTabletSmall(context);
    }

    /**
     * Same phone-only rule as supportsRestaurants.
     */
    public static boolean supportsGateway(Context context) {
        return !isTabletLarge(context) && !isTabletSmall(context);
    }

    /**
     * True when any of the three single-sign-on flags computed in onCreate is set.
     */
    public static boolean hasSSO() {
        return isKindle || isCanary || isFireView;
    }

    /**
     * Releases what onCreate acquired, skipping bus unregistration when getInstance returns null.
     * Android calls onTerminate only in emulated process environments, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        metricsCollector.closeContext();
        PurchaseRecordsService purchaseRecordsService = PurchaseRecordsService.getInstance();
        if (purchaseRecordsService != null) {
            OttoUtils.getInstance().bus().unregister(purchaseRecordsService);
        }
        ActiveAndroid.dispose();
    }

    /**
     * Sets the client info map, then opens the metrics context and records a ColdLaunch event
     * after it. Hashtable rejects null values, so a null from any ApplicationInfoHelper call
     * throws NullPointerException here.
     */
    private void setupClientMetrics() {
        // Setup Client Info
        Hashtable<String, String> clientInfo = new Hashtable<String, String>();
        clientInfo.put("AppName", "AmazonLocal");
        clientInfo.put("AppVersion", ApplicationInfoHelper.getApplicationVersionName(getApplicationContext()));
        clientInfo.put("BuildVersion", String.valueOf(ApplicationInfoHelper.getApplicationVersionCode(getApplicationContext())));
        clientInfo.put("device", ApplicationInfoHelper.getDeviceName());
        clientInfo.put("OS", "Android");
        clientInfo.put("OSVersion", Build.VERSION.RELEASE);
        clientInfo.put("DeviceId", ApplicationInfoHelper.getDeviceId(getApplicationContext()));
        metricsCollector.setClientInfoMap(clientInfo);
        metricsCollector.openContext("AmazonLocal-Android");
        metricsCollector.addMetricsForEvent("ColdLaunch");
    }

    /**
     * Asks the push receiver to register by broadcast only when the device is online and not a
     * Kindle; any exception is logged so it cannot abort onCreate.
     */
    private void registerDeviceWithGCM() {
        try {
            // Register on startup.
            if (ConnectionStatus.isOnline(getApplicationContext()) && !isKindle) {
                Intent registrationIntent = new Intent("com.amazon.ember.android.push.REGISTER");
                sendBroadcast(registrationIntent);
            }
        } catch (Exception e) {
            ALog.warn(e.getMessage(), e);
        }
    }

    /**
     * Does nothing until onCreate has stored mContext. Logging, name, key and the current
     * marketplace are configured before registerApp, then the user is identified through MAP; any
     * exception, including one from the marketplace lookup, is logged rather than thrown.
     */
    public static void registerAmazonMobileAdsSdk() {
        if (mContext != null) {
            try {
                // Enable Amazon Mobile Ads logging in debug builds.
                AmazonOOAdRegistration.enableLogging(isDebug);

                // set the application name and key
                AmazonOOAdRegistration.setAppName(AMAZON_OO_APPNAME);
                AmazonOOAdRegistration.setAppKey(AMAZON_OO_APPKEY);
                AmazonOOAdRegistration.setAppDefinedMarketplace(MarketplaceManager.INSTANCE.getCurrentMarketplace(mContext).marketplaceCode);

                // pass in the app Context.
                AmazonOOAdRegistration.registerApp(mContext);
                AmazonOOAdRegistration.identifyAmazonUserUsingMAP();
            } catch (Exception e) {
                ALog.error("Error registering for Amazon Ads", e);
            }
        }
    }

    /**
     * Only when shouldCallDealSummaries passes, sets an inexact repeating RTC alarm, starting now,
     * that launches DealSummaryUpdaterService about hourly. Request code 1002 with
     * FLAG_UPDATE_CURRENT yields an equal PendingIntent on every launch, and AlarmManager replaces
     * an alarm set with an equal PendingIntent, so restarts do not stack alarms. RTC alarms do not
     * wake a sleeping device.
     */
    private void scheduleSummaryUpdates() {
        if (shouldCallDealSummaries(this)) {
            Intent updateIntent = new Intent(this, DealSummaryUpdaterService.class);
            PendingIntent pendingUpdateIntent = PendingIntent.getService(this, 1002, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // update deal summaries every hour
            ((AlarmManager)getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                    AlarmManager.RTC,
                    System.currentTimeMillis(),
                    AlarmManager.INTERVAL_HOUR,
                    pendingUpdateIntent);
        }
    }
}
