/*
 * Static helpers that turn restaurant, menu, cart and purchase data into display text and
 * open-or-closed decisions for the UI. Time checks compare the current time in epoch seconds
 * against an OrderingHours: its own start and end bound the whole schedule, and its list of
 * OrderingInterval entries holds the actual ordering windows. isOpen, getDirectoryClosedString and
 * getAvailabilityMessage all pass the outer bound check first and only then scan the list. Cart
 * extras are found by matching AdditionalCartItem type strings without regard to case, through a
 * has/get pair per type, and the order-line builders call the has-check before each getter. The
 * class keeps no mutable state, and methods that depend on the time read the clock each time they
 * run.
 */
package com.amazon.ember.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;

import com.amazon.ember.android.R;
import com.amazon.ember.android.models.Cart;
import com.amazon.ember.android.ui.restaurants.common.ListItem;
import com.amazon.ember.android.ui.restaurants.order.OrderLineListItem;
import com.amazon.ember.mobile.items.RestaurantSummary;
import com.amazon.ember.mobile.menus.Item;
import com.amazon.ember.mobile.menus.Menu;
import com.amazon.ember.mobile.menus.OptionGroup;
import com.amazon.ember.mobile.menus.Section;
import com.amazon.ember.mobile.menus.SizePrice;
import com.amazon.ember.mobile.model.purchase.RestaurantPurchase;
import com.amazon.ember.mobile.restaurants.OrderingHours;
import com.amazon.ember.mobile.restaurants.OrderingInterval;
import com.amazon.ember.mobile.restaurants.RestaurantDetails;
import com.amazon.ember.mobile.restaurants.cart.AdditionalCartItem;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItem;
import com.amazon.ember.mobile.restaurants.cart.MenuCartItemOption;
import com.amazon.ember.mobile.restaurants.cart.RestaurantCart;
import com.amazon.ember.mobile.restaurants.cart.SetCartFulfillmentInfoInput;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItem;
import com.amazon.ember.mobile.restaurants.order.MenuOrderItemOption;
import com.amazon.embershared.Currency;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Stateless utility class; every member is static and the public int constants are the only values
 * shared with callers.
 */
public class RestaurantUtils {

    /**
     * One day in seconds (86,400), compared against differences of epoch-second timestamps.
     */
    public static final int TWENTY_FOUR_HOURS = 24 * 60 * 60;
    /**
     * Thirty minutes in seconds (1,800); an open interval whose end is at most this far away gets
     * a closing-soon message.
     */
    public static final int CLOSING_SOON_WINDOW = 30 * 60;

    /**
     * Element codes passed to getAvailabilityMessage to choose wording; any other value gets the
     * restaurant wording.
     */
    public static final int RESTAURANT_ELEMENT = 1;
    public static final int MENU_ITEM_ELEMENT = 2;
    public static final int MENU_SECTION_ELEMENT = 3;

    /**
     * Tests whether the current epoch second lies within the outer start and end of the hours,
     * both inclusive. Despite its name, midnight holds the current time, not a day boundary. A
     * null bound counts as 0, so a null end makes the result false for any present-day clock,
     * while a null start simply removes the lower bound. Example: start 1000, end 2000 and a
     * current second of 1500 give true.
     */
    private static boolean isTodayWithinOrderingIntervalList(final OrderingHours orderingHours) {
        // Integer division drops the milliseconds, leaving whole epoch seconds to match the
        // seconds used in the hours data.
        final long midnight = new Date().getTime() / 1000;
        long startInterval = 0;
        long endInterval = 0;

        if (orderingHours.getIntervalStart() != null) {
            startInterval = orderingHours.getIntervalStart();
        }
        if (orderingHours.getIntervalEnd() != null) {
            endInterval = orderingHours.getIntervalEnd();
        }

        return midnight >= startInterval && midnight <= endInterval;
    }

    /**
     * This method checks whether a section is open. A section without any ordering hours is always open.
     *
     * @param section
     *
     * @return true or false depending on whether the section is open now.
     */
    public static boolean isOpen(final Section section) {
        // The section's OrderingHours is dereferenced directly, so it must be non-null.
        final OrderingHours orderingHours = section.getOrderingHours();
        // Hours with no outer start, no outer end and a null or empty interval list mean open, and
        // the clock is not consulted. Otherwise the full check runs, so hours holding only an
        // interval list and no outer bounds fail the outer test (its end counts as 0) and report
        // closed.
        return (orderingHours.getIntervalStart() == null && orderingHours.getIntervalEnd() == null && (orderingHours.getOrderingIntervalList() == null || orderingHours.getOrderingIntervalList().size() == 0)) || isOpen(orderingHours);
    }

