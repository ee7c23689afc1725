/*
 * Builds the ordered array of basement menu items, either from a verticals response or from fixed
 * lists. When the response, its verticals info or a recent geography is missing, the fixed default
 * list is used. Otherwise, the geography verticals for the recent (or fallback) city are merged
 * with the customer verticals. The merged list is then filtered by subvertical presentation style,
 * emptied verticals are dropped, and the rest are sorted by priority. The result is the id-0 city
 * row, then a header row plus item rows per vertical, then the fixed account section.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.mobile.model.geography.Geography;
import com.amazon.ember.mobile.verticals.Subvertical;
import com.amazon.ember.mobile.verticals.Vertical;
import com.amazon.ember.mobile.verticals.VerticalsInfo;
import com.amazon.ember.mobile.verticals.VerticalsOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Provides content for basement
 */
public class BasementContentProvider {

    /**
     * The identifiers below are passed as the last constructor argument of BasementItem, so each
     * row carries the subvertical it opens; separators pass null instead.
     */
    public static final String HOME_BASEMENT_ITEM_IDENTIFIER = "Home";

    public static final String GEOGRAPHY_SUBVERTICAL_IDENTIFIER = "Geography";
    public static final String OFFERS_SUBVERTICAL_IDENTIFIER = "TodaysDeals";
    public static final String TAKEOUT_SUBVERTICAL_IDENTIFIER = "Takeout";
    public static final String YOUR_VOUCHERS_SUBVERTICAL_IDENTIFIER = "YourVouchers";
    public static final String LOCATION_PREFERENCES_SUBVERTICAL_IDENTIFIER = "LocationPreferences";
    public static final String SETTINGS_SUBVERTICAL_IDENTIFIER = "Settings";
    public static final String HELP_SUBVERTICAL_IDENTIFIER = "Help";
    public static final String DEAL_PREFERENCES_SUBVERTICAL_IDENTIFIER = "DealPreferences";

    /**
     * Used whenever there is no usable response or no recent geography. It starts with the id-0
     * city row, which BasementAdapter handles specially, and every separator uses id -99.
     */
    public static BasementItem[] getDefaultBasementItems() {

        return new BasementItem[]{
                new BasementItem(BasementItem.BasementItemType.ITEM, "Select a City", 0, false, false, false, false, false, null, GEOGRAPHY_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "All Deals", 1, false, false, false, false, false, null, OFFERS_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Home", 9, false, false, false, false, false, null, HOME_BASEMENT_ITEM_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.SEPARATOR, "YOUR ACCOUNT", -99, false, false, false, false, false, null, null),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Your Orders", 2, true, true, false, false, false, null, YOUR_VOUCHERS_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Deal Preferences", 3, true, false, true, false, false, "/account/preferences", DEAL_PREFERENCES_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Location Preferences", 4, true, false, false, true, false, null, LOCATION_PREFERENCES_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Settings", 5, false, false, false, false, false, null, SETTINGS_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Help", 6, false, false, true, false, false, "/help?skip=true", HELP_SUBVERTICAL_IDENTIFIER)
        };
    }

    /**
     * Used when no vertical survives filtering: an OFFERS header followed by the All Deals row
     * with id 1.
     */
    private static BasementItem[] getFallbackGeographyBasementItems() {
        return new BasementItem[]{
                new BasementItem(BasementItem.BasementItemType.SEPARATOR, "OFFERS", -99, false, false, false, false, false, null, null),
                new BasementItem(BasementItem.BasementItemType.ITEM, "All Deals", 1, false, false, false, false, false, null, OFFERS_SUBVERTICAL_IDENTIFIER)
        };
    }

