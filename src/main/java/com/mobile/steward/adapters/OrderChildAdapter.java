/*
 * Binds a list of passengers into list rows: getView inflates or reuses a row, fills its text from
 * one Passenger, and picks labels and button visibility from the passenger's status code. Rows are
 * recycled through a ViewHolder kept in the view's tag, so each bind must overwrite every field it
 * sets. Tapping the phone number starts a call only when the CALL_PHONE permission is already
 * granted.
 */
package com.mobile.steward.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.steward.R;
import com.mobile.steward.models.Passenger;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The type parameter is not enforced: getView casts each item to Passenger, so data must hold only
 * Passenger objects or binding throws ClassCastException.
 */
public class OrderChildAdapter<T> extends BaseAdapter {
    private List<T> data;
    Activity activity;

    /**
     * The list is kept by reference, not copied; callers that change it should call
     * notifyDataSetChanged so the count and rows follow.
     */
    public OrderChildAdapter(List<T> data, Activity activity) {
        this.data = data;
        this.activity = activity;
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
        // Uses the position as the id, so ids do not stay with an item when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row looks up each child view once and stores them in the tag; a recycled row
        // reuses that holder and skips the findViewById calls.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_tree_list_no_child, null);
            holder.username = (TextView) view.findViewById(R.id.username);
            holder.conenct_phone = (TextView) view.findViewById(R.id.conenct_phone);
            holder.struts = (TextView) view.findViewById(R.id.struts);
            holder.begain_site = (TextView) view.findViewById(R.id.begain_site);
            holder.end_site = (TextView) view.findViewById(R.id.end_site);
            holder.speed = (TextView) view.findViewById(R.id.speed);
            holder.update_time = (TextView) view.findViewById(R.id.update_time);
            holder.seat_code = (TextView) view.findViewById(R.id.seat_code);
            holder.remarks_note = (TextView) view.findViewById(R.id.remarks_note);
            holder.sure_up_text = (TextView) view.findViewById(R.id.sure_up_text);
            holder.sure_up = (LinearLayout) view.findViewById(R.id.sure_up);
            holder.location_text = (LinearLayout) view.findViewById(R.id.location_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Passenger passenger = (Passenger) getItem(i);
        holder.username.setText(passenger.getRealname());
        //设置联系方式
        holder.conenct_phone.setText(passenger.getMobile());
        // Status must be non-null because equals is called on it. Code "2" shows the not-boarded
        // label, a confirm-boarding button and the location row; "3" shows boarded, a
        // confirm-alighting button and hides location; any other value shows alighted and hides
        // both. Each branch sets visibility explicitly because a recycled row may still carry the
        // previous passenger's state.
        if (passenger.getStatus().equals("2")) {
            holder.struts.setText("未上车");
            holder.sure_up.setBackgroundResource(R.drawable.btn_style2);
            holder.sure_up_text.setText("确认上车");
            holder.sure_up.setVisibility(View.VISIBLE);
            holder.location_text.setVisibility(View.VISIBLE);
        } else if (passenger.getStatus().equals("3")) {
            holder.struts.setText("已上车");
            holder.sure_up.setVisibility(View.VISIBLE);
            holder.sure_up.setBackgroundResource(R.drawable.btn_style3);
            holder.sure_up_text.setText("确认下车");
            holder.location_text.setVisibility(View.GONE);
        } else {
            holder.struts.setText("已下车");
            holder.sure_up.setVisibility(View.GONE);
            holder.location_text.setVisibility(View.GONE);
        }

        //显示与站点的距离
        int distance = passenger.getDistance();
        // Values above 1000 are shown in kilometres with two decimals, e.g. 1500 becomes 1.50 km;
        // exactly 1000 stays in metres as 1000 m.
        if (distance > 1000) {
            DecimalFormat df = new DecimalFormat("0.00");
            String ss = df.format(((float) distance) / 1000);
            holder.speed.setText("距离站点:" + ss + " km");
        } else {
            // A distance of -1 clears the distance text.
            if (distance != -1) {
                holder.speed.setText("距离站点:" + distance + " m");
            } else {
                holder.speed.setText("");
            }
        }
        String time = passenger.getTime();
        // A non-empty time has its first five characters dropped before display, so it must be at
        // least five characters long or substring throws.
        if (time != null && !time.equals("")) {
            holder.update_time.setText(time.substring(5, time.length()));
        } else {
            holder.update_time.setText("");
        }
        holder.begain_site.setText(passenger.getStart_site());
        holder.end_site.setText(passenger.getArrive_site());
        holder.remarks_note.setText(passenger.getNotes());
        // A null seat number shows the choose-seat-on-boarding prompt; otherwise the number is
        // shown followed by the 号 suffix.
        if (passenger.getNumber() == null) {
            holder.seat_code.setText("上车选座");
        } else {
            holder.seat_code.setText(passenger.getNumber() + " 号");
        }
        holder.sure_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (passenger.getStatus().equals("2")) {

                } else if (passenger.getStatus().equals("3")) {

                }
            }
        });

        // Listeners are replaced on every bind so they act on the passenger at the current
        // position, not the one the recycled row showed before.
        holder.conenct_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent itPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + passenger.getMobile()));
                // Without the CALL_PHONE permission granted the tap just returns and no call is
                // started.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                activity.startActivity(itPhone);
            }
        });
        return view;
    }


    /**
     * Holds a row's child views so recycled rows avoid repeated lookups; one is created per
     * inflated row.
     */
    class ViewHolder {

        public TextView username;
        public TextView conenct_phone;
        public TextView struts;
        public TextView begain_site;
        public TextView end_site;
        public TextView speed;
        public TextView update_time;
        public TextView seat_code;
        public TextView remarks_note;
        public TextView sure_up_text;
        public LinearLayout sure_up;
        public LinearLayout location_text;
        public LinearLayout getOneLocation;
    }
}
