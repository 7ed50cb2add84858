// Stand-in (stubs/) for the Baidu map SDK's LatLngBounds: the box around a set of points (the map draws nothing, so
// it keeps none of them).
package com.baidu.mapapi.model;

public class LatLngBounds {

    LatLngBounds() {
    }

    public static class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
