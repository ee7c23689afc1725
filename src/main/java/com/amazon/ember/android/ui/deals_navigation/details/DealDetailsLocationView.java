package com.amazon.ember.android.ui.deals_navigation.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.maps.MapsActivity;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.settings_navigation.LocationPreferenceActivity;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;

/**
 * View that shows the deal location section on the deal details page.
 */
public class DealDetailsLocationView extends LinearLayout {
    @InjectView(R.id.locationSection)
    protected View locationSection;
    @InjectView(R.id.locationDetail)
    protected ViewGroup locationDetail;
    @InjectView(R.id.street_address)
    protected TextView streetAddressView;
    @InjectView(R.id.city_state_zip)
    protected TextView cityStateZipView;
    @InjectView(R.id.user_distance)
    protected TextView userDistanceView;
    @InjectView(R.id.locationPreferenceBlock)
    protected ViewGroup locationPreferenceBlock;
    @InjectView(R.id.phone_number)
    protected TextView phoneNumberView;

    protected AccountManager accountManager;

    public DealDetailsLocationView(Context context) {
        super(context);
        init(context);
    }

    public DealDetailsLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DealDetailsLocationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The account manager is set before inflation, but setCurrentDeal is the first place it is
     * read.
     */
    private void init(Context context) {
        accountManager = AccountManager.getInstance();
        inflateView(context);
    }

    /**
     * The layout must be inflated before ButterKnife.inject, because injection fails if a required
     * view id is missing.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.deal_details_location_section, this, true);
        ButterKnife.inject(this);

        // Display location settings screen on tap
        locationPreferenceBlock.setOnClickListener(new OnClickListener() {

            // The cast works only if this view is hosted in a DealDetailsActivity; any other host
            // throws ClassCastException. The start goes through the application context, so
            // NEW_TASK is required.
            @Override
            public void onClick(View view) {

                // view contains a reference to all the actions for tapping on the section
                // Calling view.getContext() will then refer back to the DealDetailsActivity context
                DealDetailsActivity activity = (DealDetailsActivity) view.getContext();
                Intent locationIntent = new Intent(activity.getApplicationContext(), LocationPreferenceActivity.class);
                locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.getApplicationContext().startActivity(locationIntent);
                activity.mShouldShowSetUserLocationsMessage = false;
                MetricsCollector.getInstance().addMetricsForEvent("LocationPrefsFromDealDetails");
            }
        });

        phoneNumberView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. Failures are logged, not thrown.
                Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberView.getText()));
                Activity activity;
                try {
                    activity = (Activity) view.getContext();
                    activity.startActivity(phoneCallIntent);

                } catch (Exception e) {
                    ALog.error("TELPHONE ERROR- " + e.getMessage(), e);
                }
            }
        });
    }

    /**
     * A missing deal or an empty location list hides the whole section. Only the first redemption
     * location is shown.
     */
    public void setCurrentDeal(CurrentDeal currentDeal, final String dealPath, boolean shouldShowSetUserLocationsMessage) {

        Deal deal = currentDeal.getDeal();
        if (deal == null || deal.getRedemptionLocations() == null || deal.getRedemptionLocations().size() == 0) {
            locationSection.setVisibility(View.GONE);
            return;
        }

        // If the setUserLocationsMessage is to be shown, display the locations preferences block
        if (!shouldShowSetUserLocationsMessage && accountManager.isDeviceRegistered()) {
            locationPreferenceBlock.setVisibility(View.GONE);
        }

        // Set the address
        RedemptionLocation location = (RedemptionLocation) deal.getRedemptionLocations().get(0);
        Address address = location.getAddress();
        streetAddressView.setText(AddressUtils.getStreetAddress(address));
        cityStateZipView.setText(AddressUtils.getCityStateZip(address));

        // A null proximity or an empty message hides the distance line.
        String proximityDisplay = null;
        if (deal.getProximity() != null && !TextUtils.isEmpty(deal.getProximity().getDisplayMessage())) {
            proximityDisplay = deal.getProximity().getDisplayMessage();
        }

        // Set distance
        if (TextUtils.isEmpty(proximityDisplay)) {
            userDistanceView.setVisibility(GONE);
        } else {
            userDistanceView.setText(proximityDisplay);
        }

        // Go to map on click
        locationDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // view contains a reference to all the actions for tapping on the section
                // Calling view.getContext() will then refer back to the DealDetailsActivity context
                DealDetailsActivity activity = (DealDetailsActivity) v.getContext();
                Intent dealMapsIntent = MapsActivity.dealDetailIntent(activity, dealPath);
                activity.startActivity(dealMapsIntent);
            }

        });

        // Set phone number
        if (TextUtils.isEmpty(location.getPhoneNumber())) {
            phoneNumberView.setVisibility(View.GONE);
        } else {
            phoneNumberView.setText(location.getPhoneNumber());
        }

        // Make sure the right color background is applied
        if (phoneNumberView.getVisibility() == View.GONE && locationPreferenceBlock.getVisibility() == View.GONE) {
            applyBackground(locationDetail, R.drawable.group_curved_corners_selector);
        } else if (phoneNumberView.getVisibility() == View.GONE) {
            applyBackground(locationPreferenceBlock, R.drawable.group_curved_bottom_selector);
        }
    }

    /**
     * Apply the specified drawable as a background resource to the given View.
     * Jelly Bean and later use setBackground instead of the deprecated setBackgroundDrawable.
     *
     * @param view       The view to have the background applied.
     * @param drawableId The ID of the drawable to be applied.
     */
    @SuppressWarnings("deprecation")
    private void applyBackground(View view, int drawableId) {

        // The padding is reset after the background, because setting a drawable background can
        // replace the view's padding with the drawable's own.
        Resources resources = getResources();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(resources.getDrawable(drawableId));
        } else {
            view.setBackground(resources.getDrawable(drawableId));
        }

        // Handle the padding that needs to be applied to each cell type.
        int basePadding = resources.getDimensionPixelSize(R.dimen.group_padding_inner);
        view.setPadding(basePadding, basePadding, basePadding, basePadding);
    }
}
