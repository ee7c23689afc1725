/*
 * Fills the map section of a deal screen. It wires the overlay, detail and location-preference
 * buttons, loads a local HTML map page into a JavaScript-enabled WebView bridged to
 * MapViewJavaScriptCode, and writes proximity, phone and address text for the deal's first
 * redemption location. Four overloads of setupMiniMapAndFirstLocation funnel into the
 * five-argument one and differ only in how the overlay and detail click listeners are chosen. The
 * fragment must already have its view and activity, and the deal needs at least one redemption
 * location, because the main method reads the first one without checking.
 */
package com.amazon.ember.android.maps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.amazon.ember.android.R;
import com.amazon.ember.android.actions.ClickActions;
import com.amazon.ember.android.helper.BingMapReloadTimer;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.lash.LashWebviewActivity;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsActivity;
import com.amazon.ember.android.ui.settings_navigation.LocationPreferenceActivity;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;
import com.amazon.ember.mobile.model.purchase.DealPurchase;

import java.util.Timer;

public class MapHelper {

    /**
     * Start of a directions link; the destination coordinates get appended after it, as
     * MapViewJavaScriptCode does with the same text.
     */
    public static final String MAP_DIRECTIONS_INTENT_URL_PREFIX = "http://maps.google.com/maps?f=d&daddr=%40";

    /**
     * Purchase variant: one listener built from the purchase serves both the overlay and the
     * details button.
     */
    public static void setupMiniMapAndFirstLocation(Fragment fragment, Deal deal, DealPurchase purchase, Timer mapTimer) {
        setupMiniMapAndFirstLocation(fragment, deal, mapTimer, ClickActions.locationDetails(fragment.getActivity().getApplicationContext(), purchase));
    }

