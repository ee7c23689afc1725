package com.amazon.ember.android.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.StandInTestBase;
import com.amazon.ember.android.helper.MetaDataUtils;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.mobile.model.CommonResponseMetadata;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** J70 the rate-the-app prompt after a purchase, J71 leaving the app through the basement. */
public class ClickActionsTest extends StandInTestBase {

    /** Leaves a purchase's thank-you page with back; answers the prompt shown, if any. */
    static AlertDialog backFromThankYouPage() {
        Intent thanks = new Intent().putExtra(WebViewActivity.PARAM_START_URL, "https://local.amazon.com/buy/thanks?purchaseId=O-1001");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, thanks).setup().get();
        WebView web = page.findViewById(R.id.webview);
        idleUntil(() -> web.getUrl() != null);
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
        assertFalse(SharedPreferenceHelper.getBooleanPreference(prompt.getContext().getApplicationContext(), ClickActions.RATE_APP_KEY, true));
        assertNull(backFromThankYouPage());
    }

    @Test
    public void forceQuitExitsThroughTheBasement() {
        ActivityController<BasementActivity> basement = Robolectric.buildActivity(BasementActivity.class).setup();
        CommonResponseMetadata killSwitch = new CommonResponseMetadata();
        killSwitch.setForceQuit(true);
        killSwitch.setForcedMessageTitle("Update required");
        assertTrue(MetaDataUtils.showMetaAlert(basement.get(), killSwitch));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // Close
        idleUntil(() -> true);
        Intent exit = shadowOf(basement.get()).getNextStartedActivity();
        assertEquals(BasementActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        basement.newIntent(exit);
        assertTrue(basement.get().isFinishing());
    }
}
