package com.amazon.ember.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.http.EmberHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/** J60 push registration and J61 push messages, from GCM's broadcasts to the app. */
public class PushTest extends StandInTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service that GCMReceiver started for the GCM broadcasts sent so far. */
    void runGcmService() {
        idleUntil(() -> true);
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
    }

    /** A push as GCM delivers it; answers the notification it put in the tray. */
    public static Notification push(String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) gcm.putExtra(extras[i], extras[i + 1]);
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        tray.cancelAll();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(gcm);
        idleUntil(() -> true);
        Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> !shadowOf(tray).getAllNotifications().isEmpty());
        return shadowOf(tray).getAllNotifications().get(0);
    }

    /** Taps a notification: opens the activity its intent reaches; answers the next activity that one starts. */
    static Intent tap(Notification n) throws Exception {
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        String target = open.getComponent() != null ? open.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), open).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registrationIdReachesTheBackend() {
        runGcmService(); // the app's start asked GCM to register, and GCM answered with an id
        String instance = EmberHttp.getApplicationId(app);
        assertTrue(idleUntil(() -> BackendStandIn.pushToken(instance) != null));
        assertEquals("stand-in-registration." + app.getPackageName(), BackendStandIn.pushToken(instance));
    }

    @Test
    public void pushOpensItsDeal() throws Exception {
        Notification n = push("uriV3", "amazonlocal://deal/seattle/D102?src=push", "title", "Half off", "text", "A spa day");
        assertEquals("Half off", shadowOf(n).getContentTitle());
        assertEquals("A spa day", shadowOf(n).getContentText());
        Intent details = tap(n);
        assertTrue(details.getComponent().getClassName().endsWith("DealDetailsActivity"));
        assertEquals("/deal/seattle/D102", details.getStringExtra("com.amazon.ember.android.detailsurl"));
    }

    /** The newest link key wins; a link no screen handles opens the basement, which sends the user to the store. */
    @Test
    public void linkChoiceAndStoreFallback() throws Exception {
        Notification n = push("uri", "amazonlocal://deal/austin/D301", "uriV2", "amazonlocal://deal/portland/D201");
        assertEquals("amazonlocal://deal/portland/D201", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        Intent store = tap(push("uriV3", "amazonlocal://newfeature/1", "title", "New"));
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(EmberNotificationManager.PLAY_STORE_URI_VALUE, store.getDataString());
    }
}
