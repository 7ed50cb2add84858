/*
 * Callback with separate methods for the start and end choice; the values are untyped Objects.
 */
package com.mobile.steward.support;

/**
 * 接收选择的上车、下车站点
 */
public interface SetValueable {
    void setStartValue(Object value);

    void setEndValue(Object value);
}
