/*
 * Holds the string tags for metric events as public constants and offers helpers that turn a list
 * position into a bucketed tag and record it. addRestaurantMetricForIndex groups positions in
 * blocks of five and records through MetricsCollector's singleton together with a page type id.
 * addDealMetricMetricForIndex picks a grid or list prefix by screen size and hands off to
 * addMetricForRange, which appends one of the RangeSuffix blocks of ten. getVoucherUrlTag only
 * builds a tag from a status string and records nothing. The class keeps no state of its own.
 */
package com.amazon.ember.android.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.EmberApplication;

/**
 * Every field here is a public static final String initialised with a literal, so it is a
 * compile-time constant that the Java compiler copies into each class that reads it; after
 * changing a value, recompile every user or the old text stays in those classes.
 */
public class MetricsTagNames {

    /**
     * The tag text, not the field name, is what identifies the event: these phone and tablet
     * fields carry Iphone_ and Ipad_ prefixes in their values, so searches for the recorded tag
     * must use those prefixes.
     */
    public static final String Phone_OneTimeFTUX = "Iphone_OneTimeFTUX";
    public static final String Tablet_OneTimeFTUX = "Ipad_OneTimeFTUX";
    public static final String Start_DealCollectionPortrait = "Start_DealCollectionPortrait";
    public static final String Start_DealCollectionLandscape = "Start_DealCollectionLandscape";
    public static final String DealCollectionViewController = "DealCollectionViewController";
    public static final String DealListViewController = "DealListViewController";
    public static final String Start_DealMapPortrait = "Start_DealMapPortrait";
    public static final String Start_DealMapLandscape = "Start_DealMapLandscape";
    public static final String DealsMapViewController = "DealsMapViewController";
    public static final String Start_DealDetailsPortrait = "Start_DealDetailsPortrait";
    public static final String Start_DealDetailsLandscape = "Start_DealDetailsLandscape";
    public static final String Start_PurchaseCollectionPortrait = "Start_PurchaseCollectionPortrait";
    public static final String Start_PurchaseCollectionLandscape = "Start_PurchaseCollectionLandscape";
    public static final String PurchaseCollectionViewController = "PurchaseCollectionViewController";
    public static final String Phone_PurchaseThankYouPage = "Iphone_PurchaseThankYouPage";
    public static final String Tablet_PurchaseThankYouPage = "Ipad_PurchaseThankYouPage";

    public static final String DealsAvailability = "DealsAvailability";
    public static final String PurchasesAvailability = "PurchasesAvailability";
    public static final String PurchasesPipelineAvailability = "PurchasesPipelineAvailability";

    //Basement
    public static final String DealPreferencesBasement = "DealPreferencesBasement";
    public static final String LocationPreferencesBasement = "LocationPreferencesBasement";
    public static final String PromotionsBasement = "PromotionsBasement";
    public static final String CitiesBasement = "CitiesBasement";
    public static final String OffersBasement = "OffersBasement";
    public static final String VouchersBasement = "VouchersBasement";
    public static final String HelpBasement = "HelpBasement";
    public static final String SettingsBasement = "SettingsBasement";

    public static final String LoadMapView = "LoadMapView";
    public static final String ProximitySort = "ProximitySort";
    public static final String PriceSort = "PriceSort";
    public static final String RelevanceSort = "RelevanceSort";
    public static final String LaunchedByRemoteNotification = "LaunchedByRemoteNotification";
    public static final String LaunchedByRemoteExpiringVoucherNotification = "LaunchedByRemoteExpiringVoucherNotification";
    /**
     * The field name is shorter than its value: the tag text is DealDetailsViewController_organic,
     * so any lookup by tag must use that full string rather than the field name.
     */
    public static final String DealDetailsOrganic = "DealDetailsViewController_organic";
    public static final String ClearSearch = "ClearSearch";
    public static final String NewSearch = "NewSearch";
    public static final String UserEnteredAtLeastOneCharacterBeforeSearch = "UserEnteredAtLeastOneCharacterBeforeSearch";
    public static final String CurrentLocationFromGeoList = "CurrentLocationFromGeoList";
    public static final String GeographySelected = "GeographySelected";
    public static final String SignInDealPreferences = "SignInDealPreferences";
    public static final String DealDetailsSwipe = "DealDetailsSwipe";

    /**
     * These two are the prefixes chosen by addDealMetricMetricForIndex and completed with a
     * RangeSuffix, so the tags actually recorded look like DealGridItemClick_0_9 rather than the
     * bare value.
     */
    public static final String DealListItemClick = "DealListItemClick";
    public static final String DealGridItemClick = "DealGridItemClick";

