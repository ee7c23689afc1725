/*
 * Exercises purchase sync, the orders list and its filters, voucher details, gifts and refunds.
 * The helpers render adapter rows to text and pick a row by substring, so positions come from
 * content rather than fixed indexes. tap() clicks a row and builds whichever activity the click
 * started. Provider singletons keep the chosen filters for the whole process, so both are reset
 * before every test. signIn registers the device, and most tests then wait until the list holds
 * seven orders, the number the backend serves.
 */
package com.amazon.ember.android.ui.purchases_navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.filters.PurchaseFilterProvider;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.repositories.OrderRepository;
import com.amazon.ember.android.services.PurchaseRecordsService;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.restaurants.order.RestaurantOrderActivity;
import com.amazon.ember.android.ui.restaurants.order.RestaurantOrderFragment;
import com.amazon.ember.mobile.model.purchase.DealPurchase;
import com.amazon.ember.mobile.model.purchase.PurchaseRecord;
import com.amazon.ember.mobile.model.purchase.Voucher;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Purchase sync, Your Orders, the vouchers link, voucher details and gifts, against the stand-in. */
public class YourOrdersTest extends StandInTestBase {

    /**
     * Stops at a hidden view, so nothing under a hidden group is counted. Visible TextViews each
     * add their text and a newline.
     */
    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /**
     * Builds a fresh view for each adapter position with a null convertView, so off-screen rows
     * are included. Indexes are adapter positions, which match list positions only when the list
     * has no headers.
     */
    static String[] rows(AbsListView list) {
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = text(list.getAdapter().getView(i, null, list));
        return rows;
    }

    /**
     * Returns the first position whose text contains the substring. On a miss, the error lists
     * every row joined by "|", for example "A|B".
     */
    static int row(AbsListView list, String text) {
        String[] rows = rows(list);
        for (int i = 0; i < rows.length; i++) if (rows[i].contains(text)) return i;
        throw new AssertionError(text + " not in " + String.join("|", rows));
    }

