/*
 * Builds a city's home page from a single gateway request: it reads the most recent city, fetches
 * that city's gateway output and turns it into a list. Before the list is filled, a response can
 * start the sunset screen or, at most once per fragment instance, the travel app promotion.
 * DealSummary entries then fill a shoveler header above the list, and GatewayAdapter flattens
 * CategoryGroupGatewayItem entries into header, item, footer and separator rows. Tapping a row
 * whose scheme URL is accepted opens it with an ACTION_VIEW intent. With no recent city, a
 * BasementActivity host is switched to its city selection item instead.
 */
package com.amazon.ember.android.ui.gateway;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.EmberApplication;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.http.EmberRestAPI;
import com.amazon.ember.android.ui.EmberActionBarView;
import com.amazon.ember.android.ui.basement_navigation.BasementActivity;
import com.amazon.ember.android.ui.basement_navigation.BasementFragment;
import com.amazon.ember.android.ui.deals_navigation.details.DealDetailsOtherDealsView;
import com.amazon.ember.android.ui.getaways.TravelAppRedirectActivity;
import com.amazon.ember.mobile.gateway.CategoryGroupGatewayItem;
import com.amazon.ember.mobile.gateway.CategoryGroupItem;
import com.amazon.ember.mobile.gateway.GatewayItem;
import com.amazon.ember.mobile.gateway.GatewayOutput;
import com.amazon.ember.mobile.items.DealSummary;
import com.amazon.ember.mobile.items.ItemSummary;
import com.amazon.ember.mobile.model.geography.Geography;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The city's home page: a shoveler of deals above grouped category rows. Each row opens its
 * scheme URL.
 */
public class GatewayFragment extends EmberListFragment {

