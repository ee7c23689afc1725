/*
 * Supplies ViewPager pages from a list of CalendarMonth entries, building one MonthView per
 * position on demand and removing it when the pager discards it. The MonthView itself is the page
 * key, which is why isViewFromObject compares by identity. setMonths swaps the list and tells the
 * pager to recheck count and positions.
 */
package com.amazon.ember.android.ui.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * PagerAdapter that handles the paging for DateRangePickerView's.  Pages contain instances of MonthView.
 */
public class DateRangePickerPagerAdapter extends PagerAdapter {

    private List<CalendarMonth> mMonths = new ArrayList<>();

    public CalendarMonth getMonthAt(int index)
    {
        CalendarMonth month = null;
        // Out-of-range or missing list gives null instead of throwing.
        if (mMonths != null && index >= 0 && index < mMonths.size())
        {
            month = mMonths.get(index);
        }
        return month;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No bounds check here; positions come from the pager within getCount.
        CalendarMonth month = mMonths.get(position);

        MonthView monthView = new MonthView(container.getContext());
        monthView.setMonth(month);
        container.addView(monthView);

        container.requestLayout();
        // Returning the view makes it the key later passed to destroyItem and getItemPosition.
        return monthView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mMonths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Any object not found in the month list reports POSITION_NONE, so the pager destroys and
        // rebuilds that page after notifyDataSetChanged.
        final int location = mMonths.indexOf(object);
        if (location < 0) {
            return PagerAdapter.POSITION_NONE;
        }
        return location;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setMonths(List<CalendarMonth> months)
    {
        // The list is kept by reference, not copied; changes made to it afterwards show up here.
        mMonths = months;
        notifyDataSetChanged();
    }
}
