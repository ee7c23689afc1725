/*
 * Binds a list fragment to the event bus and to an adapter from the subclass, and starts a load as
 * soon as the view exists. Registration in onCreate and unregistration in onDestroy bracket the
 * fragment's life. Each new view gets a fresh adapter from adapterToUse, then startFetchingForData
 * hides the list, sets the empty text and marks isLoading.
 */
package com.amazon.ember.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.amazon.ember.android.utils.OttoUtils;

/**
 * An abstract subclass of {@link NetworkListFragment} backed by an {@link EmberAdapter}
 */
@Deprecated
public abstract class ItemListFragment extends NetworkListFragment implements AdapterView.OnItemClickListener {

    private EmberAdapter mAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        OttoUtils.getInstance().bus().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(this);
        mAdapter = adapterToUse();
        setListAdapter(mAdapter);
        startFetchingForData();
    }

    @Override
    public void onDestroyView() {
        // Clearing isLoading here lets the next view creation start a fresh fetch.
        isLoading = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        OttoUtils.getInstance().bus().unregister(this);
        super.onDestroy();
    }

    protected void startFetchingForData() {
        showList(false);
        if (getView() != null) {
            // A null or blank emptyText() falls back to "No content"; with no view yet this step
            // is skipped.
            setEmptyText(TextUtils.isEmpty(emptyText()) ? "No content" : emptyText());
        }
        stopFetchingForCurrentLocation();
        isLoading = true;
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public abstract EmberAdapter adapterToUse();

    @Override
    public abstract void showList(boolean shouldShowList);

    /**
     * Show the text when empty
     * @return - empty text to show
     */
    public abstract String emptyText();

}
