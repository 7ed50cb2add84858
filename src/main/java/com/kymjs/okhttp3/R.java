package com.kymjs.okhttp3;

public final class R {

    public final static class string {

        public static final int rxvolley_app_name = 2131689684;
    }
}
