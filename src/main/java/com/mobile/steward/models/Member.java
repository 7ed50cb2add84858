package com.mobile.steward.models;

/**
 * The logged-in steward as the login answer sends it. Stored as JSON under "login_member", so
 * fastjson writes and reads it through the getters and setters.
 */
public class Member {
    private String sid;
    private String mobile;
    private String password;
    private String avatar;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