    /**
     * Created in onActivityCreated before the fetch starts, so showGateway can always fill it.
     */
    private GatewayAdapter mAdapter;
    /**
     * Header that holds the deal shoveler. It is created on the first response with deals and
     * cleared in onDestroyView, so a new list view gets its own header.
     */
    private View mShovelerView;
    private DealDetailsOtherDealsView mOtherDealsView;
    /**
     * Keeps the travel app promotion from starting more than once while this fragment instance
     * lives, even if showGateway runs again.
     */
    private boolean mTravelAppRedirectShown;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity instanceof BasementActivity) {
            // The logo bar is installed only when the host is a BasementActivity; other hosts keep
            // their own action bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            activity.getActionBar().setCustomView(new EmberActionBarView(activity), params);
        }
        // The list draws no divider, so gaps between groups come only from SEPARATOR rows.
        getListView().setDivider(null);
        mAdapter = new GatewayAdapter(activity);
        fetchGateway();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the logo, as the deal list does.
        if (getActivity() instanceof BasementActivity) {
            getActivity().getActionBar().setCustomView(new View(getActivity()));
        }
        // Clearing these makes the first showGateway after a recreated view inflate and attach a
        // fresh header, instead of reusing one tied to the old list.
        mShovelerView = null;
        mOtherDealsView = null;
    }

    private void fetchGateway() {
        Activity activity = getActivity();
        Geography geography = RecentCitiesManager.getInstance(activity).getMostRecentGeography();
        // With no recent city there is nothing to fetch. A BasementActivity host switches to its
        // "select a city" item; any other host is left as it is.
        if (geography == null) {
            if (activity instanceof BasementActivity) {
                BasementActivity basementActivity = (BasementActivity) activity;
                basementActivity.openFragmentForBasementItem(basementActivity.basementItemForBasementLabel(BasementFragment.SELECT_A_CITY), false);
            }
            return;
        }
        Response.Listener<GatewayOutput> listener = new Response.Listener<GatewayOutput>() {
            @Override
            public void onResponse(GatewayOutput response) {
                // The response arrives asynchronously, so it is dropped if it is null or if the
                // fragment was detached or its view destroyed in the meantime.
                if (getActivity() != null && getView() != null && response != null) {
                    showGateway(response);
                }
            }
        };
        // Failures go to genericErrorListener from EmberListFragment. The city is identified by
        // its SEO name.
        EmberRestAPI.fetchGateway(activity, listener, genericErrorListener, null, geography.getSeoName());
    }

    private void showGateway(GatewayOutput output) {
        Activity activity = getActivity();
        // Sunset takes precedence, so the travel promotion is not started for that response, but
        // the list below is still filled.
        if (output.isShouldSunset()) {
            startActivity(SunsetActivity.sunsetIntent(activity, output.getSunsetVoucherUrl(), output.getSunsetMessage()));
        } else if (output.isShouldShowTravelAppRedirect() && !mTravelAppRedirectShown) {
            mTravelAppRedirectShown = true;
            startActivity(TravelAppRedirectActivity.travelAppRedirectIntent(activity,
                    output.getTravelAppRedirectBackgroundImageUrl(), output.getTravelAppValuePropHeader(),
                    output.getTravelAppValuePropBody(), output.getTravelAppLogoImageUrl(),
                    output.getTravelAppDownloadButtonText(), output.getTravelAppStoreUrl()));
        }

        // The shoveler cells cast every deal to DealSummary, so other summaries are left out.
        List<ItemSummary> deals = new ArrayList<>();
        if (output.getOtherDeals() != null) {
            // For otherDeals [deal, non-deal summary, deal], the shoveler gets the two deals in
            // their original order.
            for (ItemSummary summary : output.getOtherDeals()) {
                if (summary instanceof DealSummary) {
                    deals.add(summary);
                }
            }
        }
        // The header is built only once, and only when a response has at least one deal. Later
        // responses reuse it, and a response with no deals then sets an empty list on it.
        if (!deals.isEmpty() && mShovelerView == null) {
            mShovelerView = LayoutInflater.from(activity).inflate(R.layout.gateway_shoveler, getListView(), false);
            mOtherDealsView = new DealDetailsOtherDealsView(activity);
            ((ViewGroup) mShovelerView.findViewById(R.id.gatewayShovelerContainer)).addView(mOtherDealsView);
            // Added with null data, not selectable, and before setListAdapter below. It sits above
            // the category rows and shifts their list positions by one.
            getListView().addHeaderView(mShovelerView, null, false);
        }
        if (mOtherDealsView != null) {
            mOtherDealsView.setOtherDeals(output.getOtherDealsTitle(), deals);
        }

        // Rebuilding the rows notifies the adapter; setListAdapter then attaches it to the list.
        mAdapter.setGatewayItems(output.getGatewayItems());
        setListAdapter(mAdapter);
        showList(true);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // getItemAtPosition accounts for the shoveler header, so position is never used directly
        // as a GatewayAdapter index. The header itself yields null and fails the Row check.
        Object row = l.getItemAtPosition(position);
        Activity activity = getActivity();
        if (row instanceof Row && activity != null) {
            String url = ((Row) row).schemeUrl;
            // Nothing happens when the URL is empty or when isSchemeUrlAvailable rejects it.
            if (!TextUtils.isEmpty(url) && EmberApplication.isSchemeUrlAvailable(activity, url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }

    /**
     * One list row: a group header, a category item, the group's footer or the gap between groups.
     */
    static class Row {
        /**
         * These constants double as adapter view types, so they must stay 0 to 3 to match
         * getViewTypeCount.
         */
        static final int HEADER = 0;
        static final int ITEM = 1;
        static final int FOOTER = 2;
        static final int SEPARATOR = 3;

        final int type;
        final String title;
        /**
         * Null for footers and separators; isEnabled uses it to decide which rows can be tapped.
         */
        final String schemeUrl;

        Row(int type, String title, String schemeUrl) {
            this.type = type;
            this.title = title;
            this.schemeUrl = schemeUrl;
        }
    }

    /**
     * Lays out each category group as a header (opening the group's own URL, if any), its items
     * and a footer, with separators between groups.
     */
    static class GatewayAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final List<Row> mRows = new ArrayList<>();

        GatewayAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Only category groups produce rows; other gateway item kinds add nothing, not even a
         * separator. Example: group A with items a1 and a2, then group B with no item list, gives
         * HEADER A, ITEM a1, ITEM a2, FOOTER, SEPARATOR, HEADER B, FOOTER, which is seven rows.
         */
        void setGatewayItems(List<GatewayItem> gatewayItems) {
            mRows.clear();
            if (gatewayItems != null) {
                for (GatewayItem gatewayItem : gatewayItems) {
                    if (!(gatewayItem instanceof CategoryGroupGatewayItem)) {
                        continue;
                    }
                    CategoryGroupGatewayItem group = (CategoryGroupGatewayItem) gatewayItem;
                    // The row list is non-empty only after a group has been added, so every group
                    // except the first gets a separator before it.
                    if (!mRows.isEmpty()) {
                        mRows.add(new Row(Row.SEPARATOR, null, null));
                    }
                    mRows.add(new Row(Row.HEADER, group.getTitle(), group.getSchemeUrl()));
                    if (group.getCategoryGroupItems() != null) {
                        for (CategoryGroupItem item : group.getCategoryGroupItems()) {
                            mRows.add(new Row(Row.ITEM, item.getTitle(), item.getSchemeUrl()));
                        }
                    }
                    mRows.add(new Row(Row.FOOTER, null, null));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Row getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per Row constant. ListView recycles views only between rows of the
            // same type, and getView relies on that.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each row.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only rows with a URL can be tapped: items, and headers whose group has its own URL.
            // Footers and separators never can.
            return !TextUtils.isEmpty(getItem(position).schemeUrl);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = getItem(position);
            View view = convertView;
            // A recycled convertView already has the layout for this row's type, so only new views
            // need inflating.
            if (view == null) {
                int layout;
                switch (row.type) {
                    case Row.HEADER:
                        layout = R.layout.gateway_list_section_header_cell;
                        break;
                    case Row.ITEM:
                        layout = R.layout.gateway_list_section_middle_cell;
                        break;
                    case Row.FOOTER:
                        layout = R.layout.gateway_list_section_footer_cell;
                        break;
                    default:
                        layout = R.layout.gateway_list_section_separator_cell;
                        break;
                }
                view = mInflater.inflate(layout, parent, false);
            }
            // Footer and separator layouts have no text to bind.
            if (row.type == Row.HEADER) {
                ((TextView) view.findViewById(R.id.gateway_home_list_section_header)).setText(row.title);
            } else if (row.type == Row.ITEM) {
                ((TextView) view.findViewById(R.id.gateway_home_category_group_item_title)).setText(row.title);
            }
            return view;
        }
    }
}
