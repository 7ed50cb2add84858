/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package com.mobile.steward;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.mobile.steward.permission.JPUSH_MESSAGE";
    }
}
