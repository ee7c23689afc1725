/*
 * Robolectric tests of the restaurant screens: the directory with its open/closed sections and
 * filters, search, cuisine refinement, delivery addresses, details, additional info and photos,
 * the map, menus, and the open/closed ordering. Before each test the user's city is set to Seattle
 * and the saved delivery address is cleared. Replies arrive on real threads, so every check waits
 * through waitFor, which parks in real time and advances the main looper's clock in turns. at
 * simulates a device location and returns its argument, so it can wrap the call that starts a
 * screen; next reads intents started anywhere in the application; rows, find and tap read and
 * drive a screen through its visible text.
 */
package com.amazon.ember.android.ui.restaurants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.*;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ObjectMapperInstance;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.http.model.EmberRestaurantSummariesOutput;
import com.amazon.ember.android.ui.restaurants.common.MapJavascriptInterface;
import com.amazon.ember.android.ui.restaurants.detail.RestaurantDetailsActivity;
import com.amazon.ember.android.ui.restaurants.detail.additionalinfo.DualImagePreviewListItem;
import com.amazon.ember.android.ui.restaurants.detail.additionalinfo.RestaurantAdditionalInfoActivity;
import com.amazon.ember.android.ui.restaurants.detail.fulfillment.FulfillmentOptionsActivity;
import com.amazon.ember.android.ui.restaurants.directory.*;
import com.amazon.ember.android.ui.restaurants.map.RestaurantMapActivity;
import com.amazon.ember.android.ui.restaurants.menu.MenuSectionsListActivity;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.restaurants.ImageDetails;
import com.amazon.ember.mobile.model.geography.Geography;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Restaurants, part 1, against the backend stand-in; the user's city is Seattle. */
@Config(qualifiers = "+h720dp") // a taller phone, so that the refinements' choices fit on the screen
public class RestaurantsTest extends StandInTestBase {
    /**
     * Also serves as the details URL that the detail, info and map intents are built from.
     */
    static final String R3 = "/restaurant/R3?latitude=47.6145&longitude=-122.329"; // Night Owl Diner, open all day

    @Before
    public void inSeattle() throws Exception {
        // The geography is parsed from JSON so that it has a centre, which distance and the
        // directory's requests need.
        RecentCitiesManager.getInstance(app()).setMostRecentGeography(ObjectMapperInstance.getInstance().readValue(
                "{\"seoName\":\"seattle\",\"url\":\"/geography/seattle\",\"center\":{\"latitude\":47.6062,\"longitude\":-122.3321}}", Geography.class));
        // Cleared so that an address saved by one test can't change what another test loads.
        AddressStore.getInstance().setDeliveryAddress(null);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static Activity start(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity link(String uri) throws Exception {
        // The deep link is sent to the directory activity by class, so it doesn't depend on how
        // intent filters resolve.
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app(), RestaurantDirectoryActivity.class));
    }

    /** The device finds itself at 1200 Pine St, Seattle, or at the given place. */
    static <A> A at(A waiting, double... latLng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Both coordinates come from the arguments or both default; a single argument would make
        // reading the longitude throw.
        l.setLatitude(latLng.length > 0 ? latLng[0] : 47.6145);
        l.setLongitude(latLng.length > 0 ? latLng[1] : -122.329);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        return waiting;
    }

    /** Lets replies arrive and time pass (layout, delays) until the condition holds, ten seconds at most. */
    static boolean waitFor(BooleanSupplier condition) {
        // Each pass parks 20 ms of real time and advances the looper's clock by 50 ms, so 500
        // passes allow up to 25 seconds of scheduled delays.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000); // real time, for the replies
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final check, so the caller gets false on a timeout instead of an exception.
        return condition.getAsBoolean();
    }

