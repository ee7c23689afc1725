/*
 * Hosts one PromotionsListFragment and carries all of its settings as intent extras keyed by the
 * constants declared here. startPromotionsActivity packs the values into a bundle and launches the
 * activity. createFragment reads most of them back and passes them to
 * PromotionsListFragment.newInstance, while getBackLabel and getTitleLabel serve the two label
 * extras straight from the intent.
 */
package com.amazon.ember.android.ui.promotions_navigation;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amazon.ember.android.helper.SingleFragmentActivity;

public class PromotionsActivity extends SingleFragmentActivity {
    /**
     * PromotionsListFragment reuses these same keys for its arguments bundle, so renaming one
     * changes both the extras and the arguments.
     */
    public static final String PROMO_URL = "promoUrl";
    public static final String PROMO_IDENTIFIER = "promoIdentifier";
    public static final String OPENED_FROM_CAROUSEL = "fromCarousel";
    public static final String CAROUSEL_SLOT = "carouselSlot";
    public static final String BACK_LABEL = "backLabel";
    public static final String TITLE_LABEL = "titleLabel";
    public static final String ADDITONAL_INFO_SCHEME_URL = "additionalInfoSchemeUrl";
    public static final String ADDITONAL_INFO_BUTTON_TITLE = "additionalInfoButtonTitle";
    public static final String ADDITONAL_INFO_SUMMARY_TEXT = "additionalInfoSummaryText";

    public static void startPromotionsActivity(Context context, String url, String identifier, boolean openedFromCarousel, int position, String backLabel, String titleLabel, String additionalInfoSchemeUrl, String additionalInfoButtonTitle, String additionalInfoSummaryText) {
        Bundle bundle = new Bundle();
        bundle.putString(PROMO_URL, url);
        bundle.putString(PROMO_IDENTIFIER, identifier);
        bundle.putBoolean(OPENED_FROM_CAROUSEL, openedFromCarousel);
        bundle.putInt(CAROUSEL_SLOT, position);
        bundle.putString(BACK_LABEL, backLabel);
        bundle.putString(TITLE_LABEL, titleLabel);
        bundle.putString(ADDITONAL_INFO_SCHEME_URL, additionalInfoSchemeUrl);
        bundle.putString(ADDITONAL_INFO_BUTTON_TITLE, additionalInfoButtonTitle);
        bundle.putString(ADDITONAL_INFO_SUMMARY_TEXT, additionalInfoSummaryText);

        Intent promoIntent = new Intent(context, PromotionsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context, such as the
        // application context, which Android requires for starting an activity from outside one.
        promoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        promoIntent.putExtras(bundle);
        context.startActivity(promoIntent);
    }

    @Override
    public Fragment createFragment() {
        // Extras that are absent fall back to false for the carousel flag, -1 for the slot and
        // null for the strings; the back and title labels are not passed to the fragment.
        return PromotionsListFragment.newInstance(
                this.getIntent().getStringExtra(PROMO_URL),
                this.getIntent().getStringExtra(PROMO_IDENTIFIER),
                this.getIntent().getBooleanExtra(OPENED_FROM_CAROUSEL, false),
                this.getIntent().getIntExtra(CAROUSEL_SLOT, -1),
                this.getIntent().getStringExtra(ADDITONAL_INFO_SCHEME_URL),
                this.getIntent().getStringExtra(ADDITONAL_INFO_BUTTON_TITLE),
                this.getIntent().getStringExtra(ADDITONAL_INFO_SUMMARY_TEXT));
    }

    @Override
    public int backLogo() {
        // 0 is not a valid resource id, which matches shouldShowBackLogo returning false.
        return 0;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }
    
    @Override
    public String getBackLabel() {
        // Returns null when the activity was started without this extra.
        return this.getIntent().getStringExtra(BACK_LABEL);
    }

    @Override
    public String getTitleLabel() {
        return this.getIntent().getStringExtra(TITLE_LABEL);
    }
}
