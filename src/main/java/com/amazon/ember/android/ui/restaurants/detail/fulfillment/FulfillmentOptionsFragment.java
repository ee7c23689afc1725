/*
 * Lets the user choose delivery or takeout for the cart at a restaurant. When its activity is
 * created it registers on the event bus and, if online, binds the views, shows a spinner and
 * fetches the restaurant details to fill in address, distance and, only for restaurants that
 * deliver to the coordinate, the delivery minimum and fee. Tapping the delivery option opens the
 * delivery info screen for a result, and a RESULT_OK from it finishes this activity with RESULT_OK
 * too. Tapping takeout sends the "Takeout" fulfillment type through the cart and finishes the same
 * way on success. The bus registration in onActivityCreated is paired with the unregister in
 * onDetach.
 */
package com.amazon.ember.android.ui.restaurants.detail.fulfillment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.android.ui.restaurants.address.DeliveryInfoActivity;
import com.amazon.ember.android.utils.CurrencyUtils;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.restaurants.GetRestaurantDetailsOutput;
import com.amazon.ember.mobile.restaurants.RestaurantDetails;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FulfillmentOptionsFragment extends EmberBaseFragment {

    /**
     * Prefixes placed before the formatted currency amounts in the delivery rows.
     */
    private static final String DELIVERY_MINIMUM = "Delivery Minimum: ";
    private static final String DELIVERY_FEE = "Delivery Fee: ";

    /**
     * The view fields are bound only when the device is online in onActivityCreated; otherwise
     * they stay null.
     */
    private TextView mRestaurantAddress;
    private TextView mUserLocation;
    private String mAsin;
    /**
     * Set by the details response; getAddressString and getLocationString dereference it, so they
     * can only run after a response arrives.
     */
    private RestaurantDetails mDetails;
    private TextView mDeliveryOrderMinimum;
    private TextView mDeliveryFee;

    public static Fragment newInstance(String asin, String detailsUrl) {
        final FulfillmentOptionsFragment fragment = new FulfillmentOptionsFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("com.amazon.ember.android.restaurantAsin", asin);
        arguments.putString("com.amazon.ember.android.restaurantDetailsUrl", detailsUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fulfillment_options_fragment, container, false);
        view.setBackgroundColor(getResources().getColor(R.color.default_background));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration happens even when offline, so the unregister in onDetach always has a
        // matching register.
        OttoUtils.getInstance().bus().register(this);
        final Activity activity = getActivity();
        // When offline nothing else is set up: the views stay unbound, no request is made and
        // neither option responds to taps.
        if (!ConnectionStatus.isOnline(activity)) {
            NoInternetAlert.showDialog(activity);
        } else {
            mRestaurantAddress = (TextView) getView().findViewById(R.id.restaurant_street_address);

            mUserLocation = (TextView) getView().findViewById(R.id.user_distance);
            mDeliveryOrderMinimum = (TextView) getView().findViewById(R.id.delivery_order_minimum);
            mDeliveryFee = (TextView) getView().findViewById(R.id.delivery_fee);
            mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
            String detailsUrl = getArguments().getString("com.amazon.ember.android.restaurantDetailsUrl");

            // The spinner stays up until the details request or a takeout request returns; both
            // success and error listeners hide it.
            showSpinner();

            Response.Listener<GetRestaurantDetailsOutput> responseListener = new Response.Listener<GetRestaurantDetailsOutput>() {
                @Override
                public void onResponse(GetRestaurantDetailsOutput restaurantDetailsOutput) {

                    mDetails = restaurantDetailsOutput.getRestaurantDetails();
                    mRestaurantAddress.setText(getAddressString());
                    mUserLocation.setText(getLocationString());

                    // The minimum and fee rows are shown only when the restaurant delivers to the
                    // coordinate; otherwise they are set to GONE so they take no space.
                    if (mDetails.isDeliversToCoordinate()) {
                        mDeliveryOrderMinimum.setVisibility(View.VISIBLE);
                        mDeliveryFee.setVisibility(View.VISIBLE);

                        mDeliveryOrderMinimum.setText(DELIVERY_MINIMUM +
                                CurrencyUtils.toStringWithDecimal(mDetails.getDeliveryOrderMinimum(), getActivity()));

                        // A fee amount of exactly zero shows "Free Delivery" instead of a
                        // formatted zero fee.
                        if (mDetails.getDeliveryFee().getAmount() == 0) {
                            mDeliveryFee.setText("Free Delivery");
                        } else {
                            mDeliveryFee.setText(DELIVERY_FEE +
                                    CurrencyUtils.toStringWithDecimal(mDetails.getDeliveryFee(), getActivity()));
                        }
                    } else {
                        mDeliveryOrderMinimum.setVisibility(View.GONE);
                        mDeliveryFee.setVisibility(View.GONE);
                    }

                    hideSpinner();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() != null) {
                        hideSpinner();
                        final Activity activity = getActivity();
                        if (!ConnectionStatus.isOnline(activity)) {
                            NoInternetAlert.showDialog(activity);
                        } else {
                            ServiceErrorAlert.showDialog(activity);
                        }
                    }
                }
            };

            EmberRestAPI.fetchRestaurantsDetails(getActivity(), responseListener,
                    errorListener, detailsUrl);

            // Click handlers are attached right after the request is sent, so both options work
            // before the details arrive.
            RelativeLayout deliveryOptionView = (RelativeLayout) getView().findViewById(R.id.delivery_option_view);
            deliveryOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started for a result so onActivityResult can close this screen once delivery
                    // info is saved.
                    startActivityForResult(DeliveryInfoActivity.createIntent(getActivity(), mAsin),
                            FulfillmentOptionsActivity.DELIVERY_INFO_UPDATE_REQUEST_CODE);
                }
            });

            RelativeLayout takeoutOptionView = (RelativeLayout) getView().findViewById(R.id.takeout_option_view);
            takeoutOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSpinner();
                    // Only the fulfillment type is set on the input; no address is sent for
                    // takeout.
                    SetCartFulfillmentInfoInput inputData = new SetCartFulfillmentInfoInput();
                    inputData.setFulfillmentType("Takeout");

                    Cart.getInstance().updateCartFulfillmentInformation(getActivity(),
                            new Response.Listener<SetCartFulfillmentInfoOutput>() {
                                @Override
                                public void onResponse(SetCartFulfillmentInfoOutput setCartFulfillmentInfoOutput) {
                                    final Activity activity = getActivity();
                                    if (activity != null) {
                                        hideSpinner();
                                        // RESULT_OK tells the caller the fulfillment choice was
                                        // saved before this screen closes.
                                        activity.setResult(Activity.RESULT_OK);
                                        activity.finish();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    final Activity activity = getActivity();
                                    if (activity != null) {
                                        hideSpinner();

                                        if (!ConnectionStatus.isOnline(activity)) {
                                            NoInternetAlert.showDialog(activity);
                                        } else {
                                            ServiceErrorAlert.showDialog(activity);
                                        }
                                    }
                                }
                            }, inputData);
                }
            });
        }
    }

    /**
     * Joins street, city and state, so "12 Oak St", "Springfield" and "IL" give "12 Oak St
     * Springfield, IL".
     */
    public String getAddressString() {
        return mDetails.getAddress().getAddressStreet1() + " " +
                mDetails.getAddress().getAddressCity() + ", " +
                mDetails.getAddress().getAddressStateOrProvince();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        OttoUtils.getInstance().bus().unregister(this);
    }

    private String getLocationString() {
        // Rounds to one decimal, so a distance of 0.96 gives "1.0 miles away"; the number format
        // follows the default locale.
        return String.format("%.1f miles away", mDetails.getDistanceFromInputLocation());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the delivery info screen closes this one; any other result
        // leaves the user here to choose again.
        if (requestCode == FulfillmentOptionsActivity.DELIVERY_INFO_UPDATE_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
