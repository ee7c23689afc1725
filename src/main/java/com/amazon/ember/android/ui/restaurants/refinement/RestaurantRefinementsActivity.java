/*
 * Lets the user refine a restaurant list through an expandable list built from intent extras,
 * tracks the current pick per category and hands the picks back to the caller. onCreate copies the
 * option lists, resolves the selected and original picks, builds the groups and then wires two
 * click paths: sort rows are childless groups looked up in mSortGroups, while cuisine and
 * neighborhood are groups whose children are the options. Every click updates the pick, its
 * selected flags and the adapter, then re-checks the Apply button against the original picks by
 * object identity.
 */
package com.amazon.ember.android.ui.restaurants.refinement;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.EmberActivity;
import com.amazon.ember.android.ui.expandablelist.EmberExpandableListView;
import com.amazon.ember.android.ui.expandablelist.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick a sort option, a cuisine and a neighborhood from the options of the directory's
 * reply (extras "sortOptions", "cuisines", "neighborhoods"), and returns the choice as
 * "selectedSortOption", "selectedCuisine" and "selectedNeighborhood" with RESULT_OK.
 */
public class RestaurantRefinementsActivity extends EmberActivity {

    private ArrayList<RestaurantRefinementParcelable> mSortOptions;
    private ArrayList<RestaurantRefinementParcelable> mCuisines;
    private ArrayList<RestaurantRefinementParcelable> mNeighborhoods;
    /**
     * Current picks; each is an element of its copied option list, or null when that list is
     * empty.
     */
    private RestaurantRefinementParcelable mSelectedSort;
    private RestaurantRefinementParcelable mSelectedCuisine;
    private RestaurantRefinementParcelable mSelectedNeighborhood;
    /**
     * The picks the caller started from, resolved against the same lists so they can be compared
     * by reference.
     */
    private RestaurantRefinementParcelable mOriginalSort;
    private RestaurantRefinementParcelable mOriginalCuisine;
    private RestaurantRefinementParcelable mOriginalNeighborhood;
    /**
     * Keys are only the sort row groups, never headers or filter groups.
     */
    private final Map<Group, RestaurantRefinementParcelable> mSortGroups = new HashMap<Group, RestaurantRefinementParcelable>();
    /**
     * Lets the child-click handler tell the cuisine group from the neighborhood group.
     */
    private Group mCuisineGroup;
    private EmberExpandableListView mListView;
    private RestaurantRefineExpandableListAdapter mAdapter;
    private Button mApplyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_refinements);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        Intent intent = getIntent();
        String all = getString(R.string.refinements_default_selected);
        // A null allName means sort options get no leading "all" entry, so with no sort extra this
        // list is empty and mSelectedSort ends up null.
        mSortOptions = options(intent, "sortOptions", null);
        mCuisines = options(intent, "cuisines", all);
        mNeighborhoods = options(intent, "neighborhoods", all);

        // select sets the selected flag on at most one option per list, while find does the same
        // lookup without touching any flags.
        mSelectedSort = select(mSortOptions, (RestaurantRefinementParcelable) intent.getParcelableExtra("selectedSortOption"));
        mSelectedCuisine = select(mCuisines, (RestaurantRefinementParcelable) intent.getParcelableExtra("selectedCuisine"));
        mSelectedNeighborhood = select(mNeighborhoods, (RestaurantRefinementParcelable) intent.getParcelableExtra("selectedNeighborhood"));
        mOriginalSort = find(mSortOptions, (RestaurantRefinementParcelable) intent.getParcelableExtra("originalSelectedSortOption"));
        mOriginalCuisine = find(mCuisines, (RestaurantRefinementParcelable) intent.getParcelableExtra("originalSelectedCuisine"));
        mOriginalNeighborhood = find(mNeighborhoods, (RestaurantRefinementParcelable) intent.getParcelableExtra("originalSelectedNeighborhood"));

        // buildGroups reads the selected picks and fills mSortGroups and mCuisineGroup, so it must
        // run after the lookups above and before any click handler can use those fields.
        mAdapter = new RestaurantRefineExpandableListAdapter(this, buildGroups());
        mListView = (EmberExpandableListView) findViewById(R.id.filter_list);
        mListView.setAdapter(mAdapter);
        mListView.setLoading(false);

        // Sort options are groups without children.
        mListView.setGroupClickedCallback(new EmberExpandableListView.GroupClickedCallback() {
            @Override
            public void onGroupClicked(Group group) {
                // Clicks on headers and on the filter groups find no entry here and are ignored.
                RestaurantRefinementParcelable option = mSortGroups.get(group);
                if (option != null) {
                    mSelectedSort = option;
                    for (Map.Entry<Group, RestaurantRefinementParcelable> entry : mSortGroups.entrySet()) {
                        // The reference test works because the map's values are the very objects
                        // held in mSortOptions.
                        entry.getKey().isSelected = (entry.getValue() == option);
                    }
                    onSelectionChanged();
                }
            }
        });

        mAdapter.setOnChildClickListener(new RestaurantRefineExpandableListAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(int groupPosition, Group group, RestaurantRefinementParcelable child) {
                // Only the cuisine and neighborhood groups have children, so any other group here
                // is the neighborhood group.
                if (group == mCuisineGroup) {
                    mSelectedCuisine = child;
                } else {
                    mSelectedNeighborhood = child;
                }
                for (Object option : group.children) {
                    ((RestaurantRefinementParcelable) option).selected = (option == child);
                }
                // The collapsed group then shows the new choice as its subtitle.
                group.subtitle = child.displayName;
                mListView.getExpandableListView().collapseGroupWithAnimation(groupPosition);
                onSelectionChanged();
            }
        });

        mApplyButton = (Button) findViewById(R.id.apply_refinements_button);
        mApplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // A category that had no options sends null for its extra.
                result.putExtra("selectedSortOption", mSelectedSort);
                result.putExtra("selectedCuisine", mSelectedCuisine);
                result.putExtra("selectedNeighborhood", mSelectedNeighborhood);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        // Sets the initial state: Apply starts disabled unless the incoming selection already
        // differs from the original one.
        updateApplyButton();
    }

    /**
     * Keys run 0, 1, 2 and so on in display order. Example: two sort options plus cuisines and
     * neighborhoods give 0 sort header, 1–2 sort rows, 3 filter header, 4 cuisine, 5 neighborhood.
     */
    private SparseArray<Group> buildGroups() {
        SparseArray<Group> groups = new SparseArray<Group>();
        int key = 0;
        // With no sort options, neither the sort header nor any sort rows are added.
        if (!mSortOptions.isEmpty()) {
            groups.append(key++, new Group(getString(R.string.sort_by_header), null, null, true));
            for (int i = 0; i < mSortOptions.size(); i++) {
                RestaurantRefinementParcelable option = mSortOptions.get(i);
                Group group = new Group(null, option.displayName, null, true);
                group.shouldHaveChildren = false;
                group.isSelected = (option == mSelectedSort);
                group.shouldUseBottomBorder = (i == mSortOptions.size() - 1);
                mSortGroups.put(group, option);
                groups.append(key++, group);
            }
        }
        if (!mCuisines.isEmpty() || !mNeighborhoods.isEmpty()) {
            groups.append(key++, new Group(getString(R.string.filter_by_header), null, null, true));
        }
        if (!mCuisines.isEmpty()) {
            mCuisineGroup = filterGroup(R.string.refinements_cuisine_group, mCuisines, mSelectedCuisine);
            groups.append(key++, mCuisineGroup);
        }
        if (!mNeighborhoods.isEmpty()) {
            // The last group, so the key is not incremented.
            groups.append(key, filterGroup(R.string.refinements_neighborhood_group, mNeighborhoods, mSelectedNeighborhood));
        }
        return groups;
    }

    private Group filterGroup(int titleId, List<RestaurantRefinementParcelable> options, RestaurantRefinementParcelable selected) {
        // selected is non-null here, because find returns at least the first entry of a non-empty
        // list.
        Group group = new Group(null, getString(titleId), selected.displayName, true);
        group.children.addAll(options);
        return group;
    }

    /**
     * The options under the given key; a non-empty filter list gets a leading "all" entry with no query parameter.
     */
    private static ArrayList<RestaurantRefinementParcelable> options(Intent intent, String key, String allName) {
        ArrayList<RestaurantRefinementParcelable> extra = intent.getParcelableArrayListExtra(key);
        // A copy, so the intent's own list is not changed.
        ArrayList<RestaurantRefinementParcelable> options = new ArrayList<RestaurantRefinementParcelable>();
        if (extra != null) {
            options.addAll(extra);
        }
        if (allName != null && !options.isEmpty()) {
            // The "all" entry has a null query parameter; TextUtils.equals treats two nulls as
            // equal, so a wanted option without a query parameter resolves to it.
            options.add(0, new RestaurantRefinementParcelable(allName, null, 0, 0));
        }
        return options;
    }

    /**
     * The option matching the given one by query parameter, else the first (default) option.
     */
    private static RestaurantRefinementParcelable find(List<RestaurantRefinementParcelable> options, RestaurantRefinementParcelable wanted) {
        if (wanted != null) {
            for (RestaurantRefinementParcelable option : options) {
                if (TextUtils.equals(option.queryParam, wanted.queryParam)) {
                    return option;
                }
            }
        }
        // Falls back to the first entry, which is the "all" entry for filter lists; returns null
        // only for an empty list.
        return options.isEmpty() ? null : options.get(0);
    }

    /**
     * Besides returning the match, clears every other option's selected flag so the list shows a
     * single mark.
     */
    private static RestaurantRefinementParcelable select(List<RestaurantRefinementParcelable> options, RestaurantRefinementParcelable wanted) {
        RestaurantRefinementParcelable selected = find(options, wanted);
        for (RestaurantRefinementParcelable option : options) {
            option.selected = (option == selected);
        }
        return selected;
    }

    private void onSelectionChanged() {
        // The flags on groups and options were changed in place, so the adapter must be told to
        // redraw.
        mAdapter.notifyDataSetChanged();
        updateApplyButton();
    }

    /**
     * Apply is enabled only when the choice differs from the one the directory had.
     */
    private void updateApplyButton() {
        // Reference comparison is enough because all six values come from the same copied lists.
        boolean changed = mSelectedSort != mOriginalSort || mSelectedCuisine != mOriginalCuisine
                || mSelectedNeighborhood != mOriginalNeighborhood;
        mApplyButton.setEnabled(changed);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving by the up arrow sets no result, so the caller receives RESULT_CANCELED and keeps
        // its current refinements.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
