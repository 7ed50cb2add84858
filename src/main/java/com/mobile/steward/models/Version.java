package com.mobile.steward.models;

/**
 * The newest app version the server offers: its number (digits and dots), notes and file url.
 */
public class Version {
    private String version;
    private String info;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
