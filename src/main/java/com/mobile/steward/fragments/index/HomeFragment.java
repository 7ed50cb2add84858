/*
 * Lists one day's shifts from the server and lets the user move between days. The text of
 * now_data, in "yyyy-MM-dd" form, is the shared state. onCreateView sets it to today; upday and
 * nextday shift it through plusDay; getValue sets it from a picked date. Each of these then calls
 * findData, which calls loadData and sets the refresh and item-click listeners again. loadData
 * posts sid and date and, on code 200, rebuilds list and the adapter. A tapped item opens the
 * detail page with its id and the current day.
 */
package com.mobile.steward.fragments.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.commons.NetworkUtils;
import com.mobile.steward.App;
import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.activities.PageActivity;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.ShiftModel;
import com.mobile.steward.support.GetValueable;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class HomeFragment extends NetworkTipFragment implements GetValueable {
    @BindView(R.id.load_more_list)
    LoadMoreListView mLoadMoreListView;
    /**
     * Replaced on each successful load; ItemClickListener reads taps by position from this list.
     */
    private List<ShiftModel> list;
    private MyItemAdapter<ShiftModel> adapter;

    private static final String TAG = "HomeFragment";
    @BindView(R.id.refresh_and_load_more)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    @BindView(R.id.now_data)
    TextView now_data;
    /**
     * Only the most recent request is kept here; onDestroy also cancels by TAG for the others.
     */
    private Subscription subscription;
    private String selectdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_index, null);
        ButterKnife.bind(this, view);

        // This pattern is the one plusDay parses and CalendarFragment splits, so all three must
        // agree.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = sdf.format(new Date());
        now_data.setText(currentTime);

        findData();
        return view;
    }

    //开始选择时间
    @OnClick(R.id.select_data)
    void selectDate() {
        Intent intent = new Intent(getActivity(), PageActivity.class);
        intent.putExtra("FragmentName", "CalendarFragment");
        intent.putExtra("FragmentTitle", "选择日期");
        // The current day is passed along so the calendar opens on it.
        intent.putExtra("order_day", now_data.getText().toString());
        // startActivityForResult is called on the activity, so the result goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, Constants.data_select);
        getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    private void findData() {
        // The load starts before the listeners are set. Setting them again on every date change
        // replaces the earlier ones.
        loadData();

        mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
        mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadData only starts an asynchronous request, so the refresh spinner is cleared
                // right after the request is sent, not when the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        mRefreshAndLoadMoreView.setRefreshing(false);
                        mLoadMoreListView.onLoadComplete();
                    }
                }, 100);
            }
        });

        mLoadMoreListView.setOnItemClickListener(new ItemClickListener());
    }

    //上一天
    @OnClick(R.id.up_day)
    void upday() {
        // A text that does not parse raises ParseException in plusDay. It is caught here and only
        // printed, so the day and the list stay unchanged.
        String onTime = now_data.getText().toString().trim();

        try {
            plusDay(-1, onTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.next_day)
    void nextday() {
        String onTime = now_data.getText().toString().trim();

        try {
            plusDay(1, onTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getValue(String selectdata) {
        // A null date leaves the current day and list untouched.
        this.selectdata = selectdata;
        if (this.selectdata != null) {
            now_data.setText(this.selectdata);
            findData();
        }
    }

    //拿到班次信息
    private void loadData() {
        // With no logged-in member no request is made and subscription keeps its earlier value.
        if (App.member == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("sid", App.member.getSid());
        params.put("date", now_data.getText().toString());
        // The request is tagged with TAG so onDestroy can cancel it. The handler shows a loading
        // dialog with the given message while the request runs.
        subscription = NetworkUtils.post(ServerUrls.get_all_classes, params, TAG, new AutoDialogAsyncHttpResponseHandler(getActivity(), "数据加载中...") {

            @Override
            public void onSuccess(Map<String, String> stringStringMap, byte[] bytes) {
                String content = new String(bytes);
                // An empty body is ignored, so the list keeps its earlier rows.
                if (!TextUtils.isEmpty(content)) {
                    Log.d("content", "ProductsPage1Fragment数据：" + content);
                    // This first parse only reads the code; the typed parse of the data happens
                    // only in the 200 branch.
                    Result result = JSON.parseObject(content, Result.class);

                    // The load-more footer is hidden whatever code comes back.
                    mLoadMoreListView.hindMoreLoad();
                    switch (result.getCode()) {
                        case 200:
                            ApiMessage<List<ShiftModel>> apiMessage = GsonUtil.fromJson(content, new TypeToken<ApiMessage<List<ShiftModel>>>() {
                            });
                            List<ShiftModel> shifts = apiMessage.getData();
                            // The whole day comes in one response, so load-more is turned off.
                            mLoadMoreListView.setHaveMoreData(false);

                            // A fresh list is built on each response; a null data field gives an
                            // empty list.
                            list = new ArrayList();
                            if (shifts != null) {
                                list.addAll(shifts);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (shifts != null) {
                                adapter = new MyItemAdapter<>(list);
                                mLoadMoreListView.setAdapter(adapter);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }).subscribe();
    }

    /**
     * Wraps the list it is given by reference; positions are indexes into that list.
     */
    private class MyItemAdapter<T> extends BaseAdapter {
        private List<T> data;

        /**
         * 构造器，参数是对应的数据
         */
        public MyItemAdapter(List<T> data) {
            this.data = data;
        }

        /**
         * 返回数据的个数
         */
        public int getCount() {
            return data.size();
        }

        /**
         * 返回数据
         */
        public Object getItem(int position) {
            return data.get(position);
        }

        /**
         * 返回id，即position
         */
        public long getItemId(int position) {
            // The id is just the position, so it carries no server identity.
            return position;
        }

        /**
         * 返回子View
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row inflates the layout and looks up its text views once. The holder is cached
            // in the tag so recycled rows skip those lookups.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shift_item, null);

                holder.times = (TextView) convertView.findViewById(R.id.times);
                holder.end_site = (TextView) convertView.findViewById(R.id.end_site);
                holder.endsite_name = (TextView) convertView.findViewById(R.id.endsite_name);
                holder.begainsite_name = (TextView) convertView.findViewById(R.id.begainsite_name);
                holder.start_site = (TextView) convertView.findViewById(R.id.start_site);
                holder.input_ticket = (TextView) convertView.findViewById(R.id.input_ticket);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast relies on the adapter being built over ShiftModel items.
            final ShiftModel shiftModel = (ShiftModel) getItem(position);

            holder.begainsite_name.setText(shiftModel.getStart_city());
            holder.start_site.setText(shiftModel.getStart_site());
            holder.end_site.setText(shiftModel.getArrive_site());
            holder.endsite_name.setText(shiftModel.getArrive_city());
            holder.times.setText(shiftModel.getDeparture_time());
            holder.input_ticket.setText(shiftModel.getDate());
            return convertView;
        }

        class ViewHolder {
            public TextView times;
            public TextView end_site;
            public TextView endsite_name;
            public TextView begainsite_name;
            public TextView start_site;
            public TextView input_ticket;
        }


    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the fragment's list field, not the adapter's own reference.
            ShiftModel shiftModel = list.get(position);

            Intent intent = new Intent(getActivity(), PageActivity.class);
            intent.putExtra("FragmentName", "OrderDetailsFragment");
            intent.putExtra("FragmentTitle", "线路售票详情");
            intent.putExtra("order_id", shiftModel.getId());
            intent.putExtra("order_day", now_data.getText().toString());
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
        }
    }

    /**
     * 给定一个日期，偏移天数，显示新的日期并重新加载数据
     *
     * @param day        偏移的天数
     * @param dateFormat 给定的日期
     */
    public void plusDay(int day, String dateFormat) throws ParseException {
        // Example: "2018-03-01" with day -1 becomes "2018-02-28", because Calendar.add rolls the
        // month over. Parsing fails before now_data is changed.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.setTime(formatDate.parse(dateFormat));
        date.add(Calendar.DATE, day);
        String ntime = formatDate.format(date.getTime());
        now_data.setText(ntime);
        findData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is still null if loadData returned early every time.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cancels any queued requests carrying this fragment's tag, covering those no longer held
        // in subscription.
        RxVolley.getRequestQueue().cancelAll(TAG);
    }
}
