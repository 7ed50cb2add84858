/*
 * Checks the date picker flow. MainActivity's select_data starts PageActivity hosting
 * CalendarFragment for a result with request code 1000; the test builds that activity, moves
 * between months and taps yesterday's cell. The returned intent's order_day is fed back to
 * MainActivity, which must show the picked date and reload the shift list for it. The Robolectric
 * clock is set to the host's time first so the calendar and java.time agree on today.
 */
package com.mobile.steward.fragments.index;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.MainActivity;
import com.mobile.steward.activities.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CalendarFragmentTest extends AppTestBase {

    /** The calendar's cell showing that day of the shown month. */
    private static View dayCell(ViewGroup calendar, int day) {
        // The first child is skipped; each later child is treated as a row of day cells whose text
        // is compared with the day number.
        for (int r = 1; r < calendar.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (String.valueOf(day).equals(((TextView) row.getChildAt(c)).getText().toString())) {
                    return row.getChildAt(c);
                }
            }
        }
        // Throws when no shown cell holds that day, so the test fails here.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void pickedDayIsShownAndLoaded() {
        // Robolectric's clock, which android.text.format.Time reads, starts at 1970: set it to now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        loginAs("13800000001", "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.load_more_list);
        // Waits for the first list so the later adapter comparison has a starting value.
        waitUntil(() -> list.getAdapter() != null);
        LocalDate today = LocalDate.now();
        LocalDate yesterday = today.minusDays(1);

        click(main, R.id.select_data);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1000, request.requestCode);
        assertEquals("CalendarFragment", request.intent.getStringExtra("FragmentName"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, request.intent).setup().get();
        TextView month = page.findViewById(R.id.now_mounth);
        // On opening, the label is the current month in ISO form, year and two-digit month.
        assertEquals(today.toString().substring(0, 7), month.getText().toString());

        // the last month that can be shown is the current one; the one before can be
        click(page, R.id.nextMonth);
        // The current month is the upper limit, so nextMonth leaves the label unchanged.
        assertEquals(today.toString().substring(0, 7), month.getText().toString());
        click(page, R.id.lastMonth);
        LocalDate before = today.minusMonths(1);
        // After navigation the expected label uses getMonthValue, which has no leading zero.
        assertEquals(before.getYear() + "-" + before.getMonthValue(), month.getText().toString());
        // Moves forward again only when yesterday falls in the current month; on the first of a
        // month, yesterday is already in the previous month now shown.
        if (yesterday.getMonthValue() == today.getMonthValue()) {
            click(page, R.id.nextMonth);
            assertEquals(today.getYear() + "-" + today.getMonthValue(), month.getText().toString());
        }

        dayCell(page.findViewById(R.id.calendar), yesterday.getDayOfMonth()).performClick();
        // The expected result joins year, month and day without zero padding.
        String picked = yesterday.getYear() + "-" + yesterday.getMonthValue() + "-" + yesterday.getDayOfMonth();
        assertTrue(page.isFinishing());
        // Tapping a day finishes the page with result code 1000, the same value as the request
        // code.
        assertEquals(1000, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(picked, result.getStringExtra("order_day"));

        Object old = list.getAdapter();
        // Delivers the page's result to MainActivity as if the picker had returned.
        shadowOf(main).receiveResult(request.intent, 1000, result);
        assertEquals(picked, ((TextView) main.findViewById(R.id.now_data)).getText().toString());
        waitUntil(() -> list.getAdapter() != old);
        // The server has one shift for yesterday, and its row shows that date in ISO form.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(yesterday.toString(), ((TextView) row.findViewById(R.id.input_ticket)).getText().toString());
    }
}
