/*
 * Hosts the main two-tab screen: a ViewPager holding HomeFragment and MemberCenterFragment,
 * switched by a RadioGroup that also changes the toolbar title. The scan icon asks for storage and
 * camera permissions and, once they are granted, opens a QR scanner. A scanned link with the
 * expected order-info prefix has its orderId and passengerId posted to the confirm-aboard
 * endpoint. Results from other screens that carry a selected order day are handed to the home
 * fragment through GetValueable. RunningService is started on creation, and a static instance
 * exposes the activity to other code.
 */
package com.mobile.steward.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.App;
import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.adapters.MyFragmentPagerAdapter;
import com.mobile.steward.fragments.index.HomeFragment;
import com.mobile.steward.fragments.member.MemberCenterFragment;
import com.mobile.steward.models.Result;
import com.mobile.steward.services.RunningService;
import com.mobile.steward.support.GetValueable;
import com.mobile.steward.support.NetworkTipFragmentActivity;
import com.mobile.steward.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class MainActivity extends NetworkTipFragmentActivity implements View.OnClickListener {

    private MyFragmentPagerAdapter myFragmentPagerAdapter;  //适配器
    private ViewPager mviewPager; //viewpager
    private RadioGroup mRadioGroup;
    private int mCurrentPosition;
    TextView title;
    private HomeFragment homeFragment;
    /**
     * Time of the last warning Back press, in epoch milliseconds. A second press within 2000 ms of
     * it exits.
     */
    private long exitTime = 0;
    /**
     * Assigned in onCreate and not cleared in this class, so it refers to the most recently
     * created MainActivity.
     */
    public static MainActivity instance = null;
    /**
     * Receiver for the order day returned to onActivityResult; initPager points it at the home
     * fragment.
     */
    private GetValueable getValueable;
    public MemberCenterFragment memberCenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setImmersiveMode(this);
        setContentView(R.layout.layout_main);
        ButterKnife.bind(this);
        instance = this;
        ImageView swept_qr = (ImageView) findViewById(R.id.swept_qr);
        title = (TextView) findViewById(R.id.title);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener); //设置选中监听
        initPager();
        swept_qr.setOnClickListener(this);
        // initPager also calls startService for RunningService. A repeated startService delivers
        // another start command to the running service rather than creating a second instance.
        Intent intent = new Intent(getApplicationContext(), RunningService.class);
        startService(intent);
    }


    private void initPager() {
        Intent intent = new Intent(getApplicationContext(), RunningService.class);
        startService(intent);
        mviewPager = (ViewPager) findViewById(R.id.main_viewpager);
        List<Fragment> list = new ArrayList<>();
        homeFragment = new HomeFragment();
        memberCenter = new MemberCenterFragment();
        // The home fragment is the one that receives order days selected in other screens.
        getValueable = homeFragment;
        list.add(homeFragment);
        list.add(memberCenter);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), list);
        mviewPager.setAdapter(myFragmentPagerAdapter);
        // A limit of 1 keeps one neighbour of the current page alive, so with only two pages both
        // fragments stay created.
        mviewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets App.MAIN_SHOW_INDEX to the sentinel -100 each time the screen starts; the check
        // only skips the write when it already holds -100.
        if (App.MAIN_SHOW_INDEX != -100) {
            App.MAIN_SHOW_INDEX = -100;
        }
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The order tab maps to page 0 and the center tab to page 1. Any other id leaves
            // mCurrentPosition at its previous value, so the pager stays put.
            switch (checkedId) {
                case R.id.rb_tab_order:
                    mCurrentPosition = 0;
                    title.setText("常回家乘务员");
                    break;
                case R.id.rb_tab_center:
                    mCurrentPosition = 1;
                    title.setText("我的");
                    break;
            }
            // UI页面的切换
            mviewPager.setCurrentItem(mCurrentPosition, false);
            // 判断当前Fragment时候Created
            if (myFragmentPagerAdapter.getItem(mCurrentPosition).getView() == null) {//检测指定视图是否被创建。
                // If the selected fragment has no view yet, the adapter is told its data changed
                // so the pager rebuilds its pages.
                myFragmentPagerAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.swept_qr:
                // Requests the three permissions under REQ_TAKE_PHOTO; the scanner opens only from
                // the @PermissionSuccess method with that same code.
                PermissionGen.with(this).addRequestCode(Constants.REQ_TAKE_PHOTO).permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                ).request();
                break;
        }
    }

    /**
     * PermissionGen calls this after the permissions are granted. The scanner's result returns to
     * onActivityResult under REQ_CODE.
     */
    @PermissionSuccess(requestCode = Constants.REQ_TAKE_PHOTO)
    private void takePhoto() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, Constants.REQ_CODE);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a first press at t=10000 shows the toast, stores "display" = true and
            // sets exitTime to 10000. A press at 11500 is 1500 ms later and exits, while one at
            // 12500 warns again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                com.mobile.components.utils.ToastUtils.show(getApplicationContext(), "再按一次退出程序");
                SharedPreferencesUtil.store("display", true);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit ends the whole process after finishing, not only this activity.
                System.exit(0);
            }
            // Returning true consumes the Back press, so the default finishing behaviour never
            // runs on the warning press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is tested before the request code, so a data_select result is handled
        // whatever request produced it. The scan branch needs both REQ_CODE and non-null data.
        if (resultCode == Constants.data_select) {
            String order_day = data.getStringExtra("order_day");
            if (order_day != null) {
                getValueable.getValue(order_day);
            }
        } else if (requestCode == Constants.REQ_CODE && data != null) {
            String s = data.getStringExtra("qrcode_result");
            if (s.contains("gohome://passengerOrderinfo?")) {
                sureUpCar(s);
            } else {
                ToastUtils.show(this, "无效二维码");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void sureUpCar(String s) {

        HttpParams params = new HttpParams();
        String order = Uri.parse(s).getQueryParameter("orderId");
        String passenger = Uri.parse(s).getQueryParameter("passengerId");
        if (order == null || passenger == null) {
            ToastUtils.show(this, "无效二维码");
            return;
        }
        params.put("orderid", order);
        params.put("passengerid", passenger);
        RxVolley.post(ServerUrls.confirm_aboard, params, new AutoDialogAsyncHttpResponseHandler(this, "验证中...") {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                // Only code 200 counts as a confirmed boarding; any other code shows the server's
                // message.
                Result result = JSON.parseObject(new String(t), Result.class);
                if (result.getCode() == 200) {
               ToastUtils.show(MainActivity.this, "验证成功");
                } else {
                    ToastUtils.show(MainActivity.this, result.getMessage());
                }
            }
        });
    }
}
