/*
 * Fragment base that toasts on each resume while no network is connected, using the activity's
 * message so both screens read the same.
 */
package com.mobile.steward.support;

import com.mobile.components.BaseFragment;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.utils.NetUtils;

/**
 * 没有网络时提示
 */
public class NetworkTipFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        if (!NetUtils.isNetworkConnected(getActivity())) {
            ToastUtils.show(getActivity(), NetworkTipFragmentActivity.NO_NETWORK_TIP);
        }
    }
}
