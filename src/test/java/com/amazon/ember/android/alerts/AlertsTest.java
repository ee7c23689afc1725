/*
 * Robolectric tests of the app's alert dialogs: forced quit at launch, server messages and error
 * infos on replies, an alert kept across rotation, the rate prompt after a purchase, and exit
 * through the basement. The helpers find the DialogFragment tagged "dialog", print it as "Class:
 * title / message" for exact comparison, and press its buttons. appVersion must run before an
 * activity is built, because the backend picks its reply by the version code the app reports. Each
 * test then lets the app's work finish with idleUntil or StartApp.settle before it asserts.
 */
package com.amazon.ember.android.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.StartApp;
import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.android.helper.MetaDataUtils;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.mobile.model.CommonResponseMetadata;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Server messages on replies (the stand-in sends them to app versions below its bounds), the rate prompt, exit. */
public class AlertsTest extends StandInTestBase {

    /**
     * Writes the version code into Robolectric's package info for the app's own package, so later
     * version lookups by the app read this number.
     */
    static void appVersion(int code) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
    }

    /**
     * Null when no fragment is tagged "dialog", which lets alert() report that no alert is up
     * instead of throwing.
     */
    static AlertDialog dialog(Activity a) {
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    /** The alert shown over the activity: its class, title and message. */
    static String alert(Activity a) {
        AlertDialog d = dialog(a);
        // A missing title prints as empty: an untitled alert of class X with message M reads "X:
        // / M", with two spaces.
        return d == null ? null : a.getFragmentManager().findFragmentByTag("dialog").getClass().getSimpleName() + ": "
                + shadowOf(d).getTitle() + " / " + ((TextView) d.findViewById(android.R.id.message)).getText();
    }

    /**
     * Needs an alert showing, since dialog(a) is dereferenced without a check; the idle lets the
     * click's follow-up work (finish, started activities) run before the caller asserts.
     */
    static void press(Activity a, int button) {
        dialog(a).getButton(button).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void forceQuitRestartsAtTheSplash() {
        // A version code for which the launch reply carries a forced quit.
        appVersion(6900);
        Robolectric.buildActivity(BasementActivity.class).setup();
        // settle returns the intent the basement started, which here is the restart.
        Intent restart = StartApp.settle();
        assertEquals(SplashMainActivity.class.getName(), restart.getComponent().getClassName());
        // Exactly these two flags, compared with equals, so an extra flag would fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        Activity splash = Robolectric.buildActivity(SplashMainActivity.class, restart).setup().get();
        StartApp.settle();
        assertEquals("ForceQuitAlert: Update required / This version of Amazon Local has stopped working. Update the app to keep finding deals.", alert(splash));
        assertNull(shadowOf(splash).getNextStartedActivity()); // the launch goes no further
        // The negative button is the one that closes the app, and it must also clear the stored
        // force-quit flag, as the next assertion checks.
        press(splash, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(ForceQuitAlert.shouldForceQuit(splash));

        // Sets the stored flag by hand, with metadata that isn't valid, to check that a launch
        // copes with a flag whose message can't be read.
        SharedPreferenceHelper.setBooleanPreference(splash, "shouldForceQuit", true);
        SharedPreferenceHelper.setPreference(splash, "metaData", "Update required"); // stored metadata that can't be read
        Activity unreadable = Robolectric.buildActivity(SplashMainActivity.class).setup().get();
        assertNull(StartApp.settle()); // the launch goes no further
        assertNull(alert(unreadable)); // and there is no alert to crash on
    }

    /** A message shows MetaDataAlert, whose Continue opens its link; without one, an error info shows ErrorInfoAlert. */
    @Test
    public void messagesAndErrors() {
        // A version code for which replies carry a message instead of a forced quit.
        appVersion(7050);
        Activity basement = Robolectric.buildActivity(BasementActivity.class).setup().get();
        // The alert arrives with the reply, so the test waits until it shows.
        idleUntil(() -> alert(basement) != null);
        assertEquals("MetaDataAlert: A new version is available / Update Amazon Local for the newest deals and a faster checkout.", alert(basement));
        press(basement, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.amazon.ember.android", shadowOf(basement).getNextStartedActivity().getDataString());

        // Switched before the next request so the cart reply carries an error info rather than the
        // message above.
        appVersion(7067);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SetCartFulfillmentInfoInput delivery = new SetCartFulfillmentInfoInput();
        delivery.setFulfillmentType("Delivery"); // to no address
        // The null arguments are not needed for this error; only the fulfilment input matters.
        EmberRestAPI.updateCartFulfillmentInformation(screen, null, null, delivery);
        idleUntil(() -> alert(screen) != null);
        assertEquals("ErrorInfoAlert: Address not found / We couldn't find that address. Check the street and ZIP code.", alert(screen));
    }

    /** An alert shown before the device turns is still there after, and its OK still finishes the screen. */
    @Test
    public void anAlertStaysAcrossRotation() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        CustomMessageAndFinishOnCloseAlert.showDialog(screen.get(), "Sold out");
        idleUntil(() -> true);
        // recreate destroys and rebuilds the activity, so the alert can only be found again if the
        // fragment manager restored its DialogFragment.
        screen.recreate();
        idleUntil(() -> true);
        // The empty title gives the double space before the slash.
        assertEquals("CustomMessageAndFinishOnCloseAlert:  / Sold out", alert(screen.get()));
        press(screen.get(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.get().isFinishing());
    }


    /** Goes back from a purchase's thank-you page; answers the prompt that shows, if any. */
    static AlertDialog backFromThankYouPage() {
        // The purchase id marks the page as a thank-you page, where going back can prompt for a
        // rating.
        Intent thanks = new Intent().putExtra(WebViewActivity.PARAM_START_URL, "https://local.amazon.com/buy/thanks?purchaseId=O-1001");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, thanks).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // Waits until the WebView has a URL, so the back key acts on a loaded page.
        idleUntil(() -> web.getUrl() != null);
        // Forgets earlier dialogs so that the return value is null when this back press shows
        // none.
        ShadowAlertDialog.reset();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateAppChoiceIsRemembered() {
        AlertDialog prompt = backFromThankYouPage();
        assertEquals("Rate AmazonLocal", shadowOf(prompt).getTitle());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // No Thanks
        idleUntil(() -> true);
        // The default passed is true, so reading false proves that the No Thanks choice was
        // stored.
        assertFalse(SharedPreferenceHelper.getBooleanPreference(RuntimeEnvironment.getApplication(), ClickActions.RATE_APP_KEY, true));
        // With the choice stored, a second back from a thank-you page shows no prompt.
        assertNull(backFromThankYouPage());
    }

    @Test
    public void forceQuitExitsThroughTheBasement() {
        ActivityController<BasementActivity> basement = Robolectric.buildActivity(BasementActivity.class).setup();
        CommonResponseMetadata killSwitch = new CommonResponseMetadata();
        killSwitch.setForceQuit(true);
        // showMetaAlert reports true when it showed an alert for the metadata.
        assertTrue(MetaDataUtils.showMetaAlert(basement.get(), killSwitch));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Close
        idleUntil(() -> true);
        Intent exit = shadowOf(basement.get()).getNextStartedActivity();
        assertEquals(BasementActivity.class.getName(), exit.getComponent().getClassName());
        // The exit goes through a new BasementActivity intent with EXIT_EXTRA and CLEAR_TOP, so
        // that it reaches the basement already at the bottom of the stack.
        assertTrue(exit.getBooleanExtra(BasementActivity.EXIT_EXTRA, false) && (exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Delivering that intent to the running basement must make it finish.
        basement.newIntent(exit);
        assertTrue(basement.get().isFinishing());
    }
}
