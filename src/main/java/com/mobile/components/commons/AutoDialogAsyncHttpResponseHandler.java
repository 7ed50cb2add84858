/*
 * HTTP callback that shows a SettableLoadingDialog while a request runs, but only if it was given
 * a non-empty message, and dismisses the dialog when the request finishes. The dialog is created
 * on the first onPreStart and reused if the same handler starts again. With the two-argument
 * constructor, transparency stays false.
 */
package com.mobile.components.commons;

import android.app.Activity;
import android.text.TextUtils;

import com.mobile.steward.dialogs.SettableLoadingDialog;

public class AutoDialogAsyncHttpResponseHandler extends
        BaseAsyncHttpResponseHandler {

    Activity activity;

    String message;

    boolean transparency;

    public AutoDialogAsyncHttpResponseHandler(final Activity activity,
                                              final String message) {
        this.activity = activity;
        this.message = message;
    }

    public AutoDialogAsyncHttpResponseHandler(final Activity activity,
                                              final String message, boolean transparency) {
        this.activity = activity;
        this.message = message;
        this.transparency = transparency;
    }

    SettableLoadingDialog dialog;

    @Override
    public void onPreStart() {
        super.onPreStart();
        if (!TextUtils.isEmpty(message)) {
            if (dialog == null) {
                dialog = new SettableLoadingDialog(activity, message, transparency);
            }
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Guarded so that nothing happens when the dialog never appeared (empty message) or is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
