/*
 * Drives LoginActivity under Robolectric against BackendStub. It covers startup without a stored
 * login, a successful login that keeps the member and moves to MainActivity, local checks for
 * empty inputs, a password the server refuses, and a stored login that skips the screen. Server
 * answers arrive on the main looper, so the tests wait with waitUntil or waitForToast.
 */
package com.mobile.steward.activities;

import android.widget.EditText;

import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void appStartsAndShowsLoginScreen() {
        // App.getInstance must return the Application that Robolectric created for this test.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.user_phone));
        // No login is stored, because AppTestBase logs out after each test, so the screen stays
        // open and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loginKeepsMemberAndOpensMain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.user_password)).setText("123456");
        click(activity, R.id.login);
        // The login request is asynchronous; App.member is set once its answer is handled on the
        // main looper.
        waitUntil(() -> App.member != null);
        assertEquals("1001", App.member.getSid());
        assertEquals("1001", SharedPreferencesUtil.getLoginMember().getSid());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After opening MainActivity, the login screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordToastsWithoutRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.user_phone);
        EditText password = activity.findViewById(R.id.user_password);
        password.setText("123456");
        click(activity, R.id.login);
        waitForToast("手机号不能为空");
        phone.setText("13800000001");
        // A password made only of spaces is refused in the same way as an empty one.
        password.setText("  ");
        click(activity, R.id.login);
        waitForToast("密码不能为空");
        // a request would have shown the loading dialog and made the server answer
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(App.member);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.user_password)).setText("654321");
        click(activity, R.id.login);
        // The toast carries the server's message, not a local text.
        waitForToast("密码错误");
        assertNull(App.member);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The loading dialog shown during the request is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storedLoginGoesStraightToMain() {
        loginAs("13800000002", "1002");
        // Clearing App.member leaves only the stored login_member, so the activity has to restore
        // the member from preferences.
        App.member = null;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1002", App.member.getSid());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
