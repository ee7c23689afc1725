package com.amazon.ember.android.ui.calendar;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.CustomTypeface;
import com.amazon.ember.android.helper.EmberButton;
import com.amazon.ember.android.ui.deals_navigation.SearchBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This view is a Date Selector UI component that will display a series of months of days for a user to select
 * a check in and check out date.
 */

public class DateRangePickerView extends LinearLayout {

    // The maximum difference (in days) between first and last selected dates (typically for maxmimum number of trip days)
    private static int MAX_SELECTABLE_RANGE_LENGTH_DAYS = 21;

    // The maximum number of months in the future where the first day (e.g. check in) must occur (from the current date)
    private static int MAX_VALID_RESERVATION_START_MONTHS = 12;

    protected DateRangerPickerViewPager mViewPager;
    private SimpleDateFormat mMonthTitleFormatter;
    private SearchBarView mSearchBarView;
    private DateRangePickerPagerAdapter mAdapter;
    private SelectionAttributes mSelectionAttributes;
    private TextView mMonthTitle;
    private EmberButton mPreviousMonthButton;
    private EmberButton mNextMonthButton;
    private EmberButton mApplyDateRangeButton;
    private Fragment parentFragment;


    private Calendar mDefaultFirstValidDay; // The date used to initialize the picker with as its first valid day
    private Calendar mDefaultLastValidDay; // The last valid day (calculated to be exactly MAX_VALID_RESERVATION_START_MONTHS from today)

    private Calendar mToday;
    private Calendar mTomorrow;

    public DateRangePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mSearchBarView = (SearchBarView) findViewById(R.id.search_bar_view);
        mMonthTitle = (TextView) findViewById(R.id.month_title);
        mPreviousMonthButton = (EmberButton) findViewById(R.id.previous_month_button);
        mNextMonthButton = (EmberButton) findViewById(R.id.next_month_button);

        Locale locale = Locale.getDefault();
        mToday = Calendar.getInstance(locale);
        clearSubDayFields(mToday); // Important that we clear out unnecessary fields so that comparisons work properly
        mTomorrow = Calendar.getInstance(locale);
        mDefaultFirstValidDay = Calendar.getInstance(locale);
        mDefaultLastValidDay = Calendar.getInstance(locale);
        mTomorrow.setTime(mToday.getTime());
        clearSubDayFields(mTomorrow);
        // Tomorrow is the first selectable day; today cannot be picked.
        mTomorrow.add(Calendar.DAY_OF_YEAR, 1);
        mDefaultFirstValidDay.setTime(mTomorrow.getTime());
        mDefaultLastValidDay.setTime(mToday.getTime());
        // The last valid day is twelve months after today, e.g. 19 Jul 2011 gives 19 Jul 2012.
        mDefaultLastValidDay.add(Calendar.MONTH, MAX_VALID_RESERVATION_START_MONTHS);

        // Set up the SelectionAttributes with correct defaults
        mSelectionAttributes = new SelectionAttributes(new CalendarDay(mDefaultFirstValidDay), new CalendarDay(mDefaultLastValidDay),
                null, null, CalendarSelectionMode.START);


        // Figure out what the first month to display should be
        Calendar firstValidMonth = Calendar.getInstance(locale);
        firstValidMonth.setTime(mToday.getTime());
        // Moves to day 1 of today's month; later months are built from here.
        firstValidMonth.set(Calendar.DAY_OF_MONTH, firstValidMonth.getActualMinimum(Calendar.DAY_OF_MONTH));
        clearSubDayFields(firstValidMonth);

        configureSearchBarView();
        configureButtons();

        // Configure the "Current displayed month text"
        mMonthTitleFormatter = new SimpleDateFormat("MMMM yyyy");
        mMonthTitle.setTypeface(CustomTypeface.getInstance(getContext()).AVENIR_MEDIUM);

        mViewPager = buildViewPager(getContext());
        addView(mViewPager);

        // Configure the ViewPager
        mAdapter = new DateRangePickerPagerAdapter();

