package com.amazon.ember.android.ui.view_utils;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.mobile.deals.current.CurrentDeal;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.model.deal.Deal;
import com.amazon.ember.mobile.model.deal.Option;
import com.amazon.ember.mobile.model.deal.RedemptionLocation;

import java.util.Iterator;
import java.util.List;

/**
 * Generic deal-type methods for deals info from various sources
 */
public class DealsViewUtils {
    public static final String EXIT = "exit";


    /**
     * Determine if a deal is a coupon type. This is true only if the deal's cheapest option price == $0.00
     */
    static public boolean isCoupon(Deal curDeal) {
        Option option = getCheapestOption(curDeal);
        // A deal with no options is never a coupon.
        return (option == null) ? false : isOptionFree(option);
    }

    /**
     * Get the cheapest deal option within the options. If there are no deal options this will return null.
     */
    public static Option getCheapestOption(Deal curDeal) {
        Option option = null;
        List<Option> options = curDeal.getOptions();
        // An empty list yields null; a null options list is not handled here and the size call
        // would throw.
        if (options.size() < 1) {
            option = null;
        } else {
            option = options.get(0);

            // Starts at index 1 because index 0 seeds the running minimum; strict "<" keeps the
            // earliest option on a price tie.
            for (int i = 1; i < options.size(); ++i) {
                Option currentOption = options.get(i);
                // Every option must have a non-null price here, unlike isOptionFree which
                // tolerates a missing price.
                long optionAmount = currentOption.getPrice().getAmount();
                long bestOptionAmount = option.getPrice().getAmount();
                if (optionAmount < bestOptionAmount) {
                    option = currentOption;
                }
            }
        }

        return option;
    }

    public static Option getCheapestOption(CurrentDeal curDeal) {
        return getCheapestOption(curDeal.getDeal());
    }

    /**
     * Determine if a deal option is free
     */
    static public boolean isOptionFree(Option bestOption) {
        // Null option or null price counts as not free, so callers can pass the result of
        // getCheapestOption directly.
        return (bestOption != null) &&
                bestOption.getPrice() != null &&
                bestOption.getPrice().getAmount() == 0;
    }

    /**
     * Return true if all options have the same price
     */
    public static Boolean isPriceSameForAllOptions(CurrentDeal deal) {
        // Relies on the server-supplied flag rather than comparing option prices locally.
        return !deal.getDeal().isHasMultipleOptionPrices();
    }

    /**
     * Determine if both the deal price and the savings should be hidden for a row in summary listing view.
     */
    public static boolean shouldHideValueAndSavings(DealSummary listSummary) {
        // A null summary leaves values and savings shown.
        boolean result = false;
        if (listSummary != null) {
            // Order matters: the null checks must come before the getAmount calls, which
            // short-circuit evaluation keeps from dereferencing a null price or value.
            if (listSummary.getCheapestOptionPrice() == null
                    || listSummary.getCheapestOptionValue() == null
                    || listSummary.isIsCoupon()
                    || listSummary.getCheapestOptionPrice().getAmount() == 0
                    || listSummary.getCheapestOptionValue().getAmount() == 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Check if reviews are allowed for redemption of the supplied deal
     *
     * @param deal deal to check for review
     * @return <code>true</code> if reviews are allowed, otherwise, <code>false</code>
     */
    public static boolean areReviewsAllowed(Deal deal) {
        boolean hasReviewableLocation = false;

        // A null deal or null location list gives false rather than throwing; an empty list also
        // gives false.
        if (deal != null && deal.getRedemptionLocations() != null) {
            RedemptionLocation firstReviewableLoc = null;

            // Stops at the first match, so only the existence of one reviewable location matters.
            for (RedemptionLocation loc : deal.getRedemptionLocations()) {
                if (areReviewsAllowedForRedemptionLocation(loc)) {
                    firstReviewableLoc = loc;
                    break;
                }
            }

            hasReviewableLocation = firstReviewableLoc != null;
        }

        return hasReviewableLocation;
    }


    /**
     * Get the RedemptionLocation for a deal that we can review.
     *
     * @param deal deal to check for review
     * @return The RedemptionLocation to use for reviews, otherwise, <code>null</code>
     */
    public static RedemptionLocation getFirstReviewableRedemptionLocation(Deal deal) {
        // Same search as areReviewsAllowed, so the two methods agree: this returns non-null
        // exactly when that returns true.
        if (deal != null && deal.getRedemptionLocations() != null) {
            RedemptionLocation reviewLoc = null;
            for (RedemptionLocation loc : deal.getRedemptionLocations()) {
                if (areReviewsAllowedForRedemptionLocation(loc)) {
                    reviewLoc = loc;
                    break;
                }
            }
            return reviewLoc;
        }
        return null;
    }


    /**
     * Check if reviews are allowed for a given redemption location
     *
     * @param redemptionLocation location to check for review
     * @return <code>true</code> if reviews are allowed, otherwise, <code>false</code>
     */
    public static boolean areReviewsAllowedForRedemptionLocation(RedemptionLocation redemptionLocation) {
        // Both URLs must be non-empty; a location with only one of them is not reviewable. The
        // location itself must not be null.
        return !(TextUtils.isEmpty(redemptionLocation.getCreateReviewUrl()) || TextUtils.isEmpty(redemptionLocation.getReviewsUrl()));
    }

    /**
     * Checks app configuration and device resources to determine if the native Gateway should be used.
     *
     * @return <code>true</code> if the native Gateway should be used
     */
    public static boolean shouldUseGatewayDealList(Context context, boolean useGateway) {
        // Large tablets never use the gateway list, whatever the useGateway flag says.
        return !EmberApplication.isTabletLarge(context) && useGateway;
    }

}
