/*
 * Serializable holder for one order. All its scalar fields are Strings, and it also holds a list
 * of Passenger and a list of ViaEntity; each field is reached only through its own getter and
 * setter.
 */
package com.mobile.steward.models;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an Order also writes both lists, so their elements must be serializable
 * whenever the lists are set.
 */
public class Order implements Serializable {
    /**
     * Every scalar field is text, so any value, numbers included, is stored unparsed and left to
     * callers to convert.
     */
    private String classes_id;
    private String car_number;
    private String car_driver;
    private String circuit;
    private String car_seat;
    private String departure_date;
    private String car_id;
    private String arrive_site;
    private String departure_time;
    private String sell;
    private String aborad;
    private String no_aborad;
    private String next;
    private String current;

    /**
     * Stays null until setPassenger is called; nothing in this class creates an empty list by
     * default.
     */
    private List<Passenger> passenger;
    private List<ViaEntity> via;

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this Order.
     */
    public List<ViaEntity> getVia() {
        return via;
    }

    public void setVia(List<ViaEntity> via) {
        this.via = via;
    }

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }

    public String getCircuit() {
        return circuit;
    }

    public void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public String getDeparture_date() {
        return departure_date;
    }

    public void setDeparture_date(String departure_date) {
        this.departure_date = departure_date;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public String getArrive_site() {
        return arrive_site;
    }

    public void setArrive_site(String arrive_site) {
        this.arrive_site = arrive_site;
    }

    public String getCar_number() {
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    public String getCar_driver() {
        return car_driver;
    }

    public void setCar_driver(String car_driver) {
        this.car_driver = car_driver;
    }

    public String getCar_seat() {
        return car_seat;
    }

    public void setCar_seat(String car_seat) {
        this.car_seat = car_seat;
    }

    public String getSell() {
        return sell;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    /**
     * aborad and no_aborad are separate fields, and nothing in this class keeps them consistent
     * with sell or passenger.
     */
    public String getAborad() {
        return aborad;
    }

    public void setAborad(String aborad) {
        this.aborad = aborad;
    }

    public String getNo_aborad() {
        return no_aborad;
    }

    public void setNo_aborad(String no_aborad) {
        this.no_aborad = no_aborad;
    }

    /**
     * Like getVia, hands out the stored list itself, or null if none was set.
     */
    public List<Passenger> getPassenger() {
        return passenger;
    }

    public void setPassenger(List<Passenger> passenger) {
        this.passenger = passenger;
    }
}
