// Stand-in (stubs/) for baselibs' BaseLibs: keeps the application that init is given.
package com.pingan.baselibs;

import android.app.Application;

public class BaseLibs {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
