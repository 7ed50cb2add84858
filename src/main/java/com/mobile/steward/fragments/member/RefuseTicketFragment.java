/*
 * Lists refund orders for one class, whose id is the host activity's "order_id" extra, in a
 * pull-to-refresh list. onCreateView reads the id and calls findData, which starts the first load
 * and links RefreshAndLoadMoreView with LoadMoreListView. Pulling down schedules loadData 100 ms
 * later. Each successful load replaces refundModel and builds a new list and adapter. Each row
 * combines that order's fields with the line, class and departure time from
 * refundModel.getSendclass().
 */
package com.mobile.steward.fragments.member;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.models.RefundModel;
import com.mobile.steward.models.Refund_order;
import com.mobile.steward.models.Result;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefuseTicketFragment extends NetworkTipFragment {


    @BindView(R.id.load_more_list)
    LoadMoreListView mLoadMoreListView;
    @BindView(R.id.refresh_and_load_more)
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * Orders from the latest successful response, rebuilt on every load.
     */
    private List<Refund_order> list;
    private MyItemAdapter<Refund_order> adapter;
    private String classId;

    /**
     * Whole data object of the latest response; getView reads the class details from this field,
     * so rows always reflect the newest model.
     */
    private RefundModel refundModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_refuse_list, null);
        ButterKnife.bind(this, v);
        // The id is sent to the server as a string, with no integer parsing.
        classId = getActivity().getIntent().getStringExtra("order_id");
        findData();
        return v;

    }


    private void findData() {
        loadData();
        // The links are set in both directions so the refresh view and the list can drive each
        // other's states.
        mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
        mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //编写下拉刷新的请求数据代码
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                        //关闭下拉刷新的动画
                        mRefreshAndLoadMoreView.setRefreshing(false);
                        mLoadMoreListView.onLoadComplete();
                    }
                }, 100);
            }
        });
    }

    private void loadData() {

        HttpParams params = new HttpParams();
        params.put("classes_id", classId);
        // App.member must be non-null here, since its sid is read unconditionally.
        params.put("sid", App.member.getSid());
        RxVolley.post(ServerUrls.refundlist, params, new AutoDialogAsyncHttpResponseHandler(getActivity(), "数据加载中...") {

            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                String json = new String(t);
                // An empty body returns before the load-more footer is hidden or anything is
                // shown.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                Log.d("content", "ProductsPage1Fragment数据：" + json);
                Result result = JSON.parseObject(json, Result.class);
                // Called before the code check, so the footer is hidden on error responses too.
                mLoadMoreListView.hindMoreLoad();
                if (result.getCode() == 200) {
                    ApiMessage<RefundModel> apiMessage = GsonUtil.fromJson(json, new TypeToken<ApiMessage<RefundModel>>() {
                    });
                    refundModel = apiMessage.getData();
                    // The list is a single page, so load-more is turned off after every successful
                    // load.
                    mLoadMoreListView.setHaveMoreData(false);
                    // A fresh list is built even when refund_order is null; that gives an empty
                    // adapter and clears the old rows.
                    list = new ArrayList<Refund_order>();
                    if (refundModel != null && refundModel.getRefund_order() != null) {
                        list.addAll(refundModel.getRefund_order());
                    }
                    if (list != null) {
                        adapter = new MyItemAdapter<Refund_order>(list);
                        mLoadMoreListView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.show(getActivity(), result.getMessage());
                }


            }
        });


    }


    /**
     * Generic adapter over a List<T>, but getView casts each item to Refund_order, so only
     * Refund_order lists display; the item id is simply the position.
     */
    private class MyItemAdapter<T> extends BaseAdapter {

        private List<T> data;

        public MyItemAdapter(List<T> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // First use inflates the row and caches its six TextViews in a ViewHolder stored as
            // the tag. Recycled rows reuse that tag and skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_refund_item, null);
                holder.passenger = (TextView) convertView.findViewById(R.id.passenger);
                holder.buy_date = (TextView) convertView.findViewById(R.id.buy_date);
                holder.refund_date = (TextView) convertView.findViewById(R.id.refund_date);
                holder.line_name = (TextView) convertView.findViewById(R.id.line_name);
                holder.class_id = (TextView) convertView.findViewById(R.id.class_id);
                holder.begain_date = (TextView) convertView.findViewById(R.id.begain_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Refund_order refundOrder = (Refund_order) getItem(position);
            holder.passenger.setText(refundOrder.getRealname());
            holder.buy_date.setText(refundOrder.getCreate_time());
            holder.refund_date.setText(refundOrder.getRefund_time());
            // These three values come from refundModel rather than the order, so every row shows
            // the same line, class and departure time.
            holder.line_name.setText(refundModel.getSendclass().getCircuit());
            holder.class_id.setText(refundModel.getSendclass().getSend_class());
            holder.begain_date.setText(refundModel.getSendclass().getSendtime());
            return convertView;
        }

        class ViewHolder {
            public TextView passenger, buy_date, refund_date, line_name, class_id, begain_date;
        }


    }


}