    /**
     * Several values from here on are slash-separated, such as /deals/current or
     * /subscriptions/unsubscribe/all; they are plain strings, and nothing in this class parses or
     * joins them.
     */
    public static final String TAG_DEVO = "Devo";
    public static final String TAG_VERTICALS = "/verticals";
    public static final String TAG_GATEWAY = "/gateway";
    public static final String TAG_GEOGRAPHIES = "/geographies";
    public static final String TAG_RELEVANT_GEOGRAPHIES = "/relevantGeographies";
    public static final String TAG_GEOGRAPHY_BY_POINTS = "/geography";
    public static final String TAG_INITIAL_DEALS_REQUEST = "InitialDealsRequest";
    public static final String TAG_DEALS_CURRENT = "/deals/current";
    public static final String TAG_DEAL_DETAILS = "/deal";
    public static final String TAG_GET_DEALS_FOR_GEO = "getDealsForGeography";
    public static final String TAG_SEARCH_BY_ZIP = "searchForGeographiesWithKeyword:inCountry";
    public static final String toggleBasementNavigationView = "toggleBasementNavigationView";
    public static final String toggleBasementNavigationViewFromGesture = "toggleBasementNavigationViewFromGesture";
    public static final String toggleBasementNavigationViewFromNavigationBarButton = "toggleBasementNavigationViewFromNavigationBarButton";
    public static final String GatewayCategoryClicked = "GatewayCategoryClicked";
    public static final String TAG_PURCHASES = "/purchases";
    public static final String TAG_UPDATE_VOUCHER_STATUS = "/voucher/update";
    public static final String TAG_SUBSCRIPTIONS = "/subscriptions";
    public static final String Subscribe = "/subscriptions/subscribe";
    public static final String Unsubscribe = "/subscriptions/unsubscribe/all";
    public static final String TAG_SIGNIN = "/signin";

    public static final String TAG_LOAD_WEBVIEW = "LoadWebView";
    public static final String TAG_RECENT_ADDRESSES = "RecentAddresses";
    public static final String TAG_REGISTER_CUSTOMER = "RegisterCustomer";
    public static final String TAG_TRAVEL_SEARCH_PROPERTIES = "SearchTravelProperties";
    public static final String TAG_REVERSE_GEOCODE = "ReverseGeocode";
    public static final String TAG_ADDRESSES = "Addresses";
    public static final String TAG_SEND_GIFT_NOW = "SendGiftNow";

    /**
     * The userLocations values share one root and add one segment after a slash, e.g.
     * userLocations/editCategory for USER_LOCATIONS_EDIT; unlike the TAG_ paths above, they do not
     * begin with a slash.
     */
    public static final String USER_LOCATIONS = "userLocations";
    public static final String USER_LOCATIONS_DIRECT = "userLocations/direct";
    public static final String USER_LOCATIONS_BANNER = "userLocations/banner";
    public static final String USER_LOCATIONS_CREATE = "userLocations/create";
    public static final String USER_LOCATIONS_REMOVE = "userLocations/remove";
    public static final String USER_LOCATIONS_EDIT = "userLocations/editCategory";

    // Getaways
    public static final String TAG_GETAWAYS = "/getaways";
    public static final String TAG_GETAWAYS_DESTINATIONS = "/getaways/destinations";
    /**
     * The carousel values end with an underscore, so any text appended to them stays separated
     * from the tag; CarouselItemAutomaticSwipe holds CarouselAutomaticSwipe_, without the word
     * Item.
     */
    public static final String CarouselItemInitial = "CarouselItemInitial_";
    public static final String CarouselItemClick = "CarouselItemClick_";
    public static final String CarouselItemAutomaticSwipe = "CarouselAutomaticSwipe_";
    public static final String CarouselItemManualSwipe = "CarouselItemManualSwipe_";

    public static final String GetawaysDestinationGroupViewController = "GetawaysDestinationGroupViewController";
    public static final String GetawaysDestinationGroupCarouselSwipe = "GetawaysDestinationGroupCarouselSwipe ";
    public static final String GetawaysDestinationPropertyListViewController = "GetawaysDestinationPropertyListViewController";
    public static final String GetawaysDestinationPropertySearchViewController = "GetawaysDestinationPropertySearchViewController";
    public static final String GetawaysDestinationPropertyListPhotoSwipe = "GetawaysDestinationPropertyListPhotoSwipe";
    public static final String GetawaysDestinationViewController = "GetawaysDestinationViewController";

    public static final String TAG_ITEM_SUMMARIES = "ItemSummaries";

    public static final String loadPromotionDeals = "loadPromotionDeals:";

    public static final String loadPromotions = "loadPromotions";

