/*
 * Drives the sidebar menu list inside a BasementActivity: it fills a BasementAdapter from the
 * static mBasementItems array and rebuilds that array when Otto bus events bring new verticals or
 * clear promotions. The fragment registers on the bus in onAttach and unregisters in onDetach, so
 * its @Subscribe handlers only run while it is attached. A row click goes through
 * switchToBasementItem, which may first require sign-in or a passcode before asking the activity
 * to open the item and moving the highlight. A sign-in result comes back through onSignInComplete,
 * which opens the item parked in mBasementItemToOpenPostAuthentication.
 */
package com.amazon.ember.android.ui.basement_navigation;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.alerts.SignInAlert;
import com.amazon.ember.android.helper.EmberListFragment;
import com.amazon.ember.android.helper.ToastUtils;
import com.amazon.ember.android.http.RequestQueueInstance;
import com.amazon.ember.android.identity.AccountManager;
import com.amazon.ember.android.identity.AccountManagerResult;
import com.amazon.ember.android.metrics.MetricsCollector;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.ui.deals_navigation.DealSummariesListFragment;
import com.amazon.ember.android.ui.settings_navigation.PasscodeBuilder;
import com.amazon.ember.android.ui.settings_navigation.PasscodeHelper;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;
import com.amazon.ember.mobile.verticals.VerticalsOutput;
import com.squareup.otto.Subscribe;

/**
 * A list fragment representing the Basement sidebar; this fragment in the master view of the basement;
 * menu items are associated with other fragments that are set as details fragments.
 */
public class BasementFragment extends EmberListFragment implements SignInAlert.SignInAlertCallbacks {
    /**
     * Passed as an ARGB int to ColorDrawable, so 0 gives a fully transparent divider; the 1 dp
     * height is converted to pixels in onViewCreated.
     */
    private static final int DIVIDER_COLOR = 0;
    private static final int DIVIDER_HEIGHT_DP = 1;
    public static final String HOME = "Home";
    public static final String OFFERS = "OFFERS";
    public static final String TODAY_S_DEALS = "All Deals";
    public static final String YOUR_VOUCHERS = "Your Orders";
    public static final String SELECT_A_CITY = "Select a City";
    public static final String YOUR_ACCOUNT = "YOUR ACCOUNT";
    public static final String RESTAURANT_TAKEOUT = "Restaurant Takeout";
    public static final String DEAL_PREFERENCES = "Deal Preferences";
    public static final String LOCATION_PREFERENCES = "Location Preferences";
    public static final String SETTINGS = "Settings";
    public static final String HELP = "Help";
    public static final String GATEWAY = "GATEWAY";
    /**
     * These values are compared with BasementItem.id in addMetricForBasementItem, and ID_DEALS
     * also in onListItemClick.
     */
    public static final int ID_NOTHING = -99;
    public static final int ID_CITY = 0;
    public static final int ID_DEALS = 1;
    public static final int ID_VOUCHERS = 2;
    public static final int ID_DEAL_PREFS = 3;
    public static final int ID_LOCATION_PREFS = 4;
    public static final int ID_SETTINGS = 5;
    public static final int ID_HELP = 6;
    public static final int ID_PROMOTION = 7;
    public static final int ID_RESTAURANTS = 8;
    public static final int ID_HOME = 9;
    public static final String MERCHANDIZED_VERTICAL = "MERCHANDIZED_VERTICAL";
    /**
     * This array is static, so every instance shares it. It is replaced by the verticals handlers
     * and onClearPromotions, and getPositionForBasementItem assumes its order matches the adapter
     * rows.
     */
    public static BasementItem[] mBasementItems = BasementContentProvider.getDefaultBasementItems();
    public static final String VERTICAL_DEAL_COLLECTION = "DEAL_COLLECTION";
    public static final String VERTICAL_FEATURED_DEAL_COLLECTION = "FEATURED_DEAL_COLLECTION";
    public static final String VERTICAL_RESTAURANT_COLLECTION = "RESTAURANT_COLLECTION";

    /**
     * Each call builds a new adapter, so setting it replaces every row the list showed before.
     */
    public static BasementAdapter NEW_BASEMENT_ADAPTER(Activity activity) {
        BasementAdapter adapter = new BasementAdapter(activity);
        BasementItem[] basementItems = getBasementItems();
        adapter.addAll(basementItems);
        return adapter;
    }

    /**
     * A null or empty array falls back to the defaults, so callers never see null from here unless
     * the provider returns it.
     */
    public static BasementItem[] getBasementItems() {
        if (mBasementItems == null || mBasementItems.length == 0) {
            mBasementItems = BasementContentProvider.getDefaultBasementItems();
        }
        return mBasementItems;
    }

    /**
     * Persists across clicks so a click blocked by sign-in can re-check the previous row. Webview
     * and activity items never change it.
     */
    private int mCurrentBasementItemPosition = 0; // Default highlight position
    /**
     * Set only when an auth-required item is clicked on an unregistered device; onSignInComplete
     * consumes it and then clears it.
     */
    private BasementItem mBasementItemToOpenPostAuthentication; // Basement item selection that requires authentication

