/*
 * Generic container for an API response: a status, a message, an optional exception, and a payload
 * held in either list or data, both of type E. checkStatusOk turns such a response into a boolean
 * and shows a toast explaining any failure. A null response toasts a generic failure text. An OK
 * status returns true without a toast. Otherwise the server message is shown if there is one, and
 * a status-specific default text appears only when showMsg is true.
 */
package com.mobile.components.commons;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.components.utils.ToastUtils;

public class ApiMessage<E> {



    private E list;

    public E getList() {
        return list;
    }

    public void setList(E list) {
        this.list = list;
    }

    private E data;

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

    public enum MessageStatus {
        /** * 成功 */
        OK,
        /** * 内部错误 */
        ERROR,
        /** * 失败 */
        FAILURE,
        /** * 没有数据 */
        NODATA,
        /** * 禁止访问 */
        FORBIDDEN,
        /** * 没有登录 */
        NOLOGIN,
    }

    /**
     * 引发的异常
     */
    private Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /**
     * 消息
     */
    private String message;

    /**
     * Maps null to "", so callers can test or toast the result without a null check.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 状态
     */
    private MessageStatus status;

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }

    /**
     * Shows default status texts on failure, the same as passing showMsg true.
     */
    public static boolean checkStatusOk(Context context, ApiMessage<?> apiMessage) {
        return checkStatusOk(context, apiMessage, true);
    }

    public static boolean checkStatusOk(Context context, ApiMessage<?> apiMessage, boolean showMsg) {
        if (apiMessage == null) {
            ToastUtils.show(context, "操作失败");
            return false;
        }
        if (ApiMessage.MessageStatus.OK == apiMessage.getStatus()) {
            return true;
        } else {
            // A non-empty message is toasted even when showMsg is false.
            if (!TextUtils.isEmpty(apiMessage.getMessage())) {
                ToastUtils.show(context, apiMessage.getMessage());
                return false;
            }
            // With showMsg false and no message, a failure returns false without a toast.
            if (!showMsg) {
                return false;
            }
            // The message is always empty here, so each branch shows its default text. A null
            // status matches no branch, so nothing is shown, but the method still returns false.
            if (ApiMessage.MessageStatus.ERROR == apiMessage.getStatus()) {
                ToastUtils.show(context, TextUtils.isEmpty(apiMessage.getMessage()) ? "发生内部错误"
                        : apiMessage.getMessage());
            } else if (ApiMessage.MessageStatus.FAILURE == apiMessage.getStatus()) {
                ToastUtils.show(context, TextUtils.isEmpty(apiMessage.getMessage()) ? "处理失败"
                        : apiMessage.getMessage());
            } else if (ApiMessage.MessageStatus.NODATA == apiMessage.getStatus()) {
                ToastUtils.show(context, TextUtils.isEmpty(apiMessage.getMessage()) ? "没有数据"
                        : apiMessage.getMessage());
            } else if (ApiMessage.MessageStatus.FORBIDDEN == apiMessage.getStatus()) {
                ToastUtils.show(context, TextUtils.isEmpty(apiMessage.getMessage()) ? "禁止访问"
                        : apiMessage.getMessage());
            } else if (ApiMessage.MessageStatus.NOLOGIN == apiMessage.getStatus()) {
                ToastUtils.show(context, TextUtils.isEmpty(apiMessage.getMessage()) ? "没有登录"
                        : apiMessage.getMessage());
            }
            return false;
        }
    }
}
