// Stand-in (stubs/) for CalendarView's month widget: a week-day header and the days of one month
// as tappable cells in rows of 7 (Sunday first), moved a month at a time within the start/end months.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * Builds the week-day header and the shown month's day cells straight into this LinearLayout, and
 * moves between months only through nextMonth and lastMonth; unlike CalendarView, which extends
 * ViewPager and changes month when swiped.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CHOSEN_COLOR = 0xFF3F9FE0;

    private int[] start = {1900, 1};
    private int[] end = {2100, 12};
    private int[] shown;
    private DateBean singleDate;
    private TextView chosenCell;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        shown = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1};
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /** "yyyy.M", "yyyy.M": the first and last month that can be shown. */
    public CalendarView setStartEndDate(String startDate, String endDate) {
        start = parse(startDate);
        end = parse(endDate);
        return this;
    }

    /** "yyyy.M": the month init() shows. */
    public CalendarView setInitDate(String initDate) {
        shown = parse(initDate);
        return this;
    }

    /** "yyyy.M.d": the day shown as chosen. */
    public CalendarView setSingleDate(String date) {
        int[] d = parse(date);
        singleDate = new DateBean(d[0], d[1], d[2]);
        return this;
    }

    public void init() {
        build();
    }

    public DateBean getSingleDate() {
        return singleDate;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    public void nextMonth() {
        if (index(shown) < index(end)) {
            showMonth(index(shown) + 1);
        }
    }

    public void lastMonth() {
        if (index(shown) > index(start)) {
            showMonth(index(shown) - 1);
        }
    }

    private static int index(int[] yearMonth) {
        return yearMonth[0] * 12 + yearMonth[1] - 1;
    }

    private void showMonth(int index) {
        shown = new int[]{index / 12, index % 12 + 1};
        build();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{shown[0], shown[1], 1});
        }
    }

    private void build() {
        removeAllViews();
        chosenCell = null;
        LinearLayout header = newRow();
        for (String day : WEEK) {
            header.addView(newCell(day));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shown[0], shown[1] - 1, 1);
        int blanks = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < (blanks + days + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                row = newRow();
            }
            int day = i - blanks + 1;
            if (day < 1 || day > days) {
                row.addView(newCell(""));
            } else {
                row.addView(newDayCell(day));
            }
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private TextView newDayCell(final int day) {
        final TextView cell = newCell(String.valueOf(day));
        final DateBean date = new DateBean(shown[0], shown[1], day);
        if (singleDate != null && singleDate.getSolar()[0] == shown[0]
                && singleDate.getSolar()[1] == shown[1] && singleDate.getSolar()[2] == day) {
            markChosen(cell);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                singleDate = date;
                markChosen(cell);
                if (singleChooseListener != null) {
                    singleChooseListener.onSingleChoose(v, date);
                }
            }
        });
        return cell;
    }

    private void markChosen(TextView cell) {
        if (chosenCell != null) {
            chosenCell.setBackgroundColor(Color.TRANSPARENT);
            chosenCell.setTextColor(cell.getTextColors());
        }
        chosenCell = cell;
        cell.setBackgroundColor(CHOSEN_COLOR);
        cell.setTextColor(Color.WHITE);
    }
}