    /**
     * Appended after the geography items on every response-driven path. Its content matches the
     * tail of the default list after its Home row.
     */
    private static BasementItem[] getYourAccountBasementItems() {
        return new BasementItem[]{
                new BasementItem(BasementItem.BasementItemType.SEPARATOR, "YOUR ACCOUNT", -99, false, false, false, false, false, null, null),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Your Orders", 2, true, true, false, false, false, null, YOUR_VOUCHERS_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Deal Preferences", 3, true, false, true, false, false, "/account/preferences", DEAL_PREFERENCES_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Location Preferences", 4, true, false, false, true, false, null, LOCATION_PREFERENCES_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Settings", 5, false, false, false, false, false, null, SETTINGS_SUBVERTICAL_IDENTIFIER),
                new BasementItem(BasementItem.BasementItemType.ITEM, "Help", 6, false, false, true, false, false, "/help?skip=true", HELP_SUBVERTICAL_IDENTIFIER)
        };
    }

    public static BasementItem[] getBasementItemsForVerticalsOutput(Context context, VerticalsOutput verticalsOutput) {
        final BasementItem[] basementItems;

        // The recent geography is read first; with none recorded, the method returns the default
        // list even when a response is present.
        Geography recentGeography = RecentCitiesManager.getInstance(context).getMostRecentGeography();

        if (verticalsOutput != null && verticalsOutput.getVerticalsInfo() != null && recentGeography != null) {
            // An out-of-market city is swapped for the fallback geography. The fallback can itself
            // be null, so the next check tests it again and then skips the geography verticals.
            if (recentGeography.isOutOfMarket()) {
                recentGeography = RecentCitiesManager.getInstance(context).getFallbackGeography();
            }

            VerticalsInfo verticalsInfo = verticalsOutput.getVerticalsInfo();
            List<Vertical> verticals = new ArrayList<>();
            List<Vertical> customerVerticals = verticalsInfo.getCustomerVerticals();
            List<Vertical> geoVerticals;

            // Geography verticals are keyed by the city's SEO name. They go into the list before
            // the customer verticals, and the later stable sort keeps that order among verticals
            // of equal priority.
            if (recentGeography != null && verticalsInfo.getGeoVerticalsMap() != null) {
                geoVerticals = verticalsInfo.getGeoVerticalsMap().get(
                        recentGeography.getSeoName());

                if (geoVerticals != null) {
                    verticals.addAll(geoVerticals);
                }
            }

            // Customer verticals are added whether or not any geography verticals were found.
            verticals.addAll(customerVerticals);

            basementItems = getBasementItemsForVerticals(verticals);
        } else {
            basementItems = getDefaultBasementItems();
        }

        return basementItems;
    }

    public static BasementItem[] getBasementItemsForVerticals(List<Vertical> verticals) {
        List<BasementItem> basementItems = new ArrayList<>();
        // The city row always comes first with id 0, so the adapter can recognise it.
        basementItems.add(new BasementItem(BasementItem.BasementItemType.ITEM, "Select a City", 0, false, false, false, false, false, null, GEOGRAPHY_SUBVERTICAL_IDENTIFIER));

        // Filtering also replaces each vertical's subverticals list in place, so the response
        // objects are changed.
        List<Vertical> filteredVerticals = getFilteredVerticalsAndSubverticals(verticals);

        List<BasementItem> geographyBasementItems = getBasementItemsFromFilteredVerticals(filteredVerticals);
        basementItems.addAll(geographyBasementItems);

        List<BasementItem> yourAccountBasementItems = Arrays.asList(getYourAccountBasementItems());
        basementItems.addAll(yourAccountBasementItems);

        return basementItems.toArray(new BasementItem[basementItems.size()]);
    }

    /**
     * Extracts BasementItems for the filtered verticals
     *
     * @return List<BasementItem>
     */
    private static List<BasementItem> getBasementItemsFromFilteredVerticals(List<Vertical> filteredGeoVerticals) {
        final List<BasementItem> basementItems = new ArrayList<>();

        // An empty filtered list still yields an offers section, so the menu never jumps straight
        // from the city row to the account section.
        if (filteredGeoVerticals.isEmpty()) {
            List<BasementItem> fallbackItems = Arrays.asList(getFallbackGeographyBasementItems());
            basementItems.addAll(fallbackItems);
        } else {
            for (final Vertical vertical : filteredGeoVerticals) {
                // A vertical with an empty display name gets no header, yet its subverticals are
                // still listed, directly under the previous section.
                if (!TextUtils.isEmpty(vertical.getDisplayName())) {
                    BasementItem basementItem = new BasementItem(BasementItem.BasementItemType.SEPARATOR, vertical.getDisplayName() != null
                            ? vertical.getDisplayName().toUpperCase() : "", -99, false, false, false, false, false, null, null);
                    basementItems.add(basementItem);
                }

                List<Subvertical> subverticals = vertical.getSubverticals();
                // Subverticals are sorted by ascending priority, the opposite of the descending
                // vertical order. For example, priorities 3, 1, 2 become 1, 2, 3.
                Collections.sort(subverticals, new Comparator<Subvertical>() {
                    @Override
                    public int compare(final Subvertical subvertical1, final Subvertical subvertical2) {
                        return subvertical1.getPriority() < subvertical2.getPriority() ? -1 : subvertical1.getPriority() > subvertical2.getPriority() ? 1 : 0;
                    }
                });

                for (final Subvertical subVertical : subverticals) {
                    // Null subverticals are skipped. A row is built only for a non-empty name that
                    // is not marked hidden from the basement.
                    if (subVertical != null) {
                        String displayName = subVertical.getDisplayName();

                        if (!TextUtils.isEmpty(displayName) && !subVertical.isHiddenFromBasement()) {
                            // The presentation style picks the row's id and target. GATEWAY gives
                            // id 9 with the Home identifier. DEAL_COLLECTION gives id 1, but only
                            // when the identifier is TodaysDeals. FEATURED_DEAL_COLLECTION gives
                            // id 7 with the subvertical's own URL and identifier and the last flag
                            // set. RESTAURANT_COLLECTION gives id 8 with the Takeout identifier.
                            // Any other style, including MERCHANDIZED_VERTICAL, adds no row.
                            if ("GATEWAY".equalsIgnoreCase(subVertical.getPresentationStyle())) {
                                basementItems.add(new BasementItem(BasementItem.BasementItemType.ITEM, displayName, 9, false, false, false, false, false, null, HOME_BASEMENT_ITEM_IDENTIFIER));
                            } else if ("DEAL_COLLECTION".equalsIgnoreCase(subVertical.getPresentationStyle())
                                    && OFFERS_SUBVERTICAL_IDENTIFIER.equalsIgnoreCase(subVertical.getIdentifier())) {
                                basementItems.add(new BasementItem(BasementItem.BasementItemType.ITEM, displayName, 1, false, false, false, false, false, null, OFFERS_SUBVERTICAL_IDENTIFIER));
                            } else if ("FEATURED_DEAL_COLLECTION".equalsIgnoreCase(subVertical.getPresentationStyle())) {
                                basementItems.add(new BasementItem(BasementItem.BasementItemType.ITEM, displayName, 7, false, false, false, false, true, subVertical.getUrl(), subVertical.getIdentifier()));
                            } else if ("RESTAURANT_COLLECTION".equalsIgnoreCase(subVertical.getPresentationStyle())) {
                                basementItems.add(new BasementItem(BasementItem.BasementItemType.ITEM, displayName, 8, false, false, false, false, false, null, TAKEOUT_SUBVERTICAL_IDENTIFIER));
                            }
                        }
                    }
                }
            }
        }

        return basementItems;
    }

    /**
     * Extracts List of Verticals, with subverticals of interest,
     * hiding those that do not have subverticals
     *
     * @return List<Vertical>
     */
    private static List<Vertical> getFilteredVerticalsAndSubverticals(List<Vertical> verticals) {
        // Keeps only verticals left with at least one subvertical after filtering, ordered by
        // descending priority.
        final List<Vertical> basementVerticals = new ArrayList<>();

        // For each vertical
        for (final Vertical vertical : verticals) {
            final List<Subvertical> subverticals = vertical.getSubverticals();
            final List<Subvertical> actualSubverticals = new ArrayList<>();

            // For each Subvertical belonging to the vertical, extract the allowed sub verticals
            for (final Subvertical subVertical : subverticals) {
                String presentationStyle = subVertical.getPresentationStyle();
                // Only these five styles are kept, matched without regard to case; a null style
                // matches none of them.
                if ("GATEWAY".equalsIgnoreCase(presentationStyle)
                        || "FEATURED_DEAL_COLLECTION".equalsIgnoreCase(presentationStyle)
                        || "RESTAURANT_COLLECTION".equalsIgnoreCase(presentationStyle)
                        || "DEAL_COLLECTION".equalsIgnoreCase(presentationStyle)
                        || "MERCHANDIZED_VERTICAL".equalsIgnoreCase(presentationStyle)) {
                    actualSubverticals.add(subVertical);
                }
            }

            // Update original List<Subvertical> to the new filtered list
            vertical.setSubverticals(actualSubverticals);

            // Add Vertical only if has subverticals
            if (!vertical.getSubverticals().isEmpty()) {
                // This test runs against the freshly set filtered list, so a vertical whose
                // subverticals all have other styles is dropped here.
                basementVerticals.add(vertical);
            }
        }

        // Order verticals by descending priority
        if (!basementVerticals.isEmpty()) {
            // Sorts by vertical2 minus vertical1, which gives descending priority. For example,
            // priorities 1, 5, 3 become 5, 3, 1. The sort is stable, so ties keep their input
            // order.
            Collections.sort(basementVerticals, new Comparator<Vertical>() {
                @Override
                public int compare(Vertical vertical1, Vertical vertical2) {
                    return (int) (vertical2.getPriority() - vertical1.getPriority());
                }
            });
        }

        return basementVerticals;
    }
}
