package com.amazon.ember.android.ui.core;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A {@link BaseListFragment} whose list can be pulled down to refresh; subclasses reload in
 * {@link #onRefresh()}.
 */
public class BaseRefreshableListFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ListFragment's default view, which holds android.R.id.list; the cast below depends on
        // that id being a ListView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Only the list goes into the swipe layout, so a pull refreshes only when the list is at
        // its top; ListFragment still finds it by android.R.id.list.
        ListView list = (ListView) view.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) list.getParent();
        int index = parent.indexOfChild(list);
        // The list's own layout params are reused so the swipe layout takes the list's place and
        // size.
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Removed before being added to the swipe layout, since a view can have only one parent.
        parent.removeViewAt(index);
        mSwipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        mSwipeRefreshLayout.addView(list, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Same index, so the order of the list's siblings is unchanged.
        parent.addView(mSwipeRefreshLayout, index, params);
        return view;
    }

    /**
     * Subclasses start their reload, hiding the list, and then call super: from here the list's
     * progress view shows the loading, so the pull indicator goes away.
     */
    @Override
    public void onRefresh() {
        // Null before onCreateView has run.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
