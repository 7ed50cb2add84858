/*
 * Starts one driving-route search, waits for its entry in the list, then feeds the route listener
 * a null result directly.
 */
package com.mobile.steward.utils;

import com.mobile.steward.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** GetGpsUtil's route listener records each search's distance. */
public class GetGpsUtilTest extends AppTestBase {

    @Test
    public void searchWithoutResultRecordsMinusOne() {
        GetGpsUtil.getDistanceA(30.29, 120.21, 30.24, 120.44, 0);
        waitUntil(() -> GetGpsUtil.getList().size() == 1);
        GetGpsUtil.routeListener.onGetDrivingRouteResult(null);
        // The null result is appended after the search's own entry, so its -1 sits at index 1.
        assertEquals(-1, GetGpsUtil.getList().get(1));
    }
}
