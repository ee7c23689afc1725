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
import android.widget.TextView;

import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.StartApp;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.ftux.SplashMainActivity;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J68: server messages ride on replies (the stand-in sends them to app versions below its bounds). */
public class ServerMessagesTest extends StandInTestBase {

    static void appVersion(int code) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = code;
    }

    /** The alert shown in the activity: its class, title and message. */
    static String alert(Activity a) {
        DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog");
        if (f == null) return null;
        AlertDialog d = (AlertDialog) f.getDialog();
        return f.getClass().getSimpleName() + ": " + shadowOf(d).getTitle() + " / " + ((TextView) d.findViewById(android.R.id.message)).getText();
    }

    static void press(Activity a, int button) {
        ((AlertDialog) ((DialogFragment) a.getFragmentManager().findFragmentByTag("dialog")).getDialog()).getButton(button).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void forceQuitRestartsAtTheSplash() {
        appVersion(6900);
        Robolectric.buildActivity(BasementActivity.class).setup();
        Intent restart = StartApp.settle();
        assertEquals(SplashMainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        Activity splash = Robolectric.buildActivity(SplashMainActivity.class, restart).setup().get();
        StartApp.settle();
        assertEquals("ForceQuitAlert: Update required / This version of Amazon Local has stopped working. Update the app to keep finding deals.", alert(splash));
        assertNull(shadowOf(splash).getNextStartedActivity()); // the launch does not go on
        press(splash, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertFalse(ForceQuitAlert.shouldForceQuit(splash));
    }

    @Test
    public void messagesAndErrors() {
        appVersion(7050);
        Activity basement = Robolectric.buildActivity(BasementActivity.class).setup().get();
        idleUntil(() -> alert(basement) != null);
        assertEquals("MetaDataAlert: A new version is available / Update Amazon Local for the newest deals and a faster checkout.", alert(basement));
        press(basement, DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.amazon.ember.android", shadowOf(basement).getNextStartedActivity().getDataString());

        appVersion(7067); // current: no message; an error info in the reply shows instead
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SetCartFulfillmentInfoInput delivery = new SetCartFulfillmentInfoInput();
        delivery.setFulfillmentType("Delivery");
        EmberRestAPI.updateCartFulfillmentInformation(screen, null, null, delivery);
        idleUntil(() -> alert(screen) != null);
        assertEquals("ErrorInfoAlert: Address not found / We couldn't find that address. Check the street and ZIP code.", alert(screen));
    }
}
