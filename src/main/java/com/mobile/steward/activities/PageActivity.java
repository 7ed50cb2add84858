/*
 * Acts as one host screen for several detail pages. The launching intent names a fragment in
 * "FragmentName" and a title in "FragmentTitle", and loadViews places the matching fragment in the
 * frame. Toolbar icons start a new PageActivity for refunds, the seat map, ticket entry or the
 * site map, passing the order id read from the current OrderDetailsFragment. Results from
 * via-point pickers are forwarded to InputTicketFragment through SetValueable as start or end
 * values. The screen stays on while shown, and a "com.mobile.mrwapp.action.CLOSE" broadcast
 * finishes it.
 */
package com.mobile.steward.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.fragments.Order.OrderDetailsFragment;
import com.mobile.steward.fragments.Order.SitePeopleFragment;
import com.mobile.steward.fragments.index.CalendarFragment;
import com.mobile.steward.fragments.index.MapFragment;
import com.mobile.steward.fragments.index.SiteListFragment;
import com.mobile.steward.fragments.member.InputTicketFragment;
import com.mobile.steward.fragments.member.RefuseTicketFragment;
import com.mobile.steward.fragments.member.SeatTableFragment;
import com.mobile.steward.models.ViaEntity;
import com.mobile.steward.support.NetworkTipFragmentActivity;
import com.mobile.steward.support.SetValueable;
import com.mobile.steward.utils.StatusBarUtils;

import java.util.ArrayList;

public class PageActivity extends NetworkTipFragmentActivity implements
        View.OnClickListener {
    private TextView title;
    private RelativeLayout right_text;
    private RelativeLayout back;
    /**
     * Re-read on every click from whatever fragment currently occupies the frame.
     */
    private Fragment fragment;
    private ImageView map_set;
    /**
     * Set only when InputTicketFragment is loaded; on every other page it stays null.
     */
    private SetValueable setValueable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.setImmersiveMode(this);
        setContentView(R.layout.layout_page);
        right_text = (RelativeLayout) findViewById(R.id.right_text);
        back = (RelativeLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        map_set = (ImageView) findViewById(R.id.map_set);
        ImageView refund_ticket = (ImageView) findViewById(R.id.refund_ticket);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mobile.mrwapp.action.CLOSE");
        // Registered before the page loads and paired with unregisterReceiver in onDestroy, so
        // each instance listens only while it exists.
        registerReceiver(broadcastReceiver, filter);
        loadViews();
        back.setOnClickListener(this);
        map_set.setOnClickListener(this);
        refund_ticket.setOnClickListener(this);
        findViewById(R.id.iv_seat).setOnClickListener(this);
        findViewById(R.id.input_ticket).setOnClickListener(this);
    }


    private void loadViews() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Intent intent = getIntent();
        String extra = intent.getStringExtra("FragmentName");
        String extra_title = intent.getStringExtra("FragmentTitle");
        title.setText(extra_title);
        // Names are compared by calling equals on the literal. A null or unknown FragmentName
        // therefore matches no branch, and an empty transaction is committed, leaving the frame
        // blank.
        if ("CalendarFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new CalendarFragment());
        } else if ("OrderDetailsFragment".equals(extra)) {
            // The order-details page reveals the right_text group and hides map_set with
            // INVISIBLE, which keeps its layout space.
            right_text.setVisibility(View.VISIBLE);
            map_set.setVisibility(View.INVISIBLE);
            transaction.replace(R.id.frameLayout, new OrderDetailsFragment());
        } else if ("MapFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new MapFragment());
        } else if ("RefuseTicketFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new RefuseTicketFragment());
        } else if ("SelectSeatFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new SeatTableFragment());
        } else if ("InputTicketFragment".equals(extra)) {
            InputTicketFragment inputTicketFragment = new InputTicketFragment();
            transaction.replace(R.id.frameLayout, inputTicketFragment);
            // Only this branch sets setValueable, because the ticket-entry page is the one that
            // takes via-point results.
            setValueable = inputTicketFragment;
        } else if ("SiteListFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new SiteListFragment());
        } else if ("SitePeopleFragment".equals(extra)) {
            transaction.replace(R.id.frameLayout, new SitePeopleFragment());
        }
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch goes by result code: via_one fills the start point and via_two the end point,
        // each from the Serializable "ViaModel" extra. A null entity is ignored.
        if (resultCode == Constants.via_one) {
            ViaEntity viaEntity = (ViaEntity) data.getSerializableExtra("ViaModel");
            if (viaEntity != null) {
                setValueable.setStartValue(viaEntity);
            }
        } else if (resultCode == Constants.via_two) {
            ViaEntity viaEntity = (ViaEntity) data.getSerializableExtra("ViaModel");
            if (viaEntity != null) {
                setValueable.setEndValue(viaEntity);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any Back key event finishes the activity, and false is returned so the event is reported
        // as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Every icon except back casts this fragment to OrderDetailsFragment, so those icons rely
        // on the order-details page being in the frame.
        fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Each branch except back relaunches this same activity with a different FragmentName,
        // stacking a new PageActivity on top.
        Intent intent = new Intent(this, PageActivity.class);
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.refund_ticket://退票
                String refuse_order_id = ((OrderDetailsFragment) fragment).getClassId();
                intent.putExtra("FragmentName", "RefuseTicketFragment");
                intent.putExtra("FragmentTitle", "退票列表");
                intent.putExtra("order_id", refuse_order_id);
                startActivity(intent);
                break;
            case R.id.iv_seat://查看座位图
                String seat_order_id = ((OrderDetailsFragment) fragment).getClassId();
                intent.putExtra("FragmentName", "SelectSeatFragment");
                intent.putExtra("FragmentTitle", "座位查询");
                intent.putExtra("order_id", seat_order_id);
                startActivity(intent);
                break;
            case R.id.input_ticket://录票
                intent.putExtra("FragmentName", "InputTicketFragment");
                intent.putExtra("FragmentTitle", "录入车票");
                intent.putExtra("order_id", ((OrderDetailsFragment) fragment).getClassId());
                startActivity(intent);
                break;
            case R.id.map_set://地图
                OrderDetailsFragment orderDetailsFragment = (OrderDetailsFragment) fragment;
                String order_id = orderDetailsFragment.getClassId();
                intent.putExtra("FragmentName", "MapFragment");
                intent.putExtra("FragmentTitle", "站点地图");
                intent.putExtra("order_id", order_id);
                intent.putExtra("order", orderDetailsFragment.getOrder());
                // The mobile list is cast to ArrayList because putStringArrayListExtra accepts
                // only that type.
                intent.putStringArrayListExtra("mobile", (ArrayList<String>) orderDetailsFragment.getMobiles());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Any broadcast matching the CLOSE action finishes this page, which lets one broadcast close
     * every open PageActivity.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


}
