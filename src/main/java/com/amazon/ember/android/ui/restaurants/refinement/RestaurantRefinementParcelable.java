package com.amazon.ember.android.ui.restaurants.refinement;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.ember.mobile.items.Filter;
import com.amazon.ember.mobile.items.SortOption;

import java.util.ArrayList;
import java.util.List;

/**
 * A parcelable subset of {@link com.amazon.ember.mobile.items.Filters} so that it can be easily stored in an
 * {@link android.os.Bundle}.
 */
public class RestaurantRefinementParcelable implements Parcelable {
    /**
     * Rebuilds instances through the private Parcel constructor, which must read fields in the
     * exact order writeToParcel writes them.
     */
    public static final Parcelable.Creator<RestaurantRefinementParcelable> CREATOR
        = new Parcelable.Creator<RestaurantRefinementParcelable>() {
        @Override
        public RestaurantRefinementParcelable createFromParcel(Parcel source) {
            return new RestaurantRefinementParcelable(source);
        }

        @Override
        public RestaurantRefinementParcelable[] newArray(int size) {
            return new RestaurantRefinementParcelable[size];
        }
    };

    public String displayName;
    public String queryParam;
    /**
     * count and longCount are copied from the same Filter and both travel through the parcel; sort
     * options set both to 0.
     */
    public int count;
    public long longCount;
    public boolean selected;

    public RestaurantRefinementParcelable(String displayName, String queryParam, int count, long longCount) {
        this.displayName = displayName;
        this.queryParam = queryParam;
        this.count = count;
        this.longCount = longCount;
    }

    public RestaurantRefinementParcelable() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayName);
        dest.writeString(this.queryParam);
        dest.writeInt(this.count);
        dest.writeLong(this.longCount);
        // Parcel has no boolean writer here, so selected is stored as one byte: 1 for true, 0 for
        // false; any nonzero byte reads back as true.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Field order must match writeToParcel: displayName, queryParam, count, longCount, then
     * selected. Changing one side alone misreads every later field.
     */
    private RestaurantRefinementParcelable(Parcel in) {
        this.displayName = in.readString();
        this.queryParam = in.readString();
        this.count = in.readInt();
        this.longCount = in.readLong();
        this.selected = in.readByte() != 0;
    }

    /**
     * Convenience method for mapping a list of sort options provided by the SDK to the list of sort options in this container.
     * This producer will also guarantee the list returned will not be null.
     *
     * @param sortOptions The list of sort options. May be null.
     * @return A list of the sort options in this container class that is not null. If the parameter is null, this returns a new empty list.
     */
    public static ArrayList<RestaurantRefinementParcelable> sortOptionsToParcelable(List<SortOption> sortOptions) {
        ArrayList<RestaurantRefinementParcelable> parceableSortOptions = new ArrayList<RestaurantRefinementParcelable>();
        if (sortOptions != null) {
            for (SortOption option : sortOptions) {
                // Sort options carry no counts, so both are 0 and selected starts false.
                parceableSortOptions.add(new RestaurantRefinementParcelable(option.getName(), option.getQueryParameter(), 0, 0));
            }
        }
        return parceableSortOptions;
    }

    /**
     * Returns an empty list, never null, when cuisines is null; getCategoryFilters() itself must
     * not return null or the loop throws.
     */
    public static ArrayList<RestaurantRefinementParcelable> cuisinesToParcelable(
        com.amazon.ember.mobile.items.Filters cuisines
    ) {
        ArrayList<RestaurantRefinementParcelable> refinements = new ArrayList<RestaurantRefinementParcelable>();
        if (cuisines != null) {
            // The result keeps the order of getCategoryFilters(), and every entry starts
            // unselected.
            for (Filter cuisine : cuisines.getCategoryFilters()) {
                RestaurantRefinementParcelable cuisineFilter = new
                    RestaurantRefinementParcelable(cuisine.getName(), cuisine.getQueryParameter(), cuisine.getCount(),
                                                   cuisine.getLongCount());
                refinements.add(cuisineFilter);
            }
        }

        return refinements;
    }

    /**
     * Same mapping as cuisinesToParcelable: a null argument gives an empty list, and entries keep
     * source order and start unselected.
     */
    public static ArrayList<RestaurantRefinementParcelable> neighborhoodsToParcelable(
        com.amazon.ember.mobile.items.Filters neighborhoods
    ) {
        ArrayList<RestaurantRefinementParcelable> refinements = new ArrayList<RestaurantRefinementParcelable>();
        if (neighborhoods != null) {
            for (Filter neighborhood : neighborhoods.getCategoryFilters()) {
                RestaurantRefinementParcelable neigborhoodFilter = new
                    RestaurantRefinementParcelable(neighborhood.getName(), neighborhood.getQueryParameter(),
                                                   neighborhood.getCount(), neighborhood.getLongCount());
                refinements.add(neigborhoodFilter);
            }
        }

        return refinements;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
