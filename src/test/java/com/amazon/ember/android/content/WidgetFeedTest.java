/*
 * Checks that the widget's deal feed and the locale-change receiver work on a device that has the
 * Canary package, using Robolectric. canaryDevice sets up the account, the signing certificates
 * and the authenticator, then runs the application's onCreate again. update drives
 * DealSummaryUpdaterService to completion and reads back the WidgetContentProvider rows.
 * changeLocale broadcasts a locale change and reads back both the report broadcast and the
 * LocaleContentProvider row. The static EmberApplication.isCanary flag and the recent-city list
 * outlive a single test, so plainDevice resets both after each test.
 */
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
import android.database.sqlite.SQLiteDatabase;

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

/** The widget's deal feed and the locale receiver, on a Canary device. */
public class WidgetFeedTest extends StandInTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void plainDevice() {
        EmberApplication.isCanary = false; // only ever set by the app: the next test's app would keep it
        // Clears the recent cities so a city added by one test, such as the unknown one in
        // feedRules, cannot change the next test's feed.
        RecentCitiesManager.getInstance(app).clearRecentCities();
    }

    /** Signed in, Canary installed with the account authenticator (signed like the app or not); the app starts again. */
    void canaryDevice(boolean signedLikeApp) {
        // A throwaway activity is enough to sign the device in before the app starts again.
        AccountManager.getInstance().registerDevice(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Signature sig = new Signature("0a0b0c");
        // Gives the app's own package the certificate sig, so the Canary package's certificate has
        // something to match or to differ from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {sig};
        PackageInfo canary = new PackageInfo();
        canary.packageName = "com.amazon.canary";
        // When signedLikeApp is false, Canary gets a different certificate; feedRules uses this to
        // reach the case where the check refuses.
        canary.signatures = new Signature[] {signedLikeApp ? sig : new Signature("0d0e0f")};
        shadowOf(app.getPackageManager()).installPackage(canary);
        // Registers an account authenticator whose package is the Canary package installed just
        // above.
        shadowOf(android.accounts.AccountManager.get(app)).addAuthenticator(new AuthenticatorDescription("com.amazon.account", "com.amazon.canary", 0, 0, 0, 0));
        // Runs onCreate again so the app looks at the device as it now stands, with Canary
        // installed.
        app.onCreate();
        // Drops the services started by that onCreate, so updaterStarted only sees services
        // started after this point.
        shadowOf(app).clearStartedServices();
    }

    Intent updaterStarted() {
        // The started-service list grows until it is cleared, so this returns the first matching
        // start since the last clear, or null when there is none.
        return shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent().getClassName().endsWith("DealSummaryUpdaterService")).findFirst().orElse(null);
    }

    /** Runs the feed updater; answers what the widget reads from the provider. */
    List<String> update(Intent start) {
        // Builds the service with the given intent and sends it one start command with startId 1.
        DealSummaryUpdaterService updater = Robolectric.buildService(DealSummaryUpdaterService.class, start).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of the update; reading the provider any
        // earlier could see a half-written feed.
        idleUntil(() -> shadowOf(updater).isStoppedBySelf());
        List<String> rows = new ArrayList<>();
        // Each row becomes the title, a space, then the view URI, matching the string that
        // widgetServesTheDealsAfterAnUpdate compares.
        try (Cursor c = app.getContentResolver().query(WidgetContentProvider.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) rows.add(c.getString(c.getColumnIndex("dealTitle")) + " " + c.getString(c.getColumnIndex("viewIntentUri")));
        }
        return rows;
    }

    @Test
    public void widgetServesTheDealsAfterAnUpdate() {
        // The try-with-resources closes this older database before the app opens the same file.
        try (SQLiteDatabase older = app.openOrCreateDatabase("deal_summaries", 0, null)) {
            older.setVersion(3); // left by an earlier version of the app
        }
        canaryDevice(true);
        // Setting up the splash screen must start the updater, otherwise updaterStarted returns
        // null and update has no intent to run.
        Robolectric.buildActivity(SplashMainActivity.class).setup(); // the splash refreshes the feed
        List<String> rows = update(updaterStarted());
        assertEquals(10, rows.size());
        assertEquals("Three-course dinner for two https://local.amazon.com/deal/seattle/D101", rows.get(0));
    }

    /** A widget-refresh push updates; a failure retries at double delay (15 min at most); where the check refuses, the feed empties. */
    @Test
    public void feedRules() {
        canaryDevice(true);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("refreshWidget", "true"); // GCM data values are strings
        // Sends the push straight to GCMIntentService, without going through the broadcast
        // receiver.
        Robolectric.buildService(GCMIntentService.class, push).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> updaterStarted() != null));
        // A widget-refresh push must not post anything to the tray.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertEquals(10, update(updaterStarted()).size());

        // Adding a city the backend does not know makes the next update fail.
        RecentCitiesManager.getInstance(app).addCity(GeographyUtils.buildGeographyUrl("atlantis"), false); // unknown to the backend
        // The update fails, yet all 10 rows remain, so a failed update leaves the stored feed
        // alone. Doubling the 600000 ms delay gives 1200000, which is above the 900000 cap.
        assertEquals(10, update(new Intent().putExtra("retryDelay", 600000L)).size());
        // Takes the first scheduled alarm whose pending intent carries a retryDelay extra.
        Intent retry = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .map(a -> shadowOf(a.operation).getSavedIntent()).filter(i -> i.hasExtra("retryDelay")).findFirst().get();
        assertEquals(900000L, retry.getLongExtra("retryDelay", 0));

        // Reinstalls Canary with a different certificate, so the app's check now refuses.
        canaryDevice(false);
        DealSummaryUpdaterService.refreshDealSummaries(app);
        // After a refused check, refreshDealSummaries no longer starts the updater.
        assertNull(updaterStarted());
        // Running the updater directly now leaves the provider empty.
        assertTrue(update(new Intent()).isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> DealSummaryUpdaterService.ACTION_CONTENT_DELETE.equals(i.getAction())));
    }

    /** Changes the device's locale; answers the receiver's report and the locale provider's row. */
    String changeLocale(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Clears earlier broadcasts so the report found below comes from this locale change only.
        shadowOf(app).clearBroadcastIntents();
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        idleUntil(() -> true);
        // When there is no report, report stays null and the concatenation below starts with the
        // text "null"; localeRules checks for exactly that.
        String report = shadowOf(app).getBroadcastIntents().stream().filter(i -> String.valueOf(i.getAction()).startsWith("com.amazon.provider.LOCAL"))
                .map(i -> i.getAction() + " " + i.getStringExtra("countryCode")).findFirst().orElse(null);
        try (Cursor c = app.getContentResolver().query(LocaleContentProvider.CONTENT_URI, null, null, null, null)) {
            // The provider part is added only when it has a row. For France this gives
            // "…NOT_SUPPORTED FR, FR 0", with 0 meaning unsupported.
            return report + (c.moveToFirst() ? ", " + c.getString(c.getColumnIndex("countryCode")) + " " + c.getInt(c.getColumnIndex("isSupported")) : "");
        }
    }

    @Test
    public void unsupportedLocaleIsReported() {
        canaryDevice(true);
        assertEquals("com.amazon.provider.LOCAL_APP_LOCALE_NOT_SUPPORTED FR, FR 0", changeLocale("fr-rFR"));
    }

    /** A supported locale switches marketplace and city and refreshes the feed; other devices ignore the change. */
    @Test
    public void localeRules() {
        // Before canaryDevice runs, no report is broadcast, so the answer starts with "null".
        assertTrue(changeLocale("en-rGB").startsWith("null"));
        canaryDevice(true);
        assertEquals("com.amazon.provider.LOCAL_APP_LOCALE_SUPPORTED GB, GB 1", changeLocale("en-rGB"));
        assertEquals("GB", MarketplaceManager.INSTANCE.getCurrentMarketplace(app).marketplaceCode);
        // A supported change moves the most recent city to the new marketplace's national deals
        // path.
        assertEquals(MarketplaceManager.INSTANCE.getCurrentMarketplace(app).nationalDealsPath, RecentCitiesManager.getInstance(app).getMostRecentCity());
        assertTrue(updaterStarted() != null);
    }
}
