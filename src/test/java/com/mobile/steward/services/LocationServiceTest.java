/*
 * Checks that phone positions reach the app. movePhoneTo feeds a GPS fix through the shadowed
 * LocationManager and advances the main looper's clock before each fix. One test reads
 * App.location and the car marker on order 101's map. The other queries the Baidu trace service
 * for the logged-in steward's entity. movePhoneTo is static and package-visible, so other tests
 * can move the phone the same way.
 */
package com.mobile.steward.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.EntityListRequest;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.model.CoordType;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static com.mobile.steward.fragments.index.MapFragmentTest.openMap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LocationServiceTest extends AppTestBase {

    /** A second later, the phone reports a position through Android's LocationManager (the
     * location client asks for one a second at most). */
    static void movePhoneTo(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // Idling delivers the fix to the listeners before the caller reads App.location or the
        // map.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void positionsReachAppLocationAndMoveTheCarOnTheMap() throws Exception {
        BaiduMap map = openMap(openDetails("101"), "3,萧山国际机场 (2人 )", R.id.ic_location);
        // Waits for the map's overlays, so the map is drawn before any position arrives.
        waitUntil(() -> !map.getOverlays().isEmpty());

        movePhoneTo(30.26, 120.30);
        assertEquals(30.26, App.location.getLatitude(), 1e-9);
        assertEquals(120.30, App.location.getLongitude(), 1e-9);
        movePhoneTo(30.25, 120.35);
        assertEquals(30.25, App.location.getLatitude(), 1e-9);
        List<Marker> cars = new ArrayList<>();
        for (Object o : map.getOverlays()) {
            // Picks car markers by their icon resource. Exactly one must remain after two fixes,
            // so a new fix moves the car rather than adding a marker.
            if (o instanceof Marker && ((Marker) o).getIcon().getResourceId() == R.drawable.ic_car_map) {
                cars.add((Marker) o);
            }
        }
        assertEquals(1, cars.size());
        assertEquals(30.25, cars.get(0).getPosition().latitude, 1e-5);
        assertEquals(120.35, cars.get(0).getPosition().longitude, 1e-5);
    }

    @Test
    public void loggedInStewardsTraceRecordsThePhonesPositions() {
        loginAs("13800000001", "1001");
        // Building LoginActivity with a saved login is what starts the trace, so this must come
        // before the position fix.
        Robolectric.buildActivity(LoginActivity.class).setup(); // a kept login starts the trace
        shadowOf(Looper.getMainLooper()).idle();
        movePhoneTo(30.2977, 120.2201);

        FilterCondition filter = new FilterCondition();
        // The entity name is "steward_" followed by the phone number the steward logged in with.
        filter.setEntityNames(Collections.singletonList("steward_13800000001"));
        List<EntityInfo> found = new ArrayList<>();
        // Queries the trace service with a separate client. The callback fills found when the main
        // looper is idled below.
        new LBSTraceClient(App.context()).queryEntityList(
                new EntityListRequest(1, 0L, filter, CoordType.bd09ll, 1, 10),
                response -> found.addAll(response.getEntities()));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one entity means the steward's trace exists under that name.
        assertEquals(1, found.size());
    }
}