    static Intent next() {
        Intent[] next = {null};
        // The one-element array lets the lambda store the intent; once found it is kept, so the
        // wait ends.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The directory's rows, once loaded: restaurant ASINs and the kinds of the other rows. */
    static String rows(Activity a) {
        ListAdapter ad = ((ListView) a.findViewById(android.R.id.list)).getAdapter();
        // Returns after waiting even if the list stayed empty, in which case the result is an
        // empty string.
        waitFor(() -> ad.getCount() > 0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ad.getCount(); i++) {
            Object o = ad.getItem(i);
            // Non-restaurant rows print their class name without "ListItem", so an
            // OpenHeaderListItem reads OpenHeader.
            sb.append(o instanceof RestaurantListItem ? ((RestaurantListItem) o).getAsin() : o.getClass().getSimpleName().replace("ListItem", "")).append(' ');
        }
        return sb.toString().trim();
    }

    static String asins(Activity a) {
        // Drops every header and the address input row, so "OpenHeader R3 ClosedHeader R1" becomes
        // "R3 R1".
        return rows(a).replaceAll("\\w+Header ?|InputAddress ?", "").trim();
    }

    static View find(View v, String s) {
        // A match is a TextView whose text starts with the string; the search is depth-first and
        // returns the first match.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(s)) return v;
        View f = null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) f = find(((ViewGroup) v).getChildAt(i), s);
        return f;
    }

    static View find(Activity a, String s) {
        // Waits for the text to appear; after a timeout the second search gives null.
        waitFor(() -> find(a.getWindow().getDecorView(), s) != null);
        return find(a.getWindow().getDecorView(), s);
    }

