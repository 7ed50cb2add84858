/*
 * Shows a non-cancelable confirm/cancel dialog with a message from the constructor, forwarding the
 * two button taps to a Callback that must be set before the first show, because onCreate wires the
 * listeners only when a callback is present at that moment.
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

public class UpgradeDialog extends Dialog {

    Activity activity;
    private Callback callback;
    /**
     * Displayed only once, when onCreate copies it into the message view.
     */
    private String message_text;

    public UpgradeDialog(Activity activity, String message_text) {
        super(activity, R.style.CustomDialog);
        this.activity = activity;
        this.message_text = message_text;
    }

    private UpgradeDialog(Activity activity, int style) {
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
        // Width is 80% of the display, e.g. 864 pixels on a 1080-wide screen; height is left to
        // the layout.
        p.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);
        setContentView(R.layout.dialog_normal_layout);
        TextView messageTxtTv = (TextView) findViewById(R.id.message);
        TextView cancelTxtTv = (TextView) findViewById(R.id.concel_text);
        TextView confirmTxtTv = (TextView) findViewById(R.id.sure_next);
        messageTxtTv.setText(message_text);
        // Without a callback both buttons have no listener and do nothing; with one, neither tap
        // closes the dialog, so the callback must dismiss it if needed.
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
