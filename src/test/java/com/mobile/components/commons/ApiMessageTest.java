/*
 * Checks ApiMessage.checkStatusOk, which returns true for an OK message and false for a null,
 * failing or status-less one, toasting either the message's own text or a default text chosen by
 * its status. Also checks that GsonUtil parses JSON into ApiMessage and CommodityDetailApiMessage
 * with their generic data.
 */
package com.mobile.components.commons;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.CommodityDetailApiMessage;
import com.mobile.steward.models.Member;
import com.mobile.steward.utils.GsonUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

/** ApiMessage.checkStatusOk's toasts and GsonUtil's parsing into ApiMessage. */
public class ApiMessageTest extends AppTestBase {

    /**
     * Builds an ApiMessage with only status and text set, so each case varies just those two
     * fields.
     */
    private static ApiMessage<Object> message(ApiMessage.MessageStatus status, String text) {
        ApiMessage<Object> m = new ApiMessage<>();
        m.setStatus(status);
        m.setMessage(text);
        return m;
    }

    @Test
    public void checkStatusOkShowsTheRightText() throws Exception {
        Context context = App.context();
        assertFalse(ApiMessage.checkStatusOk(context, null));
        waitForToast("操作失败");
        assertTrue(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.OK, "好")));
        // Passing false as the third argument does not hide a message's own text: the server's
        // text still shows.
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.FAILURE, "余票不足"), false));
        waitForToast("余票不足");
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.ERROR, null)));
        waitForToast("发生内部错误");
        // An empty text falls back to the status's default text, the same as null does.
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.FAILURE, "")));
        waitForToast("处理失败");
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.NODATA, null)));
        waitForToast("没有数据");
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.FORBIDDEN, null)));
        waitForToast("禁止访问");
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.NOLOGIN, null)));
        waitForToast("没有登录");
        // no text of its own and showMsg false, or no status: false without a new toast
        assertFalse(ApiMessage.checkStatusOk(context, message(ApiMessage.MessageStatus.ERROR, null), false));
        assertFalse(ApiMessage.checkStatusOk(context, message(null, null)));
        // The pause gives any wrongly posted toast time to appear before checking that the latest
        // toast is still the previous case's text.
        Thread.sleep(300);
        assertEquals("没有登录", latestToast());
    }

    @Test
    public void gsonUtilParsesApiMessages() {
        // This overload takes the JSON first and a TypeToken second; the status string maps to the
        // enum constant by name.
        ApiMessage<Member> member = GsonUtil.fromJson(
                "{\"status\":\"OK\",\"message\":\"ok\",\"data\":{\"sid\":\"1001\",\"mobile\":\"13800000001\"}}",
                new TypeToken<ApiMessage<Member>>() {
                });
        assertEquals(ApiMessage.MessageStatus.OK, member.getStatus());
        assertEquals("1001", member.getData().getSid());
        // This overload takes the Type first and the JSON second; the fields beyond ApiMessage's,
        // list and sumoutstock, fill CommodityDetailApiMessage.
        CommodityDetailApiMessage<List<String>> detail = GsonUtil.fromJson(
                new TypeToken<CommodityDetailApiMessage<List<String>>>() {
                }.getType(), "{\"status\":\"NODATA\",\"list\":[\"a\",\"b\"],\"sumoutstock\":3}");
        assertEquals(ApiMessage.MessageStatus.NODATA, detail.getStatus());
        assertEquals("b", detail.getList().get(1));
        assertEquals(3, detail.getSumoutstock());
    }
}