    public static final String PromotionsCollectionViewController = "PromotionsCollectionViewController";
    public static final String VoucherCollectionViewController = "VoucherCollectionViewController";
    public static final String ChangeCountryController = "ChangeCountryController";
    public static final String RedemptionLocationsViewController = "RedemptionLocationsViewController";
    public static final String VoucherDetailsViewController = "VoucherDetailsViewController";
    public static final String VoucherListViewController = "VoucherListViewController";
    public static final String MultipleVoucherListViewController = "MultipleVoucherListViewController";
    public static final String AddSubscriptionListViewController = "AddSubscriptionListViewController";
    public static final String SubscriptionListViewController = "SubscriptionListViewController";
    public static final String PromotionsListViewController = "PromotionsListViewController";
    public static final String SubscriptionDetailViewController = "SubscriptionDetailViewController";
    public static final String PasscodeSettingsViewController = "PasscodeSettingsViewController";
    public static final String FirstTimeUserViewController = "FirstTimeUserViewController";
    public static final String TAG_RESTAURANT_ITEM_SUMMARIES = "RestaurantItemSummaries";
    public static final String TAG_RESTAURANTS_DIRECTORY = "/restaurantsDirectory";
    public static final String TAG_RESTAURANT_DETAIL = "/restaurantDetail";
    public static final String TAG_RESTAURANTS_CART = "/restaurantsCart";
    public static final String TAG_RESTAURANTS_CART_UPDATE = "/restaurantsCartUpdate";
    public static final String RestaurantRecentOrdersClicked = "RestaurantRecentOrdersClicked";
    public static final String RestaurantDeliveryAddressViewController = "RestaurantDeliveryAddressViewController";
    /**
     * RestaurantDirectoryClicked is also the stem that addRestaurantMetricForIndex extends with a
     * position range such as _5_9 or _UNKNOWN, so its value appears inside those derived tags as
     * well.
     */
    public static final String RestaurantDirectoryClicked = "RestaurantDirectoryClicked";
    public static final String RestaurantSearchActivity = "RestaurantSearchActivity";
    public static final String RestaurantCuisineClicked = "RestaurantCuisineClicked";
    public static final String RestaurantShowAllRestaurantClicked = "RestaurantShowAllRestaurantClicked";
    public static final String RestaurantNeighborhoodClicked = "RestaurantNeighborhoodClicked";
    public static final String RestaurantCuisineTypeClicked = "RestaurantCuisineTypeClicked";
    public static final String RestaurantNeighborhoodTypeClicked = "RestaurantNeighborhoodTypeClicked";
    public static final String RestaurantDetailsViewController = "RestaurantDetailsViewController";
    public static final String RestaurantCartClicked = "RestaurantCartClicked";
    public static final String RestaurantMenuClick = "RestaurantMenuClick";
    public static final String RestaurantPhotoSwipe = "RestaurantPhotoSwipe";
    public static final String RestaurantPhotoInitial = "RestaurantPhotoInitial";
    public static final String RestaurantContactInfoView = "RestaurantContactInfoView";
    public static final String RestaurantMapClick = "RestaurantMapClick";
    public static final String RestaurantAdditionalInfoClick = "RestaurantAdditionalInfoClick";
    public static final String RestaurantCartCheckoutClick = "RestaurantCartCheckoutClick";
    public static final String RestaurantCartCheckoutView = "RestaurantCartCheckoutView";
    public static final String RestaurantCartAbandoned = "RestaurantCartAbandoned";
    public static final String RestaurantCartEditItemClick = "RestaurantCartEditItemClick";
    public static final String RestaurantCartAddQuantity = "RestaurantCartAddQuantity";
    public static final String RestaurantCartRemoveItemClick = "RestaurantCartRemoveItemClick";
    public static final String RestaurantListViewController = "RestaurantListViewController";
    public static final String RestaurantThankYouView = "RestaurantThankYouView";
    public static final String EditPrefsDealDetails = "EditPrefsDealDetails";
    public static final String LocationPrefsFromDealDetails = "LocationPrefsFromDealDetails";
    public static final String ReceivedRemoteOfferNotification = "ReceivedRemoteOfferNotification";
    public static final String ReceivedRemoteOfferGatewayNotification = "ReceivedRemoteOfferGatewayNotification";
    public static final String ReceivedRemoteExpiringVoucherNotification = "ReceivedRemoteExpiringVoucherNotification";
    public static final String ReceivedRemoteUnknownNotification = "ReceivedRemoteUnknownNotification";
    public static final String TravelAppRedirectModalViewed = "TravelAppRedirectModalViewed";
    public static final String TravelAppRedirectBannerViewed = "TravelAppRedirectBannerViewed";
    public static final String TravelAppRedirectModalClicked = "TravelAppRedirectModalClicked";
    public static final String TravelAppRedirectBannerClicked = "TravelAppRedirectBannerClicked";
    public static final String RestaurantRefinementTypeView = "RestaurantRefinementTypeView";
    public static final String RestaurantRefinementsView = "RestaurantRefinementsView";
    public static final String SearchSuggestionTapped = "SearchSuggestionTapped";


