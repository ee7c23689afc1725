/*
 * A vertical layout that inflates a header container, fills it with seven short weekday names
 * starting at the locale's first day of the week, and then appends a MonthGridView below it. Month
 * and selection updates pass straight to the grid. Day clicks coming up from the grid are relayed
 * to mDaySelectedListener, which must be set before any click arrives.
 */
package com.amazon.ember.android.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.ember.android.R;
import com.amazon.ember.android.helper.CustomTypeface;
import com.amazon.ember.android.helper.CustomTypefaceTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * MonthView: a row listing the days of a week, aka: Sun, Mon...Sat, followed by one MonthGridView.
 * The MonthGridView manages the DayViews in the month calendar grid
 */
public class MonthView extends LinearLayout implements CalendarStateUpdateListener {
    private CalendarMonth mMonth;
    private DayView.CalendarDaySelectedListener mDaySelectedListener;
    private MonthGridView mMonthGridView;
    private SimpleDateFormat mDaysOfWeekFormatter;

    public MonthView(Context context) {
        super(context, null);
        init();
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mDaysOfWeekFormatter = new SimpleDateFormat("EEE");
        // Inflates into this view; it must run before findViewById can find the header container.
        inflate(getContext(), R.layout.date_picker_month_view, this);

        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout daysOfWeekContainer = (LinearLayout) findViewById(R.id.days_of_week_container);

        Calendar startOfWeek = Calendar.getInstance(Locale.getDefault());
        Calendar weekDay = Calendar.getInstance(Locale.getDefault());

        // Moves to the first weekday of the current week; with a Monday-first locale the headers
        // read Mon through Sun.
        startOfWeek.set(Calendar.DAY_OF_WEEK, startOfWeek.getFirstDayOfWeek());
        weekDay.setTime(startOfWeek.getTime());

        // the first row lists "Sun, Mon, ~ Sat"
        for (int i = 0; i < 7; i++) {
            CustomTypefaceTextView header = new CustomTypefaceTextView(getContext());
            header.setTypeface(CustomTypeface.getInstance(getContext()).AVENIR_MEDIUM);
            header.setTextColor(Color.rgb(173, 173, 173));

            // Each header gets weight 1.0, so the seven headers split the container's space
            // evenly.
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            header.setLayoutParams(params);
            // The two gravity flags are separate bits, so adding them equals OR-ing them, which is
            // the same as CENTER.
            header.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
            // "EEE" with no explicit locale formats the short weekday name in the default locale.
            header.setText(mDaysOfWeekFormatter.format(weekDay.getTime()));

            weekDay.add(Calendar.DAY_OF_WEEK, 1);
            daysOfWeekContainer.addView(header);
        }

        mMonthGridView = new MonthGridView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mMonthGridView.setLayoutParams(params);
        // Forwards clicks to whatever listener is current when the click happens, not the one
        // present during init.
        mMonthGridView.setDaySelectedListener(new DayView.CalendarDaySelectedListener() {
            @Override
            public void onDaySelected(CalendarDay day) {
                mDaySelectedListener.onDaySelected(day);
            }
        });

        // Added after the inflated content, so the grid sits below the weekday row.
        addView(mMonthGridView);

        requestLayout();
    }

    public CalendarMonth getMonth() {
        return mMonth;
    }

    public void setMonth(CalendarMonth month) {
        mMonth = month;
        mMonthGridView.setMonth(mMonth);
    }

    public void setDaySelectedListener(DayView.CalendarDaySelectedListener listener) {
        mDaySelectedListener = listener;
    }

    @Override
    public void onUpdatedSelectionAttributes(SelectionAttributes selectionAttributes) {
        mMonthGridView.onUpdatedSelectionAttributes(selectionAttributes);
    }
}
