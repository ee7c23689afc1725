package com.amazon.ember.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberTextView;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Inheritors of this class can have a GridView.
 */
public abstract class EmberGridFragment extends EmberBaseFragment implements AdapterView.OnItemClickListener, StickyGridHeadersGridView.OnHeaderClickListener {

    private BaseAdapter mAdapter;
    private View mGridView;
    private EmberTextView mEmptyText;
    private ViewGroup mProgressContainer;
    private ViewGroup mGridViewContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Retained so the adapter and isLoading survive a configuration change; the views are
        // rebuilt and reset in onDestroyView.
        setRetainInstance(true);
    }

    @Override
    public void onDetach() {
        // Clears the flag so a fragment that is attached again starts a new fetch instead of
        // waiting on a request that belonged to the old host.
        isLoading = false;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // if it's not loading, start fetching the data
        if ( !isLoading ) {
            startFetchingForData();
        } else {
            showList(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onHeaderClick(AdapterView<?> adapterView, View view, long l) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sticky layout is chosen only when a subclass overrides isSticky to return true.
        return isSticky() ? inflater.inflate(R.layout.sticky_grid_fragment, container, false) : inflater.inflate(R.layout.ember_grid_fragment, container, false);
    }

    /**
     * This controls if we are using a StickyGridHeaders or a normal grid.
     * @return - true if we're using sticky grid headers
     */
    public boolean isSticky() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = view.findViewById(R.id.grid);
        mGridViewContainer = (ViewGroup) view.findViewById(R.id.grid_container);
        mProgressContainer = (ViewGroup) view.findViewById(R.id.progress_holder);
        mEmptyText = (EmberTextView) view.findViewById(R.id.empty_text);

        // Both view types take the same click listener, and a ListView also has its dividers
        // removed. Any other view type fails here, at view creation, rather than later when an
        // adapter is set.
        if (mGridView instanceof ListView) {
            ((ListView) mGridView).setOnItemClickListener(this);
            ((ListView) mGridView).setDividerHeight(0); // remove dividers
        } else if (mGridView instanceof GridView) {
            ((GridView) mGridView).setOnItemClickListener(this);
        } else {
            throw new IllegalStateException("Your custom grid must be a listview or gridview");
        }
    }

    /**
     * Starts loading when the adapter has no data yet or the cached data has expired.
     *
     * Please override if you want to start fetching data for the list when the ListView is created
     */
    protected void startFetchingForData() {
        // A null cache key never counts as expired, so reloading then depends only on whether the
        // adapter is empty.
        final boolean isCacheExpired = getCacheKey() != null && RequestQueueInstance.isCacheKeyExpired(getCacheKey());
        final boolean adapterIsEmpty = mAdapter == null || mAdapter.isEmpty();
        final boolean isFirstLoad = adapterIsEmpty || isCacheExpired;

        // This only hides the list and sets isLoading; the request itself has to be started by the
        // subclass override.
        if ( isFirstLoad ) {
            showList(false);
            stopFetchingForCurrentLocation();
            isLoading = true;
        }
    }

    @Override
    public void onDestroyView() {
        // The views are dropped because the fragment is retained and must not hold on to the old
        // view tree. mAdapter is kept on purpose.
        mGridView = null;
        mGridViewContainer = null;
        mProgressContainer = null;
        mEmptyText = null;
        super.onDestroyView();
    }

    public Adapter getGridAdapter() {
        return mAdapter;
    }

    /**
     * Pass this grid an adapter that it should listen to
     * @param adapter - the adapter
     */
    public void setGridAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
        // With no view yet, the adapter is only stored. It is not attached to the grid until this
        // method is called again after onViewCreated.
        if (mGridView instanceof ListView) {
            ((ListView) mGridView).setAdapter(mAdapter);
        } else if (mGridView instanceof GridView) {
            ((GridView) mGridView).setAdapter(mAdapter);
        } else if (mGridView != null) {
            throw new IllegalStateException("Your custom grid must be a listview or gridview");
        }
    }

    public View getGridView() {
        return mGridView;
    }

    /**
     * Set the emptyText of the grid
     * @param emptyText - text to show when empty
     */
     public void setEmptyText(String emptyText) {
        // A null or empty string leaves the current text as it is. This assumes the view exists:
        // after onDestroyView mEmptyText is null.
        if (!TextUtils.isEmpty(emptyText)) {
            mEmptyText.setText(emptyText);
        }
    }

    /**
     * Handles state printing of the grid. Central place to handle.
     * @param isLoading - if it's loading
     */
    public void setGridLoading(boolean isLoading) {
        // Called before the view exists or after it is destroyed, this does nothing.
        if ( mGridViewContainer == null || mProgressContainer == null || mEmptyText == null ) {
            return;
        }
        if ( isLoading ) {
            // show the loading spinner
            mProgressContainer.setVisibility(View.VISIBLE);
            mGridViewContainer.setVisibility(View.GONE);
        } else {
            // no longer loading spinner
            mProgressContainer.setVisibility(View.GONE);
            // if there's data or no adapter yet
            if ( mAdapter == null || !mAdapter.isEmpty() ) {
                mGridViewContainer.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.VISIBLE);
                mEmptyText.setVisibility(View.GONE);
            } else { // if no data
                mGridViewContainer.setVisibility(View.VISIBLE);
                // The empty view is assigned every time the grid turns out to be empty, because
                // the adapter may be swapped between calls.
                if (mGridView instanceof ListView) {
                    ((ListView) mGridView).setEmptyView(mEmptyText);
                } else if (mGridView instanceof GridView) {
                    ((GridView) mGridView).setEmptyView(mEmptyText);
                } else {
                    throw new IllegalStateException("Your custom grid must be a listview or gridview");
                }
                mGridView.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        }
    }

}
