package com.amazon.ember.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.helper.EmberTextView;

/**
 * Shows a rating bar
 */
public class EmberRatingBar extends RelativeLayout {

    private RatingBar mRatingBar;
    private EmberTextView mRatingCount;
    private EmberButton mBeTheFirstToReview;
    private RelativeLayout mRoot;

    public EmberRatingBar(Context context) {
        super(context);
        inflateView(context);
    }

    public EmberRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    /**
     * The layout is inflated and merged into this view before assignViews runs, because
     * findViewById searches the inflated children.
     */
    private void inflateView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(getViewResource(), this, true);
        assignViews();
        // The star count is always 5, whatever the layout sets.
        mRatingBar.setNumStars(5);
    }

    /**
     * Assign Views to its respective instance variables.
     */
    private void assignViews() {
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        mRatingCount = (EmberTextView) findViewById(R.id.rating_count);
        mBeTheFirstToReview = (EmberButton) findViewById(R.id.be_the_first_to_review);
    }

    /**
     * Set rating of the bar
     * @param rating 0-5 rating
     */
    public void setRating(float rating) {
        mRatingBar.setRating(rating);
    }

    /**
     * Sets the count
     * @param count the count
     */
    public void setCount(long count) {
        setCount(count, false);
    }

    /**
     * Sets the count in a smart way.
     * @param count the count
     * @param shouldShowBeFirstToReview true means that the Be The First To Review will be shown
     *                                  when the count is 0. Else it will show (0)
     */
    public void setCount(long count, boolean shouldShowBeFirstToReview) {
        // The review button replaces both the stars and the count only when the count is exactly 0
        // and the caller asked for it. Otherwise 0 is shown as "(0)".
        if (shouldShowBeFirstToReview && count == 0) {
            // Show the Be The First To Review button
            mRoot.setVisibility(View.VISIBLE);
            mRatingBar.setVisibility(View.GONE);
            mRatingCount.setVisibility(View.GONE);
            mBeTheFirstToReview.setVisibility(View.VISIBLE);
        } else {
            mBeTheFirstToReview.setVisibility(View.GONE);
            mRoot.setVisibility(View.VISIBLE);
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingCount.setVisibility(View.VISIBLE);
            try {
                // For example, a count of 42 is shown as "(42)". If setting the text fails, the
                // whole bar is hidden rather than showing a stale count.
                mRatingCount.setText(String.format("(%s)", String.valueOf(count)));
            } catch (Exception e) {
                ALog.warn("Unable to set the rating count", e);
                mRoot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Allows for customization
     * @return - resource
     */
    protected int getViewResource() {
        return R.layout.ember_rating_bar;
    }

}
