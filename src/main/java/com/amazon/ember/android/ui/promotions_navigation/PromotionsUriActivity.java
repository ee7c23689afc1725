/*
 * Routes an incoming external promotions link to a screen: it reads the link from the launching
 * intent, checks the marketplace, fetches verticals, and opens either a promotions list or the
 * gateway. The fetched VerticalsOutput is posted on the Otto bus and comes back to this activity's
 * subscriber, which searches the verticals for a subvertical matching the link. A loading fragment
 * stays up until a match is shown. Every dead end (bad link, cancelled country change, request
 * error, no match, back press) ends in loadGatewayActivity, which starts the gateway and finishes
 * this activity.
 */
package com.amazon.ember.android.ui.promotions_navigation;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.ChangeCountryAlert;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.push.EmberNotificationIntentBuilder;
import com.amazon.ember.android.push.ExternalLinkInfo;
import com.amazon.ember.android.ui.LoadingFragment;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.restaurants.directory.RestaurantsDirectoryFragment;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.SchemeRoutingUtils;
import com.amazon.ember.mobile.verticals.Subvertical;
import com.amazon.ember.mobile.verticals.Vertical;
import com.amazon.ember.mobile.verticals.VerticalsOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PromotionsUriActivity extends SingleFragmentActivity {

    /**
     * Deep link handed to the gateway intent builder when the matched subvertical is a restaurant
     * collection.
     */
    private static final String RESTAURANTS_URI = "amazonlocal://restaurants";

    private String mTitle;
    private ExternalLinkInfo mExternalLinkInfo;
    private LoadingFragment mLoadingFragment;
    /**
     * Read from the intent and passed through to PromotionsListFragment; the slot is -1 when the
     * extra is absent.
     */
    private boolean mOpenedFromCarousel;
    private int mCarouselSlot;
    /**
     * Guards onResume so verticals are fetched at most once per activity instance, even if the
     * activity resumes again, for example after the country dialog.
     */
    private boolean mVerticalsRequested;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.content_frame);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A link is usable only if it exists and has both a geoSeoName and an identifier; anything
        // else goes straight to the gateway and this activity finishes.
        mExternalLinkInfo = SchemeRoutingUtils.getExternalLinkFromIntent(this, intent);
        mOpenedFromCarousel = intent.getBooleanExtra("fromCarousel", false);
        mCarouselSlot = intent.getIntExtra("carouselSlot", -1);

        if (mExternalLinkInfo == null || TextUtils.isEmpty(mExternalLinkInfo.geoSeoName) ||
                TextUtils.isEmpty(mExternalLinkInfo.identifier)) {
            loadGatewayActivity(null);
        } else {
            MetricsCollector.getInstance().addMetricsForExternalLink(this, mExternalLinkInfo);
            // Registration is needed before fetching, because the verticals response reaches
            // onVerticalResponseReceived only through the bus.
            OttoUtils.getInstance().bus().register(this);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        String currentMarketplaceCode = MarketplaceManager.INSTANCE.getCurrentMarketplace(this).marketplaceCode;

        // An empty marketplace in the link is treated as matching; only a non-empty code that
        // differs from the current one shows the country dialog, and cancelling it leaves for the
        // gateway.
        if (!TextUtils.isEmpty(mExternalLinkInfo.marketplace) &&
                !currentMarketplaceCode.equals(mExternalLinkInfo.marketplace)) {
            DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    loadGatewayActivity(null);
                }
            };
            ChangeCountryAlert.showDialogWithCancelListener(onCancelListener, this, mExternalLinkInfo.geoSeoName);
        } else {
            ChangeCountryAlert.dismissDialog(this);
            // Once the marketplace matches, any open country dialog is dismissed and the link's
            // city is prepared before the single fetch starts.
            RecentCitiesManager.getInstance(this).prepareForChangingCitiesIfNeeded(
                    this, mExternalLinkInfo.geoSeoName);
            if (!mVerticalsRequested) {
                mVerticalsRequested = true;
                fetchVerticals();
            }
        }
    }

    /**
     * Starts the verticals request; success posts the output on the bus for
     * onVerticalResponseReceived, failure sends the user to the gateway.
     */
    private void fetchVerticals() {

        Response.Listener<VerticalsOutput> listener = new Response.Listener<VerticalsOutput>() {

            @Override
            public void onResponse(final VerticalsOutput output) {
                OttoUtils.getInstance().quickPost(this, output);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(final VolleyError error) {
                loadGatewayActivity(null);
            }
        };

        EmberRestAPI.fetchVerticals(this, listener, errorListener);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregistering an object the Otto bus does not hold throws, which happens when onCreate
        // never registered or loadGatewayActivity already unregistered, so the error is only
        // logged.
        try {
            OttoUtils.getInstance().bus().unregister(this);
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
    }

    @Override
    public Fragment createFragment() {

        // The reference is kept so onVerticalResponseReceived can mark the loading content as
        // shown.
        mLoadingFragment = new LoadingFragment();
        return mLoadingFragment;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    @Subscribe
    public void onVerticalResponseReceived(final VerticalsOutput output) {

        if (output != null) {
            mLoadingFragment.setContentShown(true);
            List<Vertical> convertedVerticals = new ArrayList<>();
            List<Vertical> customerVerticals = output.getVerticalsInfo().getCustomerVerticals();
            if (output.getVerticalsInfo().getGeoVerticalsMap() != null) {
                List<Vertical> geoVerticals = output.getVerticalsInfo().getGeoVerticalsMap()
                        .get(mExternalLinkInfo.geoSeoName);
                if (geoVerticals != null) {
                    convertedVerticals.addAll(geoVerticals);
                }
            }
            convertedVerticals.addAll(customerVerticals);
            Subvertical foundSubvertical;
            for (Vertical vertical : convertedVerticals) {
                for (Subvertical subvertical : vertical.getSubverticals()) {
                    // This is a substring test: an identifier "abc" matches a URL ending in "/abc"
                    // as well as one ending in "/abcd", so list order decides which wins.
                    if (subvertical.getUrl().contains(mExternalLinkInfo.identifier) && !"MERCHANDIZED_VERTICAL"
                            .equalsIgnoreCase(subvertical.getPresentationStyle())) {
                        if ("RESTAURANT_COLLECTION".equalsIgnoreCase(subvertical.getPresentationStyle())) {
                            SharedPreferenceHelper.setPreference(this, RestaurantsDirectoryFragment.RESTAURANTS_GEO,
                                    mExternalLinkInfo.geoSeoName);
                            loadGatewayActivity(RESTAURANTS_URI);
                        } else {
                            foundSubvertical = subvertical;
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            Fragment promotionsFragment = PromotionsListFragment.newInstance(
                                    foundSubvertical.getUrl(), foundSubvertical.getIdentifier(),
                                    mOpenedFromCarousel, mCarouselSlot, foundSubvertical.getAdditionalInfoSchemeUrl(),
                                    foundSubvertical.getAdditionalInfoButtonTitle(),
                                    foundSubvertical.getAdditionalInfoSummaryText());
                            fragmentTransaction.add(R.id.fragmentContent, promotionsFragment);
                            fragmentTransaction.commit();
                            mTitle = foundSubvertical.getDisplayName();
                            configureActionBar();
                        }
                        return;
                    }
                }
            }
        }
        // nothing matched the link, fall back to the gateway
        loadGatewayActivity(null);
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getTitleLabel() {
        // Null until a subvertical has been found and configureActionBar has been called.
        return mTitle;
    }

    @Override
    public void onBackPressed() {
        // Back always leaves for the gateway rather than returning to whatever launched this
        // activity.
        loadGatewayActivity(null);
    }

    /**
     * Resets the shouldIgnoreInternalOffer preference, then opens the given URI through the
     * notification intent builder, or the gateway activity when the URI is null or empty.
     * CLEAR_TOP with SINGLE_TOP brings an existing instance to the front instead of stacking a new
     * one. The bus is left before finish so no later verticals response is handled.
     */
    private void loadGatewayActivity(String intentUri) {
        SharedPreferenceHelper.setBooleanPreference
                (this, "shouldIgnoreInternalOffer", false);
        Intent intent;
        if (!TextUtils.isEmpty(intentUri)) {
            EmberNotificationIntentBuilder intentBuilder = new EmberNotificationIntentBuilder
                    (this, intentUri);
            intent = intentBuilder.getIntent();
        } else {
            intent = new Intent(this, BasementActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        try {
            OttoUtils.getInstance().bus().unregister(this);
        } catch (Exception e) {
            ALog.error(e.getMessage(), e);
        }
        finish();
    }
}
