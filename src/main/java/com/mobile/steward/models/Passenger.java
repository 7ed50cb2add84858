/*
 * Serializable bean for one passenger row; being Serializable lets it travel in an Intent or
 * Bundle extra between screens.
 */
package com.mobile.steward.models;

import java.io.Serializable;

/**
 * One passenger's ticket on a class. status is "2" not aboard, "3" aboard, "4" got off; number is
 * the seat, null when none. distance (metres) and time (last trace time) are also set by the app.
 */
public class Passenger implements Serializable {
    private String realname;
    private String mobile;
    private String pick_mobile;
    /**
     * Kept as a string, so comparisons must use string values such as "3", not numbers.
     */
    private String status;
    private String start_site;
    private String arrive_site;
    private String notes;
    private String number;
    private String order_id;
    private String passenger_id;
    /**
     * A primitive int, so it reads 0 until the app sets it, the same as a passenger standing at
     * the spot.
     */
    private int distance;
    private String time;
    private String loc_updatetime;
    /**
     * Coordinates stay strings and must be parsed before use on a map; Double.parseDouble throws
     * on a null or malformed value.
     */
    private String lat;
    private String lng;

    /**
     * Every field has a getter and a setter, which bean-based serializers need to read and write
     * it.
     */
    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Under JavaBeans naming, setPick_mobile names the property pick_mobile, the same as the
     * field, so bean-based JSON binding keeps the underscore names.
     */
    public String getPick_mobile() {
        return pick_mobile;
    }

    public void setPick_mobile(String pick_mobile) {
        this.pick_mobile = pick_mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_site() {
        return start_site;
    }

    public void setStart_site(String start_site) {
        this.start_site = start_site;
    }

    public String getArrive_site() {
        return arrive_site;
    }

    public void setArrive_site(String arrive_site) {
        this.arrive_site = arrive_site;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(String passenger_id) {
        this.passenger_id = passenger_id;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoc_updatetime() {
        return loc_updatetime;
    }

    public void setLoc_updatetime(String loc_updatetime) {
        this.loc_updatetime = loc_updatetime;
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
