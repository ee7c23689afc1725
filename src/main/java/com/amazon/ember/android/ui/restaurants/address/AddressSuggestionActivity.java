/*
 * Hosts AddressSuggestionFragment and carries the address to validate in its launching intent.
 * createIntent flattens an Address, plus the delivery name and phone, into separate string extras
 * under the keys below. createFragment hands those extras unchanged to the fragment as arguments,
 * where they are rebuilt into an Address. The country is not carried; the fragment sets it itself.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.mobile.model.deal.Address;

public class AddressSuggestionActivity extends SingleFragmentActivity {

    /**
     * Extra keys shared with AddressSuggestionFragment, which reads the same constants from its
     * arguments.
     */
    public static final String DELIVERY_ADDRESS_STREET_1 = "addressStreet1";
    public static final String DELIVERY_ADDRESS_STREET_2 = "addressStreet2";
    public static final String DELIVERY_ADDRESS_CITY = "addressCity";
    public static final String DELIVERY_ADDRESS_STATE = "addressState";
    public static final String DELIVERY_ADDRESS_ZIPCODE = "addressZipcode";
    public static final String DELIVERY_NAME = "deliveryName";
    public static final String DELIVERY_PHONE_NUMBER = "deliveryPhoneNumber";

    @Override
    public Fragment createFragment() {
        AddressSuggestionFragment fragment = new AddressSuggestionFragment();
        // The intent extras become the fragment's arguments, so every value put in by createIntent
        // reaches the fragment.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    public static Intent createIntent(Context from, String asin, Address address, String name, String phoneNumber) {
        Intent intent = new Intent(from, AddressSuggestionActivity.class);
        // The fragment reads this key by the same literal string, so both places must change
        // together.
        intent.putExtra("com.amazon.ember.android.restaurantAsin", asin);

        intent.putExtra(AddressSuggestionActivity.DELIVERY_ADDRESS_STREET_1, address.getAddressStreet1());
        intent.putExtra(AddressSuggestionActivity.DELIVERY_ADDRESS_STREET_2, address.getAddressStreet2());
        intent.putExtra(AddressSuggestionActivity.DELIVERY_ADDRESS_CITY, address.getAddressCity());
        intent.putExtra(AddressSuggestionActivity.DELIVERY_ADDRESS_STATE, address.getAddressStateOrProvince());
        intent.putExtra(AddressSuggestionActivity.DELIVERY_ADDRESS_ZIPCODE, address.getAddressPostalCode());
        intent.putExtra(AddressSuggestionActivity.DELIVERY_NAME, name);
        intent.putExtra(AddressSuggestionActivity.DELIVERY_PHONE_NUMBER, phoneNumber);

        return intent;
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }
}
