/*
 * Shows a message in a centered Toast built from the toast_center layout, for a chosen number of
 * milliseconds. Each show call inflates a fresh layout, points the shared mTextView at its message
 * view, sets the text and passes the view to showMyToast. showMyToast reuses one static Toast and
 * shows it again every 2000 ms on a timer. After the given duration it cancels the Toast and both
 * timers.
 */
package com.mobile.components.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.steward.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

    /**
     * Shared by every call; each call replaces its view.
     */
    private static Toast mToast ;
    /**
     * Text view of the most recently inflated layout; getView must set it before any text is set.
     */
    private static TextView mTextView;

    /**
     * Toast显示文本
     */
    public static void show(Context context, String msg){
        if(context == null){
            return;
        }
        View view = getView(context);
        if(view!=null){
            mTextView.setText(msg);
            // String messages stay up 500 ms, the CharSequence and resource-id versions 1500 ms.
            showMyToast(context, 500, view);
            Log.i("ToastUtils", "Toast show...");
        }
    }

    /**
     * Toast显示
     */
    public static void show(Context context, CharSequence msg){
        if(context == null){
            return;
        }
        View view = getView(context);
        mTextView.setText(msg);
        showMyToast(context, 1500, view);
        Log.i("ToastUtils", "Toast show...");
    }


    /**
     * Toast显示
     */
    public static void show(Context context, int msg){
        if(context == null){
            return;
        }
        View view = getView(context);
        String message = context.getResources().getString(msg);
        mTextView.setText(message);
        showMyToast(context, 1500, view);

    }

    /**
     * 获取自定义的View对象
     */
    private static View getView(Context context){
        // 获取自定义Toast布局文件的的视图
        LayoutInflater inflater = (LayoutInflater)context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root gets no parent layout params.
        View toastRoot = inflater.inflate(R.layout.toast_center, null);
        // 设置布局文件中显示的文字
        mTextView = (TextView) toastRoot.findViewById(R.id.toast_msg);
        return  toastRoot;
    }

    /**
     * 自定义显示Toast时间
     */
    public static void showMyToast(Context context, int duration, View view){
        Log.i("ToastUtils", "Toast start...");
        if(context == null){
            return;
        }

        // 创建toast对象
        if(mToast == null){
            // Created once from the application context, then reused for every later call, with
            // only the view replaced.
            mToast =  new Toast(context.getApplicationContext());
            Log.i("ToastUtils", "Toast create...");
        }

        // 设置Toast要显示的位置，居中显示，不偏移
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // 设置显示时长
        mToast.setDuration(Toast.LENGTH_LONG);
        // 设置将要显示的视图对象
        mToast.setView(view);

        // Showing again every 2000 ms keeps the message up when duration runs past one Toast
        // period.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.show();
            }
        }, 0, 2000);

        // Fires once after duration ms and stops the repeating timer as well as itself, so no
        // further show calls follow.
        final Timer timer1 = new Timer();
        timer1.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.cancel();
                timer.cancel();
                timer1.cancel();
            }
        }, duration);
    }

}
