/*
 * Shows a month calendar for picking a single day and hands the picked day back to the calling
 * activity. onCreateView binds the views, reads the "order_day" extra into orderDay, then calls
 * getDate. getDate sets up the CalendarView's range, opening month and selected day, and installs
 * two listeners. The pager listener keeps the month label in step with the shown page. The
 * single-choose listener sets an activity result coded Constants.data_select and finishes the
 * activity.
 */
package com.mobile.steward.fragments.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.support.NetworkTipFragment;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.weiget.CalendarView;

public class CalendarFragment extends NetworkTipFragment {
    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.now_mounth)
    TextView now_mounth;

    /**
     * Expected as dash-separated year, month and day, such as "2018-03-05". It is set once in
     * onCreateView and split by getDate.
     */
    private String orderDay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_calendar, null);
        ButterKnife.bind(this, view);

        // Must be read before getDate runs, because getDate splits this value straight away.
        orderDay = getActivity().getIntent().getStringExtra("order_day");
        getDate();

        return view;
    }


    private void getDate() {

        // For "2018-03-05" the parts are "2018", "03" and "05". The string needs at least three
        // parts for the indexes used below.
        String split[] = orderDay.split("-");

        now_mounth.setText(split[0] + "-" + split[1]);
        Time time = new Time("GMT+8");
        time.setToNow();  //取得系统时间。
        int year = time.year;
        // For example, March gives 2 here, so the range ends at "2018.3".
        int month = time.month;  //月份是从0开始计算的，要加1
        // The range runs from the fixed "2017.11" to the current month. The opening month and the
        // selected day reuse the split parts, joined with dots instead of dashes.
        calendarView
                .setStartEndDate("2017.11", year + "." + (month + 1))
                .setInitDate(split[0] + "." + split[1])
                .setSingleDate(split[0] + "." + split[1] + "." + split[2])
                .init();

        calendarView.getSingleDate();

        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {

            @Override
            public void onPagerChanged(int[] date) {
                // The label is built from the first two values of the page array, joined with a
                // dash.
                now_mounth.setText(date[0] + "-" + date[1]);
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                Intent intent = new Intent();
                // The first three solar values are joined with dashes, matching the shape of the
                // incoming extra.
                intent.putExtra("order_day", date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]);
                // The result code is the same constant HomeFragment passes as its request code.
                getActivity().setResult(Constants.data_select, intent);
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.nextMonth)
    void next() {
        calendarView.nextMonth();
    }

    @OnClick(R.id.lastMonth)
    void last() {
        calendarView.lastMonth();
    }

}
