/*
 * Eagerly created singleton that shares the chosen delivery address and the last entered address,
 * with its source tag, name and phone number, across activities. The two groups are separate:
 * clearAddress nulls the four last-address fields but leaves the delivery address. The constructor
 * starts those four as an empty Address and empty strings. A fresh store therefore returns
 * non-null values, while a cleared one returns nulls.
 */
package com.amazon.ember.android.helper;

import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.model.deal.Address;

/**
 * Store for information about the presently-selected NOW Delivery Address, to make it easily
 * accessed in Activities (and maybe other class files).
 */
public class AddressStore {
    /**
     * Tags stored in mLastAddressSource to record where the last address came from.
     */
    public static final String ADDRESS_SOURCE_CUSTOMER = "Customer";
    public static final String ADDRESS_SOURCE_CUSTOMER_VALIDATION = "CustomerValidation";
    public static final String ADDRESS_SOURCE_REVERSE_GEOCODE_AUTO = "ReverseGeocodeAuto";
    public static final String ADDRESS_SOURCE_REVERSE_RECENT_ADDRESS = "RecentAddress";
    public static final String ADDRESS_SOURCE_REVERSE_AUTOCOMPLETE_RESULT = "AutoCompleteResult";
    public static final String ADDRESS_SOURCE_REVERSE_GEOCODE_MANUAL = "ReverseGeocodeManual";

    /**
     * Holds the same text as ADDRESS_SOURCE_CUSTOMER.
     */
    public static final String ADDRESS_SOURCE_STRING = "Customer";

    private static AddressStore mInstance = new AddressStore();
    
    /**
     * Not touched by clearAddress; only setDeliveryAddress changes it, and it stays null until
     * that is called.
     */
    private GeocodedAddress mDeliveryAddress;
    private Address mLastAddress;
    private String mLastAddressSource;
    private String mLastName;
    private String mLastPhoneNumber;
    
    private AddressStore() {
    	mLastAddress = new Address();
    	mLastAddressSource = "";
    	mLastName = "";
    	mLastPhoneNumber = "";
    }

    public static AddressStore getInstance() {
        if (mInstance == null) {
            mInstance = new AddressStore();
        }
        
        return mInstance;
    }

    public void clearAddress() {
    	// After this, the last-address getters return null, unlike on a fresh store, so readers
    	// must handle null.
    	mLastAddress = null;
    	mLastAddressSource = null;
    	mLastName = null;
    	mLastPhoneNumber = null;
    }
    
    public void setDeliveryAddress(GeocodedAddress address) {
        this.mDeliveryAddress = address;
    }

    public GeocodedAddress getDeliveryAddress() {
        return mDeliveryAddress;
    }

    /**
     * Replaces all four last-address fields in one call; the single-field setters below change one
     * field at a time.
     */
    public void setLastAddress (Address address, String addressSource, String name, String phoneNumber) {
        mLastAddress = address;
        mLastAddressSource = addressSource;
        mLastName = name;
        mLastPhoneNumber = phoneNumber;
    }

    public Address getLastAddress () {
        return mLastAddress;
    }

    public void setLastAddress (Address lastAddress) {
        mLastAddress = lastAddress;
    }
    
    public String getLastAddressSource () {
        return mLastAddressSource;
    }

    public void setLastAddressSource (String lastAddressSource) {
        mLastAddressSource = lastAddressSource;
    }

    public String getLastName () {
        return mLastName;
    }

    public void setLastName (String lastName) {
        mLastName = lastName;
    }
    
    public String getLastPhoneNumber () {
        return mLastPhoneNumber;
    }

    public void setLastPhoneNumber (String lastPhoneNumber) {
        mLastPhoneNumber = lastPhoneNumber;
    }
}
