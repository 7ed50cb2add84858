/*
 * Opens the refund list from order 101's details bar and checks the rows built from the server's
 * refund records. A separate test parses the raw refundlist answer the way the app does and runs
 * it through Java serialization. row joins the six text fields of one row view, so a whole row is
 * compared as a single string.
 */
package com.mobile.steward.fragments.member;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mobile.components.commons.ApiMessage;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.PageActivity;
import com.mobile.steward.models.RefundModel;
import com.mobile.steward.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.LocalDate;

import static com.mobile.steward.fragments.Order.OrderDetailsFragmentTest.openDetails;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RefuseTicketFragmentTest extends AppTestBase {

    @Test
    public void refundTicketInDetailsBarListsRefunds() {
        // Dates are taken from the current day because the expected rows are relative to it:
        // purchases some days back, refunds yesterday or today, and departure today.
        String today = LocalDate.now().toString();
        PageActivity details = openDetails("101");
        click(details, R.id.refund_ticket);
        Intent next = shadowOf(details).getNextStartedActivity();
        // The started intent names the fragment to host, and building a PageActivity from it shows
        // that page.
        assertEquals("RefuseTicketFragment", next.getStringExtra("FragmentName"));
        PageActivity page = Robolectric.buildActivity(PageActivity.class, next).setup().get();
        assertEquals("退票列表", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ListView list = page.findViewById(R.id.load_more_list);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(2, list.getAdapter().getCount());
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("郑伟 " + LocalDate.now().minusDays(3) + " 10:12:30 " + yesterday + " 18:40:02 杭州东站—绍兴北站 HS0730 "
                + today + " 07:30", row(list, 0));
        assertEquals("何静 " + LocalDate.now().minusDays(2) + " 09:01:45 " + today + " 06:30:11 杭州东站—绍兴北站 HS0730 "
                + today + " 07:30", row(list, 1));
    }

    @Test
    public void refundListAsTheAppReadsItSerializes() throws Exception {
        ApiMessage<RefundModel> answer = GsonUtil.fromJson(post("/steward/steward/refundlist", "classes_id=101&sid=1001"),
                new TypeToken<ApiMessage<RefundModel>>() {
                });
        // writeObject throws NotSerializableException if any object reachable from the data is not
        // Serializable, so the test passes only if the whole parsed model can be serialized.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(answer.getData());
    }

    private static String row(ListView list, int position) {
        // Asks the adapter for a new view with no convertView, so the text comes from binding
        // alone and not from layout.
        View v = list.getAdapter().getView(position, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.passenger, R.id.buy_date, R.id.refund_date, R.id.line_name, R.id.class_id,
                R.id.begain_date}) {
            s.append(((TextView) v.findViewById(id)).getText()).append(' ');
        }
        // trim drops the separator left after the last field.
        return s.toString().trim();
    }
}
