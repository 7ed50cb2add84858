package com.mobile.steward;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.steward.models.Member;
import com.mobile.steward.services.LocationService;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stub.backend.BackendStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs on this machine, its state and the app's
 * process-wide statics (stored login, App.member, EventBus's default instance, LocationService, App.location, Glide) are reset per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void resetBackend() {
        BackendStub.reset();
    }

    @After
    public void resetProcessState() throws Exception {
        SharedPreferencesUtil.logout();
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        // LocationService is a process-wide singleton while each test gets a new App: dropped, the
        // next App's start binds it to that App, as in a new process.
        Field locationService = LocationService.class.getDeclaredField("instance");
        locationService.setAccessible(true);
        locationService.set(null, null);
        App.location = null;
        // Glide too: a load still running when a test ends would answer on the main looper, which
        // is cleared then, and a later load of the same image would wait for it for ever.
        Glide.tearDown();
    }

    /** Logs the steward in as the app keeps a login (App.member and the stored login_member). */
    protected static Member loginAs(String mobile, String sid) {
        Member member = new Member();
        member.setMobile(mobile);
        member.setSid(sid);
        member.setPassword("123456");
        App.member = member;
        SharedPreferencesUtil.store("login_member", JSON.toJSONString(member));
        return member;
    }

    /** Runs the main looper until the condition holds (answers of the backend arrive there). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in time");
    }

    /** Runs the steps while the backend stand-in holds back its answers, then lets them go and runs
     * the main looper for a second, in which they arrive. */
    protected static void withAnswersHeld(Runnable steps) throws Exception {
        Field lock = BackendStub.class.getDeclaredField("LOCK");
        lock.setAccessible(true);
        synchronized (lock.get(null)) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The text of the latest toast (ToastUtils shows its text in toast_center's toast_msg). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.toast_msg)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with that text has shown. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(latestToast()));
    }

    /** Sends a form POST to the backend stand-in, as the app does, and answers its JSON. */
    public static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BackendStub.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
