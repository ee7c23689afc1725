package com.amazon.ember.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListFragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.SelectACityGeographiesListAlert;
import com.amazon.ember.android.alerts.SignInAlert;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.basement_navigation.BasementFragment;
import com.amazon.ember.android.ui.basement_navigation.BasementFragmentCache;
import com.amazon.ember.android.ui.ftux.FirstUserExperienceActivity;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.android.ui.gateway.SunsetActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

/** Start-up, the basement, its menu, city list and Home, sunset, the offline alert. */
public class StartFlowTest extends StandInTestBase {
    /**
     * follow inserts at the front and basement appends the splash at the end, so close destroys
     * the most recently followed screen first and the splash last.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so the first one seen is
     * held here until follow clears it; later starts stay queued meanwhile.
     */
    private Intent started;

    @Before
    public void noCity() {
        RecentCitiesManager cities = RecentCitiesManager.getInstance(app());
        cities.setContext(app()); // kept by the app for the process; each test has a new Application
        // Without a current or recent city, the launcher rests on the first-time screen unless a
        // test chooses a city.
        cities.setMostRecentGeography(null);
        cities.clearRecentCities();
        // A static menu list that would otherwise carry over into the next test.
        BasementFragment.mBasementItems = null;
        BasementFragmentCache.get().remove("Home"); // a screen of another test may still hold these
        BasementFragmentCache.get().remove(BasementFragment.SELECT_A_CITY);
    }