    /**
     * With exactly one redemption location that has a business detail URL, the map overlay opens
     * that URL in the in-app web view and the details button keeps the dealPath-based listener. In
     * every other case, including zero or several locations, both buttons get the dealPath
     * listener.
     */
    public static void setupMiniMapAndFirstLocation(Fragment fragment, Deal deal, String dealPath, Timer mapTimer) {
        if (deal.getRedemptionLocations() != null && deal.getRedemptionLocations().size() == 1 && deal.getRedemptionLocations().get(0).getBusinessDetailUrl() != null ){
            final Fragment finalFragment = fragment;
            final Deal finalDeal = deal;
            setupMiniMapAndFirstLocation(fragment, deal, mapTimer, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The location is looked up again at click time, so this reads the deal's list
                    // as it is when tapped.
                    LashWebviewActivity.startLashWebview(finalFragment.getActivity(), finalDeal.getRedemptionLocations().get(0).getBusinessDetailUrl(), false);
                }
            }, ClickActions.locationDetails(fragment.getActivity().getApplicationContext(), dealPath));
        } else {
            setupMiniMapAndFirstLocation(fragment, deal, mapTimer, ClickActions.locationDetails(fragment.getActivity().getApplicationContext(), dealPath));
        }
    }

    /**
     * Passes one listener for both the overlay and the details button.
     */
    public static void setupMiniMapAndFirstLocation(final Fragment fragment, final Deal deal, Timer mapTimer, View.OnClickListener onClickListener) {
        setupMiniMapAndFirstLocation(fragment, deal, mapTimer, onClickListener, onClickListener);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupMiniMapAndFirstLocation(final Fragment fragment, final Deal deal, Timer mapTimer, View.OnClickListener onClickListenerForLocationOverlay, View.OnClickListener onClickListenerForLocationDetail) {

        // view is the fragment's inflated layout. The lookups below cast each id to its widget
        // type, so the layout must hold a Button for the overlay and EmberButton or EmberTextView
        // widgets for the rest.
        final Activity activity  = fragment.getActivity();
        View view = fragment.getView();

        MetricsCollector metricsCollector = MetricsCollector.getInstance();
        metricsCollector.addMetricsForEvent("LoadMapView");

        final Button locationOverlayButton = (Button) view.findViewById(R.id.locationMapOverlay);
        final EmberButton locationDetailsButton = (EmberButton) view.findViewById(R.id.locationDetailsButton);
        locationOverlayButton.setOnClickListener(onClickListenerForLocationOverlay);
        locationDetailsButton.setOnClickListener(onClickListenerForLocationDetail);

        EmberButton locationPreferenceButton = (EmberButton) view.findViewById(R.id.locationPreferenceButton);
        View.OnClickListener onClickListenerLocationPreferences = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // change location user settings
                final Intent intent = new Intent(activity.getApplicationContext(), LocationPreferenceActivity.class);
                // The intent is started from the application context rather than the activity,
                // which is why it carries FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The cast that follows requires the hosting activity to be a DealDetailsActivity,
                // or the click throws ClassCastException; it then clears that activity's
                // mShouldShowSetUserLocationsMessage flag.
                activity.getApplicationContext().startActivity(intent);
                ((DealDetailsActivity)activity).mShouldShowSetUserLocationsMessage = false;
                MetricsCollector.getInstance().addMetricsForEvent("LocationPrefsFromDealDetails");
            }
        };

        // Only this button is checked for null; the other views are used directly.
        if (locationPreferenceButton != null) {
            locationPreferenceButton.setOnClickListener(onClickListenerLocationPreferences);
        }

        final WebView bingMapsWebView= (WebView) view.findViewById(R.id.bingMapsWebView);
        WebSettings bingWebSettings = bingMapsWebView.getSettings();
        // The map view is kept unfocusable. JavaScript is enabled so the loaded page can call the
        // MapViewNative bridge added below.
        bingMapsWebView.setFocusableInTouchMode(false);
        bingMapsWebView.setFocusable(false);
        bingMapsWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        bingWebSettings.setJavaScriptEnabled(true);

        // The same task object is handed to the bridge, so the page's setMapLoaded call writes the
        // flag this task sees when mapTimer runs it 5000 ms later.
        final BingMapReloadTimer mapTimerTask = new BingMapReloadTimer(bingMapsWebView);
        mapTimer.schedule(mapTimerTask, 5000);

        bingMapsWebView.loadUrl("file:///android_asset/MapViewMini.htm");
        bingMapsWebView.addJavascriptInterface(new MapViewJavaScriptCode(activity, deal, mapTimerTask), "MapViewNative");

        String proximityMessage = null;

        // A missing deal or proximity, or an empty message, leaves proximityMessage null, which
        // hides the distance view.
        if (deal != null && deal.getProximity() != null && !TextUtils.isEmpty(deal.getProximity().getDisplayMessage())) {
            proximityMessage = deal.getProximity().getDisplayMessage();
        }

        EmberTextView proximityDisplay = (EmberTextView) view.findViewById(R.id.proximityDistance);

        if (proximityDisplay != null && TextUtils.isEmpty(proximityMessage)) {
            proximityDisplay.setVisibility(View.GONE);
        } else if (proximityDisplay != null) {
            proximityDisplay.setText(proximityMessage);
            proximityDisplay.setVisibility(View.VISIBLE);
        }

        // top location
        final RedemptionLocation loc = deal.getRedemptionLocations().get(0);

        // Populate phone number buttons
        final EmberButton locationPhoneNumberButton = (EmberButton) view.findViewById(R.id.firstLocationPhoneButton);

        // A missing or empty number hides the phone button instead of showing a blank one.
        if (loc.getPhoneNumber() != null && !loc.getPhoneNumber().equals("")) {
            locationPhoneNumberButton.setText(loc.getPhoneNumber());
            locationPhoneNumberButton.setOnClickListener(ClickActions.locationPhonenumber(fragment, locationPhoneNumberButton));
        } else {
            locationPhoneNumberButton.setVisibility(View.GONE);
        }

        // Create the street string
        EmberTextView StreetTextView = (EmberTextView) view.findViewById(R.id.firstLocationStreet);
        // The street line is street1 plus a space and street2 when present. With no street1 the
        // view is hidden even if street2 is set.
        if(loc.getAddress().getAddressStreet1() != null && !loc.getAddress().getAddressStreet1().equals("")) {
            String street = loc.getAddress().getAddressStreet1();
            if (loc.getAddress().getAddressStreet2() != null && !loc.getAddress().getAddressStreet2().equals("")) {
                street += " " + loc.getAddress().getAddressStreet2();
            }
            StreetTextView.setText(street);
        } else {
            StreetTextView.setVisibility(View.GONE);
        }

        // The current marketplace decides the city-line format below.
        Marketplace market = MarketplaceManager.INSTANCE.getCurrentMarketplace(activity);

        // Create the city string
        EmberTextView CityTextView = (EmberTextView) view.findViewById(R.id.firstLocationCity);
        // The city line is the city, then the state or province except in the GB marketplace, then
        // the postal code, joined by ", " in GB and " " elsewhere. For example, city "City", state
        // "ST" and code "12345" give "City ST 12345" outside GB and "City, 12345" in GB. Without a
        // city the whole line is hidden.
        if(loc.getAddress().getAddressCity() != null && !loc.getAddress().getAddressCity().equals("")) {

            String city = loc.getAddress().getAddressCity();
            if((loc.getAddress().getAddressStateOrProvince() != null && !loc.getAddress().getAddressStateOrProvince().equals(""))
                    && !market.marketplaceCode.equals(Marketplace.GB.marketplaceCode)) {
                city += " " + loc.getAddress().getAddressStateOrProvince();
            }

            if (loc.getAddress().getAddressPostalCode() != null && !loc.getAddress().getAddressPostalCode().equals("")) {
                if(market.marketplaceCode.equals(Marketplace.GB.marketplaceCode)) {
                    city += ", " + loc.getAddress().getAddressPostalCode();
                } else {
                    city += " " + loc.getAddress().getAddressPostalCode();
                }
            }

            CityTextView.setText(city);

        } else {
            CityTextView.setVisibility(View.GONE);
        }
    }
}
