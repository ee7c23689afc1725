/*
 * The intent carries the restaurant ASIN and details URL, and createFragment passes all extras to
 * the fragment as its arguments. The fragment builds an empty scroll view, reads its arguments
 * once the activity exists, registers on the Otto bus and fetches the details. The response
 * rebuilds the content in order: header, takeout and delivery estimates, an optional availability
 * message, one row per menu, the location and an additional info row. Each tappable row opens
 * another screen with the same ASIN and URL. Cart update events arrive through the bus while the
 * fragment is attached.
 */
package com.amazon.ember.android.ui.restaurants.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberCartFragment;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.restaurants.common.RestaurantFulfillmentDetailsView;
import com.amazon.ember.android.ui.restaurants.detail.additionalinfo.HeaderListItem;
import com.amazon.ember.android.ui.restaurants.detail.additionalinfo.RestaurantAdditionalInfoActivity;
import com.amazon.ember.android.ui.restaurants.map.RestaurantMapActivity;
import com.amazon.ember.android.ui.restaurants.menu.MenuSectionsListActivity;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.android.utils.RestaurantUtils;
import com.amazon.ember.mobile.menus.Menu;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.RestaurantDetails;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.otto.Subscribe;

/**
 * Restaurant details hub: header, takeout/delivery estimates, availability, the menus (each opens
 * the menu screen), the location (map) and a link to the additional info.
 */
public class RestaurantDetailsActivity extends SingleFragmentActivity {
    /**
     * These keys name both the intent extras and the fragment arguments, since the extras bundle
     * is passed on whole.
     */
    private static final String ASIN_EXTRA = "com.amazon.ember.android.restaurantAsin";
    private static final String DETAILS_URL_EXTRA = "com.amazon.ember.android.restaurantDetailsUrl";

    /**
     * The ASIN may be null; the fragment then takes it from the response before it builds rows
     * that pass it on.
     */
    public static Intent restaurantDetailIntent(Context from, String asin, String detailsUrl) {
        Intent intent = new Intent(from, RestaurantDetailsActivity.class);
        intent.putExtra(ASIN_EXTRA, asin);
        intent.putExtra(DETAILS_URL_EXTRA, detailsUrl);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        RestaurantDetailsFragment fragment = new RestaurantDetailsFragment();
        // All extras become the fragment's arguments, so onActivityCreated finds the ASIN and
        // details URL under the same keys.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    public static class RestaurantDetailsFragment extends EmberCartFragment {
        private LinearLayout mContent;
        private String mAsin;
        private String mDetailsUrl;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Only an empty vertical container is made here; its rows are added when the details
            // response arrives.
            ScrollView scrollView = new ScrollView(inflater.getContext());
            mContent = new LinearLayout(inflater.getContext());
            mContent.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(mContent);
            return scrollView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            mAsin = getArguments().getString(ASIN_EXTRA);
            mDetailsUrl = getArguments().getString(DETAILS_URL_EXTRA);
            setUpCartView(getActivity(), false);
            // Unregistered in onDetach.
            OttoUtils.getInstance().bus().register(this);

            Response.Listener<GetRestaurantDetailsOutput> listener = new Response.Listener<GetRestaurantDetailsOutput>() {
                @Override
                public void onResponse(GetRestaurantDetailsOutput response) {
                    if (isUsable()) {
                        hideSpinner();
                        showDetails(response);
                    }
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (isUsable()) {
                        hideSpinner();
                        Activity activity = getActivity();
                        if (!ConnectionStatus.isOnline(activity)) {
                            NoInternetAlert.showDialog(activity);
                        } else {
                            ServiceErrorAlert.showDialog(activity);
                        }
                    }
                }
            };
            showSpinner();
            // Only the details URL is sent; the ASIN is not used for the fetch.
            EmberRestAPI.fetchRestaurantsDetails(getActivity(), listener, errorListener, mDetailsUrl);
        }

