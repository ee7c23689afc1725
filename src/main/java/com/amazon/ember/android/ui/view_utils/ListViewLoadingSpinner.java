package com.amazon.ember.android.ui.view_utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amazon.ember.android.R;

/**
 * A utility for displaying a loading spinner on a list when loading more data via pagination
 */
public class ListViewLoadingSpinner {

    private ListView mListView;
    private ViewGroup mLoadingSpinner;

    /**
     * Static factory method for creating a new ListPaginator. This is the only way to get a ListPaginator to ensure
     * that the context and listview are non-null.
     *
     * @param contextActivity context of the activity
     * @param listView        The listview to display the loading spinner in
     * @return the new instance of ListPaginator
     */
    public static ListViewLoadingSpinner newListPaginator(Context contextActivity, ListView listView) {
        return new ListViewLoadingSpinner(contextActivity, listView);
    }

    /**
     * Private so that construction goes through the factory, which rejects null arguments before
     * the footer is inflated.
     */
    private ListViewLoadingSpinner(Context contextActivity, ListView listView) {
        if (contextActivity == null || listView == null) {
            throw new IllegalStateException("Context or ListView must not be null when creating a new ListPaginator");
        }
        // Initialize the loading spinner view
        mListView = listView;
        // Inflated with the list as parent for layout params but not attached; attaching is left
        // to addFooterView.
        mLoadingSpinner = (ViewGroup) LayoutInflater.from(contextActivity).inflate(R.layout.footer, mListView, false);
        // Added as a non-selectable footer, which must happen here before any adapter work relies
        // on it.
        mListView.addFooterView(mLoadingSpinner, null, false);
    }


    /**
     * Shows the loading spinner in the listview
     */
    public void showLoadingSpinner() {
        // Toggles the children rather than the footer itself, so the footer row stays in the list
        // and only its contents appear or vanish.
        int numItems = mLoadingSpinner.getChildCount();
        for (int i = 0; i < numItems; i++) {
            View v = mLoadingSpinner.getChildAt(i);
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Hides the loading spinner in the listview
     */
    public void removeLoadingSpinner() {
        int numItems = mLoadingSpinner.getChildCount();
        for (int i = 0; i < numItems; i++) {
            View v = mLoadingSpinner.getChildAt(i);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Drops both references so the list can be collected; any show or remove call after this
     * throws a NullPointerException.
     */
    public void destroy() {
        mListView = null;
        mLoadingSpinner = null;
    }
}
