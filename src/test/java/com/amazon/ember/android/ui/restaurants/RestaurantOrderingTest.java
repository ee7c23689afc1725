/*
 * Tests restaurant ordering: fulfilment choice, delivery details and address checks, item options,
 * cart edits and totals, contact details, the checkout web page, past orders and the cart badge.
 * Each screen is opened from the intent its own factory builds. settle() then runs the main looper
 * until the shared request queue has stayed empty for a while, so assertions see the screen after
 * replies land. add(), deliverFromR1() and cart() call EmberRestAPI directly and wait on a Reply,
 * so a test can arrange or check the backend cart without driving the UI. Screens that read the
 * shared Cart need Cart.updateCart or a settle to see those changes.
 */
package com.amazon.ember.android.ui.restaurants;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.models.*;
import com.amazon.ember.android.repositories.ContactInformationRepository;
import com.amazon.ember.android.ui.core.StyledEditText;
import com.amazon.ember.android.ui.restaurants.address.*;
import com.amazon.ember.android.ui.restaurants.cart.CartActivity;
import com.amazon.ember.android.ui.restaurants.contact.ContactInformationActivity;
import com.amazon.ember.android.ui.restaurants.detail.fulfillment.FulfillmentOptionsActivity;
import com.amazon.ember.android.ui.restaurants.menu.MenuSectionsListActivity;
import com.amazon.ember.android.ui.restaurants.menu.cart_addition.AddItemToCartActivity;
import com.amazon.ember.android.ui.restaurants.order.RestaurantOrderActivity;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.restaurants.cart.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Restaurants part 2: each screen from the intent its caller builds, against the stand-in. */
@Config(qualifiers = "h1600dp")
public class RestaurantOrderingTest extends StandInTestBase {
    /**
     * R1 is the restaurant path with its coordinates as a query, given to screens that need a
     * restaurant path. CHECKOUT is the page the checkout flow must load.
     */
    static final String R1 = "/restaurant/R1?latitude=47.6145&longitude=-122.329", CHECKOUT = "https://local.amazon.com/restaurants/checkout";

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds through setup(), then settles so the first requests have answered before the caller
     * looks.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    /** Lets replies and delays pass until no request has been in flight for a while. */
    static void settle() {
        // Ends after 20 quiet rounds in a row, or after 500 rounds without failing. The shortest
        // run is 20 rounds, about 0.8 s of real waiting and 4 s of looper time; the cap is 500 ×
        // 40 ms = 20 s of parking.
        for (int i = 0, quiet = 0; quiet < 20 && i < 500; i++) {
            // Real waiting, so network replies on background threads can reach the main looper.
            LockSupport.parkNanos(40_000_000);
            // Advances looper time, so posted delays such as fades and retries come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            int[] inFlight = {0};
            // The filter counts each queued request and returns false, since the count starts at 0
            // and only grows. Nothing is cancelled.
            RequestQueueInstance.getRequestQueue().cancelAll(r -> inFlight[0]++ < 0); // counts, cancels none
            // Any request in flight resets the quiet streak to zero.
            quiet = inFlight[0] == 0 ? quiet + 1 : 0;
        }
    }

    static List<TextView> texts(View v, List<TextView> out) {
        // Stops at a hidden view. Buttons and edit fields count, as they extend TextView.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static String text(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Each text is followed by a newline, which the tests' regular expressions rely on, as in
        // "Subtotal:\n$25.85".
        for (TextView v : texts(a.getWindow().getDecorView(), new ArrayList<>())) sb.append(v.getText()).append('\n');
        return sb.toString();
    }

    /** The nth visible text starting with start. */
    static TextView find(Activity a, String start, int nth) {
        // nth counts from 0 over prefix matches in tree order; the && means nth drops only on a
        // match.
        for (TextView v : texts(a.getWindow().getDecorView(), new ArrayList<>()))
            if (v.getText().toString().startsWith(start) && nth-- == 0) return v;
        throw new AssertionError(start + " not in:\n" + text(a));
    }

    /**
     * Clicks the match, then settles, so the requests the click starts have finished.
     */
    static void tap(Activity a, String start, int nth) {
        find(a, start, nth).performClick();
        settle();
    }

