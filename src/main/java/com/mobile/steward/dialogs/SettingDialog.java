/*
 * Shows a non-cancelable two-button prompt whose message and button labels come from the
 * constructor, and forwards the button taps to a Callback. setCallback must be called before the
 * first show, because onCreate, run during that first show, attaches the click listeners only if a
 * callback is already present.
 */
package com.mobile.steward.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobile.steward.R;

public class SettingDialog extends Dialog {

    Activity activity;
    /**
     * Read only in onCreate; a callback set after the dialog is first shown is never attached.
     */
    private Callback callback;

    private String contentTxt;
    private String cancelTxt;
    private String confirmTxt;

    public SettingDialog(Activity activity, String contentTxt, String cancelTxt, String confirmTxt) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;

        this.contentTxt = contentTxt;
        this.cancelTxt = cancelTxt;
        this.confirmTxt = confirmTxt;
    }

    private SettingDialog(Activity activity, int style) {
        super(activity, style);
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Only the width is changed, to 90% of the display (972 pixels on a 1080-wide screen);
        // height stays as the layout and style give it.
        p.width = (int) (d.getWidth() * 0.9); // 宽度
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        setContentView(R.layout.layout_setting_dialog);
        TextView contentTxtTv = (TextView) findViewById(R.id.contentTxtTv);
        TextView cancelTxtTv = (TextView) findViewById(R.id.cancelTxtTv);
        TextView confirmTxtTv = (TextView) findViewById(R.id.confirmTxtTv);
        contentTxtTv.setText(contentTxt);
        cancelTxtTv.setText(cancelTxt);
        confirmTxtTv.setText(confirmTxt);
        // Taps do not dismiss the dialog themselves; closing it is left to the callback or other
        // caller code, since setCancelable(false) blocks back-press cancel.
        if (callback != null) {
            cancelTxtTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.cancel();
                }
            });
            confirmTxtTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.confirm();
                }
            });
        }
    }

    public interface Callback {
        void confirm();

        void cancel();
    }
}
