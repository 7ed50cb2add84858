/*
 * Converts date strings between patterns by parsing with one SimpleDateFormat and formatting with
 * another, both taken from a shared static cache keyed by pattern text. parse and format each fall
 * back to yyyy-MM-dd for an empty pattern. Each creates and stores a formatter on first use of a
 * pattern, so later calls with that pattern reuse the same instance. dateStr2Format chains the
 * two. Because parse turns a parse failure into the current time, a badly formed source string
 * yields the current time in the target pattern rather than an error.
 */
package com.mobile.components.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期格式化转换管理
 */
public class FormatParseUtils
{

    /**
     * Shared by parse and format; entries are added on first use and never removed.
     */
    public static final Map<String, SimpleDateFormat> DATE_FORMAT_MAP = new HashMap<String, SimpleDateFormat>();
    public static final String YYYY_MM_DD$HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD$HH_MM = "yyyy-MM-dd HH:mm";
    public static final String MM_DD = "MM月dd日";

    /**
     * 将日期采用指定的格式向输出.
     *
     * @param srcDateTime   源日期
     * @param srcPattern    源日期的格式
     * @param targetPattern 目标日期格式,输出格式
     * @return 格式化成功, 则返回的是格式化后的String ,如果srcDateTime为空,则原样返回srcDateTime, 如果格式化时出现异常,则抛出RuntimeException ;
     */
    public static String dateStr2Format(String srcDateTime, String srcPattern, String targetPattern)
    {
        // Null or empty input is returned as is, without parsing.
        if (TextUtils.isEmpty(srcDateTime))
            return srcDateTime;
        try
        {
            return format(parse(srcDateTime, srcPattern), targetPattern);
        } catch (Exception e)
        {
            e.printStackTrace();
            // Parse failures are absorbed inside parse, so this wraps other errors, such as a
            // pattern string that SimpleDateFormat rejects.
            throw new RuntimeException(e);
        }
    }

    /**
     * 解析文本格式的日期
     *
     * @param date        源日期
     * @param fromPattern 源日期的格式
     * @return 返回Date , 如果解析异常, 则返回当前日期
     */
    public static Date parse(String date, String fromPattern)
    {
        // 设置默认的日期的格式
        if (StrUtils.isEmply(fromPattern))
        {
            fromPattern = YYYY_MM_DD;
        }

        SimpleDateFormat fromSimpleDateFormat = DATE_FORMAT_MAP.get(fromPattern);
        if (fromSimpleDateFormat == null)
        {
            fromSimpleDateFormat = new SimpleDateFormat(fromPattern);
            DATE_FORMAT_MAP.put(fromPattern, fromSimpleDateFormat);
        }

        try
        {
            return fromSimpleDateFormat.parse(date);
        } catch (ParseException e)
        {
            // A string that does not match the pattern yields the current time, so callers always
            // receive a Date.
            e.printStackTrace();
            // 解析错误默认返回当前时间
            return new Date();
        }
    }


    /**
     * 将日期格式化成想要的格式
     *
     * @param date          源日期
     * @param targetPattern 目标格式
     * @return 如果targetPattern为空 默认是 yyyy-MM-dd
     */
    public static String format(Date date, String targetPattern)
    {
        // 设置默认的日期的格式
        if (StrUtils.isEmply(targetPattern))
        {
            targetPattern = YYYY_MM_DD;
        }

        SimpleDateFormat targetSimpleDateFormat = DATE_FORMAT_MAP.get(targetPattern);
        if (targetSimpleDateFormat == null)
        {
            targetSimpleDateFormat = new SimpleDateFormat(targetPattern);
            DATE_FORMAT_MAP.put(targetPattern, targetSimpleDateFormat);
        }

        return targetSimpleDateFormat.format(date);
    }


}
