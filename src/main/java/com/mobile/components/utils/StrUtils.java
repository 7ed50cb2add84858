/*
 * String helpers for taking a tail, masking the middle of a string, testing for null or empty,
 * stripping line breaks, and splitting the time between a date-time string and now into
 * zero-padded days, hours and minutes.
 */
package com.mobile.components.utils;

import android.text.TextUtils;

import java.util.Date;

/**
 * 字符串工具类
 */
public class StrUtils {

    public final static long MINUTE_MS = 60 * 1000;
    public final static long HOUR_MS = 3600 * 1000;
    public final static long DAY_MS = HOUR_MS * 24;
    public static final String EMPTY = "";


    /**
     * Returns the last num characters, or the whole string (or null) when it is not longer than
     * num.
     */
    public static String getSuffix(String str, int num) {
        if (str != null && str.length() > num) {
            return str.substring(str.length() - num);
        } else {
            return str;
        }
    }

    public static String keepPrefixAndSuffix(String str, int num) {
        if (str != null) {
            if (str.length() > num * 2) {
                // e.g. "1234567890" with num 3 gives "123**** ****890"; "12345" with num 3 is not
                // longer than 6, so it gives "**** ****345".
                return str.substring(0, num) + "**** ****" + str.substring(str.length() - num);
            } else {
                return "**** ****" + getSuffix(str, num);
            }
        } else {
            return null;
        }
    }

    public static boolean isEmply(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * 去除换行符
     */
    public static String repalceLineFeed(String str) {
        if (TextUtils.isEmpty(str)) {
            return EMPTY;
        } else {
            return str.replaceAll("\r", "").replaceAll("\n", "");
        }
    }


    /**
     * 距离现在相差的天时分
     */
    public static String[] toNowDhm(String time) {
        if (TextUtils.isEmpty(time)) {
            return new String[]{"00", "00", "00"};
        }
        // An unparseable string becomes the current time, which yields all zero fields.
        Date date = FormatParseUtils.parse(time, FormatParseUtils.YYYY_MM_DD$HH_MM_SS);
        Date now = new Date();
        int d, h, m;
        long start = date.getTime();
        long next = now.getTime();
        long delta;

        // The absolute difference is used, so past and future times give the same fields.
        if (start > next) {//时间在当前时间之后
            delta = start - next;
        } else {
            delta = next - start;
        }
        // e.g. a delta of 90,061,000 ms gives 1 day, 1 hour and 1 minute, returned as "01", "01",
        // "01"; values of 10 or more get no leading zero.
        d = (int) (delta / DAY_MS);
        h = (int) (delta % DAY_MS / HOUR_MS);
        m = (int) (delta % HOUR_MS / MINUTE_MS);
        return new String[]{d < 10 ? "0" + d : d + "", h < 10 ? "0" + h : h + "", m < 10 ? "0" + m : m + ""};
    }

}
