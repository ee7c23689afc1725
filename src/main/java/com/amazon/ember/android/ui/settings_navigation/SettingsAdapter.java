/*
 * Adapts a list of setting items to list rows, one layout per item type, reusing inflated rows
 * through a holder stored as the row's tag. Header and version rows are disabled, and rows are
 * grouped visually: each run of clickable items between headers gets a middle background, and the
 * last one gets a curved bottom background. Country and sign-in rows read live state from the
 * marketplace and account singletons on every bind, so calling notifyDataSetChanged refreshes them
 * without rebuilding the list.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.WebViewActivity;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {

    /**
     * Obtained once from the constructor's context and used for every inflation in getView.
     */
    private LayoutInflater mInflater;
    private List<SettingItem> items;
    private Context context;

    public SettingsAdapter(Context context, List<SettingItem> items) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // The list does not deliver clicks for rows that return false here, so click handling only
        // ever sees ITEM, AUTH and COUNTRY rows.
        return !isHeader(position);
    }

    /**
     * Determines if the position is a header/non clickable or not
     */
    private boolean isHeader(int position) {
        // VERSION counts as a header too, so it both blocks clicks and ends a group for
        // isLastInGroup.
        return getItem(position).type == ViewType.HEADER || getItem(position).type == ViewType.VERSION;
    }

    /**
     * Determines if the item is the last one of its group
     */
    private boolean isLastInGroup(int position) {
        // Short-circuit order matters: the size check runs before isHeader(position + 1), so the
        // last row never reads past the end. Example for HEADER, ITEM, ITEM, HEADER: position 1 is
        // followed by an item, so it is not last; position 2 is followed by a header, so it is
        // last.
        return !isHeader(position) && (position == items.size() - 1 || isHeader(position + 1));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        SettingItem item = items.get(position);

        ViewHolder viewHolder;
        // A null rowView means nothing can be recycled, so a layout is inflated for the item's
        // type and a new holder is bound to it; a recycled row already carries its holder in its
        // tag.
        if (rowView == null) {
            switch (item.type) {
                case ITEM:
                    rowView = mInflater.inflate(R.layout.settings_list_item, parent, false);
                    viewHolder = new ViewHolder(rowView);
                    break;
                case VERSION:
                    rowView = mInflater.inflate(R.layout.settings_list_version, parent, false);
                    viewHolder = new ViewHolder(rowView);
                    break;
                case HEADER:
                    rowView = mInflater.inflate(R.layout.settings_list_item_header, parent, false);
                    viewHolder = new ViewHolder(rowView);
                    break;
                case COUNTRY:
                    rowView = mInflater.inflate(R.layout.settings_list_item_icon, parent, false);
                    Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
                    viewHolder = new ViewHolder(rowView);
                    // Only the icon layout is expected to contain cellIcon; for other layouts the
                    // optional icon field is null.
                    viewHolder.icon.setTag(currentMarketplace.marketplaceCode);
                    viewHolder.icon.setImageResource(currentMarketplace.flagIcon);


                    break;
                case AUTH:
                default:
                    rowView = mInflater.inflate(R.layout.settings_list_item, parent, false);
                    viewHolder = new ViewHolder(rowView);
                    break;
            }

            if (rowView != null) {
                rowView.setTag(viewHolder);

            }
        } else {
            // The list only recycles rows of the same view type, via getItemViewType, so the tag
            // holds a holder for the matching layout.
            viewHolder = (ViewHolder) rowView.getTag();
        }

        //Populate other fields
        switch (item.type) {
            // The current marketplace is read again on every bind, so a recycled country row shows
            // the newly chosen flag after a refresh.
            case COUNTRY:
                Marketplace currentMarketplace = MarketplaceManager.INSTANCE.getCurrentMarketplace(context);
                viewHolder.icon.setTag(currentMarketplace.marketplaceCode);
                viewHolder.icon.setImageResource(currentMarketplace.flagIcon);
                viewHolder.text.setText(item.text);
                break;
            case AUTH:
                // The label comes from the current registration state rather than item.text, so it
                // flips after sign-in or sign-out once the adapter is notified.
                viewHolder.text.setText(AccountManager.getInstance().isDeviceRegistered() ? "Sign Out" : "Sign In with Amazon Account");
                break;
            default:
                viewHolder.text.setText(item.text);
                break;

        }


        // Group Drawables
        if (viewHolder.background != null) {
            if (isLastInGroup(position)) {
                viewHolder.background.setBackgroundResource(R.drawable.group_curved_bottom_selector);
            } else {
                viewHolder.background.setBackgroundResource(R.drawable.group_curved_middle_selector);
            }
        }

        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        // Five types with ids 0 to 4, and getItemViewType returns those ids, so every id must stay
        // below this count.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type.id;
    }

    /**
     * View holder for the settings list items
     */
    protected static class ViewHolder {
        @InjectView(R.id.text1)
        public TextView text;
        @InjectView(R.id.cellIcon)
        @Optional
        public ImageView icon;
        @InjectView(R.id.curved_group_background)
        @Optional
        public FrameLayout background;

        public ViewHolder(View rowView) {
            ButterKnife.inject(this, rowView);
        }
    }

    public static enum ViewType {
        /**
         * Each id doubles as the view type index returned by getItemViewType and must be unique
         * and lie between zero and the number of constants minus one.
         */
        ITEM(0), HEADER(1), VERSION(2), AUTH(3), COUNTRY(4);

        //Array Position
        public int id;

        private ViewType(int id) {
            this.id = id;
        }
    }

    /**
     * Describes one row: its layout type, its label, whether opening it needs a signed-in account
     * or a passcode check, and the intent it starts, which is null for headers, version and auth
     * rows.
     */
    public static class SettingItem {
        public ViewType type;
        public String text;
        public boolean requiresAuth;
        public boolean requiresPasscode;
        public Intent intent;

        /**
         * For rows that launch nothing, such as headers, the version line and the auth row.
         */
        public SettingItem(ViewType viewType, String text) {
            type = viewType;
            this.text = text;
            requiresAuth = false;
            requiresPasscode = false;
            intent = null;
        }

        public SettingItem(ViewType viewType, String text, boolean requiresAuth, boolean requiresPasscode, Context context, String url) {
            type = viewType;
            this.text = text;
            this.requiresAuth = requiresAuth;
            this.requiresPasscode = requiresPasscode;
            intent = new Intent(context, WebViewActivity.class);
            // The URL is fixed when the item is built, using the marketplace current at that
            // moment; for example an endpoint plus "/account/payments" yields the payments page on
            // that site.
            intent.putExtra("startUrl", MarketplaceManager.INSTANCE.getCurrentMarketplace(context).websiteEndpoint + url);
            intent.putExtra("requiresAuth", requiresAuth);
        }

        /**
         * For rows that open a screen of the app directly; the raw Class is passed straight into
         * the intent.
         */
        public SettingItem(ViewType viewType, String text, boolean requiresAuth, boolean requiresPasscode, Context context, Class activity) {
            type = viewType;
            this.text = text;
            this.requiresAuth = requiresAuth;
            this.requiresPasscode = requiresPasscode;
            intent = new Intent(context, activity);
        }

    }
}
