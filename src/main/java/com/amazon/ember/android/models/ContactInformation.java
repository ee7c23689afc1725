/*
 * Holds pickup contact details with validation and value equality. isValid needs a name with at
 * least one non-whitespace character and a phone number that passes hasValidPhoneNumber.
 */
package com.amazon.ember.android.models;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

public class ContactInformation {

    private String pickupName;
    private String pickupPhoneNumber;

    public ContactInformation() {
    }

    public String getPickupName() {
        return pickupName;
    }

    public void setPickupName(String pickupName) {
        this.pickupName = pickupName;
    }

    public String getPickupPhoneNumber() {
        return pickupPhoneNumber;
    }

    public void setPickupPhoneNumber(String pickupPhoneNumber) {
        this.pickupPhoneNumber = pickupPhoneNumber;
    }

    public boolean isValid() {
        // The trim check rejects names such as "   " that TextUtils.isEmpty accepts.
        return !TextUtils.isEmpty(pickupName) && pickupName.trim().length() > 0 &&
               !TextUtils.isEmpty(pickupPhoneNumber) && hasValidPhoneNumber();
    }

    public boolean hasValidPhoneNumber() {
        // The length test uses the untrimmed string, so "+15551234567" (12 characters) passes it
        // but the same number with a trailing space fails. Only the global-number check sees the
        // trimmed value.
        boolean isValidPhoneNumber = !TextUtils.isEmpty(pickupPhoneNumber) && pickupPhoneNumber.length() == 12 && !pickupPhoneNumber.contains(".") && PhoneNumberUtils.isGlobalPhoneNumber(pickupPhoneNumber.trim());
        return isValidPhoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactInformation that = (ContactInformation) o;

        // Both fields are compared null-safely, matching hashCode, so equal objects hash alike.
        if (pickupName != null ? !pickupName.equals(that.pickupName) : that.pickupName != null)
            return false;
        if (pickupPhoneNumber != null ? !pickupPhoneNumber.equals(that.pickupPhoneNumber) : that.pickupPhoneNumber != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = pickupName != null ? pickupName.hashCode() : 0;
        result = 31 * result + (pickupPhoneNumber != null ? pickupPhoneNumber.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ContactInformation{" +
               "pickupName='" + pickupName + '\'' +
               ", pickupPhoneNumber='" + pickupPhoneNumber + '\'' +
               '}';
    }

}
