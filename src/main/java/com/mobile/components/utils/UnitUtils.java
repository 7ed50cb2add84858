/*
 * Unit helpers; hidePhone hands the masking to ValidateUtils.getPhone.
 */
package com.mobile.components.utils;

public class UnitUtils {

    /**
     * 手机号中间四位显示为*
     */
    public static String hidePhone(String phone) {
        return ValidateUtils.getPhone(phone);
    }
}
