/*
 * ApiMessage subtype carrying two extra integer counts, sumoutstock and sumaccess, next to the
 * inherited payload, with plain getters and setters.
 */
package com.mobile.steward;

import com.mobile.components.commons.ApiMessage;

/**
 * 服务器交互
 */
public class CommodityDetailApiMessage<E> extends ApiMessage<E> {
    private int sumoutstock;
    private int sumaccess;

    public int getSumoutstock() {
        return sumoutstock;
    }

    public void setSumoutstock(int sumoutstock) {
        this.sumoutstock = sumoutstock;
    }

    public int getSumaccess() {
        return sumaccess;
    }

    public void setSumaccess(int sumaccess) {
        this.sumaccess = sumaccess;
    }
}
