/*
 * Serializable holder of three String fields, send_class, circuit and sendtime, each with a plain
 * getter and setter; RefundModel holds one.
 */
package com.mobile.steward.models;

import java.io.Serializable;

public class Sendclass implements Serializable {
    private String send_class;
    private String circuit;
    /**
     * sendtime is a String, so no time format is checked here.
     */
    private String sendtime;

    public String getSend_class() {
        return send_class;
    }

    public void setSend_class(String send_class) {
        this.send_class = send_class;
    }

    public String getCircuit() {
        return circuit;
    }

    public void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }
}
