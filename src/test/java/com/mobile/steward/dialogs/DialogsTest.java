package com.mobile.steward.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J20: SettingDialog and UpgradeDialog show their texts and their buttons call back. */
public class DialogsTest extends AppTestBase {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void dialogsShowTextsAndButtonsCallBack() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        SettingDialog setting = new SettingDialog(activity, "你确定要退出登录吗！", "返回", "确定");
        setting.setCallback(new SettingDialog.Callback() {
            public void confirm() {
                calls.add("confirm");
            }

            public void cancel() {
                calls.add("cancel");
            }
        });
        setting.show();
        assertEquals("你确定要退出登录吗！|返回|确定", text(setting, R.id.contentTxtTv) + "|"
                + text(setting, R.id.cancelTxtTv) + "|" + text(setting, R.id.confirmTxtTv));
        setting.findViewById(R.id.cancelTxtTv).performClick();
        setting.findViewById(R.id.confirmTxtTv).performClick();
        assertEquals("[cancel, confirm]", calls.toString());
        assertTrue("the buttons leave dismissing to the callback", setting.isShowing());
        assertFalse(shadowOf(setting).isCancelable());

        UpgradeDialog upgrade = new UpgradeDialog(activity, "修复了若干问题");
        upgrade.setCallback(new UpgradeDialog.Callback() {
            public void confirm() {
                calls.add("update");
            }

            public void cancel() {
                calls.add("later");
            }
        });
        upgrade.show();
        assertTrue(upgrade.isShowing());
        assertEquals("修复了若干问题", text(upgrade, R.id.message));
        upgrade.findViewById(R.id.sure_next).performClick();
        upgrade.findViewById(R.id.concel_text).performClick();
        assertEquals("[cancel, confirm, update, later]", calls.toString());
    }
}
