/*
 * Shows the seat grid for the run named by the static id. loadData posts that id and parses the
 * reply into a ShiftModel; dealData then reorders its seats, works out default picks and passes
 * the list to initView, which attaches MyItemAdapter. Tapping a cell flips the seat's admin_status
 * and calls lockSeat, which posts the change, redraws the grid and undoes the flip on any code
 * other than 200. id must be set before the view is created, because loadData runs from
 * onViewCreated.
 */
package com.mobile.steward.fragments.member;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.SeatModel;
import com.mobile.steward.models.ShiftModel;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;
import com.selfview.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SeatTableFragment extends NetworkTipFragment {

    /**
     * Both requests read this value, and since it is static, every instance of the fragment shares
     * it.
     */
    public static String id;

    @BindView(R.id.gridView2)
    GridViewInScrollView gridView;
    /**
     * Set only in initView, and lockSeat redraws through it, so lockSeat must not run before the
     * first successful load.
     */
    private MyItemAdapter adapter;
    private ShiftModel shiftModel;
    private String seatList;
    /**
     * How many free seats dealData joins into seatList; with the default of 2, at most two seat
     * numbers are picked.
     */
    private int peopleNum = 2;
    private String SelectedSeat;
    /**
     * Receives the seats of type "1" with status 1 once dealData has marked them selected.
     */
    List<SeatModel> list = new ArrayList<>();
    private List<SeatModel> seatModelList = new ArrayList<>();
    private int seatNum;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_seat_list, null);
        // Fills gridView through SeatTableFragment_ViewBinding; this must happen before initView
        // touches the grid.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();

    }

    private void initView(List<SeatModel> list) {
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//选中后的背景透明
        gridView.setAdapter(adapter = new MyItemAdapter<SeatModel>(list));
    }

    private void loadData() {
        HttpParams params = new HttpParams();
        params.put("id", id);
        RxVolley.post(ServerUrls.classes_info, params, new AutoDialogAsyncHttpResponseHandler(getActivity(), "加载中...") {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                String s = new String(t);
                // The body is parsed twice: first loosely into Result to read code and message,
                // then, only for code 200, into the typed ApiMessage that carries the ShiftModel
                // payload.
                Result result = JSON.parseObject(new String(t), Result.class);
                if (result.getCode() == 200) {
                    // The anonymous TypeToken subclass keeps the generic type
                    // ApiMessage<ShiftModel> at run time, so Gson can build the nested data.
                    ApiMessage<ShiftModel> apiMessage = GsonUtil.fromJson(s, new TypeToken<ApiMessage<ShiftModel>>() {
                    });
                    shiftModel = apiMessage.getData();
                    dealData();
                } else {
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void dealData() {
        // the seat data is split into five blocks; interleave them so each grid row takes one seat from every block, last block first
        int row = shiftModel.getSeat_data().size() / 5;
        seatModelList.clear();
        for (int i = 0; i < shiftModel.getSeat_data().size(); i++) {
            // Only the first row passes of the loop add anything, and each of those passes adds
            // five seats, one from each block.
            if (i < (row)) {
                seatModelList.add(shiftModel.getSeat_data().get(i + (row * 4)));
                seatModelList.add(shiftModel.getSeat_data().get(i + (row * 3)));
                seatModelList.add(shiftModel.getSeat_data().get(i + (row * 2)));
                seatModelList.add(shiftModel.getSeat_data().get(i + (row)));
                seatModelList.add(shiftModel.getSeat_data().get(i));
            }
        }
        // j counts picks. A seat qualifies when its status is not 1 and its type is not "2", and
        // picking stops once j reaches peopleNum. With qualifying numbers "3" and "5", seatList
        // becomes "3,5"; if no seat qualifies, seatList keeps its earlier value.
        for (int i = 0, j = 0; i < seatModelList.size(); i++) {
            SeatModel seat = seatModelList.get(i);
            if (!(seat.getStatus() == 1 || seat.getType().equals("2")) && j < peopleNum) {
                if (j == 0) {
                    seatList = seat.getNum();
                    j = j + 1;
                } else {
                    seatList = seatList + ',' + seat.getNum();
                    j = j + 1;
                }
            }
        }
        SelectedSeat = seatList;
        // Flags each type "1" seat whose status is 1 as selected and also keeps it in list.
        for (int i = 0; i < seatModelList.size(); i++) {
            if (seatModelList.get(i).getType().equals("1")) {
                if (seatModelList.get(i).getStatus() == 1) {
                    seatModelList.get(i).setSelected(true);
                    list.add(seatModelList.get(i));
                }
            }
        }
        // The adapter gets seatModelList itself, not a copy, so the position a cell reports
        // indexes this same reordered list.
        initView(seatModelList);
    }

    /**
     * q = true sends the seat number as q_num and releases the seat. q = false sends it as num and
     * locks the seat. The other parameter always goes out as an empty string. A refusal puts the
     * seat's admin_status back.
     */
    public void lockSeat(final boolean q, final SeatModel seat) {
        HttpParams params = new HttpParams();
        String qNum = "";
        String num = "";
        if (q) {
            qNum = seat.getNum();
        } else {
            num = seat.getNum();
        }
        params.put("id", id);
        params.put("q_num", qNum);
        params.put("num", num);
        RxVolley.post(ServerUrls.locked_seat, params, new AutoDialogAsyncHttpResponseHandler(getActivity(), "加载中...") {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                Result result = JSON.parseObject(new String(t), Result.class);
                // On code 200 the admin_status that the click already set is kept, and the grid
                // only redraws.
                if (result.getCode() == 200) {
                    adapter.notifyDataSetChanged();
                } else {
                    // When q is true, the click set admin_status to 0, so a refusal puts back 1;
                    // when q is false, a refusal puts back 0.
                    seat.admin_status = q ? 1 : 0;
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The adapter is typed by T, but getView casts each item to SeatModel, so it only works with
     * lists of SeatModel.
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
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell already carries its ViewHolder as a tag, so the three child lookups
            // run only once for each created cell.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_seat_item, null);
                holder.seat_stauts = (ImageView) view.findViewById(R.id.seat_stauts);
                holder.seat_num = (TextView) view.findViewById(R.id.seat_num);
                holder.seat_bg = (LinearLayout) view.findViewById(R.id.seat_bg);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final SeatModel seatModel = (SeatModel) getItem(position);
            // A seat with a null or empty number is drawn as a blank placeholder with no label.
            if (seatModel.getNum() == null || seatModel.getNum().equals("")) {
                holder.seat_stauts.setImageResource(R.drawable.ic_no_seat);
                holder.seat_bg.setBackground(getResources().getDrawable(R.drawable.seat_white_bg));
                holder.seat_num.setText("");
            } else {
                holder.seat_bg.setBackground(null);
                holder.seat_num.setText(seatModel.getNum() + "号");
                // Icon order: isLocked() takes priority over status 1, which takes priority over
                // the enabled icon.
                if (seatModel.isLocked()) {
                    holder.seat_stauts.setImageResource(R.drawable.ic_seat_locked);
                } else if (seatModel.getStatus() == 1) {
                    holder.seat_stauts.setImageResource(R.drawable.seat_locked2x);
                } else {
                    holder.seat_stauts.setImageResource(R.drawable.seat_enable2x);
                }
            }
            // The listener is set again on every bind, because a recycled cell must capture the
            // current position and seat.
            holder.seat_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // admin_status is changed before the request is sent; lockSeat puts it back on a
                    // refusal. A seat with status 1 that is not isLocked() ignores clicks.
                    if (seatModel.isLocked()) {
                        // seatModelList.get(position) is the same object as seatModel, since the
                        // adapter holds seatModelList, so lockSeat can restore this same flag.
                        seatModelList.get(position).admin_status = 0;
                        lockSeat(true, seatModel);
                    } else {
                        if (seatModel.getStatus() != 1) {
                            seatModelList.get(position).admin_status = 1;
                            lockSeat(false, seatModel);
                        }
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            public LinearLayout seat_bg;
            public TextView seat_num;
            public ImageView seat_stauts;
        }
    }
}
