/*
 * Builds and lays out a month as a grid of DayViews, seven columns by the month's number of weeks,
 * starting on the first day of the week. setMonth must run before layout or selection updates,
 * because both walk mDayViews by week and column. Cells before the month start stay visible but
 * carry no day. Once a later week starts outside the month, that cell and every cell after it are
 * made invisible. Cells are square and separated by 1dp gaps, and the gray background shows
 * through the gaps. Selection updates give each cell that has a day a state, and clicks are logged
 * and then forwarded to mDaySelectedListener.
 */
package com.amazon.ember.android.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ember.android.helper.ALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthGridView extends ViewGroup implements CalendarStateUpdateListener {

    private DayView.CalendarDaySelectedListener mDaySelectedListener;

    /**
     * Indexed as week * 7 + column; onLayout relies on this order.
     */
    private List<DayView> mDayViews = new ArrayList<>();
    private List<CalendarDay> mDays = new ArrayList<>();
    private CalendarMonth mMonth;

    private SimpleDateFormat mDaySelectedFormatter;

    public MonthGridView(Context context) {
        this(context, null);
    }

    public MonthGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(Color.rgb(234, 234, 234));

        // Used only to format the logged date of a selected day.
        mDaySelectedFormatter = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setMonth(CalendarMonth month) {
        mMonth = month;
        // Drops the previous month's cells, so repeated calls do not stack children.
        for (DayView dayView : mDayViews) {
            removeView(dayView);
        }
        mDayViews.clear();
        mDays.clear();

        // The number of leading days from the previous month: a month starting on a Tuesday (3)
        // with Sunday (1) as the first weekday gives 2. A Sunday start with Monday first gives -1,
        // which the modulo turns into 6.
        int offset = mMonth.getStart().get(Calendar.DAY_OF_WEEK) - mMonth.getStart().getFirstDayOfWeek();
        offset = (offset + 7) % 7;
        Calendar dayIterator = Calendar.getInstance(Locale.getDefault());
        dayIterator.setTime(month.getStart().getTime());
        dayIterator.add(Calendar.DAY_OF_MONTH, -offset);

        boolean shouldMakeRemainingDaysInvisible = false;

        for (int week = 0; week < mMonth.numberOfWeeks(); week++) {
            for (int day = 0; day < 7; day++) {
                DayView dayView = new DayView(getContext());
                CalendarDay pickerDay = new CalendarDay(dayIterator);
                // Only days inside the month get a day, and with it a label and a clickable state.
                if (dayIterator.get(Calendar.MONTH) == mMonth.getStart().get(Calendar.MONTH)) {
                    dayView.setDay(pickerDay);
                } else if (week > 0 && day == 0) {
                    shouldMakeRemainingDaysInvisible = true;
                }

                // INVISIBLE still keeps the cell's space, and once the flag is set it stays set
                // for all later cells.
                dayView.setVisibility(shouldMakeRemainingDaysInvisible ? View.INVISIBLE : View.VISIBLE);

                dayView.setOnDaySelectedListener(new DayView.CalendarDaySelectedListener() {
                    @Override
                    public void onDaySelected(CalendarDay day) {
                        ALog.info("onDaySelected: " + mDaySelectedFormatter.format(day.getDay().getTime()));
                        mDaySelectedListener.onDaySelected(day);
                    }
                });

                mDayViews.add(dayView);

                addView(dayView);
                dayIterator.add(Calendar.DATE, 1);
            }
        }
    }

    /**
     * One dp in pixels, truncated, used as the gap between cells and at the edges.
     */
    private int dayViewBorderWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        float paddingPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        return (int) paddingPixels;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int offsetX = 0;    // px of space between the edge and the first panel.
        int offsetY = 0;

        int cellBorderWidth = dayViewBorderWidth();

        // Example: at width 1080 with a 3px gap, dayWidth is (1080 - 18) / 7 = 151, and rows use
        // the same value so cells are square.
        final int dayWidth = (right - left - offsetX - cellBorderWidth * 6) / 7;
        final int dayHeight = dayWidth;

        for (int week = 0; week < mMonth.numberOfWeeks(); week++) {
            for (int day = 0; day < 7; day++) {

                int daysIndex = (week * 7) + day;

                DayView dayView = mDayViews.get(daysIndex);

                // Column c starts at gap + (dayWidth + gap) * c; with the numbers above, column 6
                // spans 927 to 1078.
                int dayLeft = offsetX + cellBorderWidth + (dayWidth + cellBorderWidth) * day;
                int dayRight = dayLeft + dayWidth;
                int dayTop = offsetY + cellBorderWidth + (dayHeight + cellBorderWidth) * week;
                int dayBottom = dayTop + dayHeight;

                dayView.layout(dayLeft, dayTop, dayRight, dayBottom);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int cellPadding = dayViewBorderWidth();
        // Example: width 1080 with a 3px gap gives cellWidth (1080 - 24) / 7 = 150 and height 1080
        // - 3 - 150 = 927, whatever the month's week count.
        int cellWidth = (w - cellPadding * 8) / 7;
        int newHeight = MeasureSpec.makeMeasureSpec(w - cellPadding - cellWidth, MeasureSpec.EXACTLY);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(newHeight));
    }

    @Override
    public void onUpdatedSelectionAttributes(SelectionAttributes selectionAttributes) {

        for (int i = 0; i < mDayViews.size(); i++) {
            DayView dayView = mDayViews.get(i);
            CalendarDay day = dayView.getDay();

            if (day != null) {
                Calendar currentDay = day.getDay();
                Calendar firstSelected = selectionAttributes.getFirstSelectedDate() != null ? selectionAttributes.getFirstSelectedDate().getDay() : null;
                Calendar lastSelected = selectionAttributes.getLastSelectedDate() != null ? selectionAttributes.getLastSelectedDate().getDay() : null;

                // Checked in order, so a day equal to both endpoints becomes FIRST. With 10 to 14
                // selected, the result is 10 FIRST, 11 to 13 MIDDLE and 14 LAST. Calendar.equals
                // also compares calendar settings, not only the instant.
                if (firstSelected != null && currentDay.equals(firstSelected)) {
                    dayView.setState(DayView.CalendarDayState.FIRST);
                } else if (lastSelected != null && currentDay.equals(lastSelected)) {
                    dayView.setState(DayView.CalendarDayState.LAST);
                } else if (firstSelected != null && lastSelected != null && currentDay.after(firstSelected) && currentDay.before(lastSelected)) {
                    dayView.setState(DayView.CalendarDayState.MIDDLE);
                } else if (day.getDay().before(selectionAttributes.getFirstValidDate().getDay()) || day.getDay().after(selectionAttributes.getLastValidDate().getDay())) {
                    dayView.setState(DayView.CalendarDayState.INVALID);
                } else {
                    dayView.setState(DayView.CalendarDayState.UNSELECTED);
                }

                // Recomputes the label and its size after the state change.
                dayView.setDay(day);
            }
        }
    }

    public void setDaySelectedListener(DayView.CalendarDaySelectedListener listener) {
        mDaySelectedListener = listener;
    }
}
