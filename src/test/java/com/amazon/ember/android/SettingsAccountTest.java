/*
 * Drives the settings, account, subscription, location and web view screens through Robolectric
 * activities and list taps. It then checks the resulting intents, dialogs, toasts, stored state
 * and the request headers the backend recorded. Helpers find list rows by their text, tap them,
 * let pending work settle through StartApp.settle and return the started intent, so each test
 * reads as a sequence of user steps. The home field holds the basement activity that menu(),
 * content() and ordersShown() read, so a test must set it first, through settings() or open.
 * Cached basement fragments are dropped before every test.
 */
package com.amazon.ember.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.EditorInfo;
import android.webkit.*;
import android.widget.*;

import com.amazon.ember.android.alerts.ChangeCountryAlert;
import com.amazon.ember.android.helper.*;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.models.ContactInformation;
import com.amazon.ember.android.repositories.*;
import com.amazon.ember.android.ui.basement_navigation.*;
import com.amazon.ember.android.ui.settings_navigation.*;
import com.amazon.ember.android.ui.settings_navigation.subscriptions.SubscriptionsActivity;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import standin.backend.BackendStandIn;

/** Settings and account jobs through their screens against the stand-ins. */
public class SettingsAccountTest extends StandInTestBase {
    /**
     * The token expected both in request headers after sign-in and in the web view's cookie.
     */
    static final String TOKEN = com.amazon.identity.auth.device.api.TokenManagement.STAND_IN_TOKEN;
    Activity home;

    @Before
    public void freshProcess() { // the basement keeps its fragments for the process
        // Without this, a fragment built by an earlier test, with that test's state, would be
        // reused here.
        BasementFragmentCache.get().remove("Settings");
        BasementFragmentCache.get().remove("Your Orders");
    }

    static Application app() { return org.robolectric.RuntimeEnvironment.getApplication(); }

    static String text(View v) { StringBuilder sb = new StringBuilder(); StartApp.collectText(v, sb); return sb.toString(); }

