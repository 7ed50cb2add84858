package com.mobile.steward.models;

import java.util.List;

/**
 * The stations of a class, in order, as get_via answers them.
 */
public class ViaModel {
    private List<ViaEntity> via;

    public List<ViaEntity> getVia() {
        return via;
    }

    public void setVia(List<ViaEntity> via) {
        this.via = via;
    }
}
