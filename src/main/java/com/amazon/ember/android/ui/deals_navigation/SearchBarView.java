package com.amazon.ember.android.ui.deals_navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberButton;

/**
 * The bar above deal, restaurant and hotel lists. It holds a tappable search field, an optional
 * check-in/check-out date pair, optional quick filter tabs, a refine (filter or sort) button and,
 * when built with showResultDetails, an embedded {@link SearchResultsView} below it.
 */
public class SearchBarView extends LinearLayout {

    /**
     * Request code of the refinement screen the refine button opens when no listener is set; it
     * answers RESULT_OK once new refinements are stored.
     */
    public static final int REFINE_REQUEST_CODE = 996;

    private View mSearchArea;
    private TextView mSearchText;
    private View mDateRangeBorder;
    private View mDateRangeArea;
    private EmberButton mCheckInDate;
    private EmberButton mCheckOutDate;
    private View mQuickFilterBorder;
    private View mQuickFilters;
    private View mMiddleBorder;
    private ViewGroup mResultDetailsArea;
    private EmberButton mRefineButton;
    private SearchResultsView mSearchResultsView;

    private OnClickListener mSearchAreaListener;
    private OnClickListener mRefineClickedListener;
    private OnClickListener mCheckInDateClickedListener;
    private OnClickListener mCheckOutDateClickedListener;
    /**
     * Passed to the refinement screen to choose browse or search refinements.
     */
    private boolean mIsSearchResultView;
    /**
     * Passed to the refinement screen as DisableFilterByXp.
     */
    private boolean mDisableFilters;

    public SearchBarView(Context context) {
        // No results view is built in the bar; one can be registered with setSearchResultView.
        this(context, false);
    }

    /**
     * @param showResultDetails Whether result details are shown in the bar itself (phones); otherwise
     *                          a separate view may be registered with setSearchResultView.
     */
    public SearchBarView(Context context, boolean showResultDetails) {
        super(context);
        init(context, showResultDetails);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bars inflated from XML never build their own results view.
        init(context, false);
    }

    private void init(Context context, boolean showResultDetails) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot adds the layout's children directly to this LinearLayout.
        inflater.inflate(R.layout.search_bar, this, true);

        mSearchArea = findViewById(R.id.search_bar_search_area);
        mSearchText = (TextView) findViewById(R.id.search_bar_search_text);
        mDateRangeBorder = findViewById(R.id.search_bar_date_range_border);
        mDateRangeArea = findViewById(R.id.search_bar_date_range_area);
        mCheckInDate = (EmberButton) findViewById(R.id.search_bar_check_in_date);
        mCheckOutDate = (EmberButton) findViewById(R.id.search_bar_check_out_date);
        mQuickFilterBorder = findViewById(R.id.search_bar_quick_filter_border);
        mQuickFilters = findViewById(R.id.search_bar_quick_filters);
        mMiddleBorder = findViewById(R.id.search_bar_middle_border);
        mResultDetailsArea = (ViewGroup) findViewById(R.id.search_bar_result_details_area);
        mRefineButton = (EmberButton) findViewById(R.id.search_bar_refine_button);

        // Deals layout: search field and refine button only.
        setDateRangeVisibility(GONE);
        setQuickFilterVisibility(GONE);
        mMiddleBorder.setVisibility(GONE);
        // Hidden even when a results view is built; setResultsDetails reveals it.
        mResultDetailsArea.setVisibility(GONE);
        if (showResultDetails) {
            mSearchResultsView = new SearchResultsView(context);
            // This parent is what setResultDetailsVisibility checks before toggling the area and
            // the middle border.
            mResultDetailsArea.addView(mSearchResultsView);
        }

        mRefineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener replaces the default action entirely; the refinements are then not
                // opened.
                if (mRefineClickedListener != null) {
                    mRefineClickedListener.onClick(view);
                } else {
                    startRefinementList();
                }
            }
        });
        // Without their own listeners the dates act as the search area (travel browse).
        mCheckInDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateClicked(view, mCheckInDateClickedListener);
            }
        });
        mCheckOutDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDateClicked(view, mCheckOutDateClickedListener);
            }
        });
    }

    /**
     * The date's own listener wins, then the search area listener. With neither set, the click
     * does nothing.
     */
    private void onDateClicked(View view, OnClickListener dateListener) {
        if (dateListener != null) {
            dateListener.onClick(view);
        } else if (mSearchAreaListener != null) {
            mSearchAreaListener.onClick(view);
        }
    }

    /**
     * Opens the deal refinements (dialog style on large tablets) for the browse or search
     * refinements, as set by setIsSearchResultView.
     */
    private void startRefinementList() {
        Context context = getContext();
        Intent intent = new Intent(context, EmberApplication.isTabletLarge(context)
                ? RefinementListDialogActivity.class : RefinementListActivity.class);
        // The refinement screen reads these extra keys, so the names must match there.
        intent.putExtra("isSearchResultView", mIsSearchResultView);
        intent.putExtra("DisableFilterByXp", mDisableFilters);
        // A result comes back only when started from an Activity, to that activity's
        // onActivityResult with REFINE_REQUEST_CODE.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REFINE_REQUEST_CODE);
        } else {
            // A non-activity context needs a new task to start an activity, and no result is
            // returned this way.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void setDateRangeVisibility(int visibility) {
        mDateRangeBorder.setVisibility(visibility);
        mDateRangeArea.setVisibility(visibility);
    }

    /**
     * Hotel destination lists: the dates stand in for the search field and open the date picker
     * through the search area listener.
     */
    public void configureForTravelBrowse() {
        // The dates are reset to their placeholders.
        mSearchArea.setVisibility(GONE);
        setDateRangeVisibility(VISIBLE);
        hideRefineButton();
        setCheckInOutDates(null, null);
    }

    /**
     * Date picker screen: the dates only.
     */
    public void configureForTravelSearchConfig() {
        mSearchArea.setVisibility(GONE);
        setDateRangeVisibility(VISIBLE);
        hideRefineButton();
        setCheckInOutDates(null, null);
    }

    /**
     * Hotel search results: the dates, the sort button and the result details.
     */
    public void configureForTravelSearchResults() {
        mSearchArea.setVisibility(GONE);
        setDateRangeVisibility(VISIBLE);
        // Unlike the other travel layouts, results keep the refine button, here used for sorting.
        showRefineButton();
        setCheckInOutDates(null, null);
    }

    public void setSearchAreaListener(OnClickListener listener) {
        // The listener gets the search area, which contains R.id.search_bar_search_text.
        mSearchAreaListener = listener;
        // Kept for date clicks too. Without a listener, dates that have none of their own do
        // nothing.
        mSearchArea.setOnClickListener(listener);
    }

    public void setSearchText(String text) {
        mSearchText.setText(text);
    }

    public void setEditTextHint(String hint) {
        mSearchText.setHint(hint);
    }

    public void showSearchBar() {
        setVisibility(VISIBLE);
    }

    public void setIsSearchResultView(boolean isSearchResultView) {
        mIsSearchResultView = isSearchResultView;
    }

    /**
     * Passed to the refinement screen, which then offers sort options only.
     */
    public void setDisableFilters(boolean disableFilters) {
        mDisableFilters = disableFilters;
    }

    public void setQuickFilterVisibility(int visibility) {
        mQuickFilterBorder.setVisibility(visibility);
        mQuickFilters.setVisibility(visibility);
    }

    /**
     * Replaces the default action of the refine button (opening the deal refinements).
     */
    public void setRefineClickedListener(OnClickListener listener) {
        mRefineClickedListener = listener;
    }

    public void showRefineButton() {
        mRefineButton.setVisibility(VISIBLE);
    }

    public void hideRefineButton() {
        mRefineButton.setVisibility(GONE);
    }

    public void enableFilterButton(boolean enabled) {
        mRefineButton.setEnabled(enabled);
    }

    public void setFilterButtonText(String text) {
        mRefineButton.setText(text);
    }

    /**
     * For example 0 gives "Filter" and 2 gives "Filter (2)".
     */
    public void setFilterButtonCount(int count) {
        // The base text is read each time, so calls never pile up. 2 then 3 gives "Filter (3)".
        // Zero or a negative count gives plain "Filter".
        String text = getContext().getString(R.string.search_filter);
        if (count > 0) {
            text += " (" + count + ")";
        }
        mRefineButton.setText(text);
    }

    public void setCheckInDateClickedListener(OnClickListener listener) {
        mCheckInDateClickedListener = listener;
    }

    public void setCheckOutDateClickedListener(OnClickListener listener) {
        mCheckOutDateClickedListener = listener;
    }

    /**
     * A null date shows its placeholder label.
     */
    public void setCheckInOutDates(String checkIn, String checkOut) {
        mCheckInDate.setText(checkIn != null ? checkIn : "Check In");
        mCheckOutDate.setText(checkOut != null ? checkOut : "Check Out");
    }

    /**
     * Marks which date the picker is choosing: check-in when true, check-out otherwise.
     */
    public void setDateSelectionModeToStart(boolean isStart) {
        // Exactly one date is marked selected at a time.
        mCheckInDate.setSelected(isStart);
        mCheckOutDate.setSelected(!isStart);
    }

    public SearchResultsView getSearchResultView() {
        return mSearchResultsView;
    }

    /**
     * Registers a results view shown outside the bar (large tablets).
     */
    public void setSearchResultView(SearchResultsView searchResultsView) {
        // Replaces any results view built in the bar. The built one stays in the details area, but
        // that area is then no longer toggled.
        mSearchResultsView = searchResultsView;
    }

    public void setResultsDetails(String resultDetails, String sortDetails) {
        if (mSearchResultsView != null) {
            mSearchResultsView.setResultsDetails(resultDetails, sortDetails);
        }
        // Without a registered results view this does nothing.
        setResultDetailsVisibility(VISIBLE);
    }

    public void clearResultsDetails() {
        if (mSearchResultsView != null) {
            mSearchResultsView.setResultsDetails("", "");
        }
        setResultDetailsVisibility(GONE);
    }

    public void toggleSearchResultDetails(boolean show) {
        setResultDetailsVisibility(show ? VISIBLE : GONE);
    }

    public void setResultDetailsVisibility(int visibility) {
        if (mSearchResultsView == null) {
            return;
        }
        // The area and middle border are toggled only when the results view sits inside this bar.
        // For an outside view, only its details row changes.
        if (mSearchResultsView.getParent() == mResultDetailsArea) {
            mMiddleBorder.setVisibility(visibility);
            mResultDetailsArea.setVisibility(visibility);
        }
        mSearchResultsView.setResultsDetailsVisibility(visibility);
    }
}
