/*
 * Checks the map page opened from order details for a station or for a single passenger. openMap
 * taps a view in a details row, builds the started PageActivity and returns its BaiduMap. markers,
 * routes and points turn that map's overlays into lists and strings that can be compared.
 * Passenger positions are seeded with LBSTraceClient.putEntity under names built from phone
 * numbers, and the phone's own position comes from placePhoneAt. Tests wait on overlay counts
 * because stations, routes and passengers appear asynchronously.
 */
package com.mobile.steward.fragments.index;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.placePhoneAt;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.row;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MapFragmentTest extends AppTestBase {

    static final String AIRPORT = "3,萧山国际机场 (2人 )";

    /** Taps a view in order details (a station's ic_location, a passenger's getOneLocation) and
     * opens the map page it starts. */
    public static BaiduMap openMap(PageActivity details, String rowText, int viewId) {
        // Finds the row by its first text and clicks one view in it; the started intent must
        // target MapFragment.
        row(details, rowText).findViewById(viewId).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("MapFragment", intent.getStringExtra("FragmentName"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        return ((MapView) page.findViewById(R.id.bmapView)).getMap();
    }

    static List<Marker> markers(BaiduMap map, int iconResource) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Markers are told apart by icon resource id; passing 0 selects those whose icon has
            // no resource id, such as icons built from a layout.
            if (o instanceof Marker && ((Marker) o).getIcon().getResourceId() == iconResource) {
                found.add((Marker) o);
            }
        }
        return found;
    }

    static List<Polyline> routes(BaiduMap map) {
        List<Polyline> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (o instanceof Polyline) {
                found.add((Polyline) o);
            }
        }
        return found;
    }

    static String points(List<LatLng> points) {
        StringBuilder s = new StringBuilder();
        for (LatLng p : points) {
            // Rounds each coordinate to four decimals, so 30.245112 reads 30.2451.
            s.append(String.format("(%.4f,%.4f)", p.latitude, p.longitude));
        }
        return s.toString();
    }

    @Test
    public void stationMapShowsStationsRoutesAndPassengers() {
        LBSTraceClient.putEntity(156596, "passenger_13900001111", 30.245112, 120.436871);
        LBSTraceClient.putEntity(156596, "passenger_13900002222", 30.238260, 120.447305);
        PageActivity details = openDetails("101");
        // Set after details load and before the map opens, so the map's red line starts from this
        // point.
        placePhoneAt(30.27, 120.33);
        BaiduMap map = openMap(details, AIRPORT, R.id.ic_location);
        // Both polylines and both passenger markers must exist before any overlay is read.
        waitUntil(() -> routes(map).size() == 2 && markers(map, R.drawable.icon_avatar2x).size() == 2);

        List<LatLng> stations = new ArrayList<>();
        for (Marker m : markers(map, 0)) { // numbered labels, icons made from layout_map_site
            stations.add(m.getPosition());
        }
        // The five stations in route order; the airport is the third point.
        String route = "(30.2974,120.2198)(30.2439,120.2687)(30.2415,120.4420)(30.0906,120.4979)(30.0528,120.5962)";
        assertEquals(route, points(stations));
        // Overlay order is not relied on: of the two polylines, the one that is not red is the
        // full route.
        Polyline first = routes(map).get(0).getColor() == Color.RED ? routes(map).get(1) : routes(map).get(0);
        Polyline red = routes(map).get(0).getColor() == Color.RED ? routes(map).get(0) : routes(map).get(1);
        assertEquals(route, points(first.getPoints()));
        // The red line has two points, the phone's position and the tapped airport station.
        assertEquals("(30.2700,120.3300)(30.2415,120.4420)", points(red.getPoints()));
        List<LatLng> people = new ArrayList<>();
        for (Marker m : markers(map, R.drawable.icon_avatar2x)) {
            people.add(m.getPosition());
        }
        // Sorts by latitude, highest first, so the comparison does not depend on the order markers
        // were added.
        people.sort((x, y) -> Double.compare(y.latitude, x.latitude));
        assertEquals("(30.2451,120.4369)(30.2383,120.4473)", points(people));
    }

    @Test
    public void leavingBeforeTheStationsArrive() throws Exception {
        PageActivity details = openDetails("101");
        row(details, AIRPORT).findViewById(R.id.ic_location).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // Runs the whole lifecycle through destroy inside withAnswersHeld; the test passes if no
        // exception escapes.
        withAnswersHeld(() -> Robolectric.buildActivity(PageActivity.class, intent).setup().pause().stop().destroy());
    }

    @Test
    public void onePassengersMarkerShowsTheirInfoWindow() {
        LBSTraceClient.putEntity(156596, "passenger_13900001111", 30.245112, 120.436871);
        LBSTraceClient.putEntity(156596, "passenger_13900002222", 30.238260, 120.447305);
        PageActivity details = openDetails("101");
        placePhoneAt(30.27, 120.33);
        tapRow(details, AIRPORT);
        // 陈明 boards with another phone (pick_mobile) than the buyer's
        BaiduMap map = openMap(details, "陈明", R.id.getOneLocation);
        // Opening from a passenger row shows only that passenger's marker alongside the two
        // routes.
        waitUntil(() -> markers(map, R.drawable.icon_avatar2x).size() == 1 && routes(map).size() == 2);
        Polyline red = routes(map).get(0).getColor() == Color.RED ? routes(map).get(0) : routes(map).get(1);
        assertEquals("(30.2700,120.3300)(30.2415,120.4420)", points(red.getPoints()));
        Marker chen = markers(map, R.drawable.icon_avatar2x).get(0);
        // The marker sits at the second seeded entity, the one named by the boarding phone.
        assertEquals("(30.2383,120.4473)", points(Arrays.asList(chen.getPosition())));

        map.getOnMarkerClickListener().onMarkerClick(markers(map, 0).get(0)); // 杭州东站, ~21 km off
        // A click on a station marker opens no info window.
        assertNull(map.getInfoWindow());
        map.getOnMarkerClickListener().onMarkerClick(chen);
        TextView name = map.getInfoWindow().getView().findViewById(R.id.tvName);
        TextView phone = map.getInfoWindow().getView().findViewById(R.id.addr);
        // The passenger's info window shows the name and the boarding phone number.
        assertEquals("姓名:陈明 电话:13900002222", name.getText() + " " + phone.getText());
    }
}