    /**
     * Inflates each adapter row with getView and returns the first whose text contains s, so a
     * short label can match a longer row. The row's position is stored under tag R.id.text1 for
     * tap. If nothing matches, it fails with the whole list's text.
     */
    static View row(ListView l, String s) {
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View v = l.getAdapter().getView(i, null, l);
            if (text(v).contains(s)) { v.setTag(R.id.text1, i); return v; }
        }
        throw new AssertionError(s + " not in " + text(l));
    }

    static Intent tap(ListView l, String s) {
        View v = row(l, s);
        // The stored position is passed as the clicked position. settle then runs pending work,
        // and its result is what the tests read as the started intent, or null where a dialog
        // shows instead.
        l.performItemClick(v, (Integer) v.getTag(R.id.text1), 0);
        return StartApp.settle();
    }

    static CompoundButton button(View v, String s) {
        // Searches depth-first for a CompoundButton whose text equals s, or for the first one
        // found when s is null. The loop stops once a match is found, and null comes back if there
        // is none.
        if (v instanceof CompoundButton && (s == null || s.contentEquals(((TextView) v).getText()))) return (CompoundButton) v;
        CompoundButton b = null;
        for (int i = 0; b == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b = button(((ViewGroup) v).getChildAt(i), s);
        return b;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the intent may be null.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return a;
    }

    static ListView list(Activity a) { return a.findViewById(android.R.id.list); }

    /**
     * Opens a new activity on each call, so repeated calls see the list reloaded.
     */
    static ListView list(Class<? extends Activity> type) { return list(open(type, null)); }

    static Dialog dialog() { return ShadowDialog.getLatestDialog(); }

    /**
     * The latest dialog must be an AlertDialog; its positive button is clicked and the settled
     * result is returned.
     */
    static Intent confirm() { ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); return StartApp.settle(); }

    static void enter(String code) {
        EditText e = dialog().findViewById(R.id.editText1);
        e.setText(code);
        // The Done editor action submits the code, as a keyboard's Done key would.
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        StartApp.settle();
    }

    static String url(Intent i) { return shadowOf(open(WebViewActivity.class, i).getWebView()).getLastLoadedUrl(); }

    /**
     * Keeps the text after the last dot, so com.amazon.ember.android.BasementActivity becomes
     * BasementActivity; the intent must name a component.
     */
    static String started(Intent i) { return i.getComponent().getClassName().replaceAll(".*\\.", ""); }

    /**
     * Registers the device with a freshly opened SubscriptionsActivity and ignores the callback's
     * result.
     */
    static void signIn() { AccountManager.getInstance().registerDevice(open(SubscriptionsActivity.class, null), r -> { }); }

    ListView menu() { return home.findViewById(R.id.menu_content).findViewById(android.R.id.list); }

    ListView content() { return home.findViewById(R.id.content).findViewById(android.R.id.list); }

    ListView settings() {
        // Opens a new basement activity each time and stores it in home for menu() and content().
        home = open(BasementActivity.class, null);
        tap(menu(), "Settings");
        return content();
    }

    boolean ordersShown() { return text(home.findViewById(R.id.content)).contains("All Orders"); }

    /** Signs in on the Settings AUTH row, sets a passcode with Passcode Lock, asks for Your Orders. */
    void signInSetPasscodeAndAskForOrders(String code) {
        tap(settings(), "Sign In");
        // Tapping Passcode Lock returns the intent that opens the passcode settings screen.
        PasscodeSettingsActivity p = open(PasscodeSettingsActivity.class, tap(content(), "Passcode Lock"));
        p.findViewById(R.id.passcodeButton).performClick();
        enter(code);
        // The code is entered twice: once to set the passcode and once to confirm it.
        enter(code);
        assertTrue(((CompoundButton) p.findViewById(R.id.passcodeButton)).isChecked());
        tap(menu(), "Your Orders");
        // The passcode prompt now stands before the orders; callers answer it with their next
        // enter.
        assertFalse(ordersShown());
    }

    @Test
    public void settingsRowsLeadWhereTheirCodeSays() {
        EmberApplication.isDebug = true; // a debuggable build
        ListView rows = settings();
        // row throws if the text is absent, so this asserts that the version row shows the debug
        // label.
        row(rows, "Version 3.3.2 (7067) DEBUG");
        // Each "label:Activity" pair is split on the colon, and tapping the label must start that
        // activity.
        for (String r : "Email:SubscriptionsActivity;Change Country:ChangeCountryActivity;Legal:LegalDocumentListActivity;Development:DevelopmentPreferences".split(";"))
            assertEquals(r.split(":")[1], started(tap(rows, r.split(":")[0])));
        assertNull(tap(rows, "Payment Methods")); // sign-in first
        assertTrue(text(dialog().getWindow().getDecorView()).startsWith("Please sign in to see Payment Methods"));
        // Confirming the sign-in dialog leads to the payments page in the web view.
        assertEquals("https://local.amazon.com/account/payments", url(confirm()));
    }

    @Test
    public void passcodeAskedBeforeYourOrdersThenSignOutClearsOrdersAndPasscode() {
        signInSetPasscodeAndAskForOrders("1234");
        // Sign-in sends the token and the application id, as instance id, to /registerCustomer.
        assertEquals(TOKEN, BackendStandIn.lastHeader("/registerCustomer", "x-amz-access-token")); // sign-in receiver
        assertEquals(ApplicationInfoHelper.getApplicationId(home), BackendStandIn.lastHeader("/registerCustomer", "x-amz-instance-id"));
        // A wrong code answers the open prompt, shows a toast and keeps the orders hidden.
        enter("9999");
        assertEquals("Passcode incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(ordersShown());
        enter("1234");
        assertTrue(ordersShown());
        assertEquals(TOKEN, BackendStandIn.lastHeader("/allpurchases", "x-amz-access-token"));
        assertFalse(OrderRepository.getInstance().readAll().isEmpty());
        // Contact info is saved here so the test can check that sign-out clears it.
        ContactInformation contact = new ContactInformation();
        contact.setPickupName("Sam");
        ContactInformationRepository.getInstance().saveContactInformation(contact);
        tap(menu(), "Settings");
        tap(content(), "Sign Out");
        // Sign Out asks for confirmation; the checks below hold only after it is given.
        confirm();
        assertFalse(AccountManager.getInstance().isDeviceRegistered());
        assertTrue(OrderRepository.getInstance().readAll().isEmpty());
        assertFalse(PasscodeHelper.hasPasscode(home));
        assertNull(ContactInformationRepository.getInstance().loadContactInformation().getPickupName());
        // The AUTH row offers sign-in again.
        row(content(), "Sign In with Amazon Account");
    }

    @Test
    public void passcodeGracePeriodTurningOffAndConfirming() {
        signInSetPasscodeAndAskForOrders("4321");
        // Answers the prompt the helper left open.
        enter("4321");
        tap(menu(), "Settings");
        tap(menu(), "Your Orders"); // within ten minutes of the last entry: not asked
        assertTrue(ordersShown());
        // 601000 ms is ten minutes and one second, just past the 600000 ms window, so the next
        // visit asks for the passcode again.
        SharedPreferenceHelper.setLongPreference(home, PasscodeBuilder.PASSCODE_LAST_USED, System.currentTimeMillis() - 601000);
        tap(menu(), "Settings");
        tap(menu(), "Your Orders");
        assertFalse(ordersShown());
        PasscodeSettingsActivity p = open(PasscodeSettingsActivity.class, null);
        p.findViewById(R.id.passcodeButton).performClick(); // turning it off asks for it
        // The right code completes turning the passcode off.
        enter("4321");
        assertFalse(PasscodeHelper.hasPasscode(p));
        p.findViewById(R.id.passcodeButton).performClick();
        // A second, different code fails the confirmation, so no passcode is stored.
        enter("1111");
        enter("2222");
        assertEquals("Passcodes didn't match", ShadowToast.getTextOfLatestToast());
        assertFalse(PasscodeHelper.hasPasscode(p));
    }

    @Test
    public void aSubscriptionTurnedOffStaysOffAfterARefresh() {
        signIn();
        // Records the starting state so the loop can flip it and then restore it.
        boolean was = button(row(list(SubscriptionsActivity.class), "Restaurant offers"), null).isChecked();
        for (boolean now : new boolean[]{!was, was}) { // the toggle unsubscribes or subscribes, as the list calls them
            button(row(list(SubscriptionsActivity.class), "Restaurant offers"), null).performClick();
            StartApp.settle();
            // Each check reopens the list, so the state asserted is what the reload shows.
            assertEquals(now, button(row(list(SubscriptionsActivity.class), "Restaurant offers"), null).isChecked());
        }
    }

    @Test
    public void subscriptionCadenceChoiceAndAddedCity() {
        signIn();
        for (String cadence : new String[]{"Weekly", "Daily"}) { // choose, see it after a refresh, choose back
            Activity a = open(SubscriptionsActivity.class, null);
            tap(list(a), "Seattle");
            // The first pass, Weekly, expects Weekly unchecked and then checks it. The second
            // pass, Daily, expects Weekly still checked after the reload and then switches back.
            assertEquals(cadence.equals("Daily"), button(row(list(a), "Deals in your inbox"), "Weekly").isChecked());
            button(row(list(a), "Deals in your inbox"), cadence).performClick();
            StartApp.settle();
        }
        Activity a = open(SubscriptionsActivity.class, null);
        tap(list(a), "Add a city");
        // Choosing Portland from the add-city list adds a Portland row, which row then asserts.
        tap(list(a), "Portland");
        row(list(a), "Portland");
    }

    @Test
    public void aCountryChangeFromTheAlertSwitchesTheMarketplaceAndResetsTheCities() {
        ChangeCountryAlert.showDialog(open(BasementActivity.class, null), "london");
        StartApp.settle();
        // Confirming the alert returns the intent that opens the country chooser.
        Activity c = open(ChangeCountryActivity.class, confirm());
        // A recent city is added so that its reset on the country change can be seen.
        RecentCitiesManager.getInstance(c).addCity("/summaries?vertical=Deals&geoSeoName=seattle", false);
        assertNull(tap(list(c), "United Kingdom")); // back to the alert's caller
        assertTrue(c.isFinishing());
        assertEquals("GB", MarketplaceManager.INSTANCE.getCurrentMarketplace(c).marketplaceCode);
        // Only the UK national entry remains, in place of the Seattle one.
        assertEquals("[/summaries?vertical=Deals&geoSeoName=National-UK]", RecentCitiesManager.getInstance(c).getRecentCities().toString());
    }

    @Test
    public void aLegalRowOpensItsUrl() {
        Intent i = tap(list(LegalDocumentListActivity.class), "License Agreement");
        // The legal URL carries the platform, version name and version code as query parameters.
        assertEquals("https://local.amazon.com/mobileapp/licenseAgreement?p=android&vn=3.3.2&vc=7067", url(i));
        MarketplaceManager.INSTANCE.updateCurrentMarketplace(app(), "GB"); // cookies: GB only
        // With GB as the current marketplace, the legal pages use the UK host.
        assertEquals("https://local.amazon.co.uk/cookiepolicy", url(tap(list(LegalDocumentListActivity.class), "Cookies")));
    }

    @Test
    public void aSavedLocationAddedRecategorisedThenRemoved() {
        home = open(BasementActivity.class, null);
        tap(menu(), "Location Preferences");
        // Confirming the dialog shown on the tap gives the intent that opens the location screen.
        LocationPreferenceActivity a = open(LocationPreferenceActivity.class, confirm()); // after signing in
        assertEquals("file:///android_asset/LocationPreferenceMap.htm", shadowOf((WebView) a.findViewById(R.id.bingMapsWebview)).getLastLoadedUrl());
        LocationPreferenceJavascriptInterface map = a.getLocationJavascriptInterface();
        int before = map.getLocations().size();
        // Adds a location at these coordinates; clicking work then saves it as WORK, appended at
        // index before.
        map.longPressed("47.61", "-122.33"); // as the page tells of a long press
        StartApp.settle();
        a.findViewById(R.id.work).performClick();
        StartApp.settle();
        String id = map.getLocations().get(before).ID;
        for (int button : new int[]{R.id.home, R.id.delete}) { // as the page tells of a tapped pin
            // The first pass moves the pin from WORK to HOME, and the second deletes it.
            assertEquals(button == R.id.home ? "WORK" : "HOME", map.findLocation(id).getType().name());
            map.locationSelected(id);
            StartApp.settle();
            a.findViewById(button).performClick();
            StartApp.settle();
        }
        assertNull(map.findLocation(id));
        // The list is back to its starting size.
        assertEquals(before, map.getLocations().size());
    }

    @Test
    public void webRowsLoadTheirUrlsSigningInWhereNeeded() {
        home = open(BasementActivity.class, null);
        // Help needs no sign-in and loads with skip=true.
        assertEquals("https://local.amazon.com/help?skip=true", url(tap(menu(), "Help")));
        assertFalse(AccountManager.getInstance().isDeviceRegistered());
        // While signed out, Deal Preferences starts nothing and shows a sign-in dialog instead.
        assertNull(tap(menu(), "Deal Preferences"));
        assertEquals("https://local.amazon.com/account/preferences", url(confirm()));
    }

    @Test
    public void developerOptionsSwitchTheEndpointAndResetState() {
        android.preference.PreferenceActivity d = open(DevelopmentPreferences.class, new Intent(app(), DevelopmentPreferences.class));
        tap(d.getListView(), "Use gamma");
        open(BasementActivity.class, null);
        // The next basement's /verticals request shows which host is in use.
        assertEquals("local-mobile-preprod.amazon.com", BackendStandIn.lastHeader("/verticals", "Host"));
        tap(d.getListView(), "Use devo"); // devo wins over gamma
        open(BasementActivity.class, null);
        assertEquals("local-mobile.integ.amazon.com", BackendStandIn.lastHeader("/verticals", "Host"));
        // A deep link set as the URI preference posts one notification.
        d.findPreference("pref_uri").getOnPreferenceChangeListener().onPreferenceChange(null, "amazonlocal://deal/seattle/D101");
        assertEquals(1, shadowOf((NotificationManager) d.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());
        tap(d.getListView(), "Clear rate app");
        assertTrue(SharedPreferenceHelper.getBooleanPreference(d, "rateApp", false));
        // The first-run row leads back to the splash activity.
        assertEquals("SplashMainActivity", started(tap(d.getListView(), "first-run")));
    }

    @Test
    public void webViewLinkSignsInAndHandlesTelAndDone() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://localwebview?path=account/payments&params=a%3D1&requiresAuth=1"));
        WebViewActivity w = open(WebViewActivity.class, link.setClass(app(), WebViewActivity.class));
        WebView v = w.getWebView();
        // The path and the decoded params form the URL, and the site's cookie carries the token.
        assertEquals("https://local.amazon.com/account/payments?a=1", shadowOf(v).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://local.amazon.com").contains("x-amz-access-token=" + TOKEN));
        // The client takes over tel: links and starts a dial intent.
        assertTrue(shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, "tel:2065550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(w).getNextStartedActivity().getAction());
        for (String page : new String[]{"https://local.amazon.com/help", "https://local.amazon.com/account/payments"}) {
            shadowOf(v).getWebViewClient().onPageFinished(v, page);
            assertEquals(page.endsWith("payments"), w.onCreateOptionsMenu(new RoboMenu(w))); // Done on the payments page only
        }
        // Item id 1, titled Done, finishes the web view when selected.
        w.onOptionsItemSelected(new RoboMenu(w).add(0, 1, 0, "Done"));
        assertTrue(w.isFinishing());
        assertEquals("BasementActivity", started(shadowOf(w).getNextStartedActivity())); // it came from a link
    }
}
