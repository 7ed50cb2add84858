// Stand-in (stubs/) for CalendarView's OnPagerChangeListener: the shown month changed.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** date is {year, month (1-12), 1}. */
    void onPagerChanged(int[] date);
}
