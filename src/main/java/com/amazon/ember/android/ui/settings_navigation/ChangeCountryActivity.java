/*
 * Lists every marketplace and applies the one the user taps. When the fragment attaches, it reads
 * the current marketplace code, and its adapter checks the radio on the matching row. Tapping that
 * same row only closes the screen. Tapping any other row calls the host activity's
 * changeMarketplace, which does four things in order: it stores the new code, resets the recent
 * cities, clears web view cookies and cached content, and posts two invalidation events. It then
 * either finishes or goes to the gateway.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.RecentCitiesManager;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.helper.WebviewCookieUtils;
import com.amazon.ember.android.localization.Marketplace;
import com.amazon.ember.android.localization.MarketplaceManager;
import com.amazon.ember.android.persistence.ContentManager;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.NavigationUtils;
import com.amazon.ember.android.utils.OttoUtils;

import java.util.List;

/**
 * Lists the supported marketplaces and switches the app to the one picked. Started with the
 * extra "cityOverride" (from ChangeCountryAlert), it returns to the caller, which then opens that
 * city; otherwise it goes back to the gateway.
 */
public class ChangeCountryActivity extends SingleFragmentActivity {

    /**
     * Only the presence of this extra matters, because changeMarketplace checks hasExtra and never
     * reads the value.
     */
    public static final String CITY_OVERRIDE = "cityOverride";

    @Override
    public Fragment createFragment() {
        return new ChangeCountryFragment();
    }

    @Override
    public int backLogo() {
        return R.drawable.logo_action_bar_left_padded;
    }

    /**
     * Stores the new marketplace and clears the data tied to the old one.
     */
    private void changeMarketplace(Marketplace marketplace) {
        // Saves the new code first; the reset steps below run after it on every switch.
        MarketplaceManager.INSTANCE.updateCurrentMarketplace(this, marketplace.marketplaceCode);

        // The recent-city history is emptied and the most recent geography is set to null, so
        // nothing from the old marketplace stays; the new marketplace's national deals path is
        // then added as the only recent city.
        RecentCitiesManager recentCities = RecentCitiesManager.getInstance(this);
        recentCities.clearRecentCities();
        recentCities.setMostRecentGeography(null);
        recentCities.addCity(marketplace.nationalDealsPath, true);
        // Web view cookies are reset with a null argument before the cached content goes.
        WebviewCookieUtils.setWebviewCookies(this, null);
        // Every cached item is dropped, and two events are posted on the Otto bus so that
        // subscribers can drop data or promotions they still hold in memory.
        ContentManager.getInstance().getContentApi().deleteAllCachedContent();
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.InvalidateDataEvent());
        OttoUtils.getInstance().quickPost(this, new EmberNotifications.ClearPromotionsEvent());

        // With the override extra, finish returns to the caller that started this screen; without
        // it, the app navigates to the gateway.
        if (getIntent().hasExtra(CITY_OVERRIDE)) {
            finish();
        } else {
            NavigationUtils.goToGateway(this);
        }
    }

    public static class ChangeCountryFragment extends ListFragment {
        /**
         * Set once in onAttach; both the radio state in each row and the click decision compare
         * against it.
         */
        private String mCurrentCode;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The current code and adapter are set in onAttach, before the list is shown, so
            // getView always has a code to compare rows against.
            mCurrentCode = MarketplaceManager.INSTANCE.getCurrentMarketplace(activity).marketplaceCode;
            setListAdapter(new MarketplaceAdapter(activity, MarketplaceManager.INSTANCE.getAllMarketplaces(activity)));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            Marketplace marketplace = (Marketplace) getListAdapter().getItem(position);
            // Re-picking the active marketplace closes the screen without clearing any data.
            if (marketplace.marketplaceCode.equals(mCurrentCode)) {
                getActivity().finish();
            } else {
                ((ChangeCountryActivity) getActivity()).changeMarketplace(marketplace);
            }
        }

        private class MarketplaceAdapter extends ArrayAdapter<Marketplace> {
            MarketplaceAdapter(Context context, List<Marketplace> marketplaces) {
                super(context, R.layout.change_country_list_item, marketplaces);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given. Text, flag and radio are all set on
                // every call, so a reused row never keeps the previous marketplace's check state.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.change_country_list_item, parent, false);
                Marketplace marketplace = getItem(position);
                ((TextView) view.findViewById(R.id.displayName)).setText(marketplace.displayName);
                ((ImageView) view.findViewById(R.id.cellIcon)).setImageResource(marketplace.flagIcon);
                ((RadioButton) view.findViewById(R.id.radio)).setChecked(marketplace.marketplaceCode.equals(mCurrentCode));
                return view;
            }
        }
    }
}