    /** Ends the screens: the next test's must not share the fragments the app caches per process. */
    @After
    public void close() {
        opened.forEach(ActivityController::destroy);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }
    /** Lets replies and delays pass until the condition holds, keeping the first activity started. */
    private boolean await(BooleanSupplier condition) throws InterruptedException {
        // Each pass checks, advances the main looper's clock by 100 ms so posted delays run, then
        // sleeps 20 ms in real time so backend replies can arrive; after a minute it gives up and
        // returns false, failing the caller's assertTrue.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Checked before the condition so a start triggered by the last idle is still caught.
            if (started == null) started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (condition.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return false;
    }

    private Activity follow() throws Exception {
        // Precondition: the intent names a component, since its class name is loaded directly.
        assertTrue(await(() -> started != null));
        Intent intent = started;
        // Cleared so the next follow waits for a new start rather than reopening this one.
        started = null;
        opened.add(0, Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        // setup runs create, start and resume, so the returned activity is resumed and laid out.
        return (Activity) opened.get(0).setup().get();
    }

    /** Launches with a city chosen on an earlier run. */
    private BasementActivity basement(String seoName) throws Exception {
        // The city is stored before the splash runs, so the splash starts the basement instead of
        // the first-time screen.
        StartApp.chooseCity(seoName);
        opened.add(Robolectric.buildActivity(SplashMainActivity.class).setup());
        return (BasementActivity) follow();
    }

    /** Taps Skip on the first-time screen with the device's GPS (on or off) at a place, then opens the next screen. */
    private Activity skipAt(boolean gpsOn, double lat, double lng) throws Exception {
        // Set before launching, so the location is in place when Skip is tapped.
        at(gpsOn, lat, lng);
        StartApp.launch().findViewById(R.id.skip).performClick();
        return follow();
    }

    /** Puts the device's GPS (on or off) at a place. */
    private static void at(boolean gpsOn, double lat, double lng) {
        ShadowLocationManager lm = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        Location here = new Location("gps");
        here.setLatitude(lat);
        here.setLongitude(lng);
        lm.setProviderEnabled("gps", gpsOn);
        // With network disabled only the gps provider decides; the last known fix is set even when
        // gps is off.
        lm.setProviderEnabled("network", false);
        lm.setLastKnownLocation("gps", here);
    }

    /** The text of a view, or of all rows of a list. */
    static String text(View view) {
        StringBuilder sb = new StringBuilder();
        // For a list, each position's row is built fresh from the adapter, so rows off screen are
        // read too; collectText skips GONE views.
        for (int i = 0; view instanceof ListView && i < ((ListView) view).getCount(); i++) StartApp.collectText(row((ListView) view, i), sb);
        if (!(view instanceof ListView)) StartApp.collectText(view, sb);
        return sb.toString();
    }

    static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new row rather than return the one on
        // screen.
        return list.getAdapter().getView(i, null, list);
    }

    /** Taps the first row that shows the label. */
    static void tap(ListView list, String label) {
        int i = 0;
        while (!text(row(list, i)).contains(label)) i++;
        // The position is passed as the row id too.
        list.performItemClick(row(list, i), i, i);
    }

    static ListView list(Activity a, int id) {
        // The id must name a ListFragment in the activity's fragment manager.
        return ((ListFragment) a.getFragmentManager().findFragmentById(id)).getListView();
    }

    static String content(Activity a) {
        return text(a.findViewById(R.id.content));
    }

    @Test
    public void launcherWithNoCityRestsOnTheFirstTimeScreen() throws Exception {
        Activity activity = StartApp.launch();
        assertTrue(activity instanceof FirstUserExperienceActivity);
        // The first-time screen shows exactly these two labels, nothing else with text.
        assertEquals("Sign in\nSkip\n", text(activity.getWindow().getDecorView()));
    }

    @Test
    public void skipFindsTheCityFromTheLocationAndOpensTheBasement() throws Exception {
        Activity basement = skipAt(true, 45.52, -122.68);
        assertTrue(await(() -> content(basement).contains("Popular in Portland")));
        assertEquals("portland", RecentCitiesManager.getInstance(app()).getMostRecentGeography().getSeoName());
    }

    @Test
    public void withoutALocationOrOutsideEveryCitySkipStillOpensTheBasement() throws Exception {
        // GPS off at 0, 0: no location, so Home shows the city chooser.
        Activity noCity = skipAt(false, 0, 0);
        assertTrue(await(() -> content(noCity).contains("Current Location"))); // Home asks for a city
        Activity national = skipAt(true, 47.0, -121.3); // past Seattle's radius
        assertTrue(await(() -> content(national).contains("Popular in National")));
        // Outside every city the app stores the nationwide geography, flagged out of market.
        assertTrue(RecentCitiesManager.getInstance(app()).getMostRecentGeography().isOutOfMarket());
    }

    @Test
    public void launcherWithARecentCityOpensTheBasementWithItsContent() throws Exception {
        BasementActivity basement = basement("austin");
        assertTrue(await(() -> content(basement).contains("Popular in Austin")));
        assertTrue(content(basement).contains("Barbecue platter for two"));
        // After the content loads the basement starts a second activity, followed here.
        assertTrue(text(follow().getWindow().getDecorView()).contains("Plan your next getaway")); // Austin offers the travel app
    }

    @Test
    public void menuRowsFollowTheVerticalsAndASignedInRowAsksToSignIn() throws Exception {
        BasementActivity basement = basement("seattle");
        ListView menu = list(basement, R.id.menu_content);
        assertTrue(await(() -> text(menu).contains("RESTAURANTS")));
        assertEquals("Seattle\nChange\nDEALS\nHome\nToday's Deals\nDate Night\nGet Outside\nRESTAURANTS\nTakeout & Delivery\n"
                + "YOUR ACCOUNT\nYour Orders\nDeal Preferences\nLocation Preferences\nSettings\nHelp\n", text(menu));
        tap(menu, "Your Orders");
        // Runs the posted dialog transaction before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(basement.getFragmentManager().findFragmentByTag("dialog") instanceof SignInAlert);
    }

    @Test
    public void choosingACitySwitchesTheContent() throws Exception {
        for (String city : new String[] {"national", "boise", "austin", "portland"}) StartApp.chooseCity(city); // chosen before Seattle
        BasementActivity basement = basement("seattle");
        tap(list(basement, R.id.menu_content), "Change");
        assertTrue(await(() -> content(basement).contains("Portland")));
        String shown = content(basement);
        assertTrue(shown, shown.startsWith("Current Location\nRecent cities\nSeattle\nPortland\nAustin\nNationwide\n")); // three, most recent first
        at(true, 0, 0); // far from every city: the stand-in's 404 asks for a city
        tap(list(basement, R.id.content), "Current Location");
        assertTrue(await(() -> basement.getFragmentManager().findFragmentByTag("dialog") instanceof SelectACityGeographiesListAlert));
        // Choosing a row in the alert's list switches the basement's content.
        tap(list(basement, R.id.content), "Portland");
        assertTrue(await(() -> content(basement).contains("Popular in Portland")));
    }

    @Test
    public void homeListsTheGatewayItemsAndATapFollowsItsUrl() throws Exception {
        BasementActivity basement = basement("seattle");
        assertTrue(await(() -> content(basement).contains("Popular in Seattle")));
        ListView home = list(basement, R.id.content);
        assertTrue(text(home).endsWith("Restaurants\nTakeout\nDelivery\nDeals\nFood & Drink\nHealth & Beauty\nActivities\nShopping\n"
                + "Date Night\nGet Outside\nGetaways\nTravel\n"));
        tap(home, "Takeout");
        // The Home row's tap starts an intent carrying the gateway item's URL.
        assertTrue(await(() -> started != null));
        assertEquals("amazonlocal://restaurants?filter=takeout", started.getDataString());
        // The deep link resolves through the manifest's intent filters rather than an explicit
        // component.
        assertTrue(started.resolveActivity(app().getPackageManager()).getClassName().endsWith("RestaurantDirectoryActivity"));
    }

    @Test
    public void aSunsetReplyOpensTheSunsetScreen() throws Exception {
        basement("boise");
        // For boise the basement itself starts another activity, the sunset screen.
        Activity sunset = follow();
        assertTrue(sunset instanceof SunsetActivity);
        assertTrue(text(sunset.getWindow().getDecorView()).contains("Amazon Local has closed in Boise."));
    }

    @Test
    public void offlineShowsTheNoInternetAlert() throws Exception {
        Activity ftux = StartApp.launch();
        // Cleared after launch, so the first-time screen has already loaded and only the sign-in
        // tap sees no network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ftux.findViewById(R.id.signin).performClick();
        // Commits the dialog fragment so findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        NoInternetAlert alert = (NoInternetAlert) ftux.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(alert.getDialog().isShowing());
    }
}
