// Stand-in (stubs/) for the Baidu map SDK's MapStatusUpdate: a zoom level or an area to show (the map draws nothing,
// so it keeps neither).
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
