/*
 * Shows the signed-in member's account and avatar, offers logout, and checks for a newer app
 * version. When App.member is set, onCreateView fills the account text and calls check(), which
 * posts to the versions endpoint and stores the returned Version in the version field. The update
 * button reads that same field: checkPermission requires write permission and notification
 * permission before checkVersion compares versions and offers an UpgradeDialog. Versions are
 * compared by removing dots and parsing the rest as integers.
 */
package com.mobile.steward.fragments.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.BaseAsyncHttpResponseHandler;
import com.mobile.components.commons.CustomControls.CircleImageView;
import com.mobile.components.utils.AndroidVersionUtils;
import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.components.utils.ToastUtils;
import com.mobile.components.utils.UpdateManager;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.activities.LoginActivity;
import com.mobile.steward.dialogs.SettingDialog;
import com.mobile.steward.dialogs.UpgradeDialog;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.Version;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.utils.GsonUtil;
import com.mobile.steward.utils.ImageLoaderUtil;
import com.mobile.steward.utils.PermissionUtil;

import java.util.Map;

/**
 * Class Purpose: 个人中心界面
 */
public class MemberCenterFragment extends NetworkTipFragment {


    @BindView(R.id.member_info)
    TextView member_info;
    @BindView(R.id.login_out)
    LinearLayout login_out;
    @BindView(R.id.head_icon)
    CircleImageView head_icon;

    @BindView(R.id.report_text)
    TextView report_text;
    @BindView(R.id.now_code)
    TextView now_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_member_center, null);
        ButterKnife.bind(this, v);
        // With no App.member, neither the account text nor the version request happens, so version
        // stays null and the update button later does nothing.
        if (App.member != null) {
            member_info.setText("账号:" + App.member.getMobile());
            check();
        }
        return v;
    }


    /**
     * The avatar is reloaded on every resume, so a change made elsewhere shows on return; it is
     * skipped when there is no member or no avatar URL.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (App.member != null)
            if (App.member.getAvatar() != null)
                ImageLoaderUtil.loadNoBaseUrl(getActivity(), App.member.getAvatar(), head_icon);
    }


    /**
     * On confirm, SharedPreferencesUtil.logout runs, LoginActivity starts with the bottom slide
     * animation and this activity finishes; cancel only dismisses the dialog.
     */
    @OnClick(R.id.login_out)
    public void onClick(View v) {
        final SettingDialog dialog = new SettingDialog(getActivity(), "你确定要退出登录吗！", "返回", "确定");
        dialog.setCallback(new SettingDialog.Callback() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                SharedPreferencesUtil.logout();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                getActivity().finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends sign=2 and type=2. The body is parsed twice: first as Result for the code and message,
     * then with Gson as ApiMessage<Version> for the data.
     */
    private void check() {

        HttpParams params = new HttpParams();
        params.put("sign", 2);
        params.put("type", 2);
        RxVolley.post(ServerUrls.versions, params, new BaseAsyncHttpResponseHandler() {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                // The response can arrive after the fragment detaches, when getActivity is null;
                // returning here avoids touching views or a missing context.
                if (getActivity() == null) {
                    return;
                }
                String json = new String(t);
                Result result = JSON.parseObject(json, Result.class);
                if (result.getCode() == 200) {
                    ApiMessage<Version> apiMessage = GsonUtil.fromJson(json, new TypeToken<ApiMessage<Version>>() {
                    });
                    version = apiMessage.getData();
                    // Example: local "1.2.3" becomes 123 and server "1.3.0" becomes 130; since 130
                    // > 123, report_text is shown and now_code is left unchanged, otherwise
                    // now_code shows the current version.
                    String local_version = AndroidVersionUtils.getVersionName(getActivity()).replace(".", "");
                    int older = Integer.parseInt(local_version);
                    if (Integer.parseInt(version.getVersion().replace(".", "")) > older) {
                        report_text.setVisibility(View.VISIBLE);
                    } else {
                        now_code.setText("当前版本:v" + AndroidVersionUtils.getVersionName(getActivity()));
                    }
                } else {
                    ToastUtils.show(getActivity(), result.getMessage());
                }
            }
        });
    }

    /**
     * Latest server Version set by check() on a 200 response; checkVersion returns silently while
     * it is null.
     */
    private Version version;

    @OnClick(R.id.check_update)
    void update() {
        checkPermission();
    }

    /**
     * Repeats the comparison made in check(); older is also passed to UpdateManager.update
     * together with the download URL.
     */
    private void checkVersion() {
        if (version == null) {
            return;
        }
        String server_version = version.getVersion().replace(".", "");
        final int older = Integer.parseInt(AndroidVersionUtils.getVersionName(getActivity()).replace(".", ""));
        if (Integer.parseInt(server_version) > older) {
            final UpgradeDialog dialog = new UpgradeDialog(getActivity(), version.getInfo());
            dialog.setCallback(new UpgradeDialog.Callback() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void confirm() {
                    UpdateManager.getInstance().update(version.getUrl(), older, true);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtils.show(getActivity(), "已经是最新版本");
        }
    }


    /**
     * 通知权限判断
     */
    private void checkPermission() {

        // When PermissionUtil.requestWritePermission returns false, the flow stops here, and
        // checkVersion is not reached on this tap.
        if (!PermissionUtil.requestWritePermission(getActivity())) {
            return;
        }
        // If notifications are off, confirm asks for the permission and the method returns without
        // checking the version, so the user must tap update again.
        if (!PermissionUtil.isNotificationEnabled(App.context())) {
            final SettingDialog dialog = new SettingDialog(getActivity(), "下载通知权限未被开启,立即开启！", "返回", "确定");
            dialog.setCallback(new SettingDialog.Callback() {
                @Override
                public void cancel() {
                    dialog.dismiss();
                }

                @Override
                public void confirm() {
                    dialog.dismiss();
                    PermissionUtil.requestPermission(getActivity());
                }
            });
            dialog.show();
            return;
        }

        checkVersion();

    }

}
