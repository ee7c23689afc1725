/*
 * A row that shows a phone number and places a call when the number is tapped. The click handler
 * is attached once, when the view holder is created, and builds a tel: URI from getPhoneNumber.
 * getView only refreshes the displayed text on each bind.
 */
package com.amazon.ember.android.ui.restaurants.detail.additionalinfo;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.ui.restaurants.common.ListItem;

public class PhoneNumberListItem extends ListItem {

    public final static int VIEW_TYPE_ID = 2;

    private final String mPhoneNumber;

    public PhoneNumberListItem(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }


    @Override
    protected int getLayout() {
        return R.layout.restaurants_phone_number_list_item;
    }

    @Override
    protected Object getViewHolder(final View v) {
        final ViewHolder vh = new ViewHolder();
        vh.phoneNumber = (TextView) v.findViewById(R.id.phone_number);

        // The click handler is attached only if the layout has the phone_number view. getView, by
        // contrast, always dereferences it.
        if (vh.phoneNumber != null) {
            vh.phoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_CALL places the call directly instead of opening the dialer, and the
                    // platform requires the CALL_PHONE permission for it. The number is appended
                    // to the tel: scheme unchanged.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + getPhoneNumber()));
                    // Uses the context of the row view that the holder was built for.
                    v.getContext().startActivity(callIntent);
                }
            });
        }

        return vh;
    }

    @Override
    public int getViewTypeId() {
        return VIEW_TYPE_ID;
    }


    @Override
    public View getView(View convertView, LayoutInflater inflater, ViewGroup parentView) {
        View returnView = super.getView(convertView, inflater, parentView);

        final ViewHolder vh = (ViewHolder) returnView.getTag();
        vh.phoneNumber.setText(mPhoneNumber);

        return returnView;
    }

    private static class ViewHolder {
        TextView phoneNumber;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }
}
