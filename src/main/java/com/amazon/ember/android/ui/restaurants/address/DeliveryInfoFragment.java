/*
 * Collects a delivery name, phone number and US street address, checks them on the device, has the
 * server validate the address, then stores it on the cart as delivery fulfillment info and
 * finishes the host activity with a success result. onActivityCreated reads the restaurant ASIN
 * and calls setupUI, which prefills the fields from AddressStore. The Continue click runs
 * validateFields, setAddress and validateAddress in that order. A valid address leads to
 * setFulfillmentInformation; returned corrections open AddressSuggestionActivity with request code
 * 1. The fields isValidInput and address are written by one step and read by the next, so that
 * order must hold.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.CustomMessageAlert;
import com.amazon.ember.android.alerts.NoInternetAlert;
import com.amazon.ember.android.alerts.ServiceErrorAlert;
import com.amazon.ember.android.helper.AddressStore;
import com.amazon.ember.android.helper.ConnectionStatus;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.EmberBaseFragment;
import com.amazon.ember.android.ui.core.StyledEditText;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.address.ValidateAddressOutput;
import com.amazon.ember.mobile.model.deal.Address;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoOutput;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

public class DeliveryInfoFragment extends EmberBaseFragment {
    /**
     * Restaurant ASIN read from the arguments in onActivityCreated and sent both in the cart
     * request and to the suggestion screen.
     */
    private String mAsin;
    /**
     * Written by validateFields and read right after it by the Continue handler, so it only means
     * something once validateFields has run.
     */
    private boolean isValidInput;
    /**
     * Built by setAddress before validateAddress runs, then reused by setFulfillmentInformation
     * and by the AddressStore update when the cart call succeeds.
     */
    private Address address;

    StyledEditText mDeliveryName;
    StyledEditText mDeliveryPhoneNumber;
    StyledEditText mDeliveryAddress1;
    StyledEditText mDeliveryAddress2;
    StyledEditText mDeliveryCity;
    StyledEditText mDeliveryState;
    StyledEditText mDeliveryZipcode;

    /**
     * Stores the ASIN under the same key onActivityCreated reads back, so the two key strings must
     * stay identical.
     */
    public static Fragment newInstance(String asin) {
        DeliveryInfoFragment fragment = new DeliveryInfoFragment();
        Bundle args = new Bundle();
        args.putString("com.amazon.ember.android.restaurantAsin", asin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_info_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read without a null check, so the fragment is expected to be created
        // through newInstance.
        mAsin = getArguments().getString("com.amazon.ember.android.restaurantAsin");

        // Paired with the unregister in onDetach.
        OttoUtils.getInstance().bus().register(this);
        // Runs here rather than in onCreateView because setupUI looks every field up through
        // getView().
        setupUI();
    }

    /**
     * Finds each field, sets its hint, prefills it from AddressStore when a value is stored, and
     * sets its input type. The length filters on phone (12), state (2) and zip (5) match the exact
     * lengths validateFields demands.
     */
    public void setupUI() {
        mDeliveryName = (StyledEditText) getView().findViewById(R.id.delivery_name_edit_text);
        mDeliveryName.setHint(getString(R.string.edit_delivery_name_hint));
        // Set the last known name
        AddressStore addressStore = AddressStore.getInstance();
        if (addressStore.getLastName() != null) {
            mDeliveryName.setText(addressStore.getLastName());
        }
        mDeliveryName.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mDeliveryName.requestFocus();

        mDeliveryPhoneNumber = (StyledEditText) getView().findViewById(R.id.delivery_phone_edit_text);

        // Reformats the phone number as the user types. mFormatting blocks re-entry, because
        // formatNumber edits the Editable and that fires afterTextChanged again. mAfter holds the
        // count of inserted characters; it is zero on a deletion, and formatting is skipped then
        // so backspace can remove a dash. In the US dash style, ten typed digits 5551234567 become
        // 555-123-4567, which is 12 characters.
        final TextWatcher phoneNumberTextWatcher = new TextWatcher() {
            private boolean mFormatting;
            private int mAfter;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mAfter = after;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!mFormatting) {
                    // Make sure we ignore our own calls in this method
                    mFormatting = true;
                    if (mAfter != 0) { // in case back space ..
                        // Assume at first that this is an US phone number without international prefix
                        PhoneNumberUtils.formatNumber(editable, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
                    }
                    mFormatting = false;
                }
            }
        };
        mDeliveryPhoneNumber.setHint(getString(R.string.edit_phone_hint));
        // Caps input at 12 characters, the length of a dash-formatted ten-digit US number.
        mDeliveryPhoneNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12)});
        // Set the last known phone number
        if (addressStore.getLastPhoneNumber() != null) {
            // Runs before the watcher is attached at the next step, so a stored number is shown as
            // saved and is not reformatted.
            mDeliveryPhoneNumber.setText(addressStore.getLastPhoneNumber());
        }
        mDeliveryPhoneNumber.setRawInputType(InputType.TYPE_CLASS_PHONE);

        mDeliveryPhoneNumber.addTextChangedListener(phoneNumberTextWatcher);

        mDeliveryAddress1 = (StyledEditText) getView().findViewById(R.id.delivery_address1_edit_text);
        mDeliveryAddress1.setHint(getString(R.string.edit_address_street1_hint));
        // Set the last known address1 (if any)
        if (addressStore.getLastAddress().getAddressStreet1() != null) {
            mDeliveryAddress1.setText(addressStore.getLastAddress().getAddressStreet1());
        }
        mDeliveryAddress1.setRawInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);

        mDeliveryAddress2 = (StyledEditText) getView().findViewById(R.id.delivery_address2_edit_text);
        mDeliveryAddress2.setHint(getString(R.string.edit_address_street2_hint));
        // Set the last known address2 (if any)
        if (addressStore.getLastAddress().getAddressStreet2() != null) {
            mDeliveryAddress2.setText(addressStore.getLastAddress().getAddressStreet2());
        }
        mDeliveryAddress2.setRawInputType(InputType.TYPE_CLASS_TEXT);

        mDeliveryCity = (StyledEditText) getView().findViewById(R.id.delivery_city_edit_text);
        mDeliveryCity.setRawInputType(InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        mDeliveryCity.setHint(getString(R.string.edit_address_city_hint));
        // Set the last known city (if any)
        if (addressStore.getLastAddress().getAddressCity() != null) {
            mDeliveryCity.setText(addressStore.getLastAddress().getAddressCity());
        }

        mDeliveryState = (StyledEditText) getView().findViewById(R.id.delivery_state_edit_text);
        // Two characters, matching the exact-length check in validateFields.
        mDeliveryState.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
        mDeliveryState.setHint(getString(R.string.edit_address_state_hint));
        // Set the last known state (if any)
        if (addressStore.getLastAddress().getAddressStateOrProvince() != null) {
            mDeliveryState.setText(addressStore.getLastAddress().getAddressStateOrProvince());
        }
        mDeliveryState.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

        mDeliveryZipcode = (StyledEditText) getView().findViewById(R.id.delivery_zipcode_edit_text);
        // Five characters, matching the exact-length check in validateFields.
        mDeliveryZipcode.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5)});
        mDeliveryZipcode.setHint(getString(R.string.edit_address_zipcode_hint));
        // Set the last known zipcode (if any)
        if (addressStore.getLastAddress().getAddressPostalCode() != null) {
            mDeliveryZipcode.setText(addressStore.getLastAddress().getAddressPostalCode());
        }
        mDeliveryZipcode.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Setup Continue button
        EmberButton mContinue = (EmberButton) getView().findViewById(R.id.continue_button);
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss keyboard
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before validation so any error markers and the spinner
                // are visible.
                inputManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                // isValidInput is read only after validateFields resets and fills it; address is
                // set only when every field passes.
                validateFields();
                if (isValidInput) {
                    setAddress();
                    validateAddress();
                }
            }
        });
    }

    public void validateFields() {
        // Validate all fields
        isValidInput = true;
        if (mDeliveryName.getEditText().getText().length() < 1) {
            isValidInput = false;
            mDeliveryName.getEditText().setError("Name required");
        }
        // A phone value that is not exactly 12 characters is handed to DeliveryInfoValidator,
        // which marks it as required when empty or invalid otherwise. For example, 555-123-456 has
        // 11 characters and fails.
        if (mDeliveryPhoneNumber.getEditText().getText().length() != 12) {
            isValidInput = false;
            DeliveryInfoValidator.validatePhoneNumber(mDeliveryPhoneNumber.getEditText());
        }
        if (mDeliveryAddress1.getEditText().getText().length() < 1) {
            isValidInput = false;
            mDeliveryAddress1.getEditText().setError("Address required");
        }
        if (mDeliveryCity.getEditText().getText().length() < 1) {
            isValidInput = false;
            mDeliveryCity.getEditText().setError("City required");
        }
        if (mDeliveryState.getEditText().getText().length() != 2) {
            isValidInput = false;
            mDeliveryState.getEditText().setError("State required");
        }
        if (mDeliveryZipcode.getEditText().getText().length() != 5) {
            isValidInput = false;
            mDeliveryZipcode.getEditText().setError("Zipcode required");
        }
    }

    /**
     * Shows the spinner and sends the address built by setAddress for server validation; the
     * result decides the next step.
     */
    public void validateAddress() {
        showSpinner();
        final Response.Listener<ValidateAddressOutput> listener = new Response.Listener<ValidateAddressOutput>() {
            @Override
            public void onResponse(ValidateAddressOutput validateAddressOutput) {
                // The fragment is detached, so nothing is shown and the response is dropped.
                if (getActivity() == null) return;
                if (validateAddressOutput.isIsValid() == true) {
                    // The spinner stays up here because setFulfillmentInformation shows it again
                    // and hides it when its own call returns.
                    setFulfillmentInformation();
                } else {
                    // Address is not valid. Show the address suggestion screen if corrections were returned.
                    if (validateAddressOutput.getCorrectedAddresses().size() < 1) {
                        hideSpinner();
                        showValidateCallFailedAlert();
                    } else {
                        hideSpinner();
                        // Passes the typed address, name and phone to the suggestion screen;
                        // request code 1 is the value onActivityResult checks for.
                        Intent addressMismatchIntent = AddressSuggestionActivity.createIntent(getActivity(), mAsin, address, mDeliveryName.getEditText().getText().toString(), mDeliveryPhoneNumber.getEditText().getText().toString());
                        startActivityForResult(addressMismatchIntent, 1);
                    }
                }
            }
        };
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // If no internet connectivity or service error
                if (getActivity() != null) {
                    hideSpinner();
                    Activity activity = getActivity();
                    // Shows the no-internet alert when the device is offline, and the service
                    // error alert otherwise.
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
     * Builds the cart request from the address set earlier and the current name and phone text,
     * with fulfillment type Delivery and the restaurant ASIN.
     */
    public void setFulfillmentInformation() {
        showSpinner();
        SetCartFulfillmentInfoInput setCartFulfillmentInfoInput = new SetCartFulfillmentInfoInput();
        // Name and phone are captured in final locals so the success listener saves the same
        // values that were sent.
        final String name = String.valueOf(mDeliveryName.getEditText().getText());
        final String phoneNumber = String.valueOf(mDeliveryPhoneNumber.getEditText().getText());
        setCartFulfillmentInfoInput.setAddress(address);
        setCartFulfillmentInfoInput.setName(name);
        setCartFulfillmentInfoInput.setPhoneNumber(phoneNumber);
        setCartFulfillmentInfoInput.setFulfillmentType("Delivery");
        setCartFulfillmentInfoInput.setRestaurantAsin(mAsin);

        final Response.Listener<SetCartFulfillmentInfoOutput> listener = new Response.Listener<SetCartFulfillmentInfoOutput>() {
            @Override
            public void onResponse(SetCartFulfillmentInfoOutput setCartFulfillmentInfoOutput) {
                if (getActivity() == null) return;
                hideSpinner();
                // Only a null errorInfo counts as success; otherwise the spinner is hidden and the
                // user stays on the form.
                if (setCartFulfillmentInfoOutput.getErrorInfo() == null) {
                    // Update last address entered
                    AddressStore addressStore = AddressStore.getInstance();
                    // The store is updated only after the server accepts the info, so setupUI
                    // prefills the next visit with the last accepted values.
                    addressStore.setLastAddress(address, "Customer", name, phoneNumber);
                    onAddressSuccess();
                }
            }
        };

        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) return;
                hideSpinner();
                // If no internet connectivity or service error
                Activity activity = getActivity();
                if (!ConnectionStatus.isOnline(activity)) {
                    NoInternetAlert.showDialog(activity);
                } else {
                    ServiceErrorAlert.showDialog(activity);
                }
            }
        };
        // The same offline check as in validateAddress picks the alert when this request fails.
        EmberRestAPI.updateCartFulfillmentInformation(getActivity(), listener, errorListener, setCartFulfillmentInfoInput);
    }

    public void setAddress() {
        address = new Address();
        address.setAddressStreet1(String.valueOf(mDeliveryAddress1.getEditText().getText()));
        address.setAddressStreet2(String.valueOf(mDeliveryAddress2.getEditText().getText()));
        address.setAddressCity(String.valueOf(mDeliveryCity.getEditText().getText()));
        address.setAddressStateOrProvince(String.valueOf(mDeliveryState.getEditText().getText()));
        address.setAddressPostalCode(String.valueOf(mDeliveryZipcode.getEditText().getText()));
        address.setAddressCountry("US");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the bus registration in onActivityCreated.
        OttoUtils.getInstance().bus().unregister(this);
    }

    @Override
    protected void handleRequestError(VolleyError volleyError) {
        // Shows the fulfillment failure alert and hides the spinner after the base class handles
        // the error.
        super.handleRequestError(volleyError);
        showSetFulfillmentInfoCallFailedAlert();
        hideSpinner();
    }

    public void showValidateCallFailedAlert() {
        CustomMessageAlert.showDialog(getActivity(), "We were not able to verify the address. Please try again later.");
    }

    public void showSetFulfillmentInfoCallFailedAlert() {
        CustomMessageAlert.showDialog(getActivity(), "Invalid delivery address. Please try again");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent Data) {
        // Only an OK result for request code 1 from the suggestion screen finishes this flow; any
        // other result leaves the user on the form.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onAddressSuccess();
        }
    }

    /**
     * Reports success to the host through RESULT_OK with INFORMATION_UPDATED set to true, then
     * finishes it. Nothing happens when the fragment is already detached.
     */
    private void onAddressSuccess() {
        Activity activity = getActivity();
        if (activity != null){
            Intent result = new Intent();
            result.putExtra("INFORMATION_UPDATED", true);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        }
    }
}
