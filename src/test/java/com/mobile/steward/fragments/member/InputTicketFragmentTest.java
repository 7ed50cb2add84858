/*
 * Drives the ticket-entry page end to end. Before each test, openTicketPage opens the page from
 * order 101's details bar and stores it in page, which fill, shown and pickStation then use. A
 * test fills the three text fields and picks boarding and alighting stations through a separate
 * site-list page, whose answer is fed back to the ticket page, then taps submit. Success is
 * checked against the server's passenger list for class 101, which passengers() reads directly.
 * Every rejected input must leave that list unchanged.
 */
package com.mobile.steward.fragments.member;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;


import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputTicketFragmentTest extends AppTestBase {

    private PageActivity page;

    /** Opens the ticket page with 录票 in the order details page's bar. */
    @Before
    public void openTicketPage() {
        PageActivity details = openDetails("101");
        click(details, R.id.input_ticket);
        // The tap only queues an intent. It is built into a real activity below, so the ticket
        // page receives the order id "101" that the details page passed.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("order_id"));
        page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        assertEquals("录入车票", shown(R.id.title));
    }

    /**
     * Sets all three inputs in one go; the first argument goes into the field with id user_phone,
     * which is where this page takes the passenger's name.
     */
    private void fill(String name, String idCard, String phone) {
        ((EditText) page.findViewById(R.id.user_phone)).setText(name);
        ((EditText) page.findViewById(R.id.id_card)).setText(idCard);
        ((EditText) page.findViewById(R.id.phone_num)).setText(phone);
    }

    private String shown(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps select_up/select_down, taps the station at that position in the site list, hands its answer back. */
    private void pickStation(int selectId, int position, int resultCode) {
        click(page, selectId);
        // The site list is started for a result, so the request is kept in order to hand the
        // answer back to the page through receiveResult at the end.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        PageActivity sites = Robolectric.buildActivity(PageActivity.class, request.intent).setup().get();
        RecyclerView list = sites.findViewById(R.id.recycleview);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        // Running the main looper for 50 ms lets the RecyclerView lay out its rows; without it
        // getChildAt would find no children to measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // SpaceItemDecoration(15): the sides and below each row, none above
        View first = list.getChildAt(0);
        assertEquals(15, list.getLayoutManager().getLeftDecorationWidth(first));
        // The second row's top sits exactly 15 px below the first row's bottom, so the whole gap
        // comes from the bottom offset and none from a top offset.
        assertEquals(first.getBottom() + 15, list.getChildAt(1).getTop());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(sites.isFinishing());
        assertEquals(resultCode, shadowOf(sites).getResultCode());
        shadowOf(page).receiveResult(request.intent, resultCode, shadowOf(sites).getResultIntent());
    }

    /** The names of class 101's passengers on the server. */
    private static String passengers() throws Exception {
        // Asks the server directly for class 101 and joins every passenger's realname with a
        // trailing space, so the result can be searched with contains or compared whole.
        JSONArray list = JSON.parseObject(post("/steward/classes/getclasses", "id=101"))
                .getJSONObject("data").getJSONArray("passenger");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            names.append(list.getJSONObject(i).getString("realname")).append(' ');
        }
        return names.toString();
    }

    @Test
    public void picksStationsAndSubmitsTicket() throws Exception {
        fill("林小梅", "330102199001011234", "13912345678");
        pickStation(R.id.select_up, 1, 1005);
        assertEquals("钱江世纪城", shown(R.id.set_upsite));
        pickStation(R.id.select_down, 4, 1006);
        assertEquals("绍兴北站", shown(R.id.set_downsite));

        click(page, R.id.sub_info);
        waitForToast("提交成功");
        assertTrue(page.isFinishing());
        assertTrue(passengers().contains("林小梅"));
    }

    @Test
    public void invalidInputShowsItsToastAndSendsNothing() throws Exception {
        String before = passengers();
        // Each row holds a name, an ID number, a phone number and the expected toast. Rows one to
        // five each have one bad field, and none has a station picked, so the field checks run
        // before the station checks. Row six is valid but still has no station.
        String[][] cases = {
                {"林小梅", "330102199001011234", "", "手机号不能为空"},
                {"林小梅", "330102199001011234", "12345678901", "手机号格式不正确"},
                {"林小梅", "", "13912345678", "身份证号不能为空"},
                {"林小梅", "33010219900101", "13912345678", "身份证号格式不正确"},
                {"", "330102199001011234", "13912345678", "姓名不能为空"},
                {"林小梅", "330102199001011234", "13912345678", "请选择起始站点"},
        };
        // Reuses the same page. fill overwrites all three fields each time, so the last row leaves
        // valid input for the station check below.
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            click(page, R.id.sub_info);
            waitForToast(c[3]);
        }
        // With only a boarding station chosen, submit must stop at the missing destination.
        pickStation(R.id.select_up, 0, 1005);
        click(page, R.id.sub_info);
        waitForToast("请选择目的站点");
        assertFalse(page.isFinishing());
        // Compares the whole name string from before, so any passenger added by a rejected submit
        // fails the test.
        assertEquals(before, passengers());
    }
}
