/*
 * Base HTTP callback whose failure handler toasts through the application instance. It uses fixed
 * texts for 404 and 500 and shows the error message passed in for any other code. onPreStart is
 * empty, so a subclass's super call adds nothing.
 */
package com.mobile.components.commons;

import com.kymjs.rxvolley.client.HttpCallback;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.App;

public class BaseAsyncHttpResponseHandler extends HttpCallback {

    private static final String TAG = BaseAsyncHttpResponseHandler.class.getSimpleName();

    @Override
    public void onPreStart() {

    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        if (errorNo == 404) {
            ToastUtils.show(App.getInstance(), "没找到请求资源");
        } else if (errorNo == 500) {
            ToastUtils.show(App.getInstance(), "服务器错误");
        } else {
            ToastUtils.show(App.getInstance(), strMsg);
        }
    }

}