    /**
     * The click must start an activity with an explicit component, read from this activity's
     * shadow. That activity is then built through setup().
     */
    static Activity tap(Activity a, AbsListView list, String text) throws Exception {
        list.performItemClick(null, row(list, text), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /**
     * The latest dialog must be an AlertDialog; its positive button is pressed.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static ListView orders(Activity a) {
        // BasementActivity hosts the list in R.id.content and the other screens use
        // R.id.fragmentContent.
        Fragment f = a.getFragmentManager().findFragmentById(a instanceof BasementActivity ? R.id.content : R.id.fragmentContent);
        // Returns null until the fragment is the list fragment and has a view, so polling
        // conditions can call it before the screen loads.
        return f instanceof AllPurchasesListFragment && f.getView() != null ? ((ListFragment) f).getListView() : null;
    }

    /**
     * Signs in before the activity is built, so its first load is already signed in; it then waits
     * for all seven orders.
     */
    static Activity signedInOrders() {
        signIn();
        Activity a = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        assertTrue(idleUntil(() -> orders(a) != null && orders(a).getCount() == 7));
        return a;
    }

    static void signIn() {
        // A throwaway activity hosts the registration.
        AccountManager.getInstance().registerDevice(Robolectric.buildActivity(Activity.class).setup().get(), null);
    }

    @Before
    public void allOrders() {
        // the app keeps the chosen filters for the whole process
        PurchaseFilterProvider.getInstance().setCurrentFilter(PurchaseFilter.ALL);
        PurchaseDealFilterProvider.getInstance().setCurrentFilter(PurchaseDealFilter.ALL);
    }

    @Test
    public void syncPagesUntilNoMoreUrlKeepsNewestFirstAndStaysFreshFifteenMinutes() {
        PurchaseRecordsService service = PurchaseRecordsService.getInstance();
        // Starts with a fresh timestamp, so only the failed signed-out page can turn the store
        // expired.
        service.setLastUpdateTime(System.currentTimeMillis());
        service.startSyncingPurchases(); // signed out: the page fails and the store counts as expired
        assertTrue(idleUntil(service::isCacheExpired));

        signIn();
        service.startSyncingPurchases(); // the stand-in pages the seven purchases four at a time
        assertTrue(idleUntil(() -> !service.isCacheExpired()));
        List<PurchaseRecord> records = OrderRepository.getInstance().readAll();
        assertEquals(7, records.size());
        // Compares adjacent pairs, (0,1) through (5,6), so the dates never increase down the list.
        for (int i = 1; i < 7; i++) assertTrue(records.get(i - 1).getPurchaseDate() >= records.get(i).getPurchaseDate());

        // One minute inside the time to live is fresh. Exactly the time to live counts as expired,
        // so the boundary itself is stale.
        service.setLastUpdateTime(System.currentTimeMillis() - PurchaseRecordsService.PURCHASE_TTL_MILLIS + 60000);
        assertFalse(service.isCacheExpired());
        service.setLastUpdateTime(System.currentTimeMillis() - PurchaseRecordsService.PURCHASE_TTL_MILLIS);
        assertTrue(service.isCacheExpired());
    }

    @Test
    public void yourOrdersRowAsksForSignInThenListsOrdersAndFilters() throws Exception {
        BasementActivity a = Robolectric.buildActivity(BasementActivity.class).setup().get();
        ListView menu = ((ListFragment) a.getFragmentManager().findFragmentById(R.id.menu_content)).getListView();
        menu.performItemClick(null, row(menu, "Your Orders"), 0);
        // The wait's result is not asserted; the null check below confirms that no list came up
        // while signed out.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(orders(a) == null);
        confirm(); // Sign In
        assertTrue(idleUntil(() -> orders(a) != null && orders(a).getCount() == 7));

        a.findViewById(R.id.filter_dropdown_button).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.filter_list)).performItemClick(null, 2, 0); // Restaurant Orders
        assertTrue(idleUntil(() -> orders(a).getCount() == 3));
        assertTrue(rows(orders(a))[1].contains("Stone Hearth Pizza"));

        // Tapping a restaurant row starts the restaurant order screen, with that order's id as an
        // extra.
        orders(a).performItemClick(null, row(orders(a), "Lotus Noodle Bar"), 0);
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(RestaurantOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O-2001", order.getStringExtra(RestaurantOrderFragment.ORDER_ID_EXTRA));
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void tabletsShowTheDealsInAGridNarrowedByTheVoucherFilter() {
        signIn();
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class).setData(Uri.parse("amazonlocal://expiringvouchers"));
        Activity a = Robolectric.buildActivity(VoucherActivity.class, link).setup().get();
        AbsListView grid = (AbsListView) ((AllPurchasesGridFragment) a.getFragmentManager().findFragmentById(R.id.fragmentContent)).getGridView();
        Spinner filter = a.findViewById(R.id.spinner1);
        assertTrue(idleUntil(() -> grid.getCount() > 0 && rows(grid)[0].contains("Lakeside Paddle Co."))); // soonest first
        // Spinner position 2 is the expiring filter, and it leaves fewer rows than the four shown
        // by all vouchers.
        assertTrue(filter.getSelectedItemPosition() == 2 && grid.getCount() < 4); // the link opens on Expiring soon
        filter.setSelection(0); // All vouchers
        assertTrue(idleUntil(() -> grid.getCount() == 4)); // the deals, no takeout
    }

    @Test
    public void expiringVouchersLinkSignsInAndOpensTheListFiltered() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), VoucherActivity.class).setData(Uri.parse("amazonlocal://expiringvouchers"));
        // Not signed in beforehand; the wait below shows that the link still leads to a loaded
        // list.
        Activity a = Robolectric.buildActivity(VoucherActivity.class, link).setup().get();
        // Both a non-empty list and the absence of "Loading" are needed, since rows can show
        // before loading ends.
        assertTrue(idleUntil(() -> orders(a) != null && orders(a).getCount() > 0 && !text(a.findViewById(R.id.fragmentContent)).contains("Loading")));
        assertTrue(a.findViewById(R.id.expiring_vouchers).isSelected());
        // unused and not expired, soonest first: no gift, no takeout, and no Bright Press, expired with its first voucher though its second is not
        String all = String.join("|", rows(orders(a)));
        assertTrue(all, all.startsWith("Lakeside Paddle Co.") && !all.matches("(?s).*(Bright Press|Cedar Stone|Lotus).*"));

        Voucher undated = new Voucher(), expired = new Voucher();
        expired.setExpirationDate("2020-01-31");
        DealPurchase firstWithoutDate = new DealPurchase();
        firstWithoutDate.setVouchers(Arrays.asList(undated, expired));
        // The undated first voucher does not settle the answer; the second voucher's past date
        // still marks the purchase expired.
        assertTrue(PurchaseRecordUtils.isPurchaseExpired(firstWithoutDate));
    }

    @Test
    public void voucherMarkedUsedStaysUsedAfterRefresh() throws Exception {
        Activity list = signedInOrders();
        Activity details = tap(list, orders(list), "Harbor Lantern Bistro");
        assertTrue(idleUntil(() -> text(details.findViewById(R.id.voucher)).contains("HL-4821\nStatus: \nUnused")));
        // The fine print is loaded as data with a base URL, so it is read from the shadow's last
        // loadDataWithBaseURL call.
        assertTrue(shadowOf((android.webkit.WebView) details.findViewById(R.id.finePrintWebview)).getLastLoadDataWithBaseURL().data.contains("Reservation required"));

        // Marking the voucher used asks for confirmation first.
        details.findViewById(R.id.updateVoucher).performClick();
        confirm();
        assertTrue(idleUntil(() -> text(details.findViewById(R.id.voucher)).contains("Used ")));
        // The list row refreshes to the used state without leaving the details screen.
        assertTrue(idleUntil(() -> rows(orders(list))[row(orders(list), "Harbor Lantern")].contains("Offer: Used")));

        ((AllPurchasesListFragment) list.getFragmentManager().findFragmentById(R.id.fragmentContent)).onRefresh();
        assertTrue(idleUntil(() -> orders(list).getCount() == 7 && !PurchaseRecordsService.getInstance().isCacheExpired()));
        assertTrue(rows(orders(list))[row(orders(list), "Harbor Lantern")].contains("Offer: Used"));
    }

    @Test
    public void sendingAGiftNowChangesItsStatus() throws Exception {
        Activity list = signedInOrders();
        Activity gift = tap(list, orders(list), "Cedar Stone Spa");
        assertTrue(idleUntil(() -> gift.findViewById(R.id.status) != null && text(gift.findViewById(R.id.status)).contains("Gift not sent yet")));

        // Sending asks for confirmation, and the gifted block then shows.
        gift.findViewById(R.id.sendNowButton).performClick();
        confirm();
        assertTrue(idleUntil(() -> gift.findViewById(R.id.giftedStatusBlock).getVisibility() == View.VISIBLE));
        // A forced resync, waited on until the cache is fresh, so the stored record reflects the
        // backend's gift status.
        PurchaseRecordsService.getInstance().refreshPurchases();
        assertTrue(idleUntil(() -> !PurchaseRecordsService.getInstance().isCacheExpired()));
        assertEquals("UNCLAIMED", ((DealPurchase) OrderRepository.getInstance().read("O-1003")).getGiftStatus());
    }

    @Test
    public void purchaseWithSeveralVouchersListsEachAndOpensTheChosenOne() throws Exception {
        Activity list = signedInOrders();
        Activity purchase = tap(list, orders(list), "Lakeside Paddle Co.");
        // A purchase with several vouchers gets a list fragment in the voucher slot instead of one
        // voucher's details.
        assertTrue(idleUntil(() -> purchase.getFragmentManager().findFragmentById(R.id.voucher) instanceof MultipleVoucherForPurchaseListFragment));
        ListView vouchers = ((ListFragment) purchase.getFragmentManager().findFragmentById(R.id.voucher)).getListView();
        assertEquals(2, vouchers.getCount());
        assertTrue(rows(vouchers)[0].contains("Used"));
        // row() picks the first row whose text contains "Voucher".
        Activity second = tap(purchase, vouchers, "Voucher");
        assertTrue(idleUntil(() -> text(second.findViewById(R.id.voucher)).contains("LP-1178")));
    }

    @Test
    public void refundedDealOpensItsReceipt() {
        // A plain activity is enough to host the tap; the refund branch only starts the web
        // screen.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DealPurchase refunded = new DealPurchase();
        refunded.setStatus(PurchaseRecordUtils.VOUCHER_FULLY_REFUNDED);
        refunded.setOrderReceiptUrl("https://www.amazon.com/orders/O-9");
        PurchaseRecordUtils.onDealTapped(a, refunded);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.amazon.com/orders/O-9", web.getStringExtra("startUrl"));
    }
}
