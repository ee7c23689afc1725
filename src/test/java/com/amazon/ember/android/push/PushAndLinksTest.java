package com.amazon.ember.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.StartApp;
import com.amazon.ember.android.alerts.ChangeCountryAlert;
import com.amazon.ember.android.http.EmberHttp;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilter;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilterProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendStandIn;

/** Push registration, push messages (GCM's broadcasts to the app), amazonlocal:// links reaching their screens. */
public class PushAndLinksTest extends StandInTestBase {

    final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service GCMReceiver started for the GCM broadcasts sent so far. */
    void runGcmService() {
        // Lets the receiver run first, so the service it starts is recorded before it is read.
        idleUntil(() -> true);
        Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    Notification push(String... extras) {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        // Extras come in key, value pairs; an odd count would throw ArrayIndexOutOfBoundsException
        // on the missing value.
        for (int i = 0; i < extras.length; i += 2) gcm.putExtra(extras[i], extras[i + 1]);
        NotificationManager tray = app.getSystemService(NotificationManager.class);
        tray.cancelAll();
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(gcm);
        runGcmService();
        // Returns null if no notification appears while idleUntil waits.
        return idleUntil(() -> !shadowOf(tray).getAllNotifications().isEmpty()) ? shadowOf(tray).getAllNotifications().get(0) : null;
    }

    /** Taps a notification; answers the first activity that the screen it opened starts. */
    Intent tap(Notification n) throws Exception {
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // An explicit component names the screen directly; otherwise the intent is resolved the
        // way the system would resolve it.
        String target = open.getComponent() != null ? open.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(open, 0).activityInfo.name;
        // Clears earlier starts so the result is what this screen starts.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), open).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void registrationIdReachesTheBackend() {
        runGcmService(); // the app's start asked GCM to register, and GCM answered with an id
        String instance = EmberHttp.getApplicationId(app);
        // The backend keys the push token by the instance id from EmberHttp.getApplicationId.
        assertTrue(idleUntil(() -> BackendStandIn.pushToken(instance) != null));
        assertEquals("stand-in-registration." + app.getPackageName(), BackendStandIn.pushToken(instance));
    }

    @Test
    public void pushOpensItsDeal() throws Exception {
        Notification n = push("uriV3", "amazonlocal://deal/seattle/D102?src=push", "title", "Half off", "text", "A spa day");
        assertEquals("Half off A spa day", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        Intent details = tap(n);
        assertTrue(details.getComponent().getClassName().endsWith("DealDetailsActivity"));
        // The details URL keeps the path but drops the link's src query.
        assertEquals("/deal/seattle/D102", details.getStringExtra("com.amazon.ember.android.detailsurl"));
    }

    /** The newest link key wins; a link no screen handles opens the basement, which sends to the store; a push with no link still shows. */
    @Test
    public void linkChoiceAndStoreFallback() throws Exception {
        // The push carries both uri and uriV2, and uriV2 is the one that is kept.
        Notification n = push("uri", "amazonlocal://deal/austin/D301", "uriV2", "amazonlocal://deal/portland/D201");
        assertEquals("amazonlocal://deal/portland/D201", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        // No screen handles the newfeature host, so tapping leads to a VIEW of the store URI.
        Intent store = tap(push("uriV3", "amazonlocal://newfeature/1"));
        assertEquals(Intent.ACTION_VIEW + " " + EmberNotificationManager.PLAY_STORE_URI_VALUE, store.getAction() + " " + store.getDataString());
        Notification plain = push("title", "Doors open", "text", "Early access today");
        // A push with no link key at all still posts its notification under PUSH_ID.
        assertTrue(plain != null && plain == shadowOf(app.getSystemService(NotificationManager.class)).getNotification(GCMIntentService.PUSH_ID));
    }


    /** Opens a link as Android does; checks the screen it reaches and its text (with its extras and what it started). */
    static Activity open(String link, String screen, String text) throws Exception {
        // The BROWSABLE category restricts resolution to activities that accept links opened from
        // a browser.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        // Compares only the simple class name, with the link as the failure message.
        assertEquals(link, screen, name.substring(name.lastIndexOf('.') + 1));
        Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), view).setup().get();
        Intent next = StartApp.settle();
        StringBuilder shown = new StringBuilder();
        idleUntil(() -> {
            shown.setLength(0);
            // The text form of the extras lets an expected key=value pair, such as detailsurl=…,
            // match.
            shown.append(a.getIntent().getExtras()).append(next == null ? "" : next.getExtras());
            StartApp.collectText(a.getWindow().getDecorView(), shown);
            return shown.toString().contains(text);
        });
        assertTrue(link + " shows:\n" + shown, shown.toString().contains(text));
        return a;
    }

    @Test
    public void eachLinkLandsOnItsScreen() throws Exception {
        // All the links below open with the device registered.
        AccountManager.getInstance().registerDevice(Robolectric.buildActivity(Activity.class).setup().get(), null);
        open("amazonlocal://deal/seattle/D101?src=web", "BasementActivity", "detailsurl=/deal/seattle/D101");
        open("amazonlocal://gateway/portland", "BasementActivity", "Portland\nChange");
        // The city can also arrive as the bare query of a gateway link.
        open("amazonlocal://gateway?austin", "BasementActivity", "Austin\nChange");
        open("amazonlocal://subvertical/seattle/DateNight", "PromotionsUriActivity", "Three-course dinner for two");
        open("amazonlocal://localwebview?path=help&params=topic%3Dgifts", "WebViewActivity", "startUrl=https://local.amazon.com/help?topic=gifts");
        open("amazonlocal://restaurants?filter=delivery", "RestaurantDirectoryActivity", "Delivery address");
        open("amazonlocal://expiringvouchers", "VoucherActivity", "Promo value expires");
        // The expiringvouchers link also sets the shared purchase filter to EXPIRING.
        assertEquals(PurchaseDealFilter.EXPIRING, PurchaseDealFilterProvider.getInstance().getCurrentFilter());
        open("amazonlocal://getaways?title=Hotels&categoryIds=12", "HotelDealListActivity", "Featured stays");
        open("amazonlocal://destinationgroups?title=Getaways", "DestinationGroupListActivity", "Lakes and beaches");
        open("amazonlocal://restaurantorderstatus/seattle/O-2001", "RestaurantOrderActivity", "Lotus Noodle Bar");
    }

    /** A link of another marketplace asks to change country before opening anything. */
    @Test
    public void otherMarketplaceLink() throws Exception {
        // An empty expected text matches straight away, so only the resolved screen is checked
        // here.
        Activity uri = open("amazonlocal://subvertical/london/DateNight?m=GB", "PromotionsUriActivity", "");
        assertTrue(uri.getFragmentManager().findFragmentByTag("dialog") instanceof ChangeCountryAlert);
    }
}
