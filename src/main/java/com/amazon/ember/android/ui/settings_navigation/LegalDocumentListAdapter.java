/*
 * Backs a list of plain strings, one per row, by putting each string into the text1 view of an
 * inflated legal_list_item row; it keeps the caller's list as given, so count and items follow
 * later changes to that list.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amazon.ember.android.R;

import java.util.ArrayList;

/**
 * List adapter for the legal documents screen; each row shows one document title.
 */
public class LegalDocumentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<String> mItems;

    public LegalDocumentListAdapter(Context context, ArrayList<String> items) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, because the strings carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // Inflates a row only when no recycled view is given; the text is set on every call.
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.legal_list_item, parent, false);
        }
        ((TextView) rowView.findViewById(R.id.text1)).setText(getItem(position));
        return rowView;
    }
}