    static String alert() {
        // Skips progress dialogs, which can be the latest while a request runs, and returns the
        // message of the first other dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static boolean spinning() {
        // True when any progress dialog that was shown is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settles, so the request the confirmation starts has finished.
        settle();
    }

    /**
     * Reads the next start made for a result, the kind that receiveResult later answers.
     */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /**
     * The class name relative to the package, such as ".ui.restaurants.cart.CartActivity".
     */
    static String next() {
        return shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName();
    }

    static RestaurantCart cart() {
        Reply<GetRestaurantCartOutput> r = new Reply<>();
        EmberRestAPI.fetchRestaurantCart(app(), r, r, true);
        return r.await().getCart();
    }

    /**
     * Adds one line of item with qty and one option entry per extra asin, under menu "M1".
     */
    static void add(String rest, String item, int qty, String... opts) {
        MenuCartItemDetails d = new MenuCartItemDetails();
        d.setAsin(item);
        d.setQuantity(qty);
        d.setOptionAsinsList(new ArrayList<>());
        for (String op : opts) {
            d.getOptionAsinsList().add(new BaseAndSizeAsins());
            // Each option is a BaseAndSizeAsins appended and then given its asin.
            d.getOptionAsinsList().get(d.getOptionAsinsList().size() - 1).setAsin(op);
        }
        AddMenuItemToCartInput in = new AddMenuItemToCartInput();
        in.setRestaurantAsin(rest);
        in.setMenuId("M1");
        in.setItemDetailsList(Arrays.asList(d));
        Reply<Object> r = new Reply<>();
        EmberRestAPI.addItemToRestaurantCart(app(), r, r, in);
        // Blocks until the backend has answered, so the next call sees the new item.
        r.await();
    }

    static void deliverFromR1() {
        // Sets delivery for R1 with only a street and a postal code.
        SetCartFulfillmentInfoInput in = new SetCartFulfillmentInfoInput();
        in.setAddress(new Address());
        in.getAddress().setAddressStreet1("1200 Pine St");
        in.getAddress().setAddressPostalCode("98101");
        in.setFulfillmentType("Delivery");
        in.setRestaurantAsin("R1");
        Reply<Object> r = new Reply<>();
        EmberRestAPI.updateCartFulfillmentInformation(app(), r, r, in);
        r.await();
    }

    @Test
    public void takeoutIsSetOnTheCartAndDeliveryOpensTheDetails() {
        // The cart is set to delivery first, so the screen has a delivery fee to show.
        deliverFromR1();
        FulfillmentOptionsActivity a = open(FulfillmentOptionsActivity.class, FulfillmentOptionsActivity.createIntent(app(), "R1", R1));
        assertTrue(text(a), text(a).contains("Delivery Fee: $2.99"));
        a.findViewById(R.id.delivery_option_view).performClick();
        // Tapping delivery starts the delivery details screen for a result, carrying the
        // restaurant asin.
        assertEquals("R1", started(a).getStringExtra("com.amazon.ember.android.restaurantAsin"));
        a.findViewById(R.id.takeout_option_view).performClick();
        settle();
        // Choosing takeout ends the screen with RESULT_OK after updating the cart.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Takeout", cart().getFulfillmentType());
    }

    static DeliveryInfoActivity deliveryInfo(String asin, String phone, String street) {
        DeliveryInfoActivity a = open(DeliveryInfoActivity.class, DeliveryInfoActivity.createIntent(app(), asin));
        // ids and values are paired by index: name, phone, street, city, state, postal code.
        int[] ids = {R.id.delivery_name_edit_text, R.id.delivery_phone_edit_text, R.id.delivery_address1_edit_text,
                R.id.delivery_city_edit_text, R.id.delivery_state_edit_text, R.id.delivery_zipcode_edit_text};
        String[] values = {"Sam Rivera", phone, street, "Seattle", "WA", "98101"};
        for (int i = 0; i < ids.length; i++) ((StyledEditText) a.findViewById(ids[i])).getEditText().setText(values[i]);
        tap(a, "Continue", 0);
        return a;
    }

