/*
 * List adapter for corrected address suggestions, where every row can be tapped.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.content.Context;

import com.amazon.ember.android.ui.restaurants.common.ListItemAdapter;

public class AddressSuggestionAdapter extends ListItemAdapter {
    private static final int VIEW_TYPE_ID = 1;

    public AddressSuggestionAdapter(Context context) {
        super(context);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Evaluates to 2, so view type ids 0 and 1 are valid; AddressSuggestionListItem uses 1.
        return VIEW_TYPE_ID + 1;
    }
}
