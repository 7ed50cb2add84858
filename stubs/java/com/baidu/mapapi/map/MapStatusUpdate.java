// Stand-in (stubs/) for the Baidu map SDK's MapStatusUpdate: a zoom level or an area to show.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    final float zoom;
    final LatLngBounds bounds;

    MapStatusUpdate(float zoom, LatLngBounds bounds) {
        this.zoom = zoom;
        this.bounds = bounds;
    }
}
