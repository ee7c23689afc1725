/*
 * Robolectric tests of the deal flows: the All Deals list and its paging, city switching, search
 * and its history, category refinements, the deals map, deal details and buy options, the purchase
 * page, locations, and the tablet carousel. follow builds the activity an intent names, records
 * its controller in screens so closeScreens can tear it down after each test, and settles the app;
 * next() stores the last started intent in the next field, so a test can read it even after
 * follow. text collects a view's visible text, or every adapter row's text for a ListView, and
 * most assertions search that string. city sets the most recent geography before any screen loads,
 * so requests go to that city.
 */
package com.amazon.ember.android.ui.deals_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.StartApp;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.maps.MapViewJavaScriptCode;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.basement_navigation.BasementFragmentCache;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.promotions_navigation.PromotionsActivity;
import com.amazon.ember.android.ui.promotions_navigation.PromotionsUriActivity;
import com.amazon.ember.mobile.model.geography.Geography;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.android.volley.Cache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The deal jobs through the app's screens against the backend stand-in. */
public class DealsJobsTest extends StandInTestBase {
    /**
     * Null when the last settle started nothing, as the hardware Enter check relies on.
     */
    Intent next; // the activity started last
    /**
     * Every activity built by follow, in order; the last one is the screen on top.
     */
    final List<ActivityController<?>> screens = new ArrayList<>();

