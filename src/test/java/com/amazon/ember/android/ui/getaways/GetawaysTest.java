/*
 * Drives the getaways screens under Robolectric. Each test builds or follows an intent, runs the
 * main looper until some expected text appears, and then checks the deal rows, the extras of the
 * next started activity, or the date picker's selection. The helpers share the application from
 * RuntimeEnvironment and read started intents from its shadow queue, so each next() takes the
 * intent that the click before it pushed. Text is read by walking the view tree. Day cells are
 * found by comparing their calendar day with a date offset from today.
 */
package com.amazon.ember.android.ui.getaways;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.android.ui.calendar.CalendarSelectionMode;
import com.amazon.ember.android.ui.calendar.DateRangePickerView;
import com.amazon.ember.android.ui.calendar.DayView;
import com.amazon.ember.android.ui.calendar.SelectionAttributes;
import com.amazon.ember.mobile.getaways.Destination;
import com.amazon.ember.mobile.items.DealSummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The getaways jobs against the backend stand-in. */
public class GetawaysTest extends StandInTestBase {
    /**
     * Runs before every test, so each test starts with the same recent geography: the manager's
     * fallback one.
     */
    @Before
    public void chooseCity() {
        RecentCitiesManager cities = RecentCitiesManager.getInstance(app());
        cities.setMostRecentGeography(cities.getFallbackGeography());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Walks the tree depth first and appends the text of each TextView whose own visibility is
     * VISIBLE, each followed by a newline. For example, a group holding the labels "A" and "B"
     * yields "A\nB\n".
     */
    static String text(View v) {
        String s = v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * The intent must name an explicit component, because its class name is loaded by reflection.
     * setup() runs create through resume, and the assertion then fails with waitFor as its message
     * if that text never shows.
     */
    static Activity open(Intent i, String waitFor) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        assertTrue(waitFor, idleUntil(() -> text(a.getWindow().getDecorView()).contains(waitFor)));
        return a;
    }

    /**
     * Removes and returns the oldest start that has not been read yet, or null once none is left.
     */
    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The listed deals, as "title" or "title price unit". */
    static List<String> deals(Activity a, boolean prices) {
        // Scans every adapter position, headers included, and keeps only the DealSummary items.
        // With prices on, a title T, a price "258" and a unit "for 2 nights" become "T 258 for 2
        // nights".
        ListView l = a.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < l.getCount(); i++)
            if (l.getItemAtPosition(i) instanceof DealSummary) {
                DealSummary d = (DealSummary) l.getItemAtPosition(i);
                out.add(d.getTitle() + (prices ? " " + d.getCheapestOptionPriceDisplayString() + " " + d.getCheapestOptionPricingUnit() : ""));
            }
        return out;
    }

    static void tapRow(Activity a, int row) {
        ListView l = a.findViewById(R.id.list);
        // Counts from the first data row: the header count is added, so row 0 is the first item
        // below the headers.
        l.performItemClick(null, l.getHeaderViewsCount() + row, 0);
    }

