// Stand-in (stubs/) for the Baidu map SDK's BitmapDescriptorFactory: icons from a drawable id or a view (the map draws
// nothing, so the view is not drawn).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0);
    }
}
