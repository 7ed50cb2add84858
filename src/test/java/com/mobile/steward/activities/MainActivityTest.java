/*
 * Drives MainActivity under Robolectric with a logged-in member. It covers tab switching, the
 * double-Back exit, and scanning passenger QR codes that confirm boarding on BackendStub. A scan
 * is delivered by pressing the scan button, which starts the capture screen, and then handing the
 * activity a result intent with the code in qrcode_result. Boarding is checked by posting to the
 * backend's getclasses endpoint and searching the raw JSON for passenger ids.
 */
package com.mobile.steward.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.security.Permission;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Logs in before building the activity, so it starts with a member just as it would after a
     * real login.
     */
    private MainActivity startMain() {
        loginAs("13800000001", "1001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tappingTabsShowsTheirPageAndTitle() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.main_viewpager);
        TextView title = activity.findViewById(R.id.title);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("常回家乘务员", title.getText().toString());
        // Each tab button moves the ViewPager and sets the title: the centre tab shows page 1, and
        // the order tab shows page 0.
        click(activity, R.id.rb_tab_center);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("我的", title.getText().toString());
        click(activity, R.id.rb_tab_order);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("常回家乘务员", title.getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = startMain();
        pressBack(activity);
        waitForToast("再按一次退出程序");
        assertFalse(activity.isFinishing());
        // after more than 2 s (the app reads the real clock) the next Back only warns again
        Thread.sleep(2100);
        // The toast text repeats, so a new toast is detected by the count of shown toasts rather
        // than by its text.
        int shown = toastsShown();
        pressBack(activity);
        waitUntil(() -> toastsShown() > shown);
        assertEquals("再按一次退出程序", latestToast());
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        int[] exitStatus = {-1};
        // This manager allows every permission check and blocks only System.exit, recording the
        // status and throwing so that the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit blocked by test");
            }
        });
        try {
            // The SecurityException thrown from System.exit propagates out of dispatchKeyEvent.
            // Because nothing after exit can run, the activity was already finished before the
            // exit was reached.
            pressBack(activity);
            fail("second Back did not exit");
        } catch (SecurityException expected) {
            // System.exit was reached
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanningPassengerCodeConfirmsBoarding() throws IOException {
        MainActivity activity = startMain();
        // Granting camera and storage permissions up front lets the scan button start
        // CaptureActivity directly instead of asking for them first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(activity, R.id.swept_qr);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Intent scan = started.intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // 1028 is the request code the activity uses when it starts the scanner.
        assertEquals(1028, started.requestCode);

        // passenger 5002 shares order 70001 with 5001: only 5002 must board
        deliverScan(activity, scan, "gohome://passengerOrderinfo?orderId=70001&passengerId=5002&ids=5001,5002");
        waitForToast("验证成功");
        // The query with status=3 returns the passengers already aboard, which the following
        // checks search by id.
        String aboard = post("/steward/classes/getclasses", "sid=1001&id=101&status=3");
        assertTrue(aboard.contains("\"passenger_id\":\"5002\""));
        assertFalse(aboard.contains("\"passenger_id\":\"5001\""));

        // the same code again: the server refuses and its message shows
        deliverScan(activity, scan, "gohome://passengerOrderinfo?orderId=70001&passengerId=5002&ids=5002");
        waitForToast("该乘客已上车");

        // the parameters in another order, without ids
        deliverScan(activity, scan, "gohome://passengerOrderinfo?passengerId=5001&orderId=70001");
        waitForToast("验证成功");
        assertTrue(post("/steward/classes/getclasses", "sid=1001&id=101&status=3").contains("\"passenger_id\":\"5001\""));
    }

    @Test
    public void otherCodeIsInvalidWithoutRequest() {
        MainActivity activity = startMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(activity, R.id.swept_qr);
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        Dialog before = ShadowDialog.getLatestDialog();
        deliverScan(activity, scan, "https://example.com/passengerOrderinfo?orderId=70001&passengerId=5001&ids=5001");
        waitForToast("无效二维码");
        // a passenger code without its passenger is invalid too
        int shown = toastsShown();
        deliverScan(activity, scan, "gohome://passengerOrderinfo?orderId=70001&ids=5001");
        waitUntil(() -> toastsShown() > shown);
        assertEquals("无效二维码", latestToast());
        // no request: no 验证中... dialog came up
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void scanWaitsForPermissions() {
        MainActivity activity = startMain();
        click(activity, R.id.swept_qr);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 1007 is the permission request's code; without granted permissions, the scanner does not
        // open.
        assertEquals(1007, request.requestCode);
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Drains every started activity and checks that none of them is CaptureActivity.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent() != null
                    && CaptureActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /**
     * Counts every toast the app has shown; used when the next expected text is the same as the
     * previous one.
     */
    private static int toastsShown() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    private static void pressBack(Activity activity) {
        // Only an ACTION_DOWN event is dispatched, and the tests show that this is enough for the
        // activity to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void deliverScan(Activity activity, Intent scan, String code) {
        // Hands the scan result back as if CaptureActivity had returned OK with the decoded text
        // in qrcode_result, then runs the work this posts on the main looper.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qrcode_result", code));
        shadowOf(activity.getMainLooper()).idle();
    }
}
