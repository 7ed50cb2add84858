/*
 * Checks the next-station people page opened from order details: tapping up_people starts
 * SitePeopleFragment, whose list of the next station's boarders is read row by row and confirmed
 * twice. A second test opens classes 102 and 104 and checks the toasts shown when nobody boards or
 * gets off at the next station, or when the last station was already reported. Opening the screen,
 * reading texts and querying the server reuse OrderDetailsFragmentTest's static helpers.
 */
package com.mobile.steward.fragments.Order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.rowText;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.rows;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.serverStatus;
import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SitePeopleFragmentTest extends AppTestBase {

    /** Each row as "name status button", the button "-" when hidden. */
    static List<String> people(PageActivity page) {
        // Lays the list out through rows so every passenger is a child, then joins three texts per
        // row.
        List<String> texts = new ArrayList<>();
        for (View row : rows((ListView) page.findViewById(R.id.load_more_list))) {
            texts.add(rowText(row, R.id.username) + " " + rowText(row, R.id.struts) + " "
                    + (row.findViewById(R.id.sure_up).getVisibility() == View.VISIBLE ? rowText(row, R.id.sure_up_text) : "-"));
        }
        return texts;
    }

    @Test
    public void nextStationsBoardersAreListedAndConfirmed() {
        PageActivity details = openDetails("101");
        click(details, R.id.up_people);
        // The tap only records the started intent, so the test builds that PageActivity itself
        // from the captured intent.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("SitePeopleFragment", intent.getStringExtra("FragmentName"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        assertEquals("下站上车", text(page, R.id.title));
        // The next station for class 101 is the airport, whose two passengers both wait to board.
        assertEquals("[王芳 未上车 确认上车, 陈明 未上车 确认上车]", people(page).toString());

        ListView list = page.findViewById(R.id.load_more_list);
        // Clicking the second row's button confirms boarding for that passenger only; the first
        // row stays unchanged.
        rows(list).get(1).findViewById(R.id.sure_up).performClick();
        waitForToast("确认成功");
        assertEquals("3", serverStatus("陈明"));
        assertEquals("[王芳 未上车 确认上车, 陈明 已上车 确认下车]", people(page).toString());
        // scrolled, a list reuses 陈明's row for 王芳
        View reused = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals("未上车 确认上车", rowText(reused, R.id.struts) + " " + rowText(reused, R.id.sure_up_text));

        rows(list).get(1).findViewById(R.id.sure_up).performClick();
        // After getting off, the button is hidden, which people reports as "-".
        waitUntil(() -> people(page).get(1).equals("陈明 已下车 -"));
        assertEquals("4", serverStatus("陈明"));
    }

    @Test
    public void noOneAtTheNextStationOrTerminusReached() {
        PageActivity empty = openDetails("102"); // not started: next is the first station, nobody gets off there
        assertEquals("绍兴北站 上：1 下：0", text(empty, R.id.next_site) + " " + text(empty, R.id.up_people)
                + " " + text(empty, R.id.down_people));
        click(empty, R.id.down_people);
        // With a count of zero the tap shows a toast instead of opening a page.
        waitForToast("下站没有人下车");

        PageActivity end = openDetails("104"); // the last station was reported
        assertEquals("绍兴北站 上：0 下：0", text(end, R.id.next_site) + " " + text(end, R.id.up_people)
                + " " + text(end, R.id.down_people));
        click(end, R.id.up_people);
        waitForToast("下站没有人上车");
        click(end, R.id.down_people);
        // Once the last station was reported, tapping to get off gives an arrival message, and
        // neither tap starts an activity.
        waitForToast("已到达终点站");
        assertNull(shadowOf(end).getNextStartedActivity());
    }
}
