/*
 * Single-method callback; the value arrives as a plain string.
 */
package com.mobile.steward.support;

/**
 * 接收页面返回的值（如选择的日期）
 */
public interface GetValueable {
    void getValue(String value);
}
