/*
 * Builds a flat list of rows for a ListView from a RefinementSet: an optional "Sort by" header and
 * its sort options, then an optional "Filter by" header and its category filters. The private
 * position helpers map each row index back into one of the two lists, so getCount, getView and
 * isEnabled must all agree on that layout. The adapter holds the selected and initial sort option
 * and filter for the caller, and reads only the selected pair to choose radio images. Filters with
 * a zero count are drawn in grey and are not clickable.
 */
package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.RefinementManager;
import com.amazon.ember.android.helper.RefinementSet;
import com.amazon.ember.mobile.items.Filter;
import com.amazon.ember.mobile.items.SortOption;

public class RefinementListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private boolean hideFilters = false;
    private RefinementSet refinementSet;
    private boolean resetButtonDisabled;
    private View.OnClickListener resetButtonClickListener;
    /**
     * These values are returned by getItemViewType and must stay below getViewTypeCount, which
     * returns 2.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;

    /**
     * Set by the caller; getView compares each row against these through RefinementManager to
     * choose the on or off radio image.
     */
    private Filter selectedFilter;
    private SortOption selectedSortOption;
    private SortOption initialSortOption;
    private Filter initialFilter;

    public RefinementListAdapter(Context context, RefinementSet refinementSet) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.refinementSet = refinementSet;
    }

    @Override
    public int getCount() {
        // A section header is counted only when its section has rows. For example, 3 sort options
        // and 2 filters give 3 + 1 + 2 + 1 = 7 rows: 0 is the sort header, 1 to 3 are sorts, 4 is
        // the filter header, and 5 to 6 are filters.
        int numSortOptions = refinementSet.getSortOptions().size();
        // Hiding filters counts zero filter rows, which also drops the filter header.
        int numCategoryFilters = hideFilters ? 0 : refinementSet.getFilters().getCategoryFilters().size();
        int numSortHeaders = numSortOptions > 0 ? 1 : 0;
        int numFilterHeaders = numCategoryFilters > 0 ? 1 : 0;
        return numSortOptions + numSortHeaders + numCategoryFilters + numFilterHeaders;
    }

    private boolean isHeader(int position) {
        return isFilterHeader(position) || isSortHeader(position);
    }

    private boolean isSortHeader(int position) {
        int numSortOptions = refinementSet.getSortOptions().size();
        return (position == 0 && numSortOptions > 0);
    }

    public boolean isFilterHeader(int position) {
        int numSortOptions = refinementSet.getSortOptions().size();
        // The filter header directly follows the last sort option, or sits at position 0 when
        // there are no sort options.
        return ((position == (numSortOptions + 1) && numSortOptions > 0) || (position == 0 && numSortOptions == 0));
    }

    public boolean isSortItem(int position) {
        int numSortOptions = refinementSet.getSortOptions().size();
        // This is also true for position 0 when sort options exist, so callers must rule out
        // headers first, as getView and isEnabled do.
        return (numSortOptions > 0 && position <= numSortOptions);
    }

    public SortOption getSortItem(int position) {
        // Sort rows start at 1, after the header, so row 1 maps to index 0.
        return refinementSet.getSortOptions().get(position - 1);
    }

    public Filter getFilter(int position) {
        int numSortOptions = refinementSet.getSortOptions().size();
        // This skips the sort rows and both headers, or only the filter header when there are no
        // sorts. With 3 sorts, row 5 gives 5 - 3 - 2 = 0; with no sorts, row 1 gives 0.
        int filterPos = position - numSortOptions - ((numSortOptions > 0) ? 2 : 1);
        return refinementSet.getFilters().getCategoryFilters().get(filterPos);
    }

    /**
     * Hide the category filter items.
     * @param hideFilters whether the category filters are hidden
     */
    public void setHideFilters(boolean hideFilters) {
        this.hideFilters = hideFilters;
        // This makes the list ask for getCount again and redraw with or without the filter rows.
        notifyDataSetChanged();
    }

    /**
     * Disable the reset button.
     * @param resetButtonDisabled whether the reset button is disabled
     */
    public void setResetButtonDisabled(boolean resetButtonDisabled) {
        this.resetButtonDisabled = resetButtonDisabled;
        this.notifyDataSetChanged();
    }

    public void setResetButtonClickListener(View.OnClickListener resetButtonClickListener) {
        this.resetButtonClickListener = resetButtonClickListener;
        this.notifyDataSetChanged();
    }

    /**
     * A fresh row view is inflated on each call whatever convertView holds. The holder is
     * re-attached as its tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String text = "";

        View view;
        if (isHeader(position)) {

            view = inflater.inflate(R.layout.refinement_list_header, null);
            assert view != null;

            if (isSortHeader(position)) {
                text = "Sort by";
            } else if (isFilterHeader(position)) {
                text = "Filter by";
            }

            // Show the 'Clear' button if we are in a widescreen tablet.
            if (position == 0 && EmberApplication.isTabletLarge(view.getContext())) {
                EmberButton clearBtn = (EmberButton) view.findViewById(R.id.reset_button);
                clearBtn.setVisibility(View.VISIBLE);
                clearBtn.setOnClickListener(resetButtonClickListener);

                if (resetButtonDisabled) {
                    clearBtn.setEnabled(false);
                }
            }
        } else {
            view = inflater.inflate(R.layout.refinement_list_item, null);
            assert view != null;

            if (isSortItem(position)) {
                ImageView iv = (ImageView) view.findViewById(R.id.radioButton);

                if (RefinementManager.equivalentSortOptions(getSortItem(position), getSelectedSortOption())) {
                    iv.setImageResource(R.drawable.radio_on);
                } else {
                    iv.setImageResource(R.drawable.radio_off);
                }

                text = getSortItem(position).getName();
            } else {
                //Filter item
                ImageView iv = (ImageView) view.findViewById(R.id.radioButton);

                Filter filter = getFilter(position);
                if (RefinementManager.equivalentFilters(filter, getSelectedFilter())) {
                    iv.setImageResource(R.drawable.radio_on);
                } else {
                    iv.setImageResource(R.drawable.radio_off);
                }

                text = filter.getName() + " (" + filter.getCount() + ")";

                // Zero-count filters get light grey text to match isEnabled, which makes the same
                // rows unclickable.
                if (filter.getCount() == 0) {
                    holder.text = (TextView) view.findViewById(R.id.text1);
                    holder.text.setTextColor(Color.parseColor("#dddddd"));
                }
            }
        }

        holder.text = (TextView) view.findViewById(R.id.text1);
        holder.text.setText(text);
        view.setTag(holder);

        return view;
    }


    public int getItemViewType(int position) {
        // Two view types keep header and item rows in separate recycling pools.
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public int getViewTypeCount() {
        return 2;
    }

    private static class ViewHolder {
        private TextView text;
    }

    @Override
    public String getItem(int position) {
        // Row data is read through getSortItem and getFilter rather than through this method.
        return "";
    }

    /**
     * Category filters with a zero count are not enabled.
     * @param position position of the row
     * @return false for a category filter with a zero count, true otherwise
     */
    @Override
    public boolean isEnabled(int position) {
        // Only filter rows can be disabled; headers and sort options always stay enabled.
        if (!isHeader(position) && !isSortItem(position)) {
            Filter filter = getFilter(position);
            if (filter.getCount() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public SortOption getSelectedSortOption() {
        return selectedSortOption;
    }

    public void setSelectedSortOption(SortOption selectedSortOption) {
        this.selectedSortOption = selectedSortOption;
    }

    public Filter getSelectedFilter() {
        return selectedFilter;
    }

    public void setSelectedFilter(Filter selectedFilter) {
        this.selectedFilter = selectedFilter;
    }

    public SortOption getInitialSortOption() {
        return initialSortOption;
    }

    public void setInitialSortOption(SortOption initialSortOption) {
        this.initialSortOption = initialSortOption;
    }

    public Filter getInitialFilter() {
        return initialFilter;
    }

    public void setInitialFilter(Filter initialFilter) {
        this.initialFilter = initialFilter;
    }
}