        private void showDetails(GetRestaurantDetailsOutput response) {
            final RestaurantDetails details = response.getRestaurantDetails();
            // A null ASIN is filled from the response before any row intent is built, so the menu,
            // map and additional info screens all get one.
            if (mAsin == null) {
                mAsin = details.getAsin();
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Clearing first means a repeated response replaces the rows instead of adding a
            // second copy.
            mContent.removeAllViews();

            View header = inflater.inflate(R.layout.restaurant_detail_header, mContent, false);
            setText(header, R.id.restaurant_name, details.getName());
            setText(header, R.id.cuisine, RestaurantUtils.getCuisineStringDetails(details));
            setText(header, R.id.summary, details.getBriefDescription());
            mContent.addView(header);

            RestaurantFulfillmentDetailsView fulfillment = new RestaurantFulfillmentDetailsView(getActivity());
            fulfillment.setTakeoutEstimate(details.isTakeout() ? RestaurantUtils.getTakeoutTimeString(details) : null);
            fulfillment.setDeliveryEstimate(details.isDelivery() ? RestaurantUtils.getDeliveryDetailsString(details, getActivity()) : null);
            mContent.addView(fulfillment);

            // Whether the restaurant is open is worked out from its ordering hours; a null or
            // empty message adds no row.
            String message = RestaurantUtils.getAvailabilityMessage(details.getOrderingHours(), details.getName(),
                    RestaurantUtils.RESTAURANT_ELEMENT);
            if (!TextUtils.isEmpty(message)) {
                View messageView = inflater.inflate(R.layout.restaurant_detail_message, mContent, false);
                setText(messageView, R.id.text1, message);
                mContent.addView(messageView);
            }

            // Null and empty menu lists both skip the section, including its header.
            if (response.getMenus() != null && !response.getMenus().isEmpty()) {
                mContent.addView(new HeaderListItem(getString(R.string.menus)).getView(null, inflater, mContent));
                for (final Menu menu : response.getMenus()) {
                    View row = inflater.inflate(R.layout.restaurant_detail_item, mContent, false);
                    setText(row, R.id.menu_name, menu.getName());
                    setText(row, R.id.menu_hours, RestaurantUtils.getTodaysOrderingIntervalString(details, menu));
                    // Each row's intent is built now and carries its own menu id, so a tap opens
                    // that menu's sections.
                    open(row, MenuSectionsListActivity.createMenuSectionsListIntent(getActivity(), mAsin, mDetailsUrl,
                            menu.getMenuId()));
                }
            }

            // With no address there is no location row, so the map cannot be opened.
            if (details.getAddress() != null) {
                View location = inflater.inflate(R.layout.restaurant_detail_location, mContent, false);
                setText(location, R.id.restaurant_street_address, AddressUtils.getStreetAddress(details.getAddress()));
                setText(location, R.id.restaurant_city_state_zip, AddressUtils.getCityStateZip(details.getAddress()));
                open(location, RestaurantMapActivity.restaurantMapIntent(getActivity(), mAsin, mDetailsUrl));
            }

            // The additional info row is added on every response, unlike the menu and location
            // rows.
            open(inflater.inflate(R.layout.restaurant_detail_additional_info_item, mContent, false),
                    RestaurantAdditionalInfoActivity.restaurantDetailIntent(getActivity(), mAsin, mDetailsUrl));
        }

        /**
         * Adds the row; tapping it starts the given screen.
         */
        private void open(View row, final Intent intent) {
            // The intent is fixed when the row is built, so later changes to the ASIN do not reach
            // rows already shown.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            });
            mContent.addView(row);
        }

        /**
         * The id must name a TextView inside the given parent.
         */
        private static void setText(View parent, int id, CharSequence text) {
            ((TextView) parent.findViewById(id)).setText(text);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // This pairs with the register call in onActivityCreated, so cart events stop reaching
            // a detached fragment.
            OttoUtils.getInstance().bus().unregister(this);
        }

        @Override
        @Subscribe
        public void onCartUpdate(EmberNotifications.CartUpdateEvent event) {
            super.onCartUpdate(event);
        }
    }
}
