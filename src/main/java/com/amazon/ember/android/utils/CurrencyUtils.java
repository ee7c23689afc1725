package com.amazon.ember.android.utils;

import android.content.Context;

import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.embershared.Currency;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyUtils {

    /**
     * Return a formatted price given a marketplace and currency
     *
     * @param context  Used to retrieve the marketplace from cache.
     */
    public static String toStringWithDecimal(Currency currency, Context context) {
        String result;
        if (currency == null) {
            result = "";
        } else {
            // Without a context the US marketplace is assumed.
            Marketplace marketplace = Marketplace.US;
            if (context != null) {
                marketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
            }
            // The amount is in minor units, e.g. 1999 is formatted as $19.99.
            final long doublePayment = currency.getAmount();
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            // Only GB switches to the UK locale; every other marketplace formats as US dollars.
            if (marketplace.marketplaceCode.equals("GB")) {
                format = NumberFormat.getCurrencyInstance(Locale.UK);
            }
            result = format.format(doublePayment / 100.0d);
        }
        return result;
    }

    /**
     * Return a truncated price given a marketplace and currency
     *
     * @param context  Used to retrieve the marketplace from cache.
     */
    public static String toMinimalString(final Currency currency, Context context) {
        String result = toStringWithDecimal(currency, context);
        // Trims whole amounts, e.g. "$20.00" becomes "$20"; "$19.99" is unchanged. An empty result
        // for null currency passes through.
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }
}
