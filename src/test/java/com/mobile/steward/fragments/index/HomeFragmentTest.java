/*
 * Checks MainActivity's home list of shifts: the day shown and its rows on opening, stepping days
 * with next_day and up_day, opening a shift's details, and pull-to-refresh. A logged-in
 * MainActivity is built before each test and kept in main, which every helper reads. A reload is
 * detected when the list gets a different adapter object, so each step waits on adapter identity
 * rather than on row contents.
 */
package com.mobile.steward.fragments.index;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.MainActivity;
import com.mobile.steward.activities.PageActivity;
import com.mobile.steward.fragments.Order.OrderDetailsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openMain() {
        loginAs("13800000001", "1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> list().getAdapter() != null);
    }

    private ListView list() {
        return main.findViewById(R.id.load_more_list);
    }

    private String shownDay() {
        return ((TextView) main.findViewById(R.id.now_data)).getText().toString();
    }

    /** The texts of a shift row: time, date, start city, start station, end city, end station. */
    private String row(int position) {
        // Passes null as convertView so each call inflates a fresh row and no earlier binding can
        // leak into the texts.
        View v = list().getAdapter().getView(position, null, list());
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.times, R.id.input_ticket, R.id.begainsite_name, R.id.start_site,
                R.id.endsite_name, R.id.end_site}) {
            s.append(((TextView) v.findViewById(id)).getText()).append(' ');
        }
        // trim drops the space appended after the last text.
        return s.toString().trim();
    }

    /** Taps up_day or next_day and waits for the new day's list. */
    private void move(int id) {
        ListAdapter before = list().getAdapter();
        click(main, id);
        // Waits until a new adapter replaces the one seen before the tap.
        waitUntil(() -> list().getAdapter() != before);
    }

    @Test
    public void showsTodaysShiftsMovesDaysAndOpensDetails() {
        LocalDate today = LocalDate.now();
        assertEquals(today.toString(), shownDay());
        // Today has two shifts, one in each direction.
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("07:30 " + today + " 杭州 杭州东站 绍兴 绍兴北站", row(0));
        assertEquals("17:30 " + today + " 绍兴 绍兴北站 杭州 杭州东站", row(1));

        move(R.id.next_day);
        assertEquals(today.plusDays(1).toString(), shownDay());
        // Tomorrow has one shift.
        assertEquals(1, list().getAdapter().getCount());
        assertEquals("07:30 " + today.plusDays(1) + " 杭州 杭州东站 绍兴 绍兴北站", row(0));
        move(R.id.up_day);
        // Two steps back from tomorrow land on yesterday.
        move(R.id.up_day);
        assertEquals(today.minusDays(1).toString(), shownDay());
        assertEquals(1, list().getAdapter().getCount());
        assertTrue(row(0).contains(today.minusDays(1).toString()));

        // Clicking the first row with position and id 0 starts details with the shift's order_id
        // 104 and the shown day.
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("OrderDetailsFragment", next.getStringExtra("FragmentName"));
        assertEquals("104", next.getStringExtra("order_id"));
        assertEquals(today.minusDays(1).toString(), next.getStringExtra("order_day"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, next).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof OrderDetailsFragment);
        // Waits until the fragment has loaded an order from those extras.
        waitUntil(() -> ((OrderDetailsFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout)).getOrder() != null);
    }

    @Test
    public void pullToRefreshReloads() throws Exception {
        ListAdapter before = list().getAdapter();
        SwipeRefreshLayout layout = main.findViewById(R.id.refresh_and_load_more);
        // Synthesizes a downward drag: press at y 10, ten moves of 60 pixels each down to y 610,
        // then release at 610.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 10 + i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, 610, 0));
        // The release sets the refreshing state before any listener call.
        assertTrue(layout.isRefreshing());
        // The widget calls its listener when its spinner animation ends, which needs real frames.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Runs main-looper tasks that fall due within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> list().getAdapter() != before);
        assertEquals(2, list().getAdapter().getCount());
        // After the reload the refreshing indicator is turned off.
        assertFalse(layout.isRefreshing());
    }
}
