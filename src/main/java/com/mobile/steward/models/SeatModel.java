package com.mobile.steward.models;

/**
 * One place of the seat grid. num is "" for a gap; status 1 is sold; type "1" is a passenger seat
 * and "2" one not for sale.
 */
public class SeatModel {
    private String num;
    private int status;
    private String type;
    private boolean selected;
    /**
     * 1 when the steward has locked the seat. Public and without accessors: SeatTableFragment
     * sets it directly.
     */
    public int admin_status;

    public boolean isLocked() {
        return admin_status == 1;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
