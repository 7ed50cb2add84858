/*
 * Bean filled through its setters; unlike Passenger, which keeps its coordinates as strings, it
 * holds them as doubles.
 */
package com.mobile.steward.models;

/**
 * A passenger's last trace position on the map, with the time it was taken.
 */
public class AddrModle {
    private String addr;
    private String times;
    private String mobile;
    private String uname;
    /**
     * Both default to 0.0 when never set, so an unset record places its point at latitude 0,
     * longitude 0.
     */
    private double lat;
    private double lon;

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
