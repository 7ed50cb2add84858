/*
 * Lists the stops of an order and returns the tapped stop to the calling activity. onCreateView
 * reads the request type and order id from the host intent, then setData posts to get_via. On
 * status 200 the stops are appended to viaModelList, and an adapter over that same list is
 * attached with a click listener. A click reads the stop at the clicked position, puts it in the
 * result intent under "ViaModel" with a result code chosen by the type, and finishes the activity.
 */
package com.mobile.steward.fragments.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.BaseAsyncHttpResponseHandler;
import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.adapters.SpaceItemDecoration;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.ViaEntity;
import com.mobile.steward.models.ViaModel;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 站点列表
 */

public class SiteListFragment extends NetworkTipFragment {

    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    private MyItemAdapter<ViaEntity> myAdapter;
    private List<ViaEntity> viaModelList = new ArrayList<>();
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_site_list, null);
        ButterKnife.bind(this, view);
        // Replaced by a one-column GridLayoutManager once the data arrives, which lays rows out
        // the same way.
        LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(mgr);

        // Decides which result code a click returns: "0" gives via_one and "1" gives via_two. Any
        // other value finishes without setting a result.
        type = getActivity().getIntent().getStringExtra("CONTACTACTYPE");
        String orderId = getActivity().getIntent().getStringExtra("order_id");
        setData(orderId);
        return view;
    }

    private void setData(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("classes_id", orderId);
        RxVolley.post(ServerUrls.get_via, httpParams, new
                BaseAsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(Map<String, String> headers, byte[] t) {
                        // As in MapFragment, fastjson reads only the status code and Gson with a
                        // TypeToken reads the typed data.
                        String result = new String(t);
                        Result result_status = JSON.parseObject(new String(t), Result.class);
                        if (result_status.getCode() == 200) {
                            ApiMessage<ViaModel> apiMessage = GsonUtil.fromJson(result, new TypeToken<ApiMessage<ViaModel>>() {
                            });
                            ViaModel viaModel = apiMessage.getData();

                            if (viaModel.getVia() != null) {
                                // The adapter gets this same list, so the click handler's
                                // viaModelList.get(position) and the adapter's rows use the same
                                // indexes.
                                viaModelList.addAll(viaModel.getVia());
                                myAdapter = new MyItemAdapter<>(viaModelList, getActivity());
                                recycleview.setAdapter(myAdapter);
                                recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                                // Adds a decoration with a spacing of 15; it is added each time
                                // this callback runs.
                                recycleview.addItemDecoration(new SpaceItemDecoration(15));
                                myAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        ViaEntity modle = viaModelList.get(position);
                                        Intent intent = new Intent();
                                        if (type.equals("0")) {
                                            intent.putExtra("ViaModel", modle);
                                            getActivity().setResult(Constants.via_one, intent);
                                        }
                                        else if (type.equals("1")) {
                                            intent.putExtra("ViaModel", modle);
                                            getActivity().setResult(Constants.via_two, intent);
                                        }
                                        // Runs for every type, so the activity closes on any
                                        // click, with or without a result.
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    }
                });
    }


    /**
     * Generic in name, but onBindViewHolder casts each item to ViaEntity, so the list must hold
     * ViaEntity objects.
     */
    private class MyItemAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {

        private Context mContext;
        private List<T> data;
        private OnItemClickListener mOnItemClickListener = null;

        public MyItemAdapter(List<T> data, Context mContext) {
            this.mContext = mContext;
            this.data = data;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_site_item,
                    viewGroup, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            // Set once per created row; the position comes from the view's tag when the row is
            // clicked, because recycled rows show different items over time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The tag holds the Integer set in onBindViewHolder; e.g. a row last bound
                        // at 2 reports position 2.
                        mOnItemClickListener.onItemClick(v, Integer.parseInt(String.valueOf(v
                                .getTag())));
                    }
                }
            });
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            ViaEntity viaEntity = (ViaEntity) data.get(i);
            myViewHolder.tv.setText(viaEntity.getVia());
            // Refreshed on every bind so the tag always matches the item the row currently shows.
            myViewHolder.itemView.setTag(i);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Called with the clicked row and its position in the adapter's list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Caches the site_name TextView so binding does not look it up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.site_name);
        }
    }


}
