/*
 * Builds display strings from an Address or GeocodedAddress in several layouts: a street line,
 * city-state-zip, an order line, a comma-joined list entry and a minimal string with a fallback.
 * The methods share no state, and the GeocodedAddress list overload unwraps the wrapper and
 * delegates to the Address version.
 */
package com.amazon.ember.android.utils;

import android.text.TextUtils;

import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.model.deal.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressUtils {

    public static String getStreetAddress(Address address) {
        String streetAddress;
        // Street2 gets a leading space only when non-empty, so "1 Main" and "Apt 2" give "1 Main
        // Apt 2", and an empty street2 gives just "1 Main".
        String address2 = TextUtils.isEmpty(address.getAddressStreet2()) ? "" : " " + address.getAddressStreet2();
        streetAddress = address.getAddressStreet1() + address2;
        return streetAddress;
    }

    public static String getCityStateZip(Address address) {
        String cityStateZip;

        // If we don't know the state, just show city and zip.
        if (TextUtils.isEmpty(address.getAddressStateOrProvince())) {
            cityStateZip = String.format("%s, %s", address.getAddressCity(), address.getAddressPostalCode());
        } else {
            // E.g. "Springfield", "IL", "62701" gives "Springfield, IL 62701"; with no state the
            // other branch gives "Springfield, 62701".
            cityStateZip = String.format("%s, %s %s", address.getAddressCity(), address.getAddressStateOrProvince(),
                    address.getAddressPostalCode());
        }
        return cityStateZip;
    }

    public static String formatAddressForOrderDisplay(Address address) {

        String formattedAddress = "";

        // Parts are appended in the order street, city, state, postal code, and the city always
        // gets a leading space, so an empty street leaves the result starting with a space.
        if (!TextUtils.isEmpty(address.getAddressStreet1())) {
            formattedAddress += address.getAddressStreet1();
        }
        if (!TextUtils.isEmpty(address.getAddressCity())) {
            formattedAddress += " " + address.getAddressCity();
        }
        if (!TextUtils.isEmpty(address.getAddressStateOrProvince())) {
            // The state is added only when nothing came before it or no postal code follows: "1
            // Main", "Springfield", "IL", "62701" yields "1 Main Springfield, 62701", while the
            // same address with no postal code yields "1 Main Springfield, IL".
            if (TextUtils.isEmpty(formattedAddress) || TextUtils.isEmpty(address.getAddressPostalCode())) {
                formattedAddress += ", " + address.getAddressStateOrProvince();
            }
        }

        if (!TextUtils.isEmpty(address.getAddressPostalCode())) {
            formattedAddress += ", " + address.getAddressPostalCode();
        }

        return formattedAddress;
    }

    /**
     * Joins the non-empty address parts with ", " for display in an address list.
     */
    public static String getFormattedAddressForAddressList(Address address) {
        String formattedAddress;
        if (address == null) {
            formattedAddress = "";
        } else {
            // Only non-empty parts are collected, so "1 Main", an empty city, "IL" and "62701"
            // join to "1 Main, IL, 62701" with no blank entries, and all-empty parts give "".
            List<String> stringsToJoin = new ArrayList<String>();

            if (!TextUtils.isEmpty(address.getAddressStreet1())) {
                stringsToJoin.add(address.getAddressStreet1());
            }
            if (!TextUtils.isEmpty(address.getAddressCity())) {
                stringsToJoin.add(address.getAddressCity());
            }
            if (!TextUtils.isEmpty(address.getAddressStateOrProvince())) {
                stringsToJoin.add(address.getAddressStateOrProvince());
            }
            if (!TextUtils.isEmpty(address.getAddressPostalCode())) {
                stringsToJoin.add(address.getAddressPostalCode());
            }

            formattedAddress = TextUtils.join(", ", stringsToJoin);
        }
        return formattedAddress;
    }

    static public String getFormattedAddressForAddressList(GeocodedAddress geocodedAddress) {
        String formattedAddress;
        // A null wrapper or a null inner address returns "" before the Address overload is
        // reached.
        if (geocodedAddress == null || geocodedAddress.getAddress() == null) {
            formattedAddress = "";
        } else {
            Address address = geocodedAddress.getAddress();
            formattedAddress = getFormattedAddressForAddressList(address);
        }
        return formattedAddress;
    }


    public static String getMinimalAddressString(final GeocodedAddress geocodedAddress) {

        String minimalAddress = "";

        // These checks test only for null, so an empty part is still appended; geocodedAddress and
        // its address must be non-null.
        if (geocodedAddress.getAddress().getAddressStreet1() != null) {
            minimalAddress = minimalAddress + geocodedAddress.getAddress().getAddressStreet1() + " ";
        }
        if (geocodedAddress.getAddress().getAddressCity() != null) {
            minimalAddress = minimalAddress + geocodedAddress.getAddress().getAddressCity();
        }
        if (geocodedAddress.getAddress().getAddressStateOrProvince() != null) {
            // Same state rule as the order display: "1 Main", "Springfield", "IL" and a null
            // postal code give "1 Main Springfield, IL".
            if (TextUtils.isEmpty(minimalAddress) || geocodedAddress.getAddress().getAddressPostalCode() == null) {
                minimalAddress = minimalAddress + ", " + geocodedAddress.getAddress().getAddressStateOrProvince();
            }
        }
        if (geocodedAddress.getAddress().getAddressPostalCode() != null) {
            minimalAddress = minimalAddress + ", " + geocodedAddress.getAddress().getAddressPostalCode();
        }

        // When every part is null the result falls back to "unknown location".
        if (TextUtils.isEmpty(minimalAddress)) {
            minimalAddress = "unknown location";
        }

        return minimalAddress;
    }
}
