/*
 * Serializable record of one run, used by SeatTableFragment: loadData builds it from the server
 * reply and dealData reads seat_data to fill the seat grid. Most fields are Strings with getter
 * and setter pairs. images has only a setter, motorcade is a public field with no accessors, and
 * is_send is a nullable Integer.
 */
package com.mobile.steward.models;

import java.io.Serializable;
import java.util.List;

public class ShiftModel implements Serializable{

    private String id;
    private String departure_time;
    private String price;
    private String start_site;
    private String arrive_site;
    private String date;
    private String seat;
    private String duration;
    private String start_city;
    private String arrive_city;
    private String steward;
    private String number;
    private String steward_mobile;
    /**
     * No getter exists, so the array can be set but not read back through an accessor.
     */
    private String[] images;
    private String remark;// 发车说明
    /**
     * An Integer rather than an int, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer is_send;
    /**
     * SeatTableFragment.dealData treats this list as five equal blocks of seats and reads it by
     * index, so its size decides the shape of the grid.
     */
    private List<SeatModel> seat_data;// 座位表
    /**
     * Public and without accessors, so code reads and writes it directly.
     */
    public String motorcade;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Declared after its accessors, which Java allows; it is still a private String.
     */
    private  String current;

    public Integer getIs_send() {
        return is_send;
    }

    public void setIs_send(Integer is_send) {
        this.is_send = is_send;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * dealData adds these same SeatModel objects to its own list, so flags set on grid cells also
     * change the objects held here.
     */
    public List<SeatModel> getSeat_data() {
        return seat_data;
    }

    public void setSeat_data(List<SeatModel> seat_data) {
        this.seat_data = seat_data;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public String getArrive_city() {
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getStart_city() {
        return start_city;
    }

    public void setStart_city(String start_city) {
        this.start_city = start_city;
    }

    public String getSteward() {
        return steward;
    }

    public void setSteward(String steward) {
        this.steward = steward;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSteward_mobile() {
        return steward_mobile;
    }

    public void setSteward_mobile(String steward_mobile) {
        this.steward_mobile = steward_mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
