package com.amazon.ember.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.mobile.geographies.GeographiesOutput;
import com.amazon.ember.mobile.geographies.GeographyGroup;
import com.amazon.ember.mobile.model.geography.Geography;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the host's part only. Starts the LAUNCHER activity the way Android does, lets
 * delays pass, follows each activity that is started, then prints the screen's text and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTestBase {

    /** Launches the app and returns the activity where it comes to rest. */
    public static Activity launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The launcher activity is named explicitly so that the loop can load its class by name.
        // Later intents come with their component already set.
        intent.setClassName(pkg, launcher.activityInfo.name);
        Activity current = null;
        // Allows at most ten hops, which bounds a chain of activities that keep starting each
        // other. The last activity built is returned even if it started another.
        for (int hops = 0; intent != null && hops < 10; hops++) {
            current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = settle();
        }
        return current;
    }

    /** Lets replies and delays pass; answers the next activity started, if any. */
    public static Intent settle() {
        long end = System.currentTimeMillis() + 60000;
        // && binds tighter than ||. The first 30 rounds always run, and later rounds run only
        // while requests are in flight and the minute has not passed. Those 30 rounds advance the
        // looper clock 30 s, enough for start-up delays, in about 1.5 s of real time.
        for (int i = 0; i < 30 || inFlight() && System.currentTimeMillis() < end; i++) {
            try {
                Thread.sleep(50); // lets replies from the backend arrive
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 30 ? 1000 : 100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity has already taken the intent off the queue. An implicit
            // intent, with no component, is dropped and waiting goes on.
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Whether the app's requests are still waiting for replies (counted by a filter that cancels none). */
    static boolean inFlight() {
        int[] count = {0};
        // cancelAll asks the filter about each request. ++count[0] < 0 stays false, so every
        // request is counted and none is cancelled.
        RequestQueueInstance.getRequestQueue().cancelAll(request -> ++count[0] < 0);
        return count[0] > 0;
    }

    /** A city chosen on an earlier run (-Dstart.city=seoName), stored as the city list stores it, from the backend's list. */
    public static void chooseCity(String seoName) {
        Reply<GeographiesOutput> reply = new Reply<>();
        EmberRestAPI.fetchGeographies(RuntimeEnvironment.getApplication(), reply, reply, false);
        GeographiesOutput output = null;
        // An error reply also gives null here. This allows up to six waits of a minute each.
        for (int i = 0; output == null && i < 6; i++) {
            output = reply.await(); // a busy machine may take longer than one wait
        }
        RecentCitiesManager cities = RecentCitiesManager.getInstance(RuntimeEnvironment.getApplication());
        for (GeographyGroup group : output.getGeographyGroups()) {
            for (Geography geography : group.getGeographies()) {
                if (geography.getSeoName().equals(seoName)) {
                    cities.setMostRecentGeography(geography);
                    cities.addCity(geography.getUrl(), false);
                }
            }
        }
    }

    public static void collectText(View view, StringBuilder out) {
        // A GONE view is skipped together with its children. INVISIBLE views are still collected.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        if (System.getProperty("start.city") != null) {
            chooseCity(System.getProperty("start.city"));
        }
        Activity activity = launch();
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("=== " + activity.getClass().getName() + "\n" + text);
        // Before layout the decor view can measure 0 by 0, and createBitmap rejects a zero size. 1
        // is the floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or the
        // stream fails to open.
        try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
