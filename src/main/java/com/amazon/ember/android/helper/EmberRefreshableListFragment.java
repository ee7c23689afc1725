package com.amazon.ember.android.helper;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;

/**
 * An {@link EmberListFragment} whose list can be pulled down to refresh; subclasses reload in
 * {@link #onRefresh()}. Its layout gives subclasses R.id.headerContainer, a FrameLayout above the
 * list, and the list itself as R.id.list.
 */
public class EmberRefreshableListFragment extends EmberListFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Null until onCreateView runs, hence the check in onRefresh.
     */
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to its container.
        View view = inflater.inflate(R.layout.ember_refreshable_list_view, container, false);
        // The layout must contain a SwipeRefreshLayout with id swipe_container, or the next line
        // fails.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    /**
     * Subclasses start their reload, hiding the list, and then call super: from here the list's
     * progress view shows the loading, so the pull indicator goes away.
     */
    @Override
    public void onRefresh() {
        if (mSwipeRefreshLayout != null) {
            // Stops only the pull indicator. It does not cancel the reload a subclass started.
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
