/*
 * Hosts the travel-app redirect screen as a single fragment. travelAppRedirectIntent puts six
 * strings into intent extras under the public key constants, and createFragment reads them back by
 * the same keys to build a TravelAppRedirectFragment. The back logo is switched off. startInstance
 * builds a separate intent for DestinationListActivity that carries only the background URL.
 */
package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

/**
 * Activity for travel app redirect view
 */

public class TravelAppRedirectActivity extends SingleFragmentActivity {

    /**
     * These keys are shared by travelAppRedirectIntent, createFragment and startInstance; a value
     * put under one key must be read under the same key, or the reader gets null.
     */
    public final static String BACKGROUND_URL        = "backgroundUrl";
    public final static String VALUE_PROP_HEADER     = "valuePropHeader";
    public final static String VALUE_PROP_BODY       = "valuePropBody";
    public final static String LOGO_IMAGE_URL        = "logoImageUrl";
    public final static String DOWNLOAD_BUTTON_TEXT  = "downloadButtonText";
    public final static String STORE_URL             = "storeUrl";

    /**
     * Returns the intent to open TravelAppRedirectActivity
     */
    public static Intent travelAppRedirectIntent(final Context context, final String backgroundUrl, final String valPropHeader,
                                                 final String valPropBody, final String logoImageUrl, final String downloadButtonText,
                                                 final String storeUrl)
    {
        final Intent intent = new Intent(context, TravelAppRedirectActivity.class);
        intent.putExtra(BACKGROUND_URL, backgroundUrl);
        intent.putExtra(VALUE_PROP_HEADER, valPropHeader);
        intent.putExtra(VALUE_PROP_BODY, valPropBody);
        intent.putExtra(LOGO_IMAGE_URL, logoImageUrl);
        intent.putExtra(DOWNLOAD_BUTTON_TEXT, downloadButtonText);
        intent.putExtra(STORE_URL, storeUrl);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        // Each extra is read by its key constant and passed in the same order as the intent
        // builder's parameters.
        return TravelAppRedirectFragment.newInstance(getIntent().getStringExtra(BACKGROUND_URL), getIntent().getStringExtra(VALUE_PROP_HEADER), getIntent().getStringExtra(VALUE_PROP_BODY), getIntent().getStringExtra(LOGO_IMAGE_URL), getIntent().getStringExtra(DOWNLOAD_BUTTON_TEXT), getIntent().getStringExtra(STORE_URL));
    }

    @Override
    public int backLogo() {
        return 0;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }


    /**
     * Starts DestinationListActivity in a new task with the given background URL.
     * @param context context used to start the activity
     * @param hotelQuery not used
     * @param backgroundUrl background image URL passed as an extra
     */
    public static void startInstance(final Context context, final String hotelQuery, final String backgroundUrl) {
        Bundle args = new Bundle();
        args.putString(BACKGROUND_URL, backgroundUrl);

        Intent promoIntent = new Intent(context, DestinationListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity be started from a Context that is not an
        // Activity, such as the application context.
        promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promoIntent.putExtras(args);

        context.startActivity(promoIntent);
    }
}
