package com.kymjs.core.bitmap;

public final class R {

    public final static class string {

        public static final int bitmapcore_app_name = 2131689511;
        public static final int rxvolley_app_name = 2131689684;
    }
}
