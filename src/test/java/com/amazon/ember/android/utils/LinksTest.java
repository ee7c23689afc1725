package com.amazon.ember.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.StartApp;
import com.amazon.ember.android.alerts.ChangeCountryAlert;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilter;
import com.amazon.ember.android.ui.purchases_navigation.PurchaseDealFilterProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J62: amazonlocal:// links (push, web pages, carousel) reach their screens. */
public class LinksTest extends StandInTestBase {

    /** Opens a link as Android does and checks the screen it reached, and its text (or what it started). */
    static void open(String link, String expectedScreen, String expectedText) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        String screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(link, expectedScreen, screen.substring(screen.lastIndexOf('.') + 1));
        Activity a = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), view).setup().get();
        Intent next = StartApp.settle();
        StringBuilder text = new StringBuilder();
        idleUntil(() -> {
            text.setLength(0);
            text.append(a.getIntent().getExtras()).append(next == null ? "" : next.getExtras());
            StartApp.collectText(a.getWindow().getDecorView(), text);
            return text.toString().contains(expectedText);
        });
        assertTrue(link + " shows:\n" + text, text.toString().contains(expectedText));
    }

    @Test
    public void eachLinkLandsOnItsScreen() throws Exception {
        AccountManager.getInstance().registerDevice(Robolectric.buildActivity(Activity.class).setup().get(), null);
        String[][] links = {
                {"amazonlocal://deal/seattle/D101?src=web", "BasementActivity", "detailsurl=/deal/seattle/D101"},
                {"amazonlocal://gateway/portland", "BasementActivity", "Portland\nChange"},
                {"amazonlocal://gateway?austin", "BasementActivity", "Austin\nChange"},
                {"amazonlocal://subvertical/seattle/DateNight", "PromotionsUriActivity", "Three-course dinner for two"},
                {"amazonlocal://localwebview?path=help&params=topic%3Dgifts&title=Help", "WebViewActivity", "startUrl=https://local.amazon.com/help?topic=gifts"},
                {"amazonlocal://restaurants?filter=delivery", "RestaurantDirectoryActivity", "Delivery address"},
                {"amazonlocal://expiringvouchers", "VoucherActivity", "Promo value expires"},
                {"amazonlocal://getaways?title=Hotels&categoryIds=12", "HotelDealListActivity", "Featured stays"},
                {"amazonlocal://destinationgroups?title=Getaways", "DestinationGroupListActivity", "Lakes and beaches"},
                {"amazonlocal://restaurantorderstatus/seattle/O-2001", "RestaurantOrderActivity", "Lotus Noodle Bar"}};
        for (String[] l : links) {
            open(l[0], l[1], l[2]);
        }
        assertEquals(PurchaseDealFilter.EXPIRING, PurchaseDealFilterProvider.getInstance().getCurrentFilter());
    }

    static ExternalLinkInfo parse(String link) {
        return SchemeRoutingUtils.getExternalLinkFromIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void linkParts() throws Exception {
        ExternalLinkInfo deal = parse("amazonlocal://deal/seattle/D101");
        assertEquals("/deal/seattle/D101", deal.url);
        assertEquals("unknown", deal.src);
        assertEquals("US", deal.marketplace);
        deal = parse("amazonlocal://deal/london/D401?m=GB&src=email&refTag=spring");
        assertEquals("GB email spring", deal.marketplace + " " + deal.src + " " + deal.refTag);
        assertNull(parse("amazonlocal://deal/seattle"));
        assertNull(parse("amazonlocal://newfeature/a/b"));
        assertNull(parse("amazonlocal://subvertical/seattle/DateNight").url);
        assertEquals("O-2001", parse("amazonlocal://restaurantorderstatus/seattle/O-2001").identifier);
        assertFalse(parse("amazonlocal://localwebview?path=account&requiresAuth=true").requiresAuth);
        assertTrue(parse("amazonlocal://localwebview?path=account&requiresAuth=1").requiresAuth);
        assertEquals("austin", SchemeRoutingUtils.getPushFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://gateway?austin"))).city);
        assertNull(SchemeRoutingUtils.getPushFromIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://deal/seattle/D101"))));
        // a link of another marketplace asks to change country before opening anything
        Activity uri = Robolectric.buildActivity(com.amazon.ember.android.ui.promotions_navigation.PromotionsUriActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("amazonlocal://subvertical/london/DateNight?m=GB"))).setup().get();
        assertTrue(uri.getFragmentManager().findFragmentByTag("dialog") instanceof ChangeCountryAlert);
    }
}