    /**
     * Returns true only when the current second passes the outer bound check and also falls inside
     * at least one interval, both ends inclusive. The interval list is iterated without a null
     * check, so it must be non-null whenever the outer check passes.
     */
    public static boolean isOpen(final OrderingHours orderingHours) {
        if (isTodayWithinOrderingIntervalList(orderingHours)) {
            final long midnight = new Date().getTime() / 1000;
            for (final OrderingInterval orderingInterval : orderingHours.getOrderingIntervalList()) {
                long startTime = 0;
                // Holds the interval's end time in epoch seconds; a null end counts as 0, which no
                // present-day time can fall before.
                long dinnertime = 0;
                if (orderingInterval.getStartTime() != null) {
                    startTime = orderingInterval.getStartTime();
                }
                if (orderingInterval.getEndTime() != null) {
                    dinnertime = orderingInterval.getEndTime();
                }
                // Example: an interval of 1000 to 2000 and a current second of exactly 2000 counts
                // as open, because both comparisons are inclusive.
                if (midnight >= startTime && midnight <= dinnertime) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Menu-specific hours only narrow availability: with a non-empty menu interval list both the
     * menu and the restaurant must be open, so a menu open at 9 PM in a restaurant that closed at
     * 8 PM is unavailable. The menu's OrderingHours must be non-null.
     */
    public static boolean isAvailable(final RestaurantDetails restaurantDetails, final Menu menu) {
        // use menu-specific hours, if present, otherwise use the restaurant hours
        return menu.getOrderingHours().getOrderingIntervalList() != null
                && menu.getOrderingHours().getOrderingIntervalList().size() > 0
                ? isOpen(menu.getOrderingHours()) && isOpen(restaurantDetails.getOrderingHours())
                : isOpen(restaurantDetails.getOrderingHours());
    }

    /**
     * Builds the subcategory, a bullet and four dollar signs, colors all four signs pale, then
     * colors the first N signs darker, where N is the length of the price tier string. So the
     * tier's length, not its content, sets how many signs look active. Example: subcategory "Thai"
     * and tier "$$" give "Thai • $$$$", the dollars start at index 7, the pale span covers 7 to 11
     * and the dark span 7 to 9.
     */
    public static Spannable getCuisineString(final RestaurantSummary restaurantResult) {
        String retString;
        final String mainString = restaurantResult.getSubcategory();

        // The price tier string is displayed directly over the dollar signs.
        retString = mainString + " " + "\u2022" + " ";

        final String retStringWithDollars = retString + "$$$$";
        // Index of the first dollar sign, taken before the signs are appended.
        final int indexToChange = retString.length();

        final Spannable wordtoSpan = new SpannableString(retStringWithDollars);
        // Both spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge later does not
        // take on the color.
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), indexToChange, indexToChange + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (restaurantResult.getPriceTier() != null)
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), indexToChange, indexToChange + restaurantResult.getPriceTier().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordtoSpan;
    }

    /**
     * Same two-color dollar scheme as getCuisineString, but the cuisine prefix and its bullet are
     * left out when the cuisine is null or empty, giving just "$$$$".
     */
    public static Spannable getCuisineStringDetails(final RestaurantDetails restaurantDetails) {

        final StringBuilder sb = new StringBuilder();

        final String cuisine = restaurantDetails.getCuisine();
        if (!TextUtils.isEmpty(cuisine)) {
            sb.append(cuisine).append(" ").append("\u2022").append(" ");
        }
        sb.append("$$$$");

        final String retStringWithDollars = sb.toString();
        // The dollars are always the last four characters, so their start is measured from the
        // end; "Pizza • $$$$" has length 12, giving index 8, and a bare "$$$$" gives index 0.
        final int indexToChange = retStringWithDollars.length() - 4;

        final Spannable wordtoSpan = new SpannableString(retStringWithDollars);
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), indexToChange, indexToChange + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (restaurantDetails.getPriceTier() != null)
            wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), indexToChange, indexToChange + restaurantDetails.getPriceTier().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return wordtoSpan;
    }

    public static Spannable getTakeoutTimeString(final RestaurantDetails restaurantDetails) {
        // Formats the preparation time with %d, so it is shown as whole minutes, for example "Est:
        // 20 min".
        final String prepTime = String.format("Est: %d min", restaurantDetails.getPreparationTime());
        return new SpannableString(prepTime);
    }

    public static Spannable getDisplayStringForDeliveryFee(final Currency deliveryFeePrice, final Context context) {
        // Only a strictly positive amount shows a fee; zero and negative amounts both fall through
        // to the free wording. The Currency itself must be non-null.
        if (deliveryFeePrice.getAmount() > 0)
            return new SpannableString(String.format("Delivery fee: %s", CurrencyUtils.toMinimalString(deliveryFeePrice, context)));
        return new SpannableString("Free Delivery");
    }

    public static Spannable getDisplayStringForDeliveryOrderMinimum(final Currency orderMinimumPrice, final Context context) {
        if (orderMinimumPrice.getAmount() > 0)
            return new SpannableString(String.format("\nDelivery order min: %s", CurrencyUtils.toMinimalString(orderMinimumPrice, context)));
        // An empty Spannable rather than null, so callers can append the result without a check.
        return new SpannableString("");
    }

    /**
     * Builds a small HTML string with a bold label and converts it with Html.fromHtml, so the bold
     * styling survives as spans in the returned text. When the restaurant does not deliver to the
     * coordinate, a fixed unavailable line is returned instead.
     */
    public static Spannable getDeliveryDetailsString(final RestaurantDetails restaurantDetails, final Context context) {
        Spannable text;

        if (restaurantDetails.isDeliversToCoordinate()) {
            final StringBuilder sb = new StringBuilder();
            // A null fee is treated the same as a zero fee; any other amount, including a negative
            // one, is printed as a fee.
            if (restaurantDetails.getDeliveryFee() == null || restaurantDetails.getDeliveryFee().getAmount() == 0) {
                sb.append("<b>Free Delivery:</b>");
            } else {
                sb.append("<b>Delivery:</b> Fee ").append(CurrencyUtils.toMinimalString(restaurantDetails.getDeliveryFee(), context)).append(',');
            }

            // The minimum is shown only when present and strictly positive.
            if (restaurantDetails.getDeliveryOrderMinimum() != null && restaurantDetails.getDeliveryOrderMinimum().getAmount() > 0) {
                sb.append(" Order min: ").append(CurrencyUtils.toMinimalString(restaurantDetails.getDeliveryOrderMinimum(), context)).append(',');
            }

            // TimeUnit conversion truncates to whole minutes: 2,700,000 ms gives 45 and 150,000 ms
            // gives 2. Each earlier piece ends with a comma, so this estimate must stay last.
            sb.append(" Est: ").append(TimeUnit.MINUTES.convert(restaurantDetails.getDeliveryDurationInMillis(), TimeUnit.MILLISECONDS)).append(" min");

            text = new SpannableString(Html.fromHtml(sb.toString()));
        } else {
            text = new SpannableString(Html.fromHtml("<b>Delivery:</b> Unavailable for the address entered"));
        }
        return text;
    }

    /**
     * Returns an empty string for a null summary or a distance that is not positive; otherwise one
     * decimal place, so 2.34 gives "2.3 miles away". The decimal separator follows the default
     * locale used by String.format.
     */
    public static String getDistanceInMilesString(final RestaurantSummary restaurantResult) {
        String ret = "";
        if (restaurantResult != null) {

            if (!(restaurantResult.getDistanceFromInputLocation() <= 0)) {
                ret = String.format("%.1f", restaurantResult.getDistanceFromInputLocation()) + " miles away";
            }
        }
        return ret;
    }

    /**
     * Counts units by summing each entry's quantity rather than counting entries: quantities 2 and
     * 3 give "5 Items", a total of exactly 1 gives the singular "1 Item", and a null or empty list
     * gives "0 Items". Entries whose quantities sum to 0 also give "0 Items" through the plural
     * branch.
     */
    public static String getMenuCartItemsSectionHeader(final List<MenuCartItem> menuCartItems) {

        String countResult = "0 Items";
        if (menuCartItems != null && menuCartItems.size() != 0) {
            int itemCount = 0;
            for (final MenuCartItem menuCartItem : menuCartItems) {
                itemCount += menuCartItem.getQuantity();
            }
            if (itemCount == 1) {
                countResult = "1 Item";
            } else {
                countResult = itemCount + " Items";
            }
        }

        return countResult;
    }

    /**
     * Builds bullet lines for a cart entry: a size line, one options line and a
     * special-instructions line, each present only when it has content. A null entry gives an
     * empty string. Each option's price must be non-null, because getPrice() is dereferenced for
     * every option.
     */
    public static String getMenuCartItemOptionsDisplayString(final MenuCartItem menuCartItem, final Context context) {
        String strOptions = "";

        if (menuCartItem == null) {
            return strOptions;
        }

        strOptions = "";
        // Size
        if (menuCartItem.getSize() != null && menuCartItem.getSize().length() > 0) {
            final String strSize = String.format("\u2022 Size: %s\n", menuCartItem.getSize());
            strOptions += strSize;
        }
        // Options
        if (menuCartItem.getOptions() != null && menuCartItem.getOptions().size() > 0) {
            final List<MenuCartItemOption> orderItemOptionList = menuCartItem.getOptions();
            final int orderItemCount = orderItemOptionList.size();

            // Singular or plural label chosen by the number of options, not by the entry's
            // quantity.
            if (orderItemCount > 1) {
                strOptions += "\u2022 Options: ";
            } else {
                strOptions += "\u2022 Option: ";
            }

            for (int index = 0; index < orderItemCount; ++index) {
                final MenuCartItemOption optionItem = orderItemOptionList.get(index);

                // The trailing else pairs with this price test, because the inner quantity test
                // already has its own braced else. A priced option shows "Name (Q x price)" when
                // the entry's quantity is above 1 and "Name (+ price)" otherwise; an option with a
                // zero or negative price shows its bare name. Example: quantity 2 with a priced
                // Cheese and a free Onion gives "Cheese (2 x price), Onion".
                if (optionItem.getPrice().getAmount() > 0)
                    if (menuCartItem.getQuantity() > 1) {
                        final String strOptionItem = String.format("%s (%d x %s)", optionItem.getName(), menuCartItem.getQuantity(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                        strOptions += strOptionItem;
                    } else {
                        final String strOptionItem = String.format("%s (+ %s)", optionItem.getName(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                        strOptions += strOptionItem;
                    }
                else {
                    strOptions += optionItem.getName();
                }
                // Options are joined with ", " and only the last one ends the line, so the options
                // always occupy one line.
                if (index < (orderItemCount - 1)) {
                    strOptions += ", ";
                } else {
                    strOptions += "\n";
                }
            }
        }
        // Whitespace-only instructions are dropped after trimming. This line gets no trailing
        // newline, so it must stay the last piece.
        if (!TextUtils.isEmpty(menuCartItem.getSpecialInstructions())) {
            final String strInstructions = menuCartItem.getSpecialInstructions().trim();
            if (strInstructions.length() > 0) {
                final String strSpecialInstructions = "\u2022 Special Instructions: " + strInstructions;
                strOptions += strSpecialInstructions;
            }
        }

        return strOptions;
    }

    /**
     * Same layout as the cart-entry version, applied to a placed order's entry. Here the size is
     * read without a null check, so the entry's size must be non-null, though it may be empty.
     */
    public static String getMenuOrderItemOptionsDisplayString(final MenuOrderItem menuOrderItem, final Context context) {
        String strOptions = "";

        if (menuOrderItem == null) {
            return strOptions;
        }

        strOptions = "";
        // Size
        if (menuOrderItem.getSize().length() > 0) {
            final String strSize = String.format("\u2022 Size: %s\n", menuOrderItem.getSize());
            strOptions += strSize;
        }
        // Options
        if (menuOrderItem.getOptions() != null && menuOrderItem.getOptions().size() > 0) {
            final List<MenuOrderItemOption> orderItemOptionList = menuOrderItem.getOptions();
            final int orderItemCount = orderItemOptionList.size();

            if (orderItemCount > 1) {
                strOptions += "\u2022 Options: ";
            } else {
                strOptions += "\u2022 Option: ";
            }

            // Per-option pricing follows the same rules as the cart version, using the entry's
            // quantity rather than the option's.
            for (int index = 0; index < orderItemCount; ++index) {

                final MenuOrderItemOption optionItem = orderItemOptionList.get(index);
                // As in the cart version, the trailing else belongs to this price test, not to the
                // quantity test.
                if (optionItem.getPrice().getAmount() > 0)
                    if (menuOrderItem.getQuantity() > 1) {
                        final String strOptionItem = String.format("%s (%d x %s)", optionItem.getName(), menuOrderItem.getQuantity(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                        strOptions += strOptionItem;
                    } else {
                        final String strOptionItem = String.format("%s (+ %s)", optionItem.getName(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                        strOptions += strOptionItem;
                    }
                else {
                    strOptions += optionItem.getName();
                }
                if (index < (orderItemCount - 1)) {
                    strOptions += ", ";
                } else {
                    strOptions += "\n";
                }
            }
        }
        if (!TextUtils.isEmpty(menuOrderItem.getSpecialInstructions())) {
            final String strInstructions = menuOrderItem.getSpecialInstructions().trim();
            if (strInstructions.length() > 0) {
                final String strSpecialInstructions = "\u2022 Special Instructions: " + strInstructions;
                strOptions += strSpecialInstructions;
            }
        }

        return strOptions;
    }

    /**
     * Formats a bare option list with each option on its own bullet line, joined by newlines and
     * with no newline after the last. Unlike the entry-based versions, it uses each option's own
     * quantity and always shows the price, even when it is zero. A null or empty list gives an
     * empty string.
     */
    public static String getMenuOrderItemOptionsDisplayString(final List<MenuOrderItemOption> menuOrderItemOptionList, final Context context) {
        String strOptions = "";

        if (menuOrderItemOptionList == null) {
            return strOptions;
        }

        strOptions = "";

        // Options
        for (int index = 0; index < menuOrderItemOptionList.size(); ++index) {

            final MenuOrderItemOption optionItem = menuOrderItemOptionList.get(index);
            if (optionItem.getQuantity() > 1) {
                // Example: an option with quantity 3 gives "• Name (3 x price)"; a quantity of 1
                // or less gives "• Name (+ price)".
                final String strOptionItem = String.format("\u2022 %s (%d x %s)", optionItem.getName(), optionItem.getQuantity(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                strOptions += strOptionItem;
            } else {
                final String strOptionItem = String.format("\u2022 %s (+ %s)", optionItem.getName(), CurrencyUtils.toStringWithDecimal(optionItem.getPrice(), context));
                strOptions += strOptionItem;
            }

            if (index < (menuOrderItemOptionList.size() - 1)) {

                strOptions += "\n";
            }
        }

        return strOptions;
    }

    /**
     * Type value that marks the minimum-order-fee entry among a cart's additional items.
     */
    private static final String ITEM_TYPE_MINIMUM_ORDER_FEE = "MinimumOrderFee";

    /**
     * True when any entry's type matches the marker without regard to case; a null or empty list
     * gives false. Calling equalsIgnoreCase on the constant means an entry with a null type simply
     * does not match.
     */
    public static boolean doesCartHaveMinimumOrderFee(final List<AdditionalCartItem> additionalCartItems) {

        boolean result = false;
        if (additionalCartItems != null && !additionalCartItems.isEmpty()) {
            for (final AdditionalCartItem cartItem : additionalCartItems) {
                if (ITEM_TYPE_MINIMUM_ORDER_FEE.equalsIgnoreCase(cartItem.getType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the price of the first matching entry, or null when none matches. The list is
     * iterated directly, so it must be non-null; the order-line builders call the has-check first,
     * which guarantees a non-null list that holds a match.
     */
    public static Currency getMinimumOrderFee(final List<AdditionalCartItem> additionalCartItems) {
        Currency minmumOrderCartItem = null;

        for (final AdditionalCartItem cartItem : additionalCartItems) {
            if (ITEM_TYPE_MINIMUM_ORDER_FEE.equalsIgnoreCase(cartItem.getType())) {
                minmumOrderCartItem = cartItem.getPrice();
                break;
            }
        }
        return minmumOrderCartItem;
    }

    /**
     * Type value that marks the tip entry among additional items.
     */
    private static final String ITEM_TYPE_TIP = "Tip";

    /**
     * Same matching rules as the minimum-fee check: case-insensitive, first match wins, and a null
     * or empty list gives false.
     */
    public static boolean doesCartHaveTip(final List<AdditionalCartItem> additionalCartItems) {

        boolean result = false;
        if (additionalCartItems != null && !additionalCartItems.isEmpty()) {
            for (final AdditionalCartItem cartItem : additionalCartItems) {
                if (ITEM_TYPE_TIP.equalsIgnoreCase(cartItem.getType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Price of the first tip entry or null; the list must be non-null.
     */
    public static Currency getTip(final List<AdditionalCartItem> additionalCartItems) {
        Currency tipCartItem = null;

        for (final AdditionalCartItem cartItem : additionalCartItems) {
            if (ITEM_TYPE_TIP.equalsIgnoreCase(cartItem.getType())) {
                tipCartItem = cartItem.getPrice();
                break;
            }
        }
        return tipCartItem;
    }

    /**
     * Type value that marks the delivery-fee entry among additional items.
     */
    private static final String ITEM_TYPE_DELIVERY_FEE = "DeliveryFee";

    /**
     * Case-insensitive check for a delivery-fee entry; a null or empty list gives false.
     */
    public static boolean doesCartHaveDeliveryFee(final List<AdditionalCartItem> additionalCartItems) {

        boolean result = false;
        if (additionalCartItems != null && !additionalCartItems.isEmpty()) {
            for (final AdditionalCartItem cartItem : additionalCartItems) {
                if (ITEM_TYPE_DELIVERY_FEE.equalsIgnoreCase(cartItem.getType())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Price of the first delivery-fee entry or null; the list must be non-null.
     */
    public static Currency getDeliveryFee(final List<AdditionalCartItem> additionalCartItems) {
        Currency deliveryFeeCartItem = null;

        for (final AdditionalCartItem cartItem : additionalCartItems) {
            if (ITEM_TYPE_DELIVERY_FEE.equalsIgnoreCase(cartItem.getType())) {
                deliveryFeeCartItem = cartItem.getPrice();
                break;
            }
        }
        return deliveryFeeCartItem;
    }

    /**
     * True only for a non-null cart where at least one of the restaurant-level or item-level
     * exception strings is non-empty; a null cart counts as having no error.
     */
    public static boolean doesCartHaveValidationError(final RestaurantCart cart) {
        return !(cart == null || (TextUtils.isEmpty(cart.getRestaurantException()) && TextUtils.isEmpty(cart
                .getItemException())));
    }

    /**
     * The restaurant-level message takes priority over the item-level one. The cart must be
     * non-null, and when both strings are empty the item-level value is returned unchanged,
     * whether null or empty.
     */
    public static String getValidationErrorString(final RestaurantCart cart) {
        String messageString;
        if (!TextUtils.isEmpty(cart.getRestaurantException())) {
            messageString = cart.getRestaurantException();
        } else {
            messageString = cart.getItemException();
        }
        return messageString;
    }


    /*
    Messaging related utils
     */

    public static String getDirectoryClosedString(final OrderingHours orderingHours) {
        // Returns "(Open at h:mm AM)" for the first interval, in list order, that starts after now
        // and less than 24 hours away; otherwise an empty string. Intervals that have already
        // started are skipped. Example: now is 1000 and an interval starts at 4600, which is 3,600
        // seconds ahead and within a day, so its start time is shown.
        final String ret = "";
        if (isTodayWithinOrderingIntervalList(orderingHours)) {
            final long midnight = new Date().getTime() / 1000;
            for (final OrderingInterval orderingInterval : orderingHours.getOrderingIntervalList()) {
                long startTime = 0;
                if (orderingInterval.getStartTime() != null) {
                    startTime = orderingInterval.getStartTime();
                }
                // Restaurant closed now, but will open within the next 24 hours
                if (midnight < startTime && startTime - midnight < TWENTY_FOUR_HOURS) {
                    final SimpleDateFormat simpleDateFormat = getTimeFormatter();
                    // Interval times are epoch seconds while Date takes milliseconds, so the value
                    // is multiplied by 1000 before formatting.
                    final long startTimeLong = TimeUnit.MILLISECONDS.convert(startTime, TimeUnit.SECONDS);
                    return String.format("(Open at %s)", simpleDateFormat.format(new Date(startTimeLong)));
                }
            }
        }
        return ret;
    }

    /**
     * Returns null when the menu has no hours or an empty interval list, so a null result means
     * the menu adds no message of its own. The menu itself must be non-null.
     */
    public static String getAvailabilityMessage(final Menu menu, final String name, final int element) {
        final OrderingHours menuOrderingHours = menu.getOrderingHours();

        if (menuOrderingHours == null || menuOrderingHours.getOrderingIntervalList() == null || menuOrderingHours.getOrderingIntervalList().size() == 0)
            return null;

        return getAvailabilityMessage(menuOrderingHours, name, element);
    }

    /**
     * Returns a message for the first interval that decides the state, or null when no message
     * should be shown. A null OrderingHours gives null, and failing the outer bound check gives
     * the closed-now message. In the scan, a start less than a day ahead gives an open-at message,
     * an open interval ending within 30 minutes gives a closing-soon message, and any other open
     * interval returns null at once. Intervals that have ended, or that start more than a day
     * ahead, are skipped.
     */
    public static String getAvailabilityMessage(final OrderingHours orderingHours, final String name, final int element) {
        String retString = null;

        if (orderingHours == null) {
            return retString;
        }

        if (isTodayWithinOrderingIntervalList(orderingHours)) {
            for (final OrderingInterval orderingInterval : orderingHours.getOrderingIntervalList()) {
                final long midnight = new Date().getTime() / 1000;
                long startTime = 0;
                long endTime = 0;
                if (orderingInterval.getStartTime() != null) {
                    startTime = orderingInterval.getStartTime();
                }
                if (orderingInterval.getEndTime() != null) {
                    endTime = orderingInterval.getEndTime();
                }
                // A current second exactly equal to startTime matches neither this test nor the
                // open test below, so that interval is passed over on that one second.
                if (midnight < startTime) {
                    if (startTime - midnight < TWENTY_FOUR_HOURS) {
                        retString = availabilityMessageForOpenAt(startTime, element);
                        break;
                    }
                } else if (midnight > startTime && midnight <= endTime) {
                    // Closing soon (within the closing soon window)
                    final long difference = endTime - midnight;
                    if (difference <= CLOSING_SOON_WINDOW) {
                        final SimpleDateFormat simpleDateFormat = getTimeFormatter();
                        final long endTimeLong = TimeUnit.MILLISECONDS.convert(endTime, TimeUnit.SECONDS);
                        // Minutes are rounded up and printed with %2.0f, which pads to two
                        // characters. Example: 601 seconds left gives 601 / 60.0 ≈ 10.02, rounded
                        // up to 11; 300 seconds left gives 5, printed as " 5". The end time is
                        // shown in 12-hour form.
                        retString = String.format("The restaurant will stop accepting takeout orders in %2.0f mins (%s).", Math.ceil(difference / (double) 60), simpleDateFormat.format(new Date(endTimeLong)));
                        break;
                    }
                    // Open now and not closing soon, so no alert message should be displayed
                    return null;
                }
            }
            // Reached when every interval has ended or starts more than a day ahead, so the item
            // is treated as closed.
            if (retString == null) {
                // Restaurant is closed now
                retString = availabilityMessageForClosedNow(name, element);
            }

        } else {
            // Outside the overall ordering interval
            retString = availabilityMessageForClosedNow(name, element);
        }

        return retString;
    }

    /**
     * Section and item wording are identical; restaurant wording is used for the restaurant code
     * and for any unrecognized code.
     */
    private static String availabilityMessageForOpenAt(final long startTime, final int elementType) {
        final SimpleDateFormat simpleDateFormat = getTimeFormatter();
        final long openTimeLong = TimeUnit.MILLISECONDS.convert(startTime, TimeUnit.SECONDS);
        final String retString;
        switch (elementType) {

            case RESTAURANT_ELEMENT:
                retString = String.format("Restaurant available for orders at %s.", simpleDateFormat.format(new Date(openTimeLong)));
                break;
            case MENU_ITEM_ELEMENT:
                retString = String.format("Available for orders at %s.", simpleDateFormat.format(new Date(openTimeLong)));
                break;
            case MENU_SECTION_ELEMENT:
                retString = String.format("Available for orders at %s.", simpleDateFormat.format(new Date(openTimeLong)));
                break;
            default:
                retString = String.format("Restaurant available for orders at %s.", simpleDateFormat.format(new Date(openTimeLong)));
        }
        return retString;
    }

    /**
     * The section message ignores the name, while the other wordings begin with it.
     */
    private static String availabilityMessageForClosedNow(final String name, final int elementType) {
        final String retString;
        switch (elementType) {

            case RESTAURANT_ELEMENT:
                retString = name + " is closed now.";
                break;
            case MENU_ITEM_ELEMENT:
                retString = name + " is not available at this time.";
                break;
            case MENU_SECTION_ELEMENT:
                retString = "These items are currently not available.";
                break;
            default:
                retString = name + " is closed now.";
        }
        return retString;
    }

    /**
     * Builds a new 12-hour formatter on each call, so no formatter instance is shared between
     * callers. The pattern "h:mm a" renders 13:05 as "1:05 PM" in the device's default time zone,
     * and the AM/PM markers are fixed to "AM" and "PM" whatever the locale's own markers are.
     */
    private static SimpleDateFormat getTimeFormatter() {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");
        final DateFormatSymbols symbols = new DateFormatSymbols();
        symbols.setAmPmStrings(new String[]{"AM", "PM"});
        simpleDateFormat.setDateFormatSymbols(symbols);
        return simpleDateFormat;
    }


    //returns an estimate of the fulfillment time of a Cart
    public static String getEstimatedFulfillmentTime(final RestaurantCart restaurantCart) {

        // A null cart gives an empty string, so callers can set the text without a check.
        if (restaurantCart == null)
            return "";

        final String retString;
        // The fulfillment type must be non-null. Only an exact, case-sensitive "Delivery" gets the
        // delivery wording; every other type gets the pick-up wording.
        if (restaurantCart.getFulfillmentType().equals("Delivery")) {
            retString = String.format("Estimated delivery time: %d minutes", restaurantCart.getEstimatedFulfillmentTimeInMinutes());
        } else {
            retString = String.format("Estimated pick-up time: %d minutes", restaurantCart.getEstimatedFulfillmentTimeInMinutes());
        }

        return retString;
    }

    /**
     * Returns the first menu whose id equals the given id, or null. Each menu's id must be
     * non-null, because equals is called on it.
     */
    public static Menu findMenuById(final List<Menu> menus, final String menuId) {
        for (final Menu menu : menus) {
            if (menu.getMenuId().equals(menuId)) {
                return menu;
            }
        }
        return null;
    }

    /**
     * Searches every section of every menu in list order and returns the first item whose ASIN
     * equals itemAsin, or null. Sections, item lists and item ASINs must be non-null.
     */
    public static Item findItem(final List<Menu> menus, final String menuId, final String itemAsin) {
        for (final Menu menu : menus) {
            for (final Section section : menu.getSections()) {
                for (final Item item : section.getItems()) {
                    if (item.getAsin().equals(itemAsin))
                        return item;
                }
            }
        }
        return null;
    }

    /**
     * Returns a new mutable list, empty when either the menu or the item has no group ids. Groups
     * come out in the order of the item's id list; for each id every menu group with that id is
     * added, so duplicate ids in either list add repeats, and ids with no matching group are
     * skipped.
     */
    public static List<OptionGroup> getOptionGroupsForItem(final Item item, final Menu menu) {
        final List<OptionGroup> optionGroups = new ArrayList<>();

        // Are there any optionGroups in this menu at all?
        if (menu.getOptionGroups() == null) {
            return optionGroups;
        }

        // Does the item reference any optionGroups?
        if (item.getOptionGroupIds() == null) {
            return optionGroups;
        }

        // add the optionGroups referenced by the item
        for (final String optionGroupId : item.getOptionGroupIds()) {
            for (final OptionGroup optionGroup : menu.getOptionGroups()) {
                if (optionGroup.getId().equals(optionGroupId)) {
                    optionGroups.add(optionGroup);
                }
            }
        }

        return optionGroups;
    }

    /**
     * Returns the ASIN of the first SizePrice whose size equals the given size, compared with
     * case; null when either argument is null or nothing matches.
     */
    public static String getSizeAsin(final List<SizePrice> sizePrices, final String size) {
        String asin = null;

        if (sizePrices == null || size == null) {
            return asin;
        }

        for (final SizePrice sizePrice : sizePrices) {
            if (sizePrice.getSize().equals(size)) {
                asin = sizePrice.getAsin();
                break;
            }
        }

        return asin;
    }

    /**
     * Raw status values read from a purchase record; the DISPLAY constants below hold the text
     * shown for them.
     */
    private static final String STATUS_PARTIALLY_REFUNDED = "PartiallyRefunded";
    private static final String STATUS_IN_PROGRESS = "InProgress";
    private static final String STATUS_CANCELLED = "Cancelled";
    private static final String STATUS_MERCHANT_CANCELLED = "MerchantCancelled";
    private static final String STATUS_SIDELINED = "Sidelined";

    private static final String DISPLAY_ORDER_CANCELLED = "Canceled";
    private static final String DISPLAY_ORDER_MERCHANT_CANCELED = "Merchant Canceled";
    private static final String DISPLAY_ORDER_COMPLETE = "Complete";
    private static final String DISPLAY_ORDER_IN_PROGRESS = "In Progress";
    private static final String DISPLAY_ORDER_SIDELINED = "Payment Problem";

    /**
     * Maps raw status values to display text and prefixes "Order: ". PartiallyRefunded is shown as
     * Complete, Sidelined as Payment Problem, and any status not listed here is shown unchanged. A
     * null purchase or an empty status gives an empty string. Example: status "Cancelled" with
     * description "MerchantCancelled" gives "Order: Merchant Canceled".
     */
    public static String getOrderStatus(final RestaurantPurchase restaurantPurchase) {
        String ret = "";
        if (restaurantPurchase != null && !TextUtils.isEmpty(restaurantPurchase.getOrderStatus())) {

            final String orderStatus = restaurantPurchase.getOrderStatus();
            final String orderStatusDescription = restaurantPurchase.getOrderStatusDescription();

            String convertedOrderStatus = orderStatus;
            if (STATUS_IN_PROGRESS.equals(orderStatus)) {
                convertedOrderStatus = DISPLAY_ORDER_IN_PROGRESS;
            } else if (STATUS_PARTIALLY_REFUNDED.equals(orderStatus)) {
                convertedOrderStatus = DISPLAY_ORDER_COMPLETE;
            } else if (STATUS_CANCELLED.equals(orderStatus)) {
                // The description is consulted only for cancelled orders, to tell a merchant
                // cancellation apart from other cancellations.
                if (STATUS_MERCHANT_CANCELLED.equals(orderStatusDescription)) {
                    convertedOrderStatus = DISPLAY_ORDER_MERCHANT_CANCELED;
                } else {
                    convertedOrderStatus = DISPLAY_ORDER_CANCELLED;
                }
            } else if (STATUS_SIDELINED.equals(orderStatus)) {
                convertedOrderStatus = DISPLAY_ORDER_SIDELINED;
            }

            ret = String.format("Order: %s", convertedOrderStatus);
        }
        return ret;
    }

    /**
     * The purchase date is in epoch seconds and is multiplied by 1000 for Date; the pattern comes
     * from the dateFormatString resource. Any null input gives an empty string.
     */
    public static String getOrderDate(final Context context, final RestaurantPurchase restaurantPurchase) {
        String result = "";
        if (context != null && restaurantPurchase != null && restaurantPurchase.getPurchaseDate() != null) {
            final String dateFormatString = context.getResources().getString(R.string.dateFormatString);
            final long purchaseDate = restaurantPurchase.getPurchaseDate();
            final Date date = new Date(TimeUnit.MILLISECONDS.convert(purchaseDate, TimeUnit.SECONDS));
            result = DateFormat.format(dateFormatString, date).toString();
        }
        return result;
    }

    /**
     * Chooses the menu's hours when their interval list is non-empty and the restaurant's
     * otherwise, the same rule isAvailable uses. The menu's hours must be non-null, and the
     * restaurant's interval list must be non-null whenever it is chosen.
     */
    public static String getTodaysOrderingIntervalString(final RestaurantDetails restaurant, final Menu menu) {

        OrderingInterval todaysOrderingInterval = null;
        if (menu.getOrderingHours().getOrderingIntervalList() != null && menu.getOrderingHours().getOrderingIntervalList().size() > 0) {
            todaysOrderingInterval = RestaurantUtils.getTodaysOrderingInterval(menu.getOrderingHours());
        } else {
            todaysOrderingInterval = RestaurantUtils.getTodaysOrderingInterval(restaurant.getOrderingHours());
        }

        // Fallback used when neither pass of getTodaysOrderingInterval finds an interval.
        String result = "Unavailable today";
        if (todaysOrderingInterval != null) {
            result = RestaurantUtils.getFormattedOrderingInterval(todaysOrderingInterval);
        }
        return result;
    }

    /**
     * Formats both ends with the platform DateFormat in the device time zone, giving for example
     * "11:00 AM - 2:30 PM". Both times are unboxed for the conversion, so they must be non-null.
     */
    public static String getFormattedOrderingInterval(final OrderingInterval orderingInterval) {
        final String startTime = DateFormat.format("h:mm a", new Date(TimeUnit.MILLISECONDS.convert(orderingInterval.getStartTime(), TimeUnit.SECONDS))).toString();
        final String endTime = DateFormat.format("h:mm a", new Date(TimeUnit.MILLISECONDS.convert(orderingInterval.getEndTime(), TimeUnit.SECONDS))).toString();
        return String.format("%s - %s", startTime, endTime);
    }

    /**
     * Two passes: first the interval that contains now, both ends inclusive; then the first
     * interval whose start falls on today's weekday in the device time zone. Returns null when
     * neither pass finds one. Unlike isOpen, there is no outer bound check, and each interval's
     * start and end are unboxed, so they must be non-null.
     */
    public static OrderingInterval getTodaysOrderingInterval(final OrderingHours orderingHours) {
        final Date today = new Date();
        final long currentSeconds = TimeUnit.SECONDS.convert(today.getTime(), TimeUnit.MILLISECONDS);

        for (final OrderingInterval oi: orderingHours.getOrderingIntervalList())
        {
            if (currentSeconds >= oi.getStartTime() && currentSeconds <= oi.getEndTime())
            {
                return oi;
            }
        }

        //current time is outside of interval, fallback to what day is today and return whats there
        for (final OrderingInterval oi: orderingHours.getOrderingIntervalList())
        {
            // Only the weekday is compared, so an interval from a week earlier that fell on the
            // same weekday also matches.
            if (today.getDay() == RestaurantUtils.getDayFromDate(oi.getStartTime())) {
                return oi;
            }
        }

        return null;
    }

    /**
     * Builds the cart's price lines in display order: subtotal, delivery fee, tax, minimum-order
     * fee and promotion discount, each added only when present. Each has-check runs before its
     * getter, so the getter always sees a non-null list with a match. The cart must be non-null.
     */
    public static List<ListItem> getAllOrderLineListItemFromCart(final RestaurantCart cart, final Context context) {

        final List<AdditionalCartItem> additionalCartItems = cart.getAdditionalCartItems();

        final List<ListItem> orderLineListItems = new ArrayList<>();

        if (cart.getCartSubTotal() != null) {
            final ListItem subTotal = new OrderLineListItem("Subtotal:", cart.getCartSubTotal(), context);
            orderLineListItems.add(subTotal);
        }

        if (doesCartHaveDeliveryFee(additionalCartItems)) {
            final ListItem deliveryFee = new OrderLineListItem("Delivery Fee:", getDeliveryFee(additionalCartItems), context);
            orderLineListItems.add(deliveryFee);
        }

        if (cart.getTaxSubTotal() != null) {
            final ListItem tax = new OrderLineListItem("Tax:", cart.getTaxSubTotal(), context);
            orderLineListItems.add(tax);
        }

        if (doesCartHaveMinimumOrderFee(additionalCartItems)) {
            final ListItem minimumOrderFee = new OrderLineListItem("Minimum Order Fee:", getMinimumOrderFee(additionalCartItems), context);
            orderLineListItems.add(minimumOrderFee);
        }

        if (cart.isPromotionApplied()) {
            final ListItem promotion = new OrderLineListItem("Promotional Code Discount:", cart.getPromotionTotal(), context);
            orderLineListItems.add(promotion);
        }

        return orderLineListItems;
    }

    /**
     * Builds a past purchase's price lines in this order: subtotal, tax, minimum-order fee,
     * delivery fee, tip and promotion discount. This order differs from the cart version, and it
     * includes a tip line.
     */
    public static List<ListItem> getAllOrderLineListItemFromRestaurantPurchase(final RestaurantPurchase restaurantPurchase, final Context context) {

        final List<AdditionalCartItem> additionalCartItems = restaurantPurchase.getAdditionalOrderItems();

        final List<ListItem> orderLineListItems = new ArrayList<>();

        if (restaurantPurchase.getSubTotal() != null) {
            final ListItem subTotal = new OrderLineListItem("Subtotal:", restaurantPurchase.getSubTotal(), context);
            orderLineListItems.add(subTotal);
        }

        if (restaurantPurchase.getTaxTotal() != null) {
            final ListItem tax = new OrderLineListItem("Tax:", restaurantPurchase.getTaxTotal(), context);
            orderLineListItems.add(tax);
        }

        if (doesCartHaveMinimumOrderFee(additionalCartItems)) {
            final ListItem minimumOrderFee = new OrderLineListItem("Minimum Order Fee:", getMinimumOrderFee(additionalCartItems), context);
            orderLineListItems.add(minimumOrderFee);
        }

        if (doesCartHaveDeliveryFee(additionalCartItems)) {
            final ListItem deliveryFee = new OrderLineListItem("Delivery Fee:", getDeliveryFee(additionalCartItems), context);
            orderLineListItems.add(deliveryFee);
        }

        if (doesCartHaveTip(additionalCartItems)) {
            final ListItem tip = new OrderLineListItem("Tip:", getTip(additionalCartItems), context);
            orderLineListItems.add(tip);
        }

        if (restaurantPurchase.isPromotionApplied()) {
            final ListItem promotion = new OrderLineListItem("Promotional Code Discount:", restaurantPurchase.getPromotionTotal(), context);
            orderLineListItems.add(promotion);
        }

        return orderLineListItems;
    }


    /**
     * Same lines as the purchase version, but read from the purchase's refund, which must be
     * non-null, and without a promotion line.
     */
    public static List<ListItem> getAllOrderLineListItemFromRestaurantPurchaseForRefund(final RestaurantPurchase restaurantPurchase, final Context context) {

        final List<AdditionalCartItem> additionalCartItems = restaurantPurchase.getRefund().getAdditionalOrderItems();

        final List<ListItem> orderLineListItems = new ArrayList<>();

        if (restaurantPurchase.getRefund().getSubTotal() != null) {
            final ListItem subTotal = new OrderLineListItem("Subtotal:", restaurantPurchase.getRefund().getSubTotal(), context);
            orderLineListItems.add(subTotal);
        }

        if (restaurantPurchase.getRefund().getTaxTotal() != null) {
            final ListItem tax = new OrderLineListItem("Tax:", restaurantPurchase.getRefund().getTaxTotal(), context);
            orderLineListItems.add(tax);
        }

        if (doesCartHaveMinimumOrderFee(additionalCartItems)) {
            final ListItem minimumOrderFee = new OrderLineListItem("Minimum Order Fee:", getMinimumOrderFee(additionalCartItems), context);
            orderLineListItems.add(minimumOrderFee);
        }

        if (doesCartHaveDeliveryFee(additionalCartItems)) {
            final ListItem deliveryFee = new OrderLineListItem("Delivery Fee:", getDeliveryFee(additionalCartItems), context);
            orderLineListItems.add(deliveryFee);
        }

        if (doesCartHaveTip(additionalCartItems)) {
            final ListItem tip = new OrderLineListItem("Tip:", getTip(additionalCartItems), context);
            orderLineListItems.add(tip);
        }

        return orderLineListItems;
    }

    /**
     * Converts epoch seconds to milliseconds and returns the weekday in the device time zone, from
     * 0 for Sunday to 6 for Saturday. Example: in UTC, timestamp 0 gives 4, a Thursday.
     */
    public static int getDayFromDate(final long timestamp)
    {
        final long millis = TimeUnit.MILLISECONDS.convert(timestamp, TimeUnit.SECONDS);
        final Date d = new Date(millis);
        return d.getDay();
    }

    /**
     * Sets the fulfillment type to "Takeout" and hands it to the shared Cart instance, passing
     * null for the two middle arguments.
     */
    public static void setCartFulfillmentToTakeout(final Context context) {

        final SetCartFulfillmentInfoInput setCartFullfillmentInfoInput = new SetCartFulfillmentInfoInput();
        setCartFullfillmentInfoInput.setFulfillmentType("Takeout");
        Cart.getInstance().updateCartFulfillmentInformation(context, null, null, setCartFullfillmentInfoInput);
    }
}
