/*
 * Hosts a date range picker fragment configured from extras written by startInstance. The fragment
 * gives its selection mode and dates to the picker and enables the reset and Apply menu items
 * according to the picker's state. On Apply it turns the first and last selected days into
 * check-in and check-out dates. Depending on the updateSearch flag, those dates are either posted
 * as a TravelSearchUpdateEvent on the shared bus or used to start a
 * DestinationPropertySearchActivity for the destination. The activity then finishes.
 */
package com.amazon.ember.android.ui.getaways;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.SingleFragmentActivity;
import com.amazon.ember.android.ui.calendar.CalendarSelectionMode;
import com.amazon.ember.android.ui.calendar.DateRangePickerView;
import com.amazon.ember.android.ui.calendar.SelectionAttributes;
import com.amazon.ember.android.utils.EmberNotifications;
import com.amazon.ember.android.utils.OttoUtils;

import java.util.Date;

/**
 * Date range picker for a travel search. On apply it either posts the new dates to an open
 * search (TravelSearchUpdateEvent) or starts a property search for them.
 */
public class TravelSearchConfigActivity extends SingleFragmentActivity {

    /**
     * Extra keys. createFragment passes every extra on unchanged, so the fragment reads them under
     * the same names.
     */
    public static final String TITLE = "title";
    public static final String DESTINATION_GROUP_ID = "destinationGroupId";
    public static final String DESTINATION_ID = "destinationId";
    public static final String SELECTION_MODE = "selectionMode";
    public static final String CHECK_IN_DATE = "checkInDate";
    public static final String CHECK_OUT_DATE = "checkOutDate";
    public static final String UPDATE_SEARCH = "updateSearch";

    /**
     * @param updateSearch true when called from open search results, which then receive the dates
     *                     on the bus; false to start a new property search
     */
    public static void startInstance(Context src, String title, String destinationGroupId, String destinationId,
                                     CalendarSelectionMode mode, Date checkInDate, Date checkOutDate, boolean updateSearch) {
        Intent intent = new Intent(src, TravelSearchConfigActivity.class);
        // The NEW_TASK flag lets this be started from a Context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE, title);
        intent.putExtra(DESTINATION_GROUP_ID, destinationGroupId);
        intent.putExtra(DESTINATION_ID, destinationId);
        intent.putExtra(SELECTION_MODE, mode);
        // Dates are stored as Serializable extras and read back with getSerializable; null dates
        // stay null.
        intent.putExtra(CHECK_IN_DATE, checkInDate);
        intent.putExtra(CHECK_OUT_DATE, checkOutDate);
        intent.putExtra(UPDATE_SEARCH, updateSearch);
        src.startActivity(intent);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new TravelSearchConfigFragment();
        // The fragment receives the whole extras bundle as its arguments.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public int backLogo() {
        return 0;
    }

    @Override
    protected boolean shouldShowBackLogo() {
        return false;
    }

    @Override
    public String getTitleLabel() {
        // The action bar title is the title extra exactly as given.
        return getIntent().getStringExtra(TITLE);
    }

    public static class TravelSearchConfigFragment extends Fragment {
        /**
         * Uses Menu.FIRST as the Apply item's id. The reset item comes from its menu resource with
         * the id menu_reset.
         */
        private static final int MENU_APPLY = Menu.FIRST;

        private DateRangePickerView mPicker;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
            // called.
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.travel_search_config_fragment, container, false);
            mPicker = (DateRangePickerView) view.findViewById(R.id.date_range_picker_view);
            // The picker refreshes the menu (apply/reset state) through this fragment.
            mPicker.setParentFragment(this);
            Bundle args = getArguments();
            CalendarSelectionMode mode = (CalendarSelectionMode) args.getSerializable(SELECTION_MODE);
            // A missing mode falls back to START.
            mPicker.setSelectionAttributesWithDates(mode != null ? mode : CalendarSelectionMode.START,
                    (Date) args.getSerializable(CHECK_IN_DATE), (Date) args.getSerializable(CHECK_OUT_DATE), true);
            return view;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.reset, menu);
            menu.add(Menu.NONE, MENU_APPLY, Menu.NONE, "Apply").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            // The menu can be prepared before onCreateView has set the picker, and the items then
            // keep their defaults.
            if (mPicker == null) {
                return;
            }
            SelectionAttributes attrs = mPicker.getSelectionAttributes();
            MenuItem reset = menu.findItem(R.id.menu_reset);
            if (reset != null) {
                reset.setEnabled(mPicker.canReset());
            }
            MenuItem apply = menu.findItem(MENU_APPLY);
            if (apply != null) {
                // Apply needs both ends of the range to be selected.
                apply.setEnabled(attrs.getFirstSelectedDate() != null && attrs.getLastSelectedDate() != null);
            }
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_reset:
                    mPicker.reset();
                    return true;
                case MENU_APPLY:
                    applyDates();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        }

        private void applyDates() {
            SelectionAttributes attrs = mPicker.getSelectionAttributes();
            // Checks the same rule as the menu state, so an incomplete range never reaches either
            // path.
            if (attrs.getFirstSelectedDate() == null || attrs.getLastSelectedDate() == null) {
                return;
            }
            Date checkIn = attrs.getFirstSelectedDate().getDay().getTime();
            Date checkOut = attrs.getLastSelectedDate().getDay().getTime();
            Bundle args = getArguments();
            // When updateSearch is false or absent, getBoolean gives false and a new property
            // search starts.
            if (args.getBoolean(UPDATE_SEARCH)) {
                EmberNotifications.TravelSearchUpdateEvent event = new EmberNotifications.TravelSearchUpdateEvent();
                event.checkInDate = checkIn;
                event.checkOutDate = checkOut;
                // Only subscribers registered on the bus at this moment receive the dates.
                OttoUtils.getInstance().bus().post(event);
            } else {
                DestinationPropertySearchActivity.startInstance(getActivity(), "Back  ", checkIn, checkOut,
                        args.getString(DESTINATION_ID), args.getString(DESTINATION_GROUP_ID));
            }
            // The activity finishes on both paths, so the picker is not left behind.
            getActivity().finish();
        }
    }
}
