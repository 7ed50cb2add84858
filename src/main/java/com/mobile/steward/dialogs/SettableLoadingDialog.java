/*
 * Shows a non-cancelable loading dialog whose prompt text is given at construction, sized on each
 * show to 30% of the display width and 7% of its height.
 */
package com.mobile.steward.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.mobile.steward.R;

public class SettableLoadingDialog extends Dialog {
    Activity activity;
    String text;

    Animation operatingAnim;

    boolean transparency;

    public SettableLoadingDialog(Activity activity, String promptText) {
        super(activity, R.style.CustomLoadingDialog);

        this.activity = activity;

        // The prompt is read only in onCreate, which runs on the first show, so it must be
        // supplied here; this class offers no setter to change it later.
        text = promptText;
    }

    public SettableLoadingDialog(Activity activity, String promptText, boolean transparency) {
        super(activity, R.style.CustomLoadingDialog);

        this.activity = activity;

        text = promptText;

        this.transparency = transparency;
    }

    private SettableLoadingDialog(Activity activity, int style) {
        super(activity, style);
        this.activity = activity;
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.3); // 宽度
        // On a 1920-pixel-tall display the height is 134 pixels, as 1920 × 0.07 = 134.4 truncates.
        p.height = (int) (d.getHeight() * 0.07); // 高度
        dialogWindow.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside taps are ignored, so only a dismiss call from the caller closes
        // it.
        this.setCancelable(false);
        setContentView(R.layout.settle_dialog);
        TextView textView = (TextView) findViewById(R.id.textViewPromit);
        textView.setText(text);
    }
}