    @Test
    public void deliveryDetailsRefuseABadPhoneAndSaveAValidAddress() {
        // An eight-digit phone must be refused on its field.
        DeliveryInfoActivity a = deliveryInfo("R1", "20655501", "1200 Pine St");
        EditText phone = ((StyledEditText) a.findViewById(R.id.delivery_phone_edit_text)).getEditText();
        assertEquals("Invalid phone number", phone.getError().toString());
        phone.setText("2065550100");
        tap(a, "Continue", 0);
        // Ten digits pass, and the result intent reports the update.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("INFORMATION_UPDATED", false));
        assertEquals("Delivery", cart().getFulfillmentType());
        // The latitude comes from the backend's answer for the address, not from the form.
        assertEquals(47.6145, cart().getDeliveryGeoCoordinate().getLatitude(), 1e-6);
        // The digits "2065550100" are saved grouped as "206-555-0100".
        assertEquals("206-555-0100", AddressStore.getInstance().getLastPhoneNumber());
    }

    @Test
    public void aCorrectedAddressIsOfferedAndRefusalsAlert() {
        // Dot-separated groups are not accepted as a phone number.
        assertFalse(DeliveryInfoValidator.hasValidPhoneNumber("206.555.0100"));
        // An address the service cannot verify brings its own alert.
        deliveryInfo("R1", "2065550100", "9 Nowhere Rd");
        assertEquals("We were not able to verify the address. Please try again later.", alert());
        deliveryInfo("R9", "2065550100", "1200 Pine St"); // online, the service refuses: its alert, not no-internet
        assertEquals("We're sorry but we encountered an unexpected problem. Please try again.", alert());
        // The proxy points at a closed local port, so the HTTPS connection fails. finally clears
        // both properties, so later requests connect normally.
        System.setProperty("https.proxyHost", "127.0.0.1"); // through a closed port: the address check cannot connect
        System.setProperty("https.proxyPort", "1");
        try {
            deliveryInfo("R1", "2065550100", "1200 Pine St");
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals("We're sorry but we encountered an unexpected problem. Please try again.", alert());
        assertFalse(spinning()); // its alert is not left under the form's spinner

        // A close but different street brings an offer of a corrected address, started for a
        // result.
        DeliveryInfoActivity a = deliveryInfo("R1", "2065550100", "1200 Pine Avenue");
        Intent offer = started(a);
        AddressSuggestionActivity s = open(AddressSuggestionActivity.class, offer);
        assertTrue(text(s), text(s).startsWith("1200 Pine St, Seattle"));
        ((ListView) s.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        settle();
        assertEquals(47.6145, cart().getDeliveryGeoCoordinate().getLatitude(), 1e-6);
        // Returning RESULT_OK to the form closes both screens.
        shadowOf(a).receiveResult(offer, Activity.RESULT_OK, null);
        assertTrue(s.isFinishing() && a.isFinishing());
    }

    static AddItemToCartActivity addItem(String rest, String item) {
        // The restaurant path is built from its asin, with menu "M1".
        return open(AddItemToCartActivity.class, AddItemToCartActivity.createIntent(app(), rest, "/restaurant/" + rest, "M1", item));
    }

    @Test
    public void addingAnItemWithOptionsPricesItInTheCart() {
        AddItemToCartActivity a = addItem("R1", "R1-I1");
        tap(a, "Large", 0);
        tap(a, "Shrimp", 0);
        // The quantity goes from 1 to 2 after the options are chosen, and the price shown covers
        // all of it.
        a.findViewById(R.id.increment).performClick();
        assertEquals("$35.90", ((TextView) a.findViewById(R.id.menuItemPrice)).getText().toString());
        tap(a, "Add to cart", 0);
        assertTrue(a.isFinishing());
        RestaurantCart c = Cart.getInstance().getCart().cart;
        // The amount is in cents: the 3590 here matches the "$35.90" shown.
        assertEquals(3590, c.getCartSubTotal().getAmount());
        assertEquals("Shrimp", c.getItems().get(0).getOptions().get(0).getName());
    }

    @Test
    public void optionGroupsKeepTheirRequiredChoiceWithinTheirLimit() {
        AddItemToCartActivity a = addItem("R1", "R1-I1");
        tap(a, "Tofu", 0);
        assertTrue(((CompoundButton) find(a, "Tofu", 0)).isChecked());
        // Mild then Hot go past a one-choice limit: the alert shows and Hot stays unchecked.
        tap(a, "Mild", 0);
        tap(a, "Hot", 0);
        assertTrue(alert(), alert().startsWith("Limit of 1 option(s)"));
        assertFalse(((CompoundButton) find(a, "Hot", 0)).isChecked());

        AddItemToCartActivity tacos = addItem("R4", "R4-I1");
        // The required salsa starts checked, and tapping it empties the group.
        tap(tacos, "Salsa verde", 0); // the required salsa, checked by default, left empty
        tap(tacos, "Add to cart", 0);
        assertEquals("Choose at least 1 salsa option.", alert());
        // The refused add keeps the screen open and sends nothing to the cart.
        assertFalse(tacos.isFinishing());
        assertTrue(cart().getItems().isEmpty());
    }

    @Test
    public void anItemFromAnotherRestaurantAsksToClearTheCart() {
        add("R2", "R2-I2", 1);
        // Lets the shared Cart see the other restaurant's item, so the item screen can detect the
        // clash.
        Cart.getInstance().updateCart(false);
        AddItemToCartActivity a = addItem("R1", "R1-I3");
        tap(a, "Add to cart", 0);
        assertTrue(alert().startsWith("We're sorry, but you can't add items from different restaurants"));
        confirm();
        // Confirming the clear starts the fulfilment options for a result; RESULT_OK then lets the
        // pending add finish.
        Intent fulfilment = started(a);
        assertEquals(FulfillmentOptionsActivity.class.getName(), fulfilment.getComponent().getClassName());
        shadowOf(a).receiveResult(fulfilment, Activity.RESULT_OK, null);
        settle();
        assertEquals("R1", cart().getRestaurantAsin());
        assertEquals(1, cart().getItems().size());
    }

    static CartActivity openCart() {
        return open(CartActivity.class, new Intent(app(), CartActivity.class));
    }

    @Test
    public void theCartRemovesAndEditsItemsAndItsTotalFollows() {
        add("R1", "R1-I1", 1, "R1-O1");
        add("R1", "R1-I3", 2);
        CartActivity a = openCart();
        assertTrue(text(a), text(a).matches("(?s).*Pad Thai.*Spring rolls.*Subtotal:\n\\$25.85.*Order Total:\n\\$28.46.*"));
        // nth 1 is the second Remove button, on the item added second.
        tap(a, "Remove", 1);
        assertFalse(text(a).contains("Spring rolls"));
        // Read after settle(), which has passed the bar's fade-out.
        assertTrue(text(a), text(a).contains("Add more items")); // the checkout bar is back after its fade-out
        assertTrue(text(a), text(a).contains("Order Total:\n$13.16"));
        tap(a, "Edit", 0);
        Intent edit = started(a);
        AddItemToCartActivity e = open(AddItemToCartActivity.class, edit);
        e.findViewById(R.id.increment).performClick();
        tap(e, "Update", 0);
        // Returning RESULT_OK after Update makes the cart screen reload its totals.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, null);
        settle();
        assertTrue(text(a), text(a).contains("Order Total:\n$26.31"));
    }

    @Test
    public void deliveryAddsItsFeesAndACartThatCannotBeOrderedSaysWhy() {
        add("R1", "R1-I3", 1);
        deliverFromR1();
        String t = text(openCart());
        assertTrue(t, t.matches("(?s).*Delivery Fee:\n\\$2.99\n.*Minimum Order Fee:\n\\$8.05\n.*Order Total:\n\\$18.69.*"));

        Reply<Object> r = new Reply<>();
        EmberRestAPI.clearRestaurantCart(app(), r, r);
        r.await();
        // Clears the cart and sets delivery again before adding from the third restaurant, so that
        // restaurant's item goes into a delivery cart.
        deliverFromR1();
        add("R3", "R3-I1", 1);
        CartActivity a = openCart();
        assertTrue(text(a), text(a).contains("Night Owl Diner doesn't deliver."));
        // A cart that cannot be ordered hides its checkout button.
        assertEquals(View.GONE, a.findViewById(R.id.checkout_button).getVisibility());
    }

    @Test
    public void theContactScreenSavesNameAndPhone() {
        add("R3", "R3-I1", 1);
        // With no saved contact, checkout goes to the contact screen first.
        tap(openCart(), "Checkout", 0);
        ContactInformationActivity a = open(ContactInformationActivity.class, shadowOf(app()).getNextStartedActivity());
        ((TextView) a.findViewById(R.id.pick_up_name_edit_text_view)).setText("Sam");
        ((TextView) a.findViewById(R.id.mobile_phone_number_edit_text_view)).setText("(206) 555-0100");
        tap(a, "Continue", 0);
        assertEquals("206-555-0100", ContactInformationRepository.getInstance().loadContactInformation().getPickupPhoneNumber());
        assertEquals(CHECKOUT, shadowOf(app()).getNextStartedActivity().getStringExtra("startUrl"));
    }

    @Test
    public void checkoutLoadsTheCheckoutPageWithTheTokenAndActsOnItsLinks() {
        // A saved contact lets checkout go straight to the web page, with no spinner left behind.
        ContactInformation c = new ContactInformation();
        c.setPickupName("Sam");
        c.setPickupPhoneNumber("206-555-0100");
        ContactInformationRepository.getInstance().saveContactInformation(c);
        add("R3", "R3-I1", 1);
        tap(openCart(), "Checkout", 0);
        assertFalse(spinning());
        LashWebviewActivity a = open(LashWebviewActivity.class, shadowOf(app()).getNextStartedActivity());
        WebView web = a.findViewById(R.id.webview);
        assertEquals(CHECKOUT, shadowOf(web).getLastLoadedUrl());
        // The page must carry the customer's access token as a cookie.
        assertTrue(CookieManager.getInstance().getCookie(CHECKOUT).contains("x-amz-access-token=stand-in-customer-access-token"));

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true keeps the web view from loading the error link; an alert is shown
        // instead.
        assertTrue(client.shouldOverrideUrlLoading(web, CHECKOUT + "?error=InvalidTipAmount"));
        assertEquals("You have exceeded the maximum tip amount. Please adjust your tip amount.", alert());
        // The custom-scheme link starts the delivery details for the cart's restaurant.
        client.shouldOverrideUrlLoading(web, "amazon-lash://updateDeliveryAddress");
        assertEquals("R3", started(a).getStringExtra("com.amazon.ember.android.restaurantAsin"));
        client.shouldOverrideUrlLoading(web, "https://local.amazon.com/restaurants/set-pickup-info");
        // The pickup link starts a screen for a result. Answering with INFORMATION_UPDATED reloads
        // the page once.
        shadowOf(a).receiveResult(started(a), Activity.RESULT_OK, new Intent().putExtra(LashWebviewActivity.INFORMATION_UPDATED, true));
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aPastOrderShowsItsStatusAndOrderAgainFillsTheCart() {
        RestaurantOrderActivity a = open(RestaurantOrderActivity.class, RestaurantOrderActivity.restaurantOrderIntent(app(), "O-2002"));
        assertTrue(text(a), text(a).matches("(?s).*Stone Hearth Pizza.*Margherita.*"));
        // A delivered order also shows the delivery's name and phone.
        RestaurantOrderActivity delivered = open(RestaurantOrderActivity.class, RestaurantOrderActivity.restaurantOrderIntent(app(), "O-2003"));
        assertTrue(text(delivered), text(delivered).matches("(?s).*Sam Rivera.*206-555-0188.*")); // the delivery's name and phone
        // With an empty cart, Reorder goes straight to the cart with both items of the order.
        tap(a, "Reorder", 0);
        assertEquals(".ui.restaurants.cart.CartActivity", next());
        assertEquals(2, Cart.getInstance().getCart().cart.getItems().size());
        tap(a, "Reorder", 0);
        confirm(); // the cart is no longer empty
        assertEquals(".ui.restaurants.cart.CartActivity", next());
    }

    @Test
    public void everyScreensBadgeFollowsTheSharedCart() {
        // The item screen is opened before the cart changes, so its badge must follow later
        // updates.
        TextView badge = addItem("R1", "R1-I3").findViewById(R.id.cart);
        add("R1", "R1-I3", 3);
        Cart.getInstance().updateCart(false);
        // Nothing is shown until the refreshed cart has arrived.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        settle();
        assertEquals("3", badge.getText().toString());
        // A screen opened after the change shows the same count at once.
        Activity menu = open(MenuSectionsListActivity.class, MenuSectionsListActivity.createMenuSectionsListIntent(app(), "R1", R1, "M1"));
        assertEquals("3", ((TextView) menu.findViewById(R.id.cart)).getText().toString());
        badge.performClick();
        assertEquals(".ui.restaurants.cart.CartActivity", next());
    }
}
