/*
 * Lets the user confirm a delivery address from server-corrected suggestions. onCreateView reads
 * the name, phone number and restaurant ASIN from the arguments. onActivityCreated attaches the
 * adapter, rebuilds the typed address with setAddress and sends it for validation, then fills the
 * list with the corrected addresses that come back. A tap sends the chosen address, name and phone
 * as the cart's delivery fulfillment; on a reply without error info, the address is saved in
 * AddressStore and the activity finishes with RESULT_OK. The address field first holds the typed
 * address and is then overwritten by the tapped suggestion.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.core.BaseListFragment;
import com.amazon.ember.mobile.address.ValidateAddressOutput;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class AddressSuggestionFragment extends BaseListFragment {
    private List <Address> mAddresses;
    private AddressSuggestionAdapter mAdapter;
    private String mName;
    private String mPhoneNumber;
    private String mAsin;
    /**
     * Read by the fulfillment listener when the reply arrives, not when the tap happens.
     */
    private Address address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.default_background));
        // These arguments come from AddressSuggestionActivity.createIntent, passed through
        // createFragment.
        mName = getArguments().getString(AddressSuggestionActivity.DELIVERY_NAME);
        mPhoneNumber = getArguments().getString(AddressSuggestionActivity.DELIVERY_PHONE_NUMBER);
        mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        showSpinner();
        final SetCartFulfillmentInfoInput input = new SetCartFulfillmentInfoInput();
        // String.valueOf turns a null extra into the text "null" rather than a null reference.
        final String name = String.valueOf(mName);
        final String phoneNumber = String.valueOf(mPhoneNumber);
        // Rows are AddressSuggestionListItem objects added by the validation listener, so the cast
        // holds for any tapped position.
        address = ((AddressSuggestionListItem)mAdapter.getItem(position)).getAddress();
        input.setAddress(address);
        input.setName(name);
        input.setPhoneNumber(phoneNumber);
        input.setFulfillmentType("Delivery");
        input.setRestaurantAsin(mAsin);

        Response.Listener<SetCartFulfillmentInfoOutput> listener = new Response.Listener<SetCartFulfillmentInfoOutput>() {
            @Override
            public void onResponse(SetCartFulfillmentInfoOutput setCartFulfillmentInfoOutput) {
                // getActivity is null once the fragment has detached, so the result is dropped in
                // that case.
                if (getActivity() != null) {
                    // When error info is present, the spinner is hidden and the user stays on the
                    // list to pick again.
                    if (setCartFulfillmentInfoOutput.getErrorInfo() == null) {
                        AddressStore addressStore = AddressStore.getInstance();
                        addressStore.setLastAddress(address, "CustomerValidation", name, phoneNumber);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                    hideSpinner();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    hideSpinner();
                    Activity activity = getActivity();
                    // Picks the dialog by current connectivity: offline shows the no-internet
                    // alert, otherwise a generic service error.
                    if (!ConnectionStatus.isOnline(activity)) {
                        NoInternetAlert.showDialog(activity);
                    } else {
                        ServiceErrorAlert.showDialog(activity);
                    }
                }
            }
        };

        EmberRestAPI.updateCartFulfillmentInformation(getActivity(), listener, errorListener, input);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new AddressSuggestionAdapter(getActivity());
        // The adapter is set before the request so the list already exists when the response fills
        // it.
        setListAdapter(mAdapter);

        // Must run before the request below, which sends the address this builds.
        setAddress();

        Response.Listener<ValidateAddressOutput> listener = new Response.Listener<ValidateAddressOutput>() {
            @Override
            public void onResponse(ValidateAddressOutput validateAddressOutput) {
                // The response can arrive after the fragment's view is gone; UI work is skipped then.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                mAddresses = validateAddressOutput.getCorrectedAddresses();
                // Clearing first keeps a repeated response from stacking duplicate rows.
                mAdapter.clearAll();
                for (Address addr : mAddresses) {
                    mAdapter.add(new AddressSuggestionListItem(addr));
                }
                // The list is shown only once the suggestions are in place.
                setListShown(true);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    Activity activity = getActivity();
                    if (!ConnectionStatus.isOnline(activity)) {
                        NoInternetAlert.showDialog(activity);
                    } else {
                        ServiceErrorAlert.showDialog(activity);
                    }
                }
            }
        };

        EmberRestAPI.validateDeliveryAddress(getActivity(), listener, errorListener, address);
    }

    /**
     * Generates an address from the passed in address fields / parts.
     */
    public void setAddress () {
        // The country is fixed to "US" because the intent carries no country field.
        address = new Address();
        address.setAddressStreet1(getArguments().getString(AddressSuggestionActivity.DELIVERY_ADDRESS_STREET_1));
        address.setAddressStreet2(getArguments().getString(AddressSuggestionActivity.DELIVERY_ADDRESS_STREET_2));
        address.setAddressCity(getArguments().getString(AddressSuggestionActivity.DELIVERY_ADDRESS_CITY));
        address.setAddressStateOrProvince(getArguments().getString(AddressSuggestionActivity.DELIVERY_ADDRESS_STATE));
        address.setAddressPostalCode(getArguments().getString(AddressSuggestionActivity.DELIVERY_ADDRESS_ZIPCODE));
        address.setAddressCountry("US");
    }
}
