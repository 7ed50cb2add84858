/*
 * Shows a non-cancelable loading dialog with a fixed layout, sized on each show to a fraction of
 * the display.
 */
package com.mobile.steward.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.mobile.steward.R;

public class LoadingDialog extends Dialog {

    Activity activity;
    Animation operatingAnim;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.CustomLoadingDialog);
        this.activity = activity;
    }

    private LoadingDialog(Activity activity, int style) {
        super(activity, style);
        this.activity = activity;
    }

    @Override
    public void show() {
        // Sizing runs after super.show(), on every show, and overrides the window size: on a
        // 1080x1920 display it gives 324 by 153 pixels, since 1920 × 0.08 = 153.6 truncates to
        // 153.
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.3); // 宽度
        p.height = (int) (d.getHeight() * 0.08); // 高度
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps cannot close it; the caller must dismiss it.
        this.setCancelable(false);
        setContentView(R.layout.layout_loading_dialog);
    }
}
