package com.amazon.ember.android.ui.deals_navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;

/**
 * Summary of a search or refined list: the result count and sort order, and a "no results"
 * message (hidden until showNoResults) that names the city whose deals are shown instead.
 */
public class SearchResultsView extends LinearLayout {

    private View mResultDetails;
    private TextView mResultText;
    private TextView mSortText;
    private View mNoResults;
    private TextView mTodaysDealsText;

    public SearchResultsView(Context context) {
        super(context);
        inflateView(context);
    }

    public SearchResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    private void inflateView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_results, this, true);
        mResultDetails = findViewById(R.id.result_details);
        mResultText = (TextView) findViewById(R.id.result_text);
        mSortText = (TextView) findViewById(R.id.sort_text);
        mNoResults = findViewById(R.id.no_results);
        mTodaysDealsText = (TextView) findViewById(R.id.todays_deals_txt);
        // No method here hides the no-results message again once showNoResults has shown it.
        mNoResults.setVisibility(View.GONE);
    }

    /**
     * For example 3 and "Distance" give "3 results" and "Sorted by Distance".
     */
    public void setResultsDetails(int totalResults, String sortName) {
        // 1 gives "1 result" and 0 gives "0 results". A null sortName leaves the sort line empty.
        setResultsDetails(totalResults + (totalResults == 1 ? " result" : " results"),
                sortName == null ? "" : "Sorted by " + sortName);
    }

    public void setResultsDetails(String resultText, String sortText) {
        mResultText.setText(resultText);
        mSortText.setText(sortText);
    }

    public void hideResultsDetails() {
        setResultsDetailsVisibility(View.GONE);
    }

    /**
     * Changes only the count and sort row; the no-results message keeps its own visibility.
     * SearchBarView calls this through setResultDetailsVisibility.
     */
    void setResultsDetailsVisibility(int visibility) {
        mResultDetails.setVisibility(visibility);
    }

    public void showNoResults() {
        mNoResults.setVisibility(View.VISIBLE);
    }

    /**
     * Names the city whose deals are listed.
     */
    public void setMoreDealsGeo(String geoDisplayName) {
        // geoDisplayName fills the format argument of R.string.todays_deals.
        mTodaysDealsText.setText(getContext().getString(R.string.todays_deals, geoDisplayName));
    }
}
