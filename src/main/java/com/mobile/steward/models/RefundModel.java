/*
 * Serializable pair of one Sendclass and a list of Refund_order entries, each reached through a
 * plain getter and setter.
 */
package com.mobile.steward.models;

import java.io.Serializable;
import java.util.List;

public class RefundModel implements Serializable{
    private Sendclass sendclass;
    private List<Refund_order> refund_order;

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<Refund_order> getRefund_order() {
        return refund_order;
    }

    public void setRefund_order(List<Refund_order> refund_order) {
        this.refund_order = refund_order;
    }

    public Sendclass getSendclass() {
        return sendclass;
    }

    public void setSendclass(Sendclass sendclass) {
        this.sendclass = sendclass;
    }
}
