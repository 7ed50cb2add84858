package com.mobile.steward.models;

import java.io.Serializable;

/**
 * One station of a line. lat and lng are strings that callers parse as doubles.
 */
public class ViaEntity implements Serializable {
    private String via;
    private String lat;
    private String lng;

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
