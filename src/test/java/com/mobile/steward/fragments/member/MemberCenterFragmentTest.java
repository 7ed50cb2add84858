/*
 * Exercises the member centre tab of the main screen. openMemberCentre logs a steward in with an
 * avatar URL on the test server, builds MainActivity and switches to the tab. Each test then reads
 * what the fragment shows or taps its buttons. Avatar loading is checked by sampling the centre
 * pixel of the head image. The update check is walked through its permission, notification and
 * upgrade-dialog stages, and logout is checked for both dialog answers. dialogShowing is the
 * shared way to ask whether a dialog is open now.
 */
package com.mobile.steward.fragments.member;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.components.utils.SharedPreferencesUtil;
import com.mobile.components.utils.FileUtils;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;
import com.mobile.steward.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberCenterFragmentTest extends AppTestBase {

    /**
     * The application is used to grant permissions, switch notifications on and off, and collect
     * activities started outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in, opens the main screen and taps the 我的 tab. */
    private ActivityController<MainActivity> openMemberCentre() {
        // The avatar must be set on the logged-in member before the activity is built, so the
        // fragment loads it on first display.
        loginAs("13800000001", "1001").setAvatar(BackendStub.baseUrl() + "/static/avatar.png");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_tab_center);
        return main;
    }

    private static int centrePixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the middle pixel of the bitmap behind the image view. One pixel is how the tests
        // tell the server's avatar from the default head icon.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Dialog dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so assertNull means nothing is open at this moment.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void showsAccountAvatarAndNewVersion() {
        ActivityController<MainActivity> main = openMemberCentre();
        MainActivity activity = main.get();
        assertEquals("账号:13800000001", ((TextView) activity.findViewById(R.id.member_info)).getText().toString());
        ImageView head = activity.findViewById(R.id.head_icon);
        // the server's avatar is a blue disc
        waitUntil(() -> centrePixel(head) == 0xFF1E90FF);
        View report = activity.findViewById(R.id.report_text);
        // report_text only becomes visible after the version answer arrives, so this also waits
        // for the version request made on opening.
        waitUntil(() -> report.getVisibility() == View.VISIBLE);

        // an avatar that cannot be loaded leaves the head icon
        int headIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_member_head).getPixel(32, 32);
        App.member.setAvatar(BackendStub.baseUrl() + "/static/none.png");
        // Pausing and resuming makes the fragment load the avatar again from App.member, which now
        // points at an image the server does not have.
        main.pause().resume();
        waitUntil(() -> centrePixel(head) == headIcon);
    }

    @Test
    public void checkUpdateDownloadsAndOpensInstaller() {
        MainActivity activity = openMemberCentre().get();
        // Waits for the version answer first; otherwise a tap could find no version yet and show
        // nothing, as the no-login test shows.
        waitUntil(() -> activity.findViewById(R.id.report_text).getVisibility() == View.VISIBLE);

        // without storage permission: it is asked for, nothing else
        click(activity, R.id.check_update);
        // The first tap only requests storage permission, and no dialog may appear until it is
        // granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(dialogShowing());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // notifications off: a dialog leads to the app's notification settings
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        click(activity, R.id.check_update);
        Dialog settings = dialogShowing();
        assertEquals("下载通知权限未被开启,立即开启！", ((TextView) settings.findViewById(R.id.contentTxtTv)).getText().toString());
        settings.findViewById(R.id.confirmTxtTv).performClick();
        assertFalse(settings.isShowing());
        // Confirming dismisses the dialog and starts the system's notification settings screen for
        // this app.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // notifications on: the upgrade dialog with the server's notes; confirming downloads and installs
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        click(activity, R.id.check_update);
        Dialog upgrade = dialogShowing();
        assertTrue(((TextView) upgrade.findViewById(R.id.message)).getText().toString().contains("新增座位锁定"));
        upgrade.findViewById(R.id.sure_next).performClick();
        assertFalse(upgrade.isShowing());
        // A one-element array lets the lambda keep the install intent, since a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        waitUntil(() -> {
            // Reads the application's started intents rather than the activity's. Each poll
            // removes one of them and keeps the first whose action is ACTION_VIEW.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) {
                install[0] = started;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file named by the intent's last path segment must exist in the download directory
        // and have some content.
        assertTrue(new File(FileUtils.getDownloadDir(), install[0].getData().getLastPathSegment()).length() > 0);
    }

    @Test
    public void sameVersionIsLatest() {
        // The installed version is changed before the screen is built, so the fragment reads 1.0.1
        // as the current version, which the test expects to match the server's.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0.1";
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = openMemberCentre().get();
        TextView nowCode = activity.findViewById(R.id.now_code);
        // now_code is filled once the version answer is handled, so this wait ensures the
        // comparison has run before report_text is checked.
        waitUntil(() -> nowCode.getText().toString().startsWith("当前版本"));
        assertEquals(View.GONE, activity.findViewById(R.id.report_text).getVisibility());
        click(activity, R.id.check_update);
        waitForToast("已经是最新版本");
        assertNull(dialogShowing());
    }

    @Test
    public void checkUpdateWithoutVersionAndLeavingBeforeItArrives() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // no one logged in: no version is asked for, and the tap finds none
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.rb_tab_center);
        click(activity, R.id.check_update);
        // No version was fetched, so the tap opens no dialog at all.
        assertNull(dialogShowing());
        // the version arrives after the screen is closed
        withAnswersHeld(() -> openMemberCentre().pause().stop().destroy());
    }

    @Test
    public void logoutAfterConfirmOnly() {
        MainActivity activity = openMemberCentre().get();
        click(activity, R.id.login_out);
        Dialog dialog = dialogShowing();
        assertEquals("你确定要退出登录吗！", ((TextView) dialog.findViewById(R.id.contentTxtTv)).getText().toString());
        dialog.findViewById(R.id.cancelTxtTv).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling keeps the logged-in member and leaves the screen open.
        assertNotNull(App.member);
        assertFalse(activity.isFinishing());

        click(activity, R.id.login_out);
        dialogShowing().findViewById(R.id.confirmTxtTv).performClick();
        // Confirming clears both the in-memory member and the saved login.
        assertNull(App.member);
        assertNull(SharedPreferencesUtil.getLoginMember());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Skips started intents that have no component, such as implicit ones, until the explicit
        // intent naming the login screen is found.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
