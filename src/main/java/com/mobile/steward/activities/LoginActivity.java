/*
 * Shows a phone-and-password login form, and skips straight to the main screen when the app
 * already reports a logged-in member. Tapping the login view checks both fields and posts them to
 * the member-login endpoint. On a 200 code it decodes the member, keeps it in App.member and in
 * shared preferences under "login_member", then opens MainActivity. The startup check and a
 * successful login both go through goToMainActivity, which uploads a GPS trace before leaving.
 */
package com.mobile.steward.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.BaseActivity;
import com.mobile.components.commons.ApiMessage;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.commons.CustomControls.CleanableEditText;
import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.components.utils.ToastUtils;
import com.mobile.steward.App;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.models.Member;
import com.mobile.steward.models.Result;
import com.mobile.steward.utils.GsonUtil;
import com.mobile.steward.utils.LBSTrace;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.user_phone)
    CleanableEditText user_phone;
    @BindView(R.id.user_password)
    CleanableEditText user_password;


    @Override
    public int getContentViewId() {
        return R.layout.layout_login;
    }

    @Override
    public void initView() {

    }

    @Override
    public void init() {
        // A saved login bypasses the form entirely, so the user never sees it.
        if (App.isLogin()) {
            goToMainActivity();
        }
    }


    /**
     * Starts a GPS upload, opens MainActivity with a bottom slide animation and finishes this
     * activity, so Back from the main screen does not return to the login form.
     */
    private void goToMainActivity() {
        new LBSTrace().uploadGps();
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        finish();
    }

    @OnClick(R.id.login)
    public void login(View view) {
        // Inputs are trimmed before the empty check, so a field holding only spaces counts as
        // empty. It then shows that field's own toast and sends no request.
        if (TextUtils.isEmpty(user_phone.getText().toString().trim())) {
            ToastUtils.show(this, R.string.check_msg_phone_not_null);
            return;
        }
        if (TextUtils.isEmpty(user_password.getText().toString().trim())) {
            ToastUtils.show(this, R.string.check_msg_pass_not_null);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("mobile", user_phone.getText().toString().trim());
        params.put("password", user_password.getText().toString().trim());
        RxVolley.post(ServerUrls.memberLogin, params, new AutoDialogAsyncHttpResponseHandler(this,"数据加载中...") {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {

                final String json = new String(t);
                // The body is parsed twice. Fastjson reads only the code and message into Result,
                // and the typed Gson decode into ApiMessage<Member> happens only when the code is
                // 200.
                Result result = JSON.parseObject(new String(t), Result.class);
                if (result.getCode() == 200) {
                    Member member = (Member) GsonUtil.fromJson(json, new TypeToken<ApiMessage<Member>>() {
                    }).getData();
                    // The trimmed password and mobile from the form are copied onto the decoded
                    // member before it is stored, so the saved "login_member" JSON carries the
                    // credentials that were typed.
                    member.setPassword( user_password.getText().toString().trim());
                    member.setMobile(user_phone.getText().toString().trim());
                    App.member = member;
                    SharedPreferencesUtil.store("login_member", JSON.toJSONString(member));
                    goToMainActivity();
                } else {
                    ToastUtils.show(LoginActivity.this, result.getMessage());
                }
            }
        });
    }
}
