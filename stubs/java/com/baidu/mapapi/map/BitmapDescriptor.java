// Stand-in (stubs/) for the Baidu map SDK's BitmapDescriptor: a marker icon, a drawable id (0 for one made from a view).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
