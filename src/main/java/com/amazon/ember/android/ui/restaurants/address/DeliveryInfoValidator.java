package com.amazon.ember.android.ui.restaurants.address;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Delivery info Validator contains the methods used to
 * validate the delivery information for food ordering.
 */
public class DeliveryInfoValidator {


    /**
     * Sets an error on the field and returns false for empty or malformed input; clears any
     * earlier error first so a stale message is not left after a fix.
     */
    public static boolean validatePhoneNumber(EditText phoneView) {

        boolean result = false;
        String strPhone = phoneView.getText().toString();

        phoneView.setError(null);

        if (TextUtils.isEmpty(strPhone)){
            phoneView.setError("Phone Number" + " required");
        } else {
            if (!hasValidPhoneNumber(strPhone)) {
                phoneView.setError("Invalid phone number");
            } else {
                result = true;
            }
        }
        return result;
    }


    // Returns true if the string is 12 characters long, contains no '.'
    // and is a global phone number once trimmed

    public static boolean hasValidPhoneNumber(String phoneNumber) {
        boolean result = false;
        if (!TextUtils.isEmpty(phoneNumber)) {
            int phoneLenth = phoneNumber.length();

            if ( (phoneLenth == 12) && (phoneNumber.contains(".") == false) ) {
                String phoneNumberToCheck = phoneNumber.trim();

                result = PhoneNumberUtils.isGlobalPhoneNumber(phoneNumberToCheck);
            }
        }
        return result;
    }

}
