/*
 * Static checks and display formatters for user-entered strings. Regex format tests cover mobile
 * numbers, ID card numbers and email addresses. One formatter masks the middle of a phone number
 * and another groups an amount's digits by threes with commas.
 */
package com.mobile.components.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 验证工具类
 */
public class ValidateUtils {
    /**
     * 验证手机号
     *
     * @param mobile 手机号
     * @return 手机号是否合法
     */
    public static boolean isMobile(String mobile) {
        // Accepts exactly 11 digits: the prefix 13, 15 (third digit anything but 4), 17 or 18,
        // then eight more digits.
        String regex = "^((13[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(mobile);

        return m.matches();
    }

    /**
     * 验证身份证号
     *
     * @param card 身份证号
     * @return 身份证号是否合法
     */
    public static boolean isCard(String card) {
        // Checks only length and digits: 15 digits, 18 digits, or 17 digits followed by an x or
        // X.
        return (card.matches("[0-9]{17}[xX]"))
                || (card.matches("[0-9]{15}"))
                || (card.matches("[0-9]{18}"));
    }

    /**
     * 验证邮箱
     *
     * @param strEmail 邮箱地址
     * @return 邮箱地址格式是否合法
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 中间为*
     */
    public static String getPhone(String phone) {
        // Keeps the first three characters and everything from index 7 on, so "13812345678" gives
        // "138 **** 5678". Input shorter than seven characters makes substring throw.
        String replacePhone = phone.substring(0, 3) + " **** " + phone.substring(7);
        return replacePhone;
    }

    /**
     * 把付款金额字符串每三位用逗号分割
     */
    public static String addComma(String paySum) {

        String reversePaySum = "";
        // From eight characters up, the last four are dropped, not rounded, and 万 is appended. For
        // example, "123456789" is cut to "12345", grouped and returned as "12,345万".
        if (paySum.length() >= 8) {
            reversePaySum = new StringBuilder(paySum.substring(0, paySum.length() - 4)).reverse().toString();
        } else {
            reversePaySum = (new StringBuilder(paySum)).reverse().toString();
        }
        String newString = ""; //放转换后的字符串

        // Walks the reversed digits in blocks of three, adding a comma after each full block. A
        // short tail block is copied without a comma and ends the loop.
        for (int i = 0; i < reversePaySum.length(); i++) {
            if ((i * 3 + 3) > reversePaySum.length()) {
                newString += reversePaySum.substring(i * 3, reversePaySum.length());
                break;
            }
            newString += reversePaySum.substring(i * 3, i * 3 + 3) + ",";
        }
        // Input whose length is an exact multiple of three leaves a trailing comma: "123456"
        // builds "654,321," before this strip and reverses to "123,456".
        if (newString.endsWith(",")) {
            newString = newString.substring(0, newString.length() - 1);
        }
        newString = new StringBuilder(newString).reverse().toString();
        if (paySum.length() >= 8) {
            return newString + "万";
        } else {
            return newString;
        }
    }
}
