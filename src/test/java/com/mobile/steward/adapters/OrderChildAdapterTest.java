/*
 * Drives OrderChildAdapter directly with four passengers and checks what getView writes into each
 * row's views for status codes 3, 2 and 4, and for a passenger with no distance, seat or time. One
 * inflated row is handed back as convertView for every later position. Any view the adapter left
 * unset would therefore keep the previous passenger's text and fail an assertion. The last steps
 * click the phone view before and after CALL_PHONE is granted through the application's shadow.
 */
package com.mobile.steward.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;
import com.mobile.steward.models.Passenger;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** OrderChildAdapter binds passenger rows. */
public class OrderChildAdapterTest extends AppTestBase {

    /**
     * Builds a passenger that differs from the others only in status, distance and seat number;
     * name, phone, time and stations are fixed so the row texts can be compared exactly.
     */
    private static Passenger passenger(String status, int distance, String number) {
        Passenger p = new Passenger();
        p.setRealname("张三");
        p.setMobile("13900000002");
        p.setStatus(status);
        p.setDistance(distance);
        p.setNumber(number);
        p.setTime("2024-05-01 08:30");
        p.setStart_site("东站");
        p.setArrive_site("西站");
        return p;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsPassengerRowsPerStatus() {
        // A real activity supplies the adapter's context for inflating rows and for starting the
        // call intent.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Distance -1, a null seat and an empty time give a passenger with nothing to show for
        // distance or time; it is bound at position 3.
        Passenger unknown = passenger("2", -1, null);
        unknown.setTime("");
        OrderChildAdapter<Passenger> adapter = new OrderChildAdapter<>(Arrays.asList(
                passenger("3", 1000, "5"), passenger("2", 1536, null), passenger("4", 20, "6"), unknown), activity);
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        assertEquals("张三", text(row, R.id.username));
        assertEquals("已上车", text(row, R.id.struts));
        assertEquals("确认下车", text(row, R.id.sure_up_text));
        assertEquals(View.GONE, row.findViewById(R.id.location_text).getVisibility());
        assertEquals("距离站点:1000 m", text(row, R.id.speed));
        // The year is cut from the stored time, so the row shows month, day and clock time only.
        assertEquals("05-01 08:30", text(row, R.id.update_time));
        assertEquals("5 号", text(row, R.id.seat_code));
        assertEquals("东站西站", text(row, R.id.begain_site) + text(row, R.id.end_site));
        // the recycled row now shows a passenger not yet aboard
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("未上车", text(row, R.id.struts));
        assertEquals("确认上车", text(row, R.id.sure_up_text));
        assertEquals(View.VISIBLE, row.findViewById(R.id.sure_up).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.location_text).getVisibility());
        // 1536 m is shown in kilometres with two decimals (1536 / 1000 = 1.536, rounded to 1.54),
        // while 1000 m at position 0 stayed in metres.
        assertEquals("距离站点:1.54 km", text(row, R.id.speed));
        assertEquals("上车选座", text(row, R.id.seat_code));
        adapter.getView(2, row, parent);
        assertEquals("已下车", text(row, R.id.struts));
        assertEquals(View.GONE, row.findViewById(R.id.sure_up).getVisibility());
        // no distance or time yet: neither shows the previous passenger's
        adapter.getView(3, row, parent);
        // The joined texts must be empty, so each view was cleared rather than left showing
        // position 2's values.
        assertEquals("", text(row, R.id.speed) + text(row, R.id.update_time));
        // the phone number calls only once CALL_PHONE is granted
        row.findViewById(R.id.conenct_phone).performClick();
        // Without the permission the click starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.conenct_phone).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }
}
