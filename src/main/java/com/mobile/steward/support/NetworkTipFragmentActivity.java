/*
 * Activity base that checks connectivity on every resume, so coming back to any subclass screen
 * offline shows the toast again.
 */
package com.mobile.steward.support;

import com.mobile.components.BaseFragmentActivity;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.utils.NetUtils;

/**
 * 没有网络时提示
 */
public class NetworkTipFragmentActivity extends BaseFragmentActivity {
    /**
     * Shared with NetworkTipFragment so both show the same text.
     */
    public static final String NO_NETWORK_TIP = "网络不可用，请检查网络设置";

    @Override
    protected void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkConnected(this)) {
            ToastUtils.show(this, NO_NETWORK_TIP);
        }
    }
}
