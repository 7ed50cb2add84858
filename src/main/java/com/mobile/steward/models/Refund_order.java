/*
 * Serializable bean of three strings, so it can go into an Intent or Bundle extra; both times stay
 * as text and are not parsed here.
 */
package com.mobile.steward.models;

import java.io.Serializable;

/**
 * One refunded ticket: the passenger, when it was bought and when it was refunded.
 */
public class Refund_order implements Serializable {
    private String realname;
    private String create_time;
    private String refund_time;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }
}