    @Override
    public void onAttach(Activity activity) {
        // Registering here and unregistering in onDetach pairs the subscription with attachment.
        // Events can still arrive before the view exists, which is why the handlers check for the
        // adapter and view.
        OttoUtils.getInstance().bus().register(this);
        // The adapter survives detach and reattach, so it is only created the first time.
        if (getAdapter() == null) {
            setListAdapter(NEW_BASEMENT_ADAPTER(activity));
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        OttoUtils.getInstance().bus().unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            getView().setBackgroundResource(R.color.darkBackground);
        }
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
        // Example: at density 2.0 this gives 2.0f, which the cast turns into 2 px; at density 0.75
        // it gives 0.75f, which truncates to 0 px.
        float dividerHeightPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DIVIDER_HEIGHT_DP,
                getResources().getDisplayMetrics());
        // Single-choice mode is what lets setItemChecked keep exactly one row highlighted.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setDivider(new ColorDrawable(DIVIDER_COLOR));
        getListView().setDividerHeight((int) dividerHeightPX);
        setListShown(true, true);
        // Restores the highlight from the activity's current item after the view is recreated.
        highlightCellForSelectedBasementItem();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        BasementItem item = getAdapter().getItem(position);
        if (getActivity() != null) {
            BasementActivity parentActivity = (BasementActivity) getActivity();
            Fragment attachedFragment = parentActivity.getFragmentManager().findFragmentById(R.id.content);
            // If All Deals is already attached as the details fragment, we should just slide the nav menu close and not re-attach the fragment
            if ((attachedFragment != null && attachedFragment instanceof DealSummariesListFragment) && ID_DEALS == item.id) {
                parentActivity.toggle();
            } else {
                // The metric is recorded even when the item is held back for sign-in or a
                // passcode.
                switchToBasementItem(item);
                addMetricForBasementItem(item);
            }
        }
    }

    @Subscribe
    public void onGeographyChanged(EmberNotifications.GeographyEvent event) {
        // Redraws the existing rows; the item list itself does not change.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onBasementItemChanged(BasementItem item) {
        // The view check matters because getListView, used by the highlight code, fails before the
        // content view is created.
        if (getAdapter() != null && item != null && getView() != null) {
            highlightCellForBasementItem(item);
        }
    }

    @Subscribe
    public void onVerticalsReceived(EmberNotifications.VerticalsUpdatedEvent event) {
        // Null verticals leave the current list unchanged.
        if (event.verticals != null) {
            //Clear the adapter and populate it with the latest verticals;
            if (getListAdapter() != null) {
                BasementAdapter adapter = (BasementAdapter) getListAdapter();
                // Clear then addAll keeps the adapter and mBasementItems in the same order. If no
                // adapter is set, mBasementItems is not updated either.
                adapter.clear();
                mBasementItems = BasementContentProvider.getBasementItemsForVerticals(event.verticals);
                adapter.addAll(mBasementItems);
            }
        }
    }

    @Subscribe
    public void onVerticalResponseReceived(VerticalsOutput event) {
        if (getListAdapter() != null) {
            BasementAdapter adapter = (BasementAdapter) getListAdapter();
            adapter.clear();
            // Builds the items from the full VerticalsOutput, using the activity as context.
            mBasementItems = BasementContentProvider.getBasementItemsForVerticalsOutput(getActivity(), event);
            adapter.addAll(mBasementItems);
        }
    }

    @Subscribe
    public void onClearPromotions(EmberNotifications.ClearPromotionsEvent event) {
        Activity activity = getActivity();
        if (activity != null) {
            // Drops the cached promotions fragment. Passing true to Volley's Cache.invalidate
            // marks the "promotions_v3" entry fully expired, not just due for refresh.
            BasementFragmentCache.get().remove("PromotionsCacheKey");

            RequestQueueInstance.getRequestQueue().getCache().invalidate(
                    "promotions_v3", true);

            /* Update the Basement */
            mBasementItems = BasementContentProvider.getDefaultBasementItems();
            // Resets the list to the default items; the current item is then re-highlighted if the
            // view exists.
            setListAdapter(NEW_BASEMENT_ADAPTER(activity));
            if (getView() != null) {
                highlightCellForSelectedBasementItem();
            }
        }
    }


    /**
     * Returns null until an adapter is set, so callers check for null first.
     */
    protected BasementAdapter getAdapter() {
        return (BasementAdapter) getListAdapter();
    }

    private void switchToBasementItem(BasementItem item) {
        BasementActivity activity = (BasementActivity) getActivity();
        if (activity != null && getAdapter() != null) {
            final BasementItem bi = item;
            // In single-choice mode the ListView has already checked the clicked row, so
            // re-checking mCurrentBasementItemPosition puts the highlight back while sign-in is
            // pending.
            if (item.requiresAuth && !AccountManager.getInstance().isDeviceRegistered()) {
                getListView().setItemChecked(mCurrentBasementItemPosition, true);
                mBasementItemToOpenPostAuthentication = item;
                // 91 is the sign-in id that onSignInComplete matches.
                SignInAlert.showDialog(getActivity(), item.label, 91);
            } else if (item.requiresPasscode) {
                PasscodeBuilder passcodeBuilder = new PasscodeBuilder(getActivity());
                // The passcode prompt appears only when a passcode is stored and
                // checkTimeConstraint returns true. Otherwise the item opens directly, as at the
                // else branch below.
                if (PasscodeHelper.hasPasscode(getActivity().getApplicationContext()) && PasscodeHelper.checkTimeConstraint(getActivity().getApplicationContext())) {
                    passcodeBuilder.setType(1);
                    passcodeBuilder.setListener(new PasscodeBuilder.PasscodeListener() {
                        @Override
                        public void onSuccess(Dialog dialog, String passcode) {
                            dialog.dismiss();
                            // Opening and highlighting happen only on success; back and failure
                            // leave the item unopened.
                            activity.openAnyViewForBasementItem(bi);
                            highlightCellForBasementItem(bi);
                        }

                        @Override
                        public void onBackPressed() {

                        }

                        @Override
                        public void onFailed(Dialog dialog) {
                        }
                    });
                    passcodeBuilder.show();
                } else {
                    activity.openAnyViewForBasementItem(item);
                    highlightCellForBasementItem(item);
                }
            } else {
                activity.openAnyViewForBasementItem(item);
                highlightCellForBasementItem(item);
            }
        }
    }

    private void highlightCellForSelectedBasementItem() {
        BasementActivity activity = (BasementActivity) getActivity();
        if (activity != null) {
            BasementItem item = activity.getCurrentBasementItem();
            if (item != null && getAdapter() != null) {
                highlightCellForBasementItem(item);
            }
        }
    }

    private void highlightCellForBasementItem(BasementItem item) {
        // Webview and activity items do not become the selected position, so the highlight stays
        // on the last in-pane item.
        if (!item.isActivity && !item.isWebview) {
            mCurrentBasementItemPosition = getPositionForBasementItem(item);
        }
        getListView().setItemChecked(mCurrentBasementItemPosition, true);
        // Sync with the adapter - notify the adapter.
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Matches by label, not id, and the first match wins. Example: for [Home, All Deals,
     * Settings], "Settings" returns 2, while a label that is absent returns 3, the array length.
     */
    private int getPositionForBasementItem(BasementItem itemToSearch) {
        // Scroll through the basement items to find the position for the itemId passed in
        int position = 0;
        if (mBasementItems == null || mBasementItems.length == 0) {
            mBasementItems = BasementContentProvider.getDefaultBasementItems();
        }
        for (BasementItem item : mBasementItems) {
            if (item.label.equals(itemToSearch.label)) {
                break;
            }
            position++;
        }
        return position;
    }

    private void addMetricForBasementItem(BasementItem item) {
        if (item != null) {
            // ID_DEALS logs "OffersBasement"; ids with no case here, such as ID_RESTAURANTS and
            // ID_HOME, log "UnknownBasement". A null item logs nothing.
            switch (item.id) {
                case ID_DEALS:
                    MetricsCollector.getInstance().addMetricsForEvent("OffersBasement");
                    break;
                case ID_CITY:
                    MetricsCollector.getInstance().addMetricsForEvent("CitiesBasement");
                    break;
                case ID_VOUCHERS:
                    MetricsCollector.getInstance().addMetricsForEvent("VouchersBasement");
                    break;
                case ID_PROMOTION:
                    MetricsCollector.getInstance().addMetricsForEvent("PromotionsBasement");
                    break;
                case ID_DEAL_PREFS:
                    MetricsCollector.getInstance().addMetricsForEvent("DealPreferencesBasement");
                    break;
                case ID_LOCATION_PREFS:
                    MetricsCollector.getInstance().addMetricsForEvent("LocationPreferencesBasement");
                    break;
                case ID_SETTINGS:
                    MetricsCollector.getInstance().addMetricsForEvent("SettingsBasement");
                    break;
                case ID_HELP:
                    MetricsCollector.getInstance().addMetricsForEvent("HelpBasement");
                    break;
                default:
                    MetricsCollector.getInstance().addMetricsForEvent("UnknownBasement");
                    break;
            }
        }

    }

    @Override
    public void onSignInComplete(int signInId, AccountManagerResult result) {
        BasementActivity activity = (BasementActivity) getActivity();
        // Ignores other sign-in ids and calls made while no item is pending.
        if (signInId == 91 && activity != null) {
            if (mBasementItemToOpenPostAuthentication != null) {
                // On error the user sees the toast and the item does not open.
                if (result.isError()) {
                    ToastUtils.showToast(getActivity(), result.getUserErrorMessage());
                } else {
                    // Cached content is wiped before the item opens, since it was fetched before
                    // this sign-in.
                    ContentManager.getInstance().getContentApi().deleteAllCachedContent();
                    activity.openAnyViewForBasementItem(mBasementItemToOpenPostAuthentication);
                }
                // Cleared on success or error so a later sign-in cannot reopen this item.
                mBasementItemToOpenPostAuthentication = null;
            }
        }
    }

}
