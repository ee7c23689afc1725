/*
 * Supplies address suggestions to an autocomplete text field. The Filter it returns runs each
 * typed query through getAutocompleteAddresses, which fetches geocoded addresses from the REST API
 * and blocks until they arrive. It then swaps the result into mAddresses, the list that every row
 * and count method reads. A query shorter than three characters, or a missing context, yields an
 * empty list without a request. Requests are biased toward mCurrentLocation once
 * setCurrentLocation has supplied one, and otherwise toward the center of the most recently used
 * geography.
 */
package com.amazon.ember.android.ui.restaurants.address;

import android.content.Context;
import android.database.DataSetObserver;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.utils.AddressUtils;
import com.amazon.ember.mobile.address.AddressesOutput;
import com.amazon.ember.mobile.address.GeocodedAddress;
import com.amazon.ember.mobile.model.geography.Geography;

import java.util.ArrayList;
import java.util.List;

public class AddressAutocompleteAdapter extends BaseAdapter implements Filterable {
    Context mContext;
    /**
     * Replaced as a whole in publishResults on the UI thread rather than changed in place; it
     * starts empty, so getCount is 0 before the first query.
     */
    private List<GeocodedAddress> mAddresses = new ArrayList<>();
    /**
     * Null until setCurrentLocation is called; it is read on the filter thread when each query
     * runs.
     */
    private Location mCurrentLocation;

    AddressAutocompleteAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Filter getFilter() {
        Filter filter;
        filter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    // Runs on the Filter's worker thread, so the fetch below may block; the list
                    // is swapped in publishResults, which runs on the UI thread.
                    List<GeocodedAddress> addresses = getAutocompleteAddresses(constraint.toString());
                    filterResults.values = addresses;
                    filterResults.count = addresses.size();
                    ALog.info( String.format("Found %d addresses", filterResults.count) );
                } else {
                    filterResults.count = 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only non-null values replace the list. A null constraint leaves values null, so
                // the previous suggestions stay while observers are told the data is invalid.
                if (results != null && results.values != null) {
                    mAddresses = (List<GeocodedAddress>) results.values;
                }
                // A zero count, such as a two-character query that returned an empty list,
                // invalidates the data set; any nonzero count triggers a normal refresh.
                if (results != null && results.count != 0 )
                {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that rows may differ in enabled state, though isEnabled below enables every
        // position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAddresses.size();
    }

    @Override
    public Object getItem(int position) {
        return mAddresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, which matches hasStableIds returning false, since each query
        // replaces the whole list.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries the holder stored by setTag at the end of this method; a newly
        // inflated view gets a fresh holder.
        ViewHolder holder = (convertView == null) ? new ViewHolder() : (ViewHolder)convertView.getTag();

        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.address_autocomplete_list_item, parent, false);
        }
        // The text view is looked up again on every call, including for recycled views.
        holder.text = (TextView)convertView.findViewById(R.id.text1);

        GeocodedAddress item = (GeocodedAddress)getItem(position);
        holder.text.setText(AddressUtils.getFormattedAddressForAddressList(item));

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mAddresses.isEmpty();
    }

    private List<GeocodedAddress> getAutocompleteAddresses(String userInputText) {
        List<GeocodedAddress> addresses;


        // Without a context neither the recent-city lookup nor the request can be made, so the
        // result is empty.
        if (mContext == null ) {
            addresses = new ArrayList<>();
        } else if (userInputText.length() < 3) {
            addresses = new ArrayList<>();
        } else {
            Geography geography = RecentCitiesManager.getInstance(mContext).getMostRecentGeography();
            Location location = mCurrentLocation;
            if (location == null)
            {
                // Fallback location with the provider name "none"; if there is no recent
                // geography, its latitude and longitude stay at the Location defaults.
                location = new Location("none");
                if (geography != null) {
                    location.setLatitude(geography.getCenter().getLatitude());
                    location.setLongitude(geography.getCenter().getLongitude());
                }
            }

            // Blocks the calling thread until the server answers, which is why it is only reached
            // from performFiltering.
            AddressesOutput addressesOutput = EmberRestAPI.synchronouslyFetchAddresses(mContext, location, userInputText);
            // A null response is treated the same as no matches.
            addresses = addressesOutput != null ? addressesOutput.getAddresses() : new ArrayList<GeocodedAddress>();
        }

        return addresses;
    }

    public void setCurrentLocation(Location currentLocation) {
        mCurrentLocation = currentLocation;
    }

    private static class ViewHolder {
        private TextView text;
    }
}