    Activity follow(Intent i) throws Exception {
        // The activity class comes from the intent's component, so the intent must be explicit.
        screens.add(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
        // Settles before returning so the screen's first replies have arrived; next then holds
        // whatever the new screen started itself.
        next();
        return (Activity) screens.get(screens.size() - 1).get();
    }

    /** Screens left open would keep listening on the app's event bus in later tests. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Runs each controller through pause, stop and destroy, the order a real teardown
            // takes.
            screen.pause().stop().destroy();
        }
    }

    Intent next() {
        // Keeps the result in the field as well as returning it.
        return next = StartApp.settle();
    }

    Intent tap(View v) {
        v.performClick();
        return next();
    }

    /**
     * An Integer row is used as the position itself; a String row is looked up from position 0
     * until the first row whose text contains it.
     */
    Intent tapRow(ListView l, Object row) {
        int i = 0;
        while (row instanceof String && !text(l.getAdapter().getView(i, null, l)).contains((String) row)) {
            i++;
        }
        l.performItemClick(null, row instanceof String ? i : (Integer) row, 0);
        return next();
    }

    /** The text on screen, or of every row of a list. */
    static String text(View v) {
        StringBuilder b = new StringBuilder();
        // Each row is built fresh through the adapter, so rows outside the visible part of the
        // list are included as well.
        for (int i = 0; v instanceof ListView && i < ((ListView) v).getCount(); i++) {
            StartApp.collectText(((ListView) v).getAdapter().getView(i, null, (ListView) v), b);
        }
        if (!(v instanceof ListView)) {
            StartApp.collectText(v, b);
        }
        return b.toString();
    }

    static void city(String seo) {
        // The seo name serves as display name too, and the URL is the summaries query for that
        // city.
        Geography g = new Geography();
        g.setSeoName(seo);
        g.setDisplayName(seo);
        g.setUrl("/summaries?vertical=Deals&geoSeoName=" + seo);
        // The context is set on the manager before the geography is stored.
        RecentCitiesManager.getInstance(getApplication()).setContext(getApplication());
        RecentCitiesManager.getInstance(getApplication()).setMostRecentGeography(g);
    }

    /** The basement (All Deals on tablets; on phones opened from the menu). */
    Activity basement(String seo) throws Exception {
        city(seo);
        // Drops the cached All Deals fragment so the list is built again for this test's city
        // instead of reusing one from an earlier test.
        BasementFragmentCache.get().remove("Today's Deals");
        return follow(new Intent(getApplication(), BasementActivity.class));
    }

    DealSummariesListFragment allDeals(String seo) throws Exception {
        Activity b = basement(seo);
        tapRow((ListView) b.findViewById(R.id.menu_content).findViewById(android.R.id.list), "Today's Deals");
        // The fragment that tapping the menu row placed in the content area.
        return (DealSummariesListFragment) b.getFragmentManager().findFragmentById(R.id.content);
    }

    Activity details(String id) throws Exception {
        city("seattle");
        // The city is always Seattle and the deal URL is built from the id, so details("D101")
        // opens "/deal/seattle/D101".
        return follow(DealDetailsActivity.dealDetailIntent(getApplication(), "/deal/seattle/" + id, false, true));
    }

    String search(String query) throws Exception {
        EditText box = (EditText) follow(new Intent(getApplication(), SearchActivity.class)).findViewById(R.id.search_text);
        box.setText(query);
        // The IME search action is what starts the results screen, which follow then builds from
        // the intent that settle returned.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return text(follow(next()).getWindow().getDecorView());
    }

    @Test
    public void allDealsPageToTheEnd() throws Exception {
        DealSummariesListFragment f = allDeals("national");
        // The first page holds 12 deals.
        assertEquals(12, f.getListAdapter().getCount());
        for (int bottom = 0; bottom < 2; bottom++) { // the last row comes into view
            // Building the view of the last row is what triggers the next page's request; settle
            // then lets the reply arrive.
            f.getListAdapter().getView(f.getListAdapter().getCount() - 1, null, f.getListView());
            next();
        }
        // Reaching the bottom twice leaves 14 rows, two more than the first page.
        assertEquals(14, f.getListAdapter().getCount()); // the second page was the last
    }

    @Test
    public void storedCitySwitchShowsThatCitysDeals() throws Exception {
        // A switch to Portland is prepared before the list loads; it then takes effect, replacing
        // the Seattle that allDeals stored.
        RecentCitiesManager.getInstance(getApplication()).prepareForChangingCitiesIfNeeded(getApplication(), "portland");
        assertTrue(text(allDeals("seattle").getView()).contains("Tasting flight for two"));
        assertEquals("portland", RecentCitiesManager.getInstance(getApplication()).getMostRecentGeography().getSeoName());
    }

    @Test
    public void searchShowsOnlyMatchingDeals() throws Exception {
        assertEquals(SearchActivity.class.getName(), tap(allDeals("seattle").getView().findViewById(R.id.search_bar_search_area)).getComponent().getClassName());
        String found = search("kayak");
        assertTrue(found, found.contains("2 results") && found.contains("Two-hour kayak rental") && !found.contains("Massage"));

        EditText box = (EditText) follow(new Intent(getApplication(), SearchActivity.class)).findViewById(R.id.search_text);
        box.setText("kayak");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Enter down and up together must start exactly one results screen, so the second settle
        // finds nothing started.
        assertNotNull(next());
        assertNull(next()); // a hardware Enter searches once
    }

    @Test
    public void searchHistoryAndNoResults() throws Exception {
        city("seattle");
        search("spa");
        search("kayak");
        String none = search("zzz");
        // A query with no matches still shows other deals under its no-results notice.
        assertTrue(none, none.contains("No results found.") && none.contains("Three-course dinner for two"));
        search("spa");
        Activity s = follow(new Intent(getApplication(), SearchActivity.class));
        // History is newest first, each query once: spa, kayak, zzz, spa gives "spa zzz kayak",
        // with the repeated spa moved to the top.
        assertEquals("spa\nzzz\nkayak\n", text(s.findViewById(R.id.suggestions_list)));
        ((EditText) s.findViewById(R.id.search_text)).setText("s");
        // Typing "s" narrows the suggestions to spa, the only past query containing it.
        assertEquals("spa\n", text(s.findViewById(R.id.suggestions_list)));
    }

    @Test
    public void chosenCategoryNarrowsTheListAcrossRefetches() throws Exception {
        DealSummariesListFragment f = allDeals("seattle");
        // The refine intent is kept so that the result can be delivered against it later.
        Intent refine = tap(f.getView().findViewById(R.id.search_bar_refine_button));
        Activity r = follow(refine);
        tapRow((ListView) r.findViewById(android.R.id.list), "Activities");
        r.findViewById(R.id.applyRefinements).performClick();
        // Waits until the chosen filter is saved, since the result is delivered by hand right
        // after.
        idleUntil(() -> new RefinementManager(r).fetchBrowseFilterSelection() != null);
        // Hands the refine screen's result code back to the list's activity, as the framework
        // would on return.
        shadowOf(f.getActivity()).receiveResult(refine, shadowOf(r).getResultCode(), null);
        next();
        assertEquals(2, f.getListAdapter().getCount());
        // A refresh refetches; the assertions after it check that the filter still applies and
        // still shows on the button.
        f.onRefresh();
        next();
        String list = text(f.getView());
        assertTrue(list, list.contains("Filter (1)") && list.contains("Pottery wheel class") && list.contains("Two-hour kayak rental"));
        assertEquals(2, f.getListAdapter().getCount());
    }

    @Test
    public void mapPinOpensItsDeal() throws Exception {
        DealSummariesListFragment seattle = allDeals("seattle");
        // Loads the Seattle entry of the city list, whose centre the map's distance check needs.
        StartApp.chooseCity("seattle"); // the city list's Seattle, with its centre
        shadowOf(seattle.getActivity()).clickMenuItem(R.id.map);
        WebView web = (WebView) follow(next()).findViewById(R.id.bingMapsWebview);
        assertEquals("file:///android_asset/DealsMap.htm", shadowOf(web).getLastLoadedUrl());
        // The pins JSON is read through the same JavaScript bridge the map page calls.
        String pins = page(web).getLocationsJSON();
        assertTrue(pins, pins.contains("47.629") && pins.contains("47.642") && pins.contains("47.624")); // each place of the kayak deal, and the dinner's
        assertTrue(page(web).isLocationCloseToGeoCenter("D102") && !page(web).isLocationCloseToGeoCenter("D503")); // within 15 miles; the Texas getaway is not
        page(web).locationSelected("D102");
        assertEquals("/deal/seattle/D102", next().getStringExtra(DealDetailsActivity.KEY_DETAILS_URL));
        search("kayak");
        // The map menu of the results screen, the last one built, now covers the search's deals
        // only.
        shadowOf((Activity) screens.get(screens.size() - 1).get()).clickMenuItem(R.id.map);
        pins = page(follow(next()).findViewById(R.id.bingMapsWebview)).getLocationsJSON();
        assertTrue(pins, pins.contains("47.642") && !pins.contains("47.624")); // the search's deal alone
    }

    /** The native side of a deals map page. */
    static DealsMapJavascriptInterface page(View map) {
        // The object registered on the WebView under "MapViewNative", the name the map page's
        // script calls.
        return (DealsMapJavascriptInterface) shadowOf((WebView) map).getJavascriptInterface("MapViewNative");
    }

    @Test
    public void detailsShowTheDealAndOpenItsReviews() throws Exception {
        ListView list = allDeals("seattle").getListView();
        // The first deal sits right after the list's headers, so the header count is its position.
        Activity d = follow(tapRow(list, list.getHeaderViewsCount()));
        String page = text(d.getWindow().getDecorView());
        assertTrue(page, page.contains("Three-course dinner for two") && page.contains("510 Broadway E") && page.contains("More deals in Seattle")
                && page.contains("20 days left"));
        assertEquals(View.VISIBLE, d.findViewById(R.id.buyOptionsButton).getVisibility());
        // The merchant link opens a web page whose URL ends in the business path.
        assertTrue(tap(d.findViewById(R.id.merchant)).getStringExtra("startUrl").endsWith("/business/D101/0")); // the business page
        shadowOf(d).clickMenuItem(R.id.menu_help);
        assertTrue(next().getStringExtra(WebViewActivity.PARAM_START_URL).endsWith("/help?skip=true"));
        WebViewActivity reviews = (WebViewActivity) follow(tap(d.findViewById(R.id.ratingBarContainer)));
        assertTrue(shadowOf(reviews.getWebView()).getLastLoadedUrl().endsWith("/reviews/D101"));
    }

    @Test
    public void optionsSayWhySoldOutAndBuyingLoadsThePurchaseUrl() throws Exception {
        // The buy options screen opened from the details of deal D101.
        ListView list = (ListView) follow(tap(details("D101").findViewById(R.id.buyOptionsButton))).findViewById(android.R.id.list);
        // Each option prints its price, list price, saving and either a Buy button or its reason;
        // for example 45 of 90 is a 50% saving, and 85 of 180 prints as 53%.
        assertEquals("Dinner for two\n$\n45\n$90\nSave \n50%\nBuy\nDinner for four\n$\n85\n$180\nSave \n53%\nSold out\n", text(list));
        WebViewActivity web = (WebViewActivity) follow(tap(list.getAdapter().getView(0, null, list).findViewById(R.id.buyOption)));
        String buy = web.getIntent().getStringExtra(WebViewActivity.PARAM_START_URL);
        assertTrue(buy, buy.endsWith("/checkout/deal/D101?option=D101A"));
        // Waits until the WebView has actually loaded the checkout URL, after the cookie was set.
        idleUntil(() -> buy.equals(shadowOf(web.getWebView()).getLastLoadedUrl()));
        assertTrue(CookieManager.getInstance().getCookie(buy).contains(TokenManagement.STAND_IN_TOKEN));
        Cache cache = RequestQueueInstance.getRequestQueue().getCache();
        // The details reply is in the request cache before the purchase completes.
        assertTrue(cache.get("/deal/seattle/D101") != null);
        WebViewClient client = shadowOf(web.getWebView()).getWebViewClient();
        // Reporting the thank-you page as finished must empty the whole request cache.
        client.onPageFinished(web.getWebView(), buy.replace("checkout", "thanks"));
        assertTrue(cache.getFilteredKeys(key -> true).isEmpty());
        // The Done button is shown through a posted task, so the main looper must run first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(web.getWindow().getDecorView()).contains("Done"));
        client.onPageFinished(web.getWebView(), buy); // an ordinary page takes Done away
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(web.getWindow().getDecorView()).contains("Done"));
        // The completion URL with offer_not_buyable shows an alert instead of the thank-you page's
        // Done button.
        client.onPageFinished(web.getWebView(), buy + "/webviewComplete?offer_not_buyable");
        assertEquals("This deal is no longer available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void buyabilityReasonsReplaceTheButtons() throws Exception {
        Activity expired = details("D106");
        assertEquals("Expired", ((TextView) expired.findViewById(R.id.cannotBuy)).getText().toString());
        // A reason such as Expired replaces the buy button, which becomes GONE.
        assertEquals(View.GONE, expired.findViewById(R.id.buyButton).getVisibility());
        Activity noGift = details("D104");
        // A reason that only forbids gifts leaves the buy button showing.
        assertEquals(View.VISIBLE, noGift.findViewById(R.id.buyButton).getVisibility());
        assertEquals("This deal can't be sent as a gift.", ((TextView) noGift.findViewById(R.id.cannotGift)).getText().toString());
    }

    @Test
    public void locationsListEachPlaceOnTheMap() throws Exception {
        // The locations screen opened from D103's location row.
        Activity maps = follow(tap(details("D103").findViewById(R.id.locationDetail)));
        ListView list = (ListView) maps.findViewById(R.id.locations_list);
        assertTrue(text(list), text(list).contains("1010 Fairview Ave N") && text(list).contains("2400 Westlake Ave N"));
        WebView map = (WebView) maps.findViewById(R.id.bing_maps);
        assertEquals("file:///android_asset/MapViewWithInteraction.htm", shadowOf(map).getLastLoadedUrl());
        // Row 2 of the list is the second place, whose coordinates the map is then sent to.
        tapRow(list, 2);
        assertEquals("javascript:goToLocation(47.642,-122.34)", shadowOf(map).getLastLoadedUrl());
        MapViewJavaScriptCode page = (MapViewJavaScriptCode) shadowOf(map).getJavascriptInterface("MapViewNative");
        Thread pin = new Thread(() -> page.showAlertDialog("2400 Westlake Ave N")); // a pin tap comes on the bridge's own thread
        pin.start();
        pin.join();
        // The dialog is posted to the main thread, so it only shows once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\"2400 Westlake Ave N\""));
    }

    @Test
    @Config(qualifiers = "sw720dp-land")
    public void tabletCarouselOpensACollectionOfItsDeals() throws Exception {
        // The pager's first child holds the carousel slots.
        ViewGroup pager = (ViewGroup) ((ViewGroup) basement("seattle").findViewById(R.id.pager)).getChildAt(0);
        Intent promo = tap(pager.getChildAt(0)); // the carousel's first slot
        assertEquals("Date Night", promo.getStringExtra(PromotionsActivity.TITLE_LABEL));
        String rows = text(follow(promo).findViewById(R.id.list));
        assertTrue(rows, rows.contains("Three-course dinner for two") && rows.contains("Pottery wheel class") && !rows.contains("kayak"));
    }

    @Test
    public void subverticalLinkOpensItsCollectionsOnlyDeal() throws Exception {
        city("seattle");
        follow(new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://subvertical/seattle/Outdoors")).setClass(getApplication(), PromotionsUriActivity.class));
        // Read from the field: the collection holds one deal, so opening it went straight on to
        // that deal's details, started while follow settled.
        assertEquals("/deal/seattle/D103", next.getStringExtra(DealDetailsActivity.KEY_DETAILS_URL));
    }
}
