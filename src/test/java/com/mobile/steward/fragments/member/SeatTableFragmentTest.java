/*
 * Opens the seat map of class 101 from the details bar and checks the grid's layout and icons. It
 * then taps seats to lock them, release them or be refused, and confirms each change against
 * admin_status read from the server's class info. cell, num and icon read the grid as drawn, so
 * grid must hold the current page's view before they are used. It is looked up again after the
 * fragment's view is rebuilt.
 */
package com.mobile.steward.fragments.member;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SeatTableFragmentTest extends AppTestBase {

    private GridView grid;

    /** The grid cell at that position as drawn (after a layout pass). */
    private View cell(int position) {
        // Running the main looper for 50 ms lets the grid lay out after a load or a change.
        // getChildAt counts visible children, which match adapter positions only while the first
        // row sits at the top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return grid.getChildAt(position);
    }

    private String num(int position) {
        return ((TextView) cell(position).findViewById(R.id.seat_num)).getText().toString();
    }

    private int icon(int position) {
        ImageView v = cell(position).findViewById(R.id.seat_stauts);
        // Robolectric records the resource a drawable was created from, so icons are compared by
        // resource id rather than by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The seat's admin_status on the server (class 101). */
    private static int adminStatus(String num) throws Exception {
        // Reads the seat data straight from the server, bypassing the page, and matches seats by
        // their num string.
        for (Object seat : JSON.parseObject(post("/index.php/api/index/classes_info", "id=101"))
                .getJSONObject("data").getJSONArray("seat_data")) {
            if (num.equals(((JSONObject) seat).getString("num"))) {
                return ((JSONObject) seat).getIntValue("admin_status");
            }
        }
        // An unknown seat number fails the test instead of returning a default status.
        throw new AssertionError("no seat " + num);
    }

    @Test
    public void seatMapFromDetailsBarLocksAndReleasesSeats() throws Exception {
        PageActivity details = openDetails("101");
        click(details, R.id.iv_seat);
        PageActivity page = Robolectric.buildActivity(PageActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        grid = page.findViewById(R.id.gridView2);
        waitUntil(() -> grid.getAdapter() != null);

        // five blocks side by side, last block first: rows 1 2 _ 3 4, 5 6 _ 7 8, ..., 21 22 23 24 25
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("1号 2号 3号 4号 5号 6号 7号 8号 21号 22号 23号 24号 25号",
                num(0) + " " + num(1) + " " + num(3) + " " + num(4) + " " + num(5) + " " + num(6) + " "
                        + num(8) + " " + num(9) + " " + num(25) + " " + num(26) + " " + num(27) + " "
                        + num(28) + " " + num(29));
        assertEquals(R.drawable.ic_no_seat, icon(2));
        assertEquals(R.drawable.seat_enable2x, icon(5));
        assertEquals(R.drawable.seat_locked2x, icon(6)); // 6 is sold
        assertEquals(R.drawable.ic_seat_locked, icon(25)); // 21 is locked

        // Tapping the sold seat must send nothing: its admin_status stays 0 and its icon stays
        // unchanged, as checked below.
        cell(6).performClick(); // a sold seat does not lock
        cell(5).performClick();
        // Polls because the lock goes to the server first, and the icon changes only when the
        // answer is back.
        waitUntil(() -> icon(5) == R.drawable.ic_seat_locked);
        assertEquals(1, adminStatus("5"));
        assertEquals(0, adminStatus("6"));
        assertEquals(R.drawable.seat_locked2x, icon(6));

        // Tapping a locked seat releases it. Seat 5 is then released too, so both seats end free.
        cell(25).performClick();
        waitUntil(() -> icon(25) == R.drawable.seat_enable2x);
        assertEquals(0, adminStatus("21"));
        cell(5).performClick();
        waitUntil(() -> icon(5) == R.drawable.seat_enable2x);
        assertEquals(0, adminStatus("5"));

        // seat 1 is not for sale: the refused lock leaves it free, so a second tap asks to lock it again
        cell(0).performClick();
        waitForToast("该座位不可售");
        // The toast count is taken after the first refusal, so the wait below notices a second
        // toast even though its text is the same.
        int toasts = ShadowToast.shownToastCount();
        cell(0).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("该座位不可售", latestToast());
        assertEquals(R.drawable.seat_enable2x, icon(0));
        assertEquals(0, adminStatus("1"));

        // the view made again (as on a return from the back stack) loads the same 30 places
        FragmentManager fm = page.getSupportFragmentManager();
        Fragment seats = fm.findFragmentById(R.id.frameLayout);
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once. This leaves the old grid reference stale, so it must be found again.
        fm.beginTransaction().detach(seats).commitNow();
        fm.beginTransaction().attach(seats).commitNow();
        grid = page.findViewById(R.id.gridView2);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(30, grid.getAdapter().getCount());
    }
}
