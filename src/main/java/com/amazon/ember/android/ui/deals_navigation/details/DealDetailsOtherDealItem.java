/*
 * A list cell for a related deal. It reuses the DealSummariesListItem rendering with its own
 * layout, and a tap records a metric and opens that deal's details page.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListItem;
import com.amazon.ember.mobile.items.DealSummary;

public class DealDetailsOtherDealItem extends DealSummariesListItem {
    public DealDetailsOtherDealItem(Context context) {
        super(context);
    }

    public DealDetailsOtherDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DealDetailsOtherDealItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The deal and position are captured when the cell is configured. For example, position 2 logs
     * the event SIMWidget_2 with the deal's identifier. Reconfiguring a reused cell replaces the
     * listener, so the latest deal and position apply.
     */
    public void configureDealListCell(final DealSummary deal, final int position) {
        super.configureCell(deal);
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The view's context must be an Activity for this cast to succeed. The null check
                // below only covers a missing context.
                Activity activity = (Activity) view.getContext();
                if (activity == null) {
                    // Unknown parent activity.
                    return;
                }

                MetricsCollector instance = MetricsCollector.getInstance();
                instance.addMetricsForEventWithPageTypeId("SIMWidget_" + position, deal.getIdentifier());
                // Launch an intent to display the deals details activity.
                Intent intent = DealDetailsActivity.dealDetailIntent(activity, deal.getDetailsUrl(), false, true);
                // Opens the details page with the set-location message off and animation
                // requested, as built into the intent above.
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected int getViewLayoutResourceId() {
        // Returns the other-deal cell layout as this cell's layout resource.
        return R.layout.other_deal_cell;
    }
}
