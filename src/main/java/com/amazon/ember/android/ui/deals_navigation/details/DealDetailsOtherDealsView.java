/*
 * Shows a titled, horizontally scrolling row of other deals. Each constructor inflates the layout
 * into this vertical LinearLayout, binds the title and list views, and gives the list a horizontal
 * layout manager with pixel spacing between items. setOtherDeals then sets the title and installs
 * a new DealDetailsOtherDealsAdapter over the given list. It hides the whole view when the list is
 * null or empty.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.core.InsetHorizontalItemDecoration;
import com.amazon.ember.mobile.items.ItemSummary;

import java.util.List;

public class DealDetailsOtherDealsView extends LinearLayout {

    @InjectView(R.id.otherDealsTitle)
    protected TextView mTitleView;
    @InjectView(R.id.otherDealsRecycler)
    protected RecyclerView mRecyclerView;

    public DealDetailsOtherDealsView(Context context) {
        super(context);
        inflateView(context);
    }

    public DealDetailsOtherDealsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public DealDetailsOtherDealsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.deal_details_other_deals, this, true);
        // Binding has to come after the inflate, since the ids are found among the children just
        // added, and mRecyclerView is used on the next lines.
        ButterKnife.inject(this, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // getDimensionPixelSize converts the resource to whole pixels for the current screen
        // density.
        int inset = getResources().getDimensionPixelSize(R.dimen.deal_details_other_deal_margin);
        InsetHorizontalItemDecoration insetHorizontalItemDecoration = new InsetHorizontalItemDecoration(0, 0, 0, 0, inset, inset);
        mRecyclerView.addItemDecoration(insetHorizontalItemDecoration);
    }

    public void setOtherDeals(String title, List<ItemSummary> dealSummaries) {
        if (dealSummaries != null && dealSummaries.size() != 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        mTitleView.setText(title);

        // Each call builds a new adapter, so the given list replaces whatever was shown before.
        // The title and adapter are still set while the view is hidden.
        RecyclerView.Adapter<DealDetailsOtherDealsAdapter.ViewHolder> recyclerAdapter = new DealDetailsOtherDealsAdapter(dealSummaries);
        mRecyclerView.setAdapter(recyclerAdapter);
    }
}
