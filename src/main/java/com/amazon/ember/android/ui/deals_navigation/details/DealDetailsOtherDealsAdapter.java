/*
 * Turns a list of item summaries into RecyclerView rows, each drawn by its own
 * DealDetailsOtherDealItem. onCreateViewHolder builds a fresh item view for every holder, and
 * onBindViewHolder hands that view the entry at the row's position, cast to DealSummary, along
 * with the position itself.
 */
package com.amazon.ember.android.ui.deals_navigation.details;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.ItemSummary;

import java.util.List;

public class DealDetailsOtherDealsAdapter extends RecyclerView.Adapter<DealDetailsOtherDealsAdapter.ViewHolder> {
    private List<ItemSummary> mDealSummaries;

    public DealDetailsOtherDealsAdapter(List<ItemSummary> dealSummaries) {
        mDealSummaries = dealSummaries;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DealDetailsOtherDealItem dealDetailsOtherDealItem = new DealDetailsOtherDealItem(parent.getContext());
        return new ViewHolder(dealDetailsOtherDealItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every entry must be a DealSummary, because any other ItemSummary type fails the cast
        // here when its row is bound.
        holder.mOtherDealView.configureDealListCell((DealSummary) mDealSummaries.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mDealSummaries == null ? 0 : mDealSummaries.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public DealDetailsOtherDealItem mOtherDealView;

        public ViewHolder(DealDetailsOtherDealItem view) {
            super(view);
            mOtherDealView = view;
        }
    }
}
