// Stand-in (stubs/) for baselibs' BaseLibs: init does nothing (nothing here reads the application).
package com.pingan.baselibs;

import android.app.Application;

public class BaseLibs {

    public static void init(Application app) {
    }
}