    /** Taps the view showing this text: its clickable ancestor, or its row in a list. */
    static void tap(Activity a, String s) {
        // Climbs from the text until a view has a click listener or its parent is a list; list
        // rows are clicked through the adapter at their position.
        View v = find(a, s);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) v.performClick();
        else ((AdapterView<?>) v.getParent()).performItemClick(v, ((AdapterView<?>) v.getParent()).getPositionForView(v), 0);
    }

    @Test // R1 delivers here; R2 delivers too, but not this far
    public void directoryOpenFirstAndDeliveryFilter() throws Exception {
        Activity a = at(link("amazonlocal://restaurants?filter=takeout"));
        // The directory opens with the open section first, R3 at its top.
        assertTrue(rows(a), rows(a).startsWith("OpenHeader R3 "));
        // The replace makes the check pass whichever order R1 and R2 come in.
        assertEquals("R3 R1 R2", asins(a).replace("R3 R2 R1", "R3 R1 R2")); // R1, R2 open or closed; not Portland's R4
        a.findViewById(R.id.quick_filter_delivery).performClick();
        // The delivery quick filter keeps R1 alone.
        assertEquals("R1", asins(a));
    }

    @Test
    public void searchListsMatches() throws Exception {
        at(link("amazonlocal://restaurants?filter=takeout")).findViewById(R.id.search_bar_search_area).performClick();
        // The search screen started by tapping the search area.
        TextView query = (TextView) start(next()).findViewById(R.id.search_text);
        query.setText("pizza");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // at is applied to the results screen, since it lists restaurants by location.
        assertEquals("R2", asins(at(start(next()))));
    }

    @Test // the choice coming back with request code 997 (a cancel changes nothing)
    public void cuisineRefinementNarrowsTheList() throws Exception {
        Activity dir = at(link("amazonlocal://restaurants?filter=takeout"));
        String all = asins(dir);
        dir.findViewById(R.id.search_bar_refine_button).performClick();
        // The refine screen is started for a result, and the same intent is later used to hand the
        // result back.
        Intent request = shadowOf(dir).getNextStartedActivityForResult().intent;
        Activity refine = start(request);
        View apply = refine.findViewById(R.id.apply_refinements_button);
        // Apply stays disabled until a choice is made.
        assertFalse(apply.isEnabled());
        tap(refine, "Cuisine");
        tap(refine, "American");
        apply.performClick();
        // A cancelled result is delivered first, and the list must not change.
        shadowOf(dir).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(all, asins(dir));
        shadowOf(dir).receiveResult(request, shadowOf(refine).getResultCode(), shadowOf(refine).getResultIntent());
        // The location is simulated again so the filtered reload can run.
        at(dir);
        waitFor(() -> asins(dir).equals("R3"));
        assertEquals("OpenHeader R3", rows(dir));
        // The refine button counts the chosen filters.
        assertEquals("Filter (1)", ((TextView) dir.findViewById(R.id.search_bar_refine_button)).getText().toString());
    }

    @Test
    public void addressOutOfAreaAlertsAndServedOneOpensDirectory() throws Exception {
        // The device is placed in Tacoma, where no restaurant delivers.
        Activity a = at(link("amazonlocal://restaurants"), 47.2529, -122.4443); // in Tacoma, where no restaurant delivers
        tap(a, "100 Pacific Ave"); // near the current location
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ("" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog())
                .getMessage()).startsWith("Sorry, we do not have takeout or delivery restaurants serving this area")));
        assertFalse(a.isFinishing());
        TextView address = (TextView) a.findViewById(R.id.delivery_address_autocomplete);
        address.setText("1200 Pine");
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View progress = a.findViewById(R.id.progressBar3);
        // The progress bar shows as soon as the address search is sent.
        assertEquals(View.VISIBLE, progress.getVisibility()); // the search is in flight
        tap(a, "1200 Pine St, Seattle");
        assertEquals(View.INVISIBLE, progress.getVisibility());
        int[] sent = {0};
        // Counts finished directory summaries requests.
        RequestQueueInstance.getRequestQueue().addRequestFinishedListener(r -> sent[0] += r.getUrl().contains("/summaries/") ? 1 : 0);
        Activity dir = start(next());
        // Nothing matches this predicate, since the counter starts at 0 and only grows; checking
        // each queued summaries request still adds it to the count, so in-flight requests are
        // counted too.
        RequestQueueInstance.getRequestQueue().cancelAll(r -> r.getUrl().contains("/summaries/") && sent[0]++ < 0); // and those in flight
        // Creating and resuming the directory both load, yet one request in total may go out.
        assertEquals(1, sent[0]); // one directory request from the saved address, though creation and resume both load
        // Choosing a served address finishes the address screen.
        assertTrue(a.isFinishing());
        assertTrue(rows(dir), rows(dir).startsWith("OpenHeader InputAddress R3 "));
        assertNotNull(find(dir, "near 1200 Pine St"));
    }

    @Test // R3's hours are around the clock
    public void detailsShowNameHoursMenus() throws Exception {
        Activity a = start(RestaurantDetailsActivity.restaurantDetailIntent(app(), "R3", R3));
        assertNotNull(find(a, "Night Owl Diner"));
        View menu = (View) find(a, "All day").getParent();
        // The backreference requires start and end times to be equal, as in "12:00 AM - 12:00 AM",
        // for a menu served around the clock.
        assertTrue(((TextView) menu.findViewById(R.id.menu_hours)).getText().toString().matches("(\\d+:\\d\\d [AP]M) - \\1"));
        menu.performClick();
        assertEquals(MenuSectionsListActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void infoAboutAndPhotos() throws Exception {
        Activity info = start(RestaurantAdditionalInfoActivity.restaurantDetailIntent(app(), "R3", R3));
        assertNotNull(find(info, "Photos (2)"));
        ListView list = info.findViewById(android.R.id.list);
        int photos = list.getPositionForView(info.findViewById(R.id.image_2));
        // The photo row and the row before it must differ in view type, so the list can't recycle
        // one as the other.
        assertNotEquals(list.getAdapter().getItemViewType(photos - 1), list.getAdapter().getItemViewType(photos)); // its header's rows are not recycled into it
        tap(info, "Breakfast and burgers");
        assertNotNull(find(start(next()), "Breakfast and burgers at any hour."));
        info.findViewById(R.id.image_2).performClick();
        ViewPager pager = (ViewPager) start(next()).findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped photo, index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(find(pager, "Downtown")); // the second photo's name
        View row = (View) info.findViewById(R.id.image_2).getParent();
        ImageDetails one = new ImageDetails();
        one.setUrl("http://localhost/one.jpg");
        // Reuses the two-photo row for an item with one image; the second image view must be
        // hidden, not left showing the old photo.
        new DualImagePreviewListItem(Collections.singletonList(one), null).getView(row, LayoutInflater.from(info), list); // the row recycled for one photo
        assertEquals(View.INVISIBLE, row.findViewById(R.id.image_2).getVisibility());
    }

    @Test
    public void mapOnTheRestaurantWithDirections() throws Exception {
        Activity a = start(RestaurantMapActivity.restaurantMapIntent(app(), "R3", R3));
        // Tapping the address opens a dialog whose positive button asks for directions.
        tap(a, "1200 Pine St");
        WebView map = (WebView) a.findViewById(R.id.bing_maps);
        assertEquals("file:///android_asset/MapViewWithInteraction.htm", shadowOf(map).getLastLoadedUrl());
        // Throws if the page's asset is missing, so the loaded URL above points to a file that
        // exists.
        app().getAssets().open("MapViewWithInteraction.htm").close();
        MapJavascriptInterface page = (MapJavascriptInterface) shadowOf(map).getJavascriptInterface("MapViewNative");
        assertEquals("[{\"longitude\":\"-122.329\",\"latitude\":\"47.6145\",\"addressOne\":\"1200 Pine St_98101\"}]",
                page.getLocations());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The directions link carries the restaurant's coordinates.
        assertEquals("http://maps.google.com/maps?f=d&daddr=%4047.6145,-122.329", next().getDataString());
        Thread pin = new Thread(() -> page.showAlertDialog("1200 Pine St_98101")); // a pin tap comes on the bridge's own thread
        pin.start();
        pin.join();
        // The bridge call posts to the main thread, so the looper runs before the dialog is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test // R1 does takeout and delivery, and the cart is empty
    public void menuSectionExpandsAndItemAsksFulfilment() throws Exception {
        Activity menu = start(MenuSectionsListActivity.createMenuSectionsListIntent(app(), "R1", "/restaurant/R1", "M1"));
        find(menu, "Noodles");
        // Items are hidden until their section is expanded.
        assertNull(find(menu.getWindow().getDecorView(), "Pad Thai"));
        tap(menu, "Noodles");
        tap(menu, "Pad Thai");
        waitFor(() -> shadowOf(menu).peekNextStartedActivityForResult() != null);
        // With an empty cart, tapping an item starts the fulfilment choice for a result.
        assertEquals(FulfillmentOptionsActivity.class.getName(), shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test // open or closed by the ordering hours, each section in the reply's (distance) order; no hours, no row
    public void openFirstByHoursInReplyOrder() throws Exception {
        Activity a = link("amazonlocal://restaurants?filter=takeout");
        // Now, in seconds, the unit of the ordering hours in the reply.
        long t = System.currentTimeMillis() / 1000;
        EmberRestaurantSummariesOutput reply = new EmberRestaurantSummariesOutput();
        reply.setItems(new ArrayList<>());
        // ASIN, then the interval's start and end and the end of the day's window, in seconds from now
        for (String s : "C1 -7200 -3600 3600,O1 -60 60 3600,N,C2 -60 60 -1,O2 -60 60 3600".split(",")) {
            // Padding gives "N" its missing fields; O1 is open from 60 s ago to 60 s ahead within
            // a day ending in an hour; C1's interval ended an hour ago; C2's interval spans now,
            // but its day ended a second ago, so it is closed; N, with a string under two
            // characters, gets no hours and no row.
            String[] f = (s + " 0 0 0").split(" ");
            reply.getItems().add(ObjectMapperInstance.getInstance().readValue("{\"asin\":\"" + f[0] + "\",\"takeout\":true" + (s.length() < 2 ? "}"
                    : ",\"orderingHours\":{\"intervalStart\":0,\"intervalEnd\":" + (t + Long.parseLong(f[3])) + ",\"orderingIntervalList\":[{\"startTime\":"
                    + (t + Long.parseLong(f[1])) + ",\"endTime\":" + (t + Long.parseLong(f[2])) + "}]}}"), RestaurantSummary.class));
        }
        ((RestaurantsDirectoryFragment) a.getFragmentManager().findFragmentById(R.id.fragmentContent)).onSuccess(reply);
        // The reply goes straight to the fragment, with no network involved; open rows come first,
        // and each section keeps the reply's order.
        assertEquals("OpenHeader O1 O2 ClosedHeader C1 C2", rows(a));
    }
}