        // Insert a CalendarMonth entry for each month that should be valid
        List<CalendarMonth> months = new ArrayList<CalendarMonth>();
        Calendar currentMonth = Calendar.getInstance(locale);
        currentMonth.setTime(firstValidMonth.getTime());
        // Twelve months ahead plus the current one makes 13 pages, so the month holding
        // mDefaultLastValidDay is included.
        for (int i = 0; i < MAX_VALID_RESERVATION_START_MONTHS + 1; i++)
        {
            Calendar currentMonthCopy = Calendar.getInstance(locale);
            currentMonthCopy.setTime(currentMonth.getTime());
            months.add(new CalendarMonth(currentMonthCopy));
            // Adding a month to the first of a month always lands on the next month's first day.
            currentMonth.add(Calendar.MONTH, 1);
        }

        mAdapter.setMonths(months);
        mViewPager.setAdapter(mAdapter);

        // When today is the last day of its month, tomorrow falls on page 1, so that page is shown
        // first.
        if (mToday.get(Calendar.MONTH) != mTomorrow.get(Calendar.MONTH)) {
            // Start out on the month containing the first valid date (tomorrow) since today could be the last day in the month
            mViewPager.setCurrentItem(1);
        } else {
            // Go to the next month then reset to the first month (ie, we want to force onPageSelected() to be called)
            mViewPager.setCurrentItem(1);
            // ViewPager only calls onPageSelected when the page changes, so it goes to page 1 and
            // back to set the title and buttons for page 0.
            mViewPager.setCurrentItem(0);
        }
    }

    // Sets all the subday fields to the lowest possible value
    public static void clearSubDayFields(Calendar calendar)
    {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
    }

    public SelectionAttributes getSelectionAttributes()
    {
        return mSelectionAttributes;
    }

    /**
     * Replaces the state wholesale and pushes it straight to the visible month views and the
     * search bar.
     */
    public void setSelectionAttributes(SelectionAttributes selectionAttributes)
    {
        mSelectionAttributes = selectionAttributes;
        notifySubviewsOfSelectionUpdates();
    }

    public void setSelectionAttributes(CalendarSelectionMode mode, CalendarDay firstSelectedDate, CalendarDay lastSelectedDate) {
        Date checkInDate = null;
        Date checkOutDate = null;

        if (firstSelectedDate != null)
        {
            checkInDate = firstSelectedDate.getDay().getTime();
        }
        if (lastSelectedDate != null)
        {
            checkOutDate = lastSelectedDate.getDay().getTime();
        }

        setSelectionAttributesWithDates(mode, checkInDate, checkOutDate, false);
    }
    /**
     * Works out the valid range for the given mode and selection, stores it, and can scroll to the
     * selected month. Null dates mean nothing is selected.
     */
    public void setSelectionAttributesWithDates(CalendarSelectionMode mode, Date firstSelectedDateAsDate, Date lastSelectedDateAsDate, boolean shouldScrollToDate)
    {
        CalendarDay firstSelectedDate = null;
        if (firstSelectedDateAsDate != null)
        {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(firstSelectedDateAsDate);
            firstSelectedDate = new CalendarDay(cal);
        }
        CalendarDay lastSelectedDate = null;
        if (lastSelectedDateAsDate != null)
        {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTime(lastSelectedDateAsDate);
            lastSelectedDate = new CalendarDay(cal);
        }

        CalendarDay firstValidDate = new CalendarDay(mDefaultFirstValidDay);
        CalendarDay lastValidDate = new CalendarDay(mDefaultLastValidDay);

        if (mode == CalendarSelectionMode.START)
        {
            // if we are in mode START, then the first and last selected dates must be inside of the validRange bounds
            // The lastValidDate must be at a minimum 1 day before that so that we can set the lastSelectedDate to something other than lastValidDate
            Calendar lastValidDateModifiedCal = lastValidDate.getDay();
            // In START mode one day is held back at the end so a check out can still follow any
            // check in.
            lastValidDateModifiedCal.add(Calendar.DAY_OF_YEAR, -1);
            lastValidDate = new CalendarDay(lastValidDateModifiedCal);
        }
        else
        {
            // if we are in mode END, then the first and last selected dates must be inside of the validRange bounds
            // The firstValidDate must be at a minimum 1 day after that so that we can set the firstSelectedDate to something other than firstValidDate
            Calendar firstValidDateModifiedCal = firstValidDate.getDay();
            // In END mode one day is held back at the start so a check in can still come before
            // any check out.
            firstValidDateModifiedCal.add(Calendar.DAY_OF_YEAR, 1);
            firstValidDate = new CalendarDay(firstValidDateModifiedCal);
        }

        Calendar firstValidDateCal = firstValidDate.getDay();
        Calendar lastValidDateCal = lastValidDate.getDay();

        if (mode == CalendarSelectionMode.START)
        {
            if (lastSelectedDate != null)
            {
                // The first valid day is at least MAX_SELECTABLE_RANGE_LENGTH_DAYS before the lastSelectedDate
                // [whichever comes later between the originally calculated firstValidDate and this new date will be used as the
                //  first valid date]
                firstValidDateCal.setTime(lastSelectedDate.getDay().getTime());
                // With check out on 30 Jul, check in may be no earlier than 9 Jul (21 days
                // before).
                firstValidDateCal.add(Calendar.DAY_OF_YEAR, -MAX_SELECTABLE_RANGE_LENGTH_DAYS);

                // The last valid day is exactly one day before the last selected date
                lastValidDateCal.setTime(lastSelectedDate.getDay().getTime());
                // Check in must be strictly before check out.
                lastValidDateCal.add(Calendar.DAY_OF_YEAR, -1);
            }
        }
        else
        {
            if (firstSelectedDate != null)
            {
                // The first valid day is exactly one day after the first selected date
                firstValidDateCal.setTime(firstSelectedDate.getDay().getTime());
                firstValidDateCal.add(Calendar.DAY_OF_YEAR, 1);

                // The last valid day is at most MAX_SELECTABLE_RANGE_LENGTH_DAYS after the first selected date
                lastValidDateCal.setTime(firstSelectedDate.getDay().getTime());
                // With check in on 1 Jul, check out may be from 2 Jul to 22 Jul.
                lastValidDateCal.add(Calendar.DAY_OF_YEAR, MAX_SELECTABLE_RANGE_LENGTH_DAYS);
            }
        }

        // Whichever date comes later (between what is calculated from selection attrs AND the mode-adjusted firstValidDate) is used
        if (firstValidDateCal.after(firstValidDate.getDay()))
        {
            firstValidDate = new CalendarDay(firstValidDateCal);
        }

        // Whichever date comes earlier (between what is calculated from selection attrs AND the mode-adjusted lastValidDate) is used
        if (lastValidDateCal.before(lastValidDate.getDay()))
        {
            lastValidDate = new CalendarDay(lastValidDateCal);
        }

        SelectionAttributes selectionAttrs = new SelectionAttributes(firstValidDate, lastValidDate,
                firstSelectedDate, lastSelectedDate, mode);
        setSelectionAttributes(selectionAttrs);

        if (shouldScrollToDate)
        {
            // If we are in mode start, then scroll to the selection START date (if it exists) otherwise the selection END date
            Integer monthIndexOfFirstSelectedDate = null;
            if (mode == CalendarSelectionMode.START && firstSelectedDate != null)
            {
                // Null when the month lies outside the 13 pages, and then no scroll takes place.
                monthIndexOfFirstSelectedDate = indexOfMonthContainingDate(firstSelectedDate.getDay());
            }
            else if (mode == CalendarSelectionMode.END && lastSelectedDate != null)
            {
                monthIndexOfFirstSelectedDate = indexOfMonthContainingDate(lastSelectedDate.getDay());
            }

            if (monthIndexOfFirstSelectedDate != null)
            {
                mViewPager.setCurrentItem(monthIndexOfFirstSelectedDate);
            }
        }
        // Subviews are also notified inside setSelectionAttributes above; this second call updates
        // the views again after any scroll.
        notifySubviewsOfSelectionUpdates();
    }


    private DateRangerPickerViewPager buildViewPager(Context context) {
        // Manually construct a new layout params for the ViewPager to fill it out to match parent
        DateRangerPickerViewPager viewPager = new DateRangerPickerViewPager(context);
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Redraw any dates that changed during the transition
                notifySubviewsOfSelectionUpdates();

                // Make sure the listeners are configured for all children (added)
                configureSelectionListenersForChildren();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing to do here
            }

            @Override
            public void onPageSelected(int position) {
                CalendarMonth month = mAdapter.getMonthAt(position);
                // Relies on position being in range; getMonthAt returns null otherwise.
                mMonthTitle.setText(mMonthTitleFormatter.format(month.getStart().getTime()));

                configureMonthPageButtons();
            }
        });

        return viewPager;
    }
    private SearchBarView configureSearchBarView() {
        mSearchBarView.configureForTravelSearchConfig();
        mSearchBarView.setCheckInDateClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectionAttributes(CalendarSelectionMode.START,mSelectionAttributes.getFirstSelectedDate(), mSelectionAttributes.getLastSelectedDate());
            }
        });
        mSearchBarView.setCheckOutDateClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectionAttributes(CalendarSelectionMode.END,mSelectionAttributes.getFirstSelectedDate(), mSelectionAttributes.getLastSelectedDate());
            }
        });

        return mSearchBarView;
    }

    public void configureButtons() {
        // Add listeners to the backwards and forwards buttons
        mPreviousMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing if we are on the first month shown
                if (mViewPager.getCurrentItem() - 1 >= 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });
        mNextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Do nothing if we are on the last valid month
                if (mViewPager.getCurrentItem() + 1 < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });
    }

    private void handleDaySelected(CalendarDay day) {
        // Current parameters
        CalendarDay firstValidDate = mSelectionAttributes.getFirstValidDate();
        CalendarDay lastValidDate = mSelectionAttributes.getLastValidDate();
        CalendarDay firstSelectedDate = mSelectionAttributes.getFirstSelectedDate();
        CalendarDay lastSelectedDate = mSelectionAttributes.getLastSelectedDate();
        CalendarSelectionMode mode = mSelectionAttributes.getSelectionMode();

        // Checked against the fixed overall bounds first, whatever the mode-specific range allows.
        if (day.getDay().before(mTomorrow)) {
            // Cannot select today, only from tomorrow onwards
            ALog.info("Not selecting date because it is before the valid range starts");
            return;
        }

        if (day.getDay().after(mDefaultLastValidDay)) {
            // Cannot select beyond the last valid date
            ALog.info("Not selecting date because it is after the valid range ends");
            return;
        }

        // Ignore days earlier than the first valid date or later than the last valid date
        if ((firstValidDate != null && day.getDay().before(firstValidDate.getDay())) || (lastValidDate != null && day.getDay().after(lastValidDate.getDay()))) {
            return;
        }

        // Keep the previous value of the first selected date and last selected date if they aren't being modified
        CalendarDay newFirstSelectedDate = firstSelectedDate;
        CalendarDay newLastSelectedDate = lastSelectedDate;
        if (mode.equals(CalendarSelectionMode.START)) {
            newFirstSelectedDate = day;
        } else {
            newLastSelectedDate = day;
        }

        // Handle special case at start of the calendar when no firstSelectedDate is available. Continue to allow them to pick
        // a lastSelectedDate
        CalendarSelectionMode newMode = mode;
        // If the first pick is made with no check in yet, it becomes the check in and the mode
        // moves to END so the next tap picks check out.
        if (mode.equals(CalendarSelectionMode.START) && firstSelectedDate == null) {
            newMode = CalendarSelectionMode.END;
        }

        // Update the parameters
        setSelectionAttributes(newMode, newFirstSelectedDate, newLastSelectedDate);
    }

    private void notifySubviewsOfSelectionUpdates() {
        // TODO: Don't really want to just use the mViewPager.getChildCount() here, but it needs to be mmore accurate than the mViewPager.getPageLimit()
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            MonthView monthView = ((MonthView) mViewPager.getChildAt(i));
            monthView.onUpdatedSelectionAttributes(mSelectionAttributes);
        }

        // Now also update the search bar view to match the set dates; dates that aren't set keep the 'Choose check in/out' hints
        SimpleDateFormat dateDisplayFormatter = new SimpleDateFormat(getContext().getString(R.string.travelDateFormatString));

        String checkInString = "Choose check in";
        String checkOutString = "Choose check out";
        if (mSelectionAttributes.getFirstSelectedDate() != null) {
            checkInString = dateDisplayFormatter.format(mSelectionAttributes.getFirstSelectedDate().getDay().getTime());
        }
        if (mSelectionAttributes.getLastSelectedDate() != null) {
            checkOutString = dateDisplayFormatter.format(mSelectionAttributes.getLastSelectedDate().getDay().getTime());
        }

        // The apply button is enabled only when both ends are chosen.
        boolean searchAllowed = (mSelectionAttributes.getFirstSelectedDate() != null && mSelectionAttributes.getLastSelectedDate() != null);

        // Enable / disable the apply button in the action bar depending on if everything is present
        if (mApplyDateRangeButton != null) {
            mApplyDateRangeButton.setEnabled(searchAllowed);
        }

        // Toggle the checkin/checkout text
        mSearchBarView.setDateSelectionModeToStart(mSelectionAttributes.getSelectionMode() == CalendarSelectionMode.START);
        mSearchBarView.setCheckInOutDates(checkInString, checkOutString);

        if (parentFragment!= null) {
            // This refreshes the state of the Calendar menu in action bar.
            // Need this to check if reset button should be bolded/not bolded.
            parentFragment.getActivity().invalidateOptionsMenu();
        }
    }

    private void configureMonthPageButtons()
    {
        // Enable the 'prev month' button only if we can go backwards
        boolean canGoBackwards = (mViewPager.getCurrentItem() > 0);

        // Enable the 'next month' button only if we can go forward
        boolean canGoForward = (mViewPager.getCurrentItem() < (mViewPager.getAdapter().getCount() - 1));

        mPreviousMonthButton.setEnabled(canGoBackwards);
        mNextMonthButton.setEnabled(canGoForward);
    }

    private void configureSelectionListenersForChildren() {
        // TODO: Don't really want to just use the mViewPager.getChildCount() here, but it needs to be more accurate than the mViewPager.getPageLimit()
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            configureSelectionListenerForChild(i);
        }
    }

    private void configureSelectionListenerForChild(int position) {
        MonthView monthView = (MonthView) mViewPager.getChildAt(position);
        // Replaces any listener set earlier, so calling this on every scroll does not add
        // duplicates.
        monthView.setDaySelectedListener(new DayView.CalendarDaySelectedListener() {
            @Override
            public void onDaySelected(CalendarDay calendarDay) {
                handleDaySelected(calendarDay);
            }
        });
    }

    /* "Apply" button in action bar to save user date selection. */
    public void setApplyDateRangeButton(EmberButton base) {
        mApplyDateRangeButton = base;
    }

    // We need the parent fragment here to refresh the state of the options menu
    public void setParentFragment(Fragment parent) {
        parentFragment= parent;
    }


    public void reset() {
        // Clears both dates and returns to START mode with the default valid range.
        setSelectionAttributesWithDates(CalendarSelectionMode.START, null, null, false);
    }
    public boolean canReset() {
        return mSelectionAttributes.getFirstSelectedDate() != null ||
                mSelectionAttributes.getLastSelectedDate() != null;
    }

    /**
     * Matches by month and year only; returns null if no page holds that date.
     */
    private Integer indexOfMonthContainingDate(Calendar date)
    {
        Integer index = null;
        int desiredMonth = date.get(Calendar.MONTH);
        int desiredYear = date.get(Calendar.YEAR);
        for (int i = 0; i < mAdapter.getCount(); i++)
        {
            CalendarMonth month = mAdapter.getMonthAt(i);
            Calendar start = month.getStart(); // The month we are considering
            if (start.get(Calendar.MONTH) == desiredMonth && start.get(Calendar.YEAR) == desiredYear)
            {
                index = i;
                break;
            }
        }
        return index;
    }
}