    /**
     * Suffixes that addMetricForRange appends to a prefix so that a position is reported as a
     * range of ten instead of its exact value.
     */
    public static class RangeSuffix {
        /**
         * ZERO through NINE each cover ten indices, with the numbers in the text giving the
         * inclusive bounds, e.g. ONE is _10_19 for indices 10 to 19.
         */
        public final static String ZERO = "_0_9";
        public final static String ONE = "_10_19";
        public final static String TWO = "_20_29";
        public final static String THREE = "_30_39";
        public final static String FOUR = "_40_49";
        public final static String FIVE = "_50_59";
        public final static String SIX = "_60_69";
        public final static String SEVEN = "_70_79";
        public final static String EIGHT = "_80_89";
        public final static String NINE = "_90_99";
        /**
         * TEN is open-ended and covers every index of 100 or more.
         */
        public final static String TEN = "_100_Above";
        /**
         * UNKNOWN has no leading underscore, unlike the others, so addRestaurantMetricForIndex
         * inserts the underscore itself, producing RestaurantDirectoryClicked_UNKNOWN.
         */
        public final static String UNKNOWN = "UNKNOWN";
    }


    /**
     * Builds a voucher tag by appending the status to /voucher/, e.g. status redeemed gives
     * /voucher/redeemed; a null status becomes the text null through string concatenation. Nothing
     * is recorded here.
     */
    public static String getVoucherUrlTag(final String status) {
        return "/voucher/" + status;
    }

    /**
     * Records a restaurant directory click with its position rounded into a block of five and
     * attached to the given page type id.
     */
    public static void addRestaurantMetricForIndex(final int index, final String pageTypeId) {
        // Subtracting the remainder rounds down to a multiple of five for non-negative indices,
        // e.g. index 7 gives start 5 and end 9, and index 10 gives start 10 and end 14.
        final int start = index - (index % 5);
        final int end = start + 4;
        String metric;

        // Only indices of zero or more get a numeric range; any negative index, e.g. -1, yields
        // RestaurantDirectoryClicked_UNKNOWN.
        if (index >= 0) {
            // For index 7 this formats to RestaurantDirectoryClicked_5_9.
            metric = String.format("%s_%d_%d", RestaurantDirectoryClicked, start, end);
        } else {
            metric = RestaurantDirectoryClicked + "_" + RangeSuffix.UNKNOWN;
        }

        // The event goes through the MetricsCollector singleton along with pageTypeId, unlike
        // addMetricForRange, which records without one.
        MetricsCollector.getInstance().addMetricsForEventWithPageTypeId(metric, pageTypeId);
    }

    /**
     * Records a tap on a deal item, choosing the grid tag on large tablets and the list tag
     * otherwise, then bucketing the position by tens.
     */
    public static void addDealMetricMetricForIndex(final Context context, final int index) {
        // EmberApplication.isTabletLarge decides the prefix from the context, e.g. when it returns
        // false, index 23 records DealListItemClick_20_29.
        String prefix = EmberApplication.isTabletLarge(context) ? DealGridItemClick : DealListItemClick;
        addMetricForRange(prefix, index);
    }

    /**
     * Records the prefix plus the RangeSuffix for the index's block of ten, without any page type
     * id; the comparisons run in ascending order, so the first upper bound above the index picks
     * the suffix.
     */
    public static void addMetricForRange(String prefix, int index) {

        // A null or empty prefix records nothing, because TextUtils.isEmpty treats both as empty.
        if (!TextUtils.isEmpty(prefix)) {
            // Anything below 10 lands in the first block, e.g. index 4 records prefix_0_9.
            if (index < 10) {
                MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.ZERO);
            } else {
                if (index < 20) {
                    MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.ONE);
                } else {
                    if (index < 30) {
                        MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.TWO);
                    } else {
                        if (index < 40) {
                            MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.THREE);
                        } else {
                            // Example: index 45 fails the tests against 10, 20, 30 and 40 and
                            // passes the one against 50, recording prefix_40_49.
                            if (index < 50) {
                                MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.FOUR);
                            } else {
                                if (index < 60) {
                                    MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.FIVE);
                                } else {
                                    if (index < 70) {
                                        MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.SIX);
                                    } else {
                                        if (index < 80) {
                                            MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.SEVEN);
                                        } else {
                                            if (index < 90) {
                                                MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.EIGHT);
                                            } else {
                                                if (index < 100) {
                                                    MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.NINE);
                                                } else {
                                                    // Every index from 100 up, e.g. 250, records the
                                                    // open-ended _100_Above suffix.
                                                    if (index > 99) {
                                                        MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.TEN);
                                                    } else {
                                                        MetricsCollector.getInstance().addMetricsForEvent(prefix + RangeSuffix.UNKNOWN);

                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