    static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        // The current instant moved by whole days with the time of day kept; DAY_OF_YEAR rolls
        // over the year end.
        c.add(Calendar.DAY_OF_YEAR, fromToday);
        return c;
    }

    static SelectionAttributes picked(Activity a) {
        return ((DateRangePickerView) a.findViewById(R.id.date_range_picker_view)).getSelectionAttributes();
    }

    /** Taps the picker's cell of that day; true when the tap changed the selection. */
    static boolean tap(Activity a, int fromToday) {
        // Compares object identity. The result is true only when the picker swaps in a new
        // SelectionAttributes; a refused tap leaves the same instance and gives false.
        SelectionAttributes before = picked(a);
        tapIn(a.getWindow().getDecorView(), day(fromToday));
        // Runs the work that the click posted before the selection is read again.
        shadowOf(Looper.getMainLooper()).idle();
        return before != picked(a);
    }

    /**
     * Clicks every DayView in the tree whose day matches c by year and day of year, ignoring the
     * time. Cells without a day are skipped.
     */
    static void tapIn(View v, Calendar c) {
        Calendar d = v instanceof DayView && ((DayView) v).getDay() != null ? ((DayView) v).getDay().getDay() : null;
        if (d != null && d.get(Calendar.YEAR) == c.get(Calendar.YEAR) && d.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR)) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tapIn(((ViewGroup) v).getChildAt(i), c);
    }

    @Test
    public void hotelDealsListTheLinksDealsAndTheGroups() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://getaways?title=Getaways&categoryIds=travel"));
        // The deep link must resolve through the manifest to the hotel list activity.
        assertEquals(HotelDealListActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Keeps the controller rather than calling open(), so the test can later step the
        // lifecycle down to destroy itself.
        var c = Robolectric.buildActivity(HotelDealListActivity.class, link).setup();
        assertTrue(idleUntil(() -> text(c.get().getWindow().getDecorView()).contains("WEST COAST")));
        assertEquals(asList("Lakeside cabin stay", "Beach cottage by the dunes", "Hill country ranch retreat"), deals(c.get(), false));
        // The see-all button starts the group list, and its title extra is checked.
        c.get().findViewById(R.id.seeAllButton).performClick();
        assertEquals("Where to next?", next().getStringExtra(DestinationGroupListActivity.TITLE));
        c.get().finish();
        // finish() comes first, so the teardown runs as a real leave of the screen and not as a
        // configuration change.
        c.pause().stop().destroy(); // leaving puts back the browse filter that the link replaced
        assertNull(new RefinementManager(app()).fetchBrowseFilterSelection());
    }

    @Test
    public void destinationGroupsOpenAGroupAndTheTravelAppStore() throws Exception {
        DestinationGroupListActivity.startInstance(app(), "Where to next?");
        Activity a = open(next(), "WEST COAST");
        // Row 1 is the second data row; its URL carries that group's id.
        tapRow(a, 1);
        assertEquals("/getaways/destinations?destinationGroupId=west", next().getStringExtra(DestinationListActivity.URL));
        a.findViewById(R.id.image).performClick(); // the travel-app banner
        assertEquals("https://play.google.com/store/apps/details?id=com.example.travel", next().getDataString());
    }

    @Test
    public void aGroupListsItsDestinations() throws Exception {
        DestinationListActivity.startInstance(app(), "West Coast", "/getaways/destinations?destinationGroupId=west", "Lakes", "west.png", "west");
        Activity a = open(next(), "OREGON COAST");
        // Only the chosen group's destinations are listed.
        assertFalse(text(a.getWindow().getDecorView()).contains("HILL COUNTRY"));
        a.findViewById(R.id.search_bar_check_in_date).performClick();
        assertEquals("west", next().getStringExtra(TravelSearchConfigActivity.DESTINATION_GROUP_ID));
        tapRow(a, 0);
        assertEquals("lake-cabin", next().getStringExtra(DestinationPropertyListActivity.DESTINATION_ID));
        ListView l = a.findViewById(R.id.list);
        // List position of the second data row. The adapter below is read with the same
        // header-inclusive positions, so coast - 1 is the first data row.
        int coast = l.getHeaderViewsCount() + 1;
        ((Destination) l.getItemAtPosition(coast)).setSubtitle(""); // a cell that hid its empty subtitle, reused for one with text
        // Renders row coast, then passes that view as the convertView for row coast - 1. The
        // subtitle must be visible again for an item that has text.
        assertEquals(View.VISIBLE, l.getAdapter().getView(coast - 1, l.getAdapter().getView(coast, null, l), l).findViewById(R.id.category_subtitle).getVisibility());
    }

    @Test
    public void aDestinationListsItsPropertiesAndPicksDates() throws Exception {
        DestinationPropertyListActivity.startInstance(app(), "summaries?vertical=getaways&destinationId=lake-cabin", "Back",
                "Mountain lakes", "Cabins", new ArrayList<>(asList("a.png", "b.png")), "Places to stay", "lake-cabin");
        Activity a = open(next(), "Lakeside cabin stay");
        assertEquals(asList("Lakeside cabin stay"), deals(a, false));
        a.findViewById(R.id.search_bar_check_in_date).performClick();
        Activity picker = open(next(), "Choose check in");
        // Day 3 is taken as check in. Day 2 is refused as a check out, and day 5 then closes the
        // range.
        assertTrue(tap(picker, 3));
        assertFalse("an end before the start", tap(picker, 2));
        assertTrue(tap(picker, 5));
        // Menu.FIRST is the id the picker gives its Apply item.
        shadowOf(picker).clickMenuItem(Menu.FIRST); // Apply
        Intent search = next();
        assertEquals("lake-cabin", search.getStringExtra(DestinationPropertySearchActivity.DESTINATION_ID));
        long in = ((Date) search.getSerializableExtra("checkInDate")).getTime(), out = ((Date) search.getSerializableExtra("checkOutDate")).getTime();
        // Day 5 minus day 3 is 2 nights. Rounding absorbs a daylight-saving hour: a span of 47
        // hours gives 1.96, which rounds to 2.
        assertEquals(2, Math.round((out - in) / 86400000.0));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aSearchPricesEachPropertyForTheNightsAndSearchesAgainForNewDates() throws Exception {
        // Check in on day 3 and check out on day 5 give the two nights priced below.
        DestinationPropertySearchActivity.startInstance(app(), "Back", day(3).getTime(), day(5).getTime(), null, "west");
        Activity a = open(next(), "2 places to stay");
        assertEquals(asList("Lakeside cabin stay 258 for 2 nights", "Beach cottage by the dunes 318 for 2 nights"), deals(a, true));
        a.findViewById(R.id.search_bar_check_out_date).performClick();
        Activity picker = open(next(), "Choose Date Range");
        // Opened from the check-out bar, the picker starts in END mode, so a single tap moves only
        // the check out.
        assertEquals(CalendarSelectionMode.END, picked(picker).getSelectionMode());
        assertTrue(tap(picker, 6));
        shadowOf(picker).clickMenuItem(Menu.FIRST);
        assertNull(next()); // the open search takes the new dates
        // Moving the check out to day 6 makes 3 nights. At 318 / 2 = 159 a night, the cottage
        // becomes 159 × 3 = 477.
        assertTrue(idleUntil(() -> deals(a, true).contains("Beach cottage by the dunes 477 for 3 nights")));
    }

    @Test
    public void pickerRangeRules() throws Exception {
        // Starts in START mode with the check out already on day 10, which bounds the check-in
        // choices.
        TravelSearchConfigActivity.startInstance(app(), "Dates", null, "coast", CalendarSelectionMode.START, null, day(10).getTime(), true);
        Activity a = open(next(), "Choose check in");
        assertFalse("today", tap(a, 0));
        assertFalse("on or after check out", tap(a, 10));
        assertTrue(tap(a, 1));
        assertEquals(CalendarSelectionMode.END, picked(a).getSelectionMode()); // then a check out within 21 nights
        // From a check in on day 1, day 23 is 22 nights and is refused, while day 22 is 21 nights
        // and is accepted.
        assertFalse("22 nights", tap(a, 23));
        assertTrue(tap(a, 22));
        // Reset clears both ends of the range.
        shadowOf(a).clickMenuItem(R.id.menu_reset);
        assertNull(picked(a).getFirstSelectedDate());
        assertNull(picked(a).getLastSelectedDate());
        // An afternoon time is used because its AM_PM field is PM. Clearing only HOUR would leave
        // that field and give noon.
        Calendar afternoon = new GregorianCalendar(2026, Calendar.MARCH, 5, 15, 30);
        DateRangePickerView.clearSubDayFields(afternoon);
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 5).getTime(), afternoon.getTime()); // midnight, not 12:00 PM
    }

    @Test
    public void travelAppRedirectOpensTheAppWhenInstalledElseItsStorePage() throws Exception {
        String store = "market://details?id=com.example.travel";
        Activity a = open(TravelAppRedirectActivity.travelAppRedirectIntent(app(), null, "Plan trips", "Hotels", null, "Get the app", store), "Get the app");
        // No app is registered yet, so the button starts a view intent for the store URI.
        a.findViewById(R.id.travelAppDownloadButton).performClick();
        assertEquals(store, next().getDataString());
        ComponentName app = new ComponentName("com.example.travel", "com.example.travel.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the package in the shadow package manager, after which
        // the same button starts that component.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(app, launcher);
        a.findViewById(R.id.travelAppDownloadButton).performClick();
        assertEquals(app, next().getComponent());
    }
}
