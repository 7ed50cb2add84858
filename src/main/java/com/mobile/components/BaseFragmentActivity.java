package com.mobile.components;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;

import com.mobile.steward.R;

/**
 * FragmentActivity base that logs resumes and back presses, finishes with a left-slide animation
 * on back, and reports every touch event as unhandled.
 */
public class BaseFragmentActivity extends FragmentActivity {
    @Override
    public void onBackPressed() {
        Log.i("回退", "");
        super.onBackPressed();
        finish();
        // Called after finish() so the left-in/left-out pair is used for this activity's exit.
        this.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
        // 设置Activity跳转动画

    }

    @Override
    protected void onResume() {
        Log.i("恢复", "");
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
