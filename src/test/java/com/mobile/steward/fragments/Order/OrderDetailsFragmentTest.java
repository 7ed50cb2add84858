/*
 * Checks the order-details screen end to end: opening it through PageActivity as the home list
 * does, reading the header counts, expanding and collapsing the station tree, filtering by name or
 * phone, switching status tabs, confirming boarding and getting off, and reporting the phone's
 * station. Most helpers are static and shared with SitePeopleFragmentTest and MapFragmentTest,
 * which open the same screen through openDetails and find rows by their first text. Rows are only
 * read after rows forces a tall layout, and the values the server keeps are read back by posting
 * to getclasses. Asynchronous loads are awaited with waitUntil or waitForToast before asserting.
 */
package com.mobile.steward.fragments.Order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class OrderDetailsFragmentTest extends AppTestBase {

    /** Opens order details as HomeFragment does on tapping a shift, and waits for the tree. */
    public static PageActivity openDetails(String classId) {
        // Logs in first, then sets the same extras that select the fragment and its title, the
        // class id, and today's date as yyyy-MM-dd.
        loginAs("13800000001", "1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class)
                .putExtra("FragmentName", "OrderDetailsFragment")
                .putExtra("FragmentTitle", "线路售票详情")
                .putExtra("order_id", classId)
                .putExtra("order_day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // Waits for both the tree adapter and the next-station text, because the callers'
        // assertions read both and they are filled in after the activity is set up.
        waitUntil(() -> list(activity).getAdapter() != null && !text(activity, R.id.next_site).isEmpty());
        return activity;
    }

    static ListView list(PageActivity activity) {
        return activity.findViewById(R.id.item_list);
    }

    public static String text(PageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows the tree shows, laid out tall enough for all of them. */
    public static List<View> rows(PageActivity activity) {
        return rows(list(activity));
    }

    public static List<View> rows(ListView lv) {
        // A ListView creates child views only during layout; measuring and laying it out at 1080
        // by 30000 pixels makes every row of these short lists a child, so getChildAt covers the
        // whole adapter rather than one screenful.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 30000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            rows.add(lv.getChildAt(i));
        }
        return rows;
    }

    /** The first text of each row: a station's name and count, or a passenger's name. */
    public static List<String> shown(PageActivity activity) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity)) {
            // Station rows carry tvName and passenger rows carry username, so whichever of the two
            // exists gives the row's first text.
            TextView tv = row.findViewById(R.id.tvName) != null ? row.findViewById(R.id.tvName) : row.findViewById(R.id.username);
            texts.add(tv.getText().toString());
        }
        return texts;
    }

    public static View row(PageActivity activity, String first) {
        List<String> texts = shown(activity);
        // If the text is not shown, indexOf returns -1 and get throws, so the test fails at the
        // lookup.
        return rows(activity).get(texts.indexOf(first));
    }

    public static void tapRow(PageActivity activity, String first) {
        ListView lv = list(activity);
        int position = shown(activity).indexOf(first);
        // Passes the position as both position and id to the tree's click listener.
        lv.performItemClick(rows(activity).get(position), position, position);
        rows(activity); // the list lays out its rows again
    }

    /** The status the server keeps for a passenger of class 101. */
    static String serverStatus(String name) {
        // Reads the server's copy of class 101 and returns the status of the first passenger whose
        // realname matches, or null if none does.
        for (Object p : JSON.parseObject(post("/steward/classes/getclasses", "id=101"))
                .getJSONObject("data").getJSONArray("passenger")) {
            if (((JSONObject) p).getString("realname").equals(name)) {
                return ((JSONObject) p).getString("status");
            }
        }
        return null;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHeaderTreeStatusTabsSearchAndNextStation() {
        PageActivity a = openDetails("101");
        assertEquals("线路编号:101", text(a, R.id.line_no));
        assertEquals("车牌:浙A·D5173", text(a, R.id.car_no));
        assertEquals("司机:王建国", text(a, R.id.driver_name));
        assertEquals("发车时间:07:30", text(a, R.id.begin_time));
        // Of the 7 tickets sold, 3 wait to board, 3 wait to get off and 1 is off: 3 + 3 + 1 = 7.
        assertEquals("已售票:7 待上车:3 待下车:3 已下车:1", text(a, R.id.selled) + " " + text(a, R.id.wait_num)
                + " " + text(a, R.id.down_num) + " " + text(a, R.id.havedown_num));
        // The next station is the airport, where 2 board and 1 gets off.
        assertEquals("萧山国际机场 上：2 下：1", text(a, R.id.next_site) + " " + text(a, R.id.up_people)
                + " " + text(a, R.id.down_people));
        // Stations start collapsed; each label is the station's number, name and passenger count.
        List<String> stations = Arrays.asList("1,杭州东站 (3人 )", "2,钱江世纪城 (1人 )", "3,萧山国际机场 (2人 )",
                "4,柯桥轻纺城 (1人 )", "5,绍兴北站 (0人 )");
        assertEquals(stations, shown(a));

        // Tapping a station inserts its passenger rows directly below it.
        tapRow(a, "3,萧山国际机场 (2人 )");
        assertEquals(Arrays.asList("1,杭州东站 (3人 )", "2,钱江世纪城 (1人 )", "3,萧山国际机场 (2人 )", "王芳", "陈明",
                "4,柯桥轻纺城 (1人 )", "5,绍兴北站 (0人 )"), shown(a));
        // Only one station is open at a time: opening the first station closes the airport's rows,
        // and tapping it again closes it.
        tapRow(a, "1,杭州东站 (3人 )");
        assertEquals(Arrays.asList("1,杭州东站 (3人 )", "刘洋", "孙强", "吴磊", "2,钱江世纪城 (1人 )",
                "3,萧山国际机场 (2人 )", "4,柯桥轻纺城 (1人 )", "5,绍兴北站 (0人 )"), shown(a));
        tapRow(a, "1,杭州东站 (3人 )");
        assertEquals(stations, shown(a));

        EditText search = a.findViewById(R.id.input_name);
        search.setText("周敏");
        // A non-empty search replaces the tree with matching passengers alone, with no station
        // rows; a phone prefix shared by all seven passengers lists each of them.
        assertEquals(Arrays.asList("周敏"), shown(a));
        search.setText("1390000");
        assertEquals(Arrays.asList("刘洋", "孙强", "吴磊", "赵丽", "王芳", "陈明", "周敏"), shown(a));
        search.setText("");
        // Clearing the search restores the collapsed tree.
        assertEquals(stations, shown(a));

        // the station the steward works in stays open across the status tabs; no other one opens
        tapRow(a, "3,萧山国际机场 (2人 )");
        click(a, R.id.wait_num);
        // Each tab reloads asynchronously, so the test waits on the new row count before
        // comparing.
        waitUntil(() -> shown(a).size() == 4);
        assertEquals(Arrays.asList("3,萧山国际机场 (2人 )", "王芳", "陈明", "4,柯桥轻纺城 (1人 )"), shown(a));
        click(a, R.id.down_num);
        waitUntil(() -> shown(a).contains("刘洋"));
        // The counts in the station labels follow the tab: under the getting-off tab the airport
        // counts 1 passenger, not 2.
        assertEquals(Arrays.asList("3,萧山国际机场 (1人 )", "刘洋", "4,柯桥轻纺城 (1人 )", "5,绍兴北站 (1人 )"), shown(a));
        click(a, R.id.havedown_num);
        waitUntil(() -> shown(a).size() == 1);
        // Only the second station has a passenger who is already off.
        assertEquals(Arrays.asList("2,钱江世纪城 (1人 )"), shown(a));
        click(a, R.id.selled);
        waitUntil(() -> shown(a).size() == 7);
        // Back on the sold tab the airport is still open, so its first passenger is the fourth
        // row, after stations 1 to 3.
        assertEquals("王芳", shown(a).get(3));
    }

    @Test
    public void confirmBoardingAndGettingOff() {
        PageActivity a = openDetails("101");
        tapRow(a, "3,萧山国际机场 (2人 )");
        View wang = row(a, "王芳");
        // A passenger not yet aboard is offered boarding.
        assertEquals("未上车 确认上车", rowText(wang, R.id.struts) + " " + rowText(wang, R.id.sure_up_text));
        wang.findViewById(R.id.sure_up).performClick();
        waitForToast("确认成功");
        // Boarding stores status 3 on the server, the code the adapter test shows as aboard.
        assertEquals("3", serverStatus("王芳"));
        // the reload keeps the station open and shows the new status
        waitUntil(() -> text(a, R.id.wait_num).equals("待上车:2")
                && rowText(row(a, "王芳"), R.id.struts).equals("已上车"));
        // Waiting to get off rises from 3 to 4 as waiting to board falls from 3 to 2.
        assertEquals("待下车:4", text(a, R.id.down_num));
        wang = row(a, "王芳");
        assertEquals("确认下车", rowText(wang, R.id.sure_up_text));

        wang.findViewById(R.id.sure_up).performClick();
        // The second click confirms getting off, stored as status 4, and the count of passengers
        // off rises from 1 to 2.
        waitUntil(() -> "4".equals(serverStatus("王芳")));
        waitUntil(() -> text(a, R.id.havedown_num).equals("已下车:2"));
    }

    @Test
    public void confirmRefusedByServerShowsItsMessage() {
        PageActivity a = openDetails("101");
        tapRow(a, "3,萧山国际机场 (2人 )");
        // another device confirmed 陈明 meanwhile; this screen still offers boarding
        post("/steward/steward/confirm_aboard", "orderid=70001&passengerid=5002&type=0");
        row(a, "陈明").findViewById(R.id.sure_up).performClick();
        // The toast carries the refusal text the server answers with.
        waitForToast("该乘客已上车");
    }

    /**
     * Replaces the static App.location, so the value stays in place for whatever reads it next in
     * the same run.
     */
    public static void placePhoneAt(double lat, double lng) {
        BDLocation location = new BDLocation();
        location.setLatitude(lat);
        location.setLongitude(lng);
        App.location = location;
    }

    static String serverCurrent() {
        // Returns the station name the server holds as current for class 101.
        return JSON.parseObject(post("/steward/classes/getclasses", "id=101")).getJSONObject("data").getString("current");
    }

    @Test
    public void reportsTheStationThePhoneIsAtWhenItChanged() throws Exception {
        placePhoneAt(30.2420, 120.4415); // 萧山国际机场, about 50 m off
        PageActivity a = openDetails("101");
        // On load the fragment uploads the station the phone is at and toasts its name.
        waitForToast("上传的站点: 萧山国际机场成功");
        assertEquals("萧山国际机场", serverCurrent());
        // Advancing the main looper's clock by 5 seconds runs tasks delayed within that span,
        // after which the next station follows the uploaded one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(() -> text(a, R.id.next_site).equals("柯桥轻纺城"));

        // same station again: nothing is uploaded
        post("/steward/steward/current", "classes_id=101&current=" + URLEncoder.encode("钱江世纪城", "UTF-8"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(() -> text(a, R.id.next_site).equals("萧山国际机场"));
        // The value posted here survives, so an upload happens only when the phone's station
        // differs from the one last uploaded, not when it differs from the server's.
        assertEquals("钱江世纪城", serverCurrent());
    }
}
