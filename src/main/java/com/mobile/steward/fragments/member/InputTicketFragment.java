/*
 * Collects a passenger's name, ID card number and mobile number, plus a boarding stop and an
 * alighting stop, for the order whose id arrives in the host activity's "order_id" extra, and
 * posts them to the ticket-entry endpoint. The two stop buttons open a site-list page for a
 * result, using request codes Constants.via_one and Constants.via_two. The chosen ViaEntity comes
 * back through setStartValue or setEndValue, which store it and show its name. Submitting checks
 * the fields in a fixed order and calls add() only when all of them pass; a 200 result code then
 * closes the activity.
 */
package com.mobile.steward.fragments.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpParams;
import com.mobile.components.commons.AutoDialogAsyncHttpResponseHandler;
import com.mobile.components.utils.ToastUtils;
import com.mobile.components.utils.ValidateUtils;
import com.mobile.steward.Constants;
import com.mobile.steward.R;
import com.mobile.steward.ServerUrls;
import com.mobile.steward.activities.PageActivity;
import com.mobile.steward.models.Result;
import com.mobile.steward.models.ViaEntity;
import com.mobile.steward.support.NetworkTipFragment;
import com.mobile.steward.support.SetValueable;

import java.util.Map;

public class InputTicketFragment extends NetworkTipFragment implements SetValueable {


    /**
     * Bound to the view with id user_phone, yet the submit code treats it as the passenger name
     * and sends it as "pname".
     */
    @BindView(R.id.user_phone)
    TextView user_name;
    @BindView(R.id.id_card)
    TextView id_card;
    @BindView(R.id.phone_num)
    TextView phone_num;
    @BindView(R.id.set_upsite)
    TextView set_upsite;
    @BindView(R.id.set_downsite)
    TextView set_downsite;


    /**
     * Order id from the launching intent, null until onCreateView runs; it is sent as class_id and
     * passed on to both stop pickers.
     */
    private String id = null;
    /**
     * Chosen boarding and alighting stops; each stays null until the matching setter receives a
     * non-null value, and a null one blocks submission.
     */
    private ViaEntity upviaModel;
    private ViaEntity downviaModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_input_ticket, null);
        ButterKnife.bind(this, v);
        // Reads the activity's intent, not fragment arguments, so the host must be started with an
        // "order_id" extra.
        id = getActivity().getIntent().getStringExtra("order_id");
        return v;
    }


    /**
     * Checks run phone, ID card, name, boarding stop, then alighting stop, and each failure shows
     * one toast and returns, so only the first problem is reported; with both phone and name
     * empty, only the phone message appears.
     */
    @OnClick(R.id.sub_info)
    void sub() {
        if (TextUtils.isEmpty(phone_num.getText().toString().trim())) {

            ToastUtils.show(getActivity(), R.string.check_msg_phone_not_null);
            return;
        }

        if (!ValidateUtils.isMobile(phone_num.getText().toString().trim())) {
            ToastUtils.show(getActivity(), R.string.check_msg_phone_format);
            return;
        }

        if (TextUtils.isEmpty(id_card.getText().toString().trim())) {
            ToastUtils.show(getActivity(), R.string.check_msg_id_card_not_null);
            return;
        }
        if (!ValidateUtils.isCard(id_card.getText().toString().trim())) {
            ToastUtils.show(getActivity(), R.string.check_msg_idcard_not_sure);
            return;
        }
        if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
            ToastUtils.show(getActivity(), R.string.check_msg_username_not_null);
            return;
        }

        if (upviaModel == null) {
            ToastUtils.show(getActivity(), "请选择起始站点");
            return;
        }

        if (downviaModel == null) {
            ToastUtils.show(getActivity(), "请选择目的站点");
            return;
        }
        add();

    }

    private void add() {

        HttpParams params = new HttpParams();
        // The extra must hold a decimal integer string, such as "42" giving 42; otherwise
        // Integer.parseInt throws before any request is sent.
        params.put("class_id", Integer.parseInt(id));
        params.put("pmobile", phone_num.getText().toString().trim());
        params.put("pname", user_name.getText().toString().trim());
        params.put("pidentity", id_card.getText().toString().trim());
        // Only each stop's via name is sent, not the whole entity.
        params.put("start_site", upviaModel.getVia());
        params.put("arrive_site", downviaModel.getVia());

        // Only onSuccess is overridden here; the handler is built with the activity and the
        // progress text it shows while posting.
        RxVolley.post(ServerUrls.input_ticket, params, new AutoDialogAsyncHttpResponseHandler(getActivity(), "提交中...") {
            @Override
            public void onSuccess(Map<String, String> headers, byte[] t) {
                String json = new String(t);
                Result result = JSON.parseObject(json, Result.class);
                // A 200 code in the parsed Result means the ticket was accepted, so the host
                // activity is finished; any other code shows the server's message and leaves the
                // form open for another try.
                if (result.getCode() == 200) {
                    ToastUtils.show(getActivity(), "提交成功");
                    getActivity().finish();
                } else {
                    ToastUtils.show(getActivity(), result.getMessage());
                }
            }
        });
    }

    /**
     * Opens PageActivity showing SiteListFragment in mode "0" with the order id and the current
     * boarding stop, which may be null. The activity starts it, so the result goes to the
     * activity's onActivityResult under Constants.via_one.
     */
    @OnClick(R.id.select_up)
    void selectUp() {
        Intent intent = new Intent(getActivity(), PageActivity.class);
        intent.putExtra("FragmentName", "SiteListFragment");
        intent.putExtra("FragmentTitle", "选择站点");
        intent.putExtra("CONTACTACTYPE", "0");
        intent.putExtra("order_id", id);
        intent.putExtra("ViaModel", upviaModel);
        getActivity().startActivityForResult(intent, Constants.via_one);
    }

    /**
     * Same as selectUp, but in mode "1", carrying the alighting stop, under request code
     * Constants.via_two.
     */
    @OnClick(R.id.select_down)
    void selectDown() {
        Intent intent = new Intent(getActivity(), PageActivity.class);
        intent.putExtra("FragmentName", "SiteListFragment");
        intent.putExtra("FragmentTitle", "选择站点");
        intent.putExtra("CONTACTACTYPE", "1");
        intent.putExtra("order_id", id);
        intent.putExtra("ViaModel", downviaModel);
        getActivity().startActivityForResult(intent, Constants.via_two);

    }


    /**
     * Anything other than a ViaEntity or null throws ClassCastException; null clears the stored
     * stop but leaves the label's old text showing.
     */
    @Override
    public void setStartValue(Object value) {
        this.upviaModel = (ViaEntity) value;
        if (upviaModel != null) {
            set_upsite.setText(upviaModel.getVia());
        }
    }

    @Override
    public void setEndValue(Object value) {
        this.downviaModel = (ViaEntity) value;
        if (downviaModel != null) {
            set_downsite.setText(downviaModel.getVia());
        }
    }
}
