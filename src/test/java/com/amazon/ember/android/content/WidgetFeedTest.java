package com.amazon.ember.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AuthenticatorDescription;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.push.GCMIntentService;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.android.utils.GeographyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** J64 the widget's deal feed and J65 the locale receiver, on a Canary device. */
public class WidgetFeedTest extends StandInTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void plainDevice() {
        EmberApplication.isCanary = false; // the app only ever sets it: the next test's app would keep it
        RecentCitiesManager.getInstance(app).clearRecentCities();
    }

    /** Signs in, installs Canary with an account authenticator (signed like the app or not), and starts the app again. */
    void canaryDevice(boolean signedLikeApp) {
        AccountManager.getInstance().registerDevice(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Signature sig = new Signature("0a0b0c");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {sig};
        PackageInfo canary = new PackageInfo();
        canary.packageName = "com.amazon.canary";
        canary.signatures = new Signature[] {signedLikeApp ? sig : new Signature("0d0e0f")};
        shadowOf(app.getPackageManager()).installPackage(canary);
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator(new AuthenticatorDescription("com.amazon.account", "com.amazon.canary", 0, 0, 0, 0));
        app.onCreate();
    }

    /** The feed updater's start, if something started it. */
    Intent updaterStarted() {
        return shadowOf(app).getAllStartedServices().stream()
                .filter(i -> i.getComponent().getClassName().equals(DealSummaryUpdaterService.class.getName())).findFirst().orElse(null);
    }

    /** Runs the feed updater if something started it; answers the widget's rows (title and link). */
    List<String> runUpdater(Intent started) {
        if (started != null) {
            DealSummaryUpdaterService updater = Robolectric.buildService(DealSummaryUpdaterService.class, started).create().startCommand(0, 1).get();
            idleUntil(() -> shadowOf(updater).isStoppedBySelf());
        }
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.amazon.ember.android.content.WidgetContentProvider/deals"), null, null, null, null)) {
            while (c.moveToNext()) rows.add(c.getString(c.getColumnIndex("dealTitle")) + " " + c.getString(c.getColumnIndex("viewIntentUri")));
        }
        return rows;
    }

    @Test
    public void widgetServesTheDealsAfterAnUpdate() {
        canaryDevice(true);
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(SplashMainActivity.class).setup(); // the splash refreshes the feed
        List<String> rows = runUpdater(updaterStarted());
        assertEquals(10, rows.size());
        assertEquals("Three-course dinner for two https://local.amazon.com/deal/seattle/D101", rows.get(0));
    }

    /** The feed runs only where the code lets it; a widget-refresh push refreshes it; a failed update retries later. */
    @Test
    public void feedRules() {
        canaryDevice(true);
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .anyMatch(a -> a.getIntervalMs() == AlarmManager.INTERVAL_HOUR)); // hourly update, set at the app's start
        shadowOf(app).clearStartedServices();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("refreshWidget", true);
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        idleUntil(() -> updaterStarted() != null);
        assertEquals(10, runUpdater(updaterStarted()).size());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        RecentCitiesManager.getInstance(app).addCity(GeographyUtils.buildGeographyUrl("atlantis"), false); // no such city
        assertEquals(10, runUpdater(new Intent(app, DealSummaryUpdaterService.class).putExtra("retryDelay", 600000L)).size());
        ScheduledAlarm retry = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().hasExtra("retryDelay")).findFirst().get();
        assertEquals(900000L, shadowOf(retry.operation).getSavedIntent().getLongExtra("retryDelay", 0)); // doubled, at most 15 min
        assertTrue(Math.abs(retry.getTriggerAtMs() - System.currentTimeMillis() - 900000L) < 60000);

        canaryDevice(false); // the account authenticator is not signed like the app
        shadowOf(app).clearStartedServices();
        DealSummaryUpdaterService.refreshDealSummaries(app);
        assertNull(updaterStarted());
        assertTrue(runUpdater(new Intent(app, DealSummaryUpdaterService.class)).isEmpty()); // an update there empties the feed
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> DealSummaryUpdaterService.ACTION_CONTENT_DELETE.equals(i.getAction())));
    }

    /** Sends the device's locale change; answers the locale provider's row. */
    String changeLocale(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idleUntil(() -> true);
        try (Cursor c = app.getContentResolver().query(LocaleContentProvider.CONTENT_URI, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("countryCode")) + " " + c.getInt(c.getColumnIndex("isSupported")) : null;
        }
    }

    @Test
    public void unsupportedLocaleIsReported() {
        canaryDevice(true);
        assertEquals("FR 0", changeLocale("fr-rFR"));
        Intent report = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction() != null && i.getAction().startsWith("com.amazon.provider.LOCAL_APP")).findFirst().get();
        assertEquals(DealSummaryLocaleReceiver.LOCALE_NOT_SUPPORTED, report.getAction());
        assertEquals("FR", report.getStringExtra(DealSummaryLocaleReceiver.COUNTRY_CODE_KEY));
    }

    @Test
    public void localeRules() {
        changeLocale("en-rGB"); // not a Canary or FireView device: nothing happens
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> DealSummaryLocaleReceiver.LOCALE_SUPPORTED.equals(i.getAction())));
        canaryDevice(true);
        shadowOf(app).clearStartedServices();
        assertEquals("GB 1", changeLocale("en-rGB"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> DealSummaryLocaleReceiver.LOCALE_SUPPORTED.equals(i.getAction())));
        assertEquals("GB", MarketplaceManager.INSTANCE.getCurrentMarketplace(app).marketplaceCode);
        assertEquals(MarketplaceManager.INSTANCE.getCurrentMarketplace(app).nationalDealsPath, RecentCitiesManager.getInstance(app).getMostRecentCity());
        assertTrue(updaterStarted() != null);
    }
}
