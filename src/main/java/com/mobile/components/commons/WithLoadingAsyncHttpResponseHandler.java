/*
 * HTTP callback that shows a LoadingDialog only for the first page of a paged request and
 * dismisses it when the request finishes. Later pages load without the dialog.
 */
package com.mobile.components.commons;

import android.app.Activity;

import com.mobile.steward.dialogs.LoadingDialog;

public class WithLoadingAsyncHttpResponseHandler extends
        BaseAsyncHttpResponseHandler {

    private Integer page = 1;

    Activity activity;

    public WithLoadingAsyncHttpResponseHandler(final Activity activity, final Integer page) {
        this.page = page;
        this.activity = activity;
    }

    LoadingDialog dialog;

    @Override
    public void onPreStart() {
        super.onPreStart();
        // Page 1 (or any value below 2) shows the dialog, while page 2 and later skip it. The
        // dialog is created once and reused.
        if (page < 2) {
            if (dialog == null) {
                dialog = new LoadingDialog(activity);
            }
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
