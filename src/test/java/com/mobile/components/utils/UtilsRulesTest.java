/*
 * Unit checks of the component utilities under Robolectric. They cover validation and masking of
 * phone numbers, ID numbers and e-mail addresses; string and date helpers; neighbour lookup in
 * arrays; null-safe comparison; typed preference storage with logout; and toast, resource and
 * dictionary helpers.
 */
package com.mobile.components.utils;

import android.content.Context;
import android.os.Environment;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.mobile.components.fundSet.StrutsValue;
import com.mobile.steward.App;
import com.mobile.steward.AppTestBase;
import com.mobile.steward.DictPool;
import com.mobile.steward.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.*;

/** The rules of the component utilities. */
public class UtilsRulesTest extends AppTestBase {

    @Test
    public void validateUtilsRules() {
        assertTrue(ValidateUtils.isMobile("13812345678"));
        // Rejected: numbers starting with 154 or 147, and a number of only ten digits.
        for (String bad : new String[]{"15412345678", "14712345678", "1381234567"}) {
            assertFalse(bad, ValidateUtils.isMobile(bad));
        }
        // no checksum: 15 or 18 digits, or 17 digits and an x or X
        for (String ok : new String[]{"110101900101123", "110101199001011234", "11010119900101123x",
                "11010119900101123X"}) {
            assertTrue(ok, ValidateUtils.isCard(ok));
        }
        // Seventeen bare digits fail, and so does a letter in any place but the last of eighteen.
        assertFalse(ValidateUtils.isCard("11010119900101123") || ValidateUtils.isCard("1101011990010112a4"));
        assertTrue(ValidateUtils.isEmail("a.b-c@mail.example.com"));
        // A domain without a dot fails, and so does a space in the local part.
        assertFalse(ValidateUtils.isEmail("a@b") || ValidateUtils.isEmail("x a@b.com"));
        // getPhone keeps the first three and last four digits and puts four stars between them,
        // each set off by spaces.
        assertEquals("138 **** 5678", ValidateUtils.getPhone("13812345678"));
        // Commas go every three digits. At nine digits the value is given in 万 (ten thousands)
        // with the remainder dropped: 123456789 gives 12,345, and 6789 is lost.
        assertEquals("12|123,456|1,234,567|12,345万", ValidateUtils.addComma("12") + "|"
                + ValidateUtils.addComma("123456") + "|" + ValidateUtils.addComma("1234567") + "|"
                + ValidateUtils.addComma("123456789"));
    }

    @Test
    public void strUtilsRules() {
        assertEquals("ef", StrUtils.getSuffix("abcdef", 2));
        // keepPrefixAndSuffix puts a fixed "**** ****" mask between the first n and last n
        // characters. For a string of exactly 2n characters, as on the next line, the prefix is
        // dropped.
        assertEquals("123**** ****890", StrUtils.keepPrefixAndSuffix("1234567890", 3));
        assertEquals("**** ****456", StrUtils.keepPrefixAndSuffix("123456", 3));
        assertNull(StrUtils.keepPrefixAndSuffix(null, 3));
        // isEmply counts only null and the empty string as empty; a single space is not.
        assertTrue(StrUtils.isEmply(null) && StrUtils.isEmply(""));
        assertFalse(StrUtils.isEmply(" "));
        // Both \r and \n are removed, and null gives an empty string.
        assertEquals("ab", StrUtils.repalceLineFeed("a\r\nb\n"));
        assertEquals("", StrUtils.repalceLineFeed(null));
        // toNowDhm returns the days, hours and minutes between a date-time string and now as
        // two-digit texts; an empty string gives zeros.
        assertArrayEquals(new String[]{"00", "00", "00"}, StrUtils.toNowDhm(""));
        long now = System.currentTimeMillis();
        // The extra 30 seconds keep the result away from a minute boundary. Formatting drops the
        // milliseconds, and the method reads the clock slightly later; both shift the gap by under
        // a second.
        String past = FormatParseUtils.format(new Date(now - 2 * StrUtils.DAY_MS - 3 * StrUtils.HOUR_MS
                - 4 * StrUtils.MINUTE_MS - 30000), FormatParseUtils.YYYY_MM_DD$HH_MM_SS);
        assertArrayEquals(new String[]{"02", "03", "04"}, StrUtils.toNowDhm(past));
        String future = FormatParseUtils.format(new Date(now + 12 * StrUtils.DAY_MS + 15 * StrUtils.HOUR_MS
                + 5 * StrUtils.MINUTE_MS + 30000), FormatParseUtils.YYYY_MM_DD$HH_MM_SS);
        // A future time gives the same positive parts as a past one.
        assertArrayEquals(new String[]{"12", "15", "05"}, StrUtils.toNowDhm(future));
    }

    @Test
    public void formatParseUtilsRules() {
        assertEquals("05月01日", FormatParseUtils.dateStr2Format("2024-05-01 08:30:00",
                FormatParseUtils.YYYY_MM_DD$HH_MM_SS, FormatParseUtils.MM_DD));
        assertEquals("", FormatParseUtils.dateStr2Format("", null, null));
        assertNull(FormatParseUtils.dateStr2Format(null, null, null));
        // an empty pattern means yyyy-MM-dd both ways
        assertEquals("2024-12-31", FormatParseUtils.format(FormatParseUtils.parse("2024-12-31", ""), null));
        // unparsable text gives the current time
        long parsed = FormatParseUtils.parse("garbage", FormatParseUtils.YYYY_MM_DD).getTime();
        // The 5-second window allows for the time that passes between the parse and this check.
        assertTrue(Math.abs(System.currentTimeMillis() - parsed) < 5000);
    }

    @Test
    public void arrayAndObjectUtilsRules() {
        String[] a = {"a", "b", "c"};
        // getLast gives the element before the given one. Without wrapping, the first element has
        // no predecessor and gives null; with wrapping it gives the last element.
        assertEquals("a", ArrayUtils.getLast(a, "b", false));
        assertNull(ArrayUtils.getLast(a, "a", false));
        assertEquals("c", ArrayUtils.getLast(a, "a", true));
        // A value that is not in the array gives the default, even when wrapping is on.
        assertEquals("d", ArrayUtils.getLast(a, "z", "d", true));
        assertEquals("c", ArrayUtils.getNext(a, "b", false));
        assertNull(ArrayUtils.getNext(a, "c", false));
        assertEquals("a", ArrayUtils.getNext(a, "c", true));
        // A null array gives the default, and a null value matches a null element.
        assertEquals("d", ArrayUtils.getNext(null, "a", "d", true));
        assertEquals("b", ArrayUtils.getNext(new String[]{null, "b"}, null, false));
        // The int and long overloads return a default instead of null. Wrapping forward from 3
        // gives 1, while stepping back from 1 or forward from 6 without wrapping gives the
        // default.
        assertEquals(1, ArrayUtils.getNext(new int[]{1, 2, 3}, 3, -1, true));
        assertEquals(-1, ArrayUtils.getLast(new int[]{1, 2, 3}, 1, -1, false));
        assertEquals(5L, ArrayUtils.getLast(new long[]{5, 6}, 6, 0, false));
        assertEquals(0L, ArrayUtils.getNext(new long[]{5, 6}, 6, 0, false));
        try {
            // An empty primitive array is refused with an exception rather than answered with the
            // default.
            ArrayUtils.getNext(new int[0], 1, 0, true);
            fail("an empty int array is refused");
        } catch (IllegalArgumentException expected) {
        }
        assertTrue(ObjectUtils.isEquals(null, null));
        assertFalse(ObjectUtils.isEquals(null, "a") || ObjectUtils.isEquals("a", null));
        // isEquals compares with equals, not by identity, and treats two nulls as equal.
        assertTrue(ObjectUtils.isEquals("a", new String("a")));
        assertEquals("", ObjectUtils.nullStrToEmpty(null));
        assertEquals("5", ObjectUtils.nullStrToEmpty(5));
        assertEquals(0, ObjectUtils.compare(null, null));
        // compare orders null before any value and otherwise uses natural order.
        assertTrue(ObjectUtils.compare(null, 1) < 0 && ObjectUtils.compare(1, null) > 0);
        assertTrue(ObjectUtils.compare(1, 2) < 0 && ObjectUtils.compare("b", "a") > 0);
    }

    @Test
    public void sharedPreferencesStoreReadAndLogout() throws Exception {
        // store returns true for int, boolean, float, long and string-set values, and false for a
        // plain Object.
        assertTrue(SharedPreferencesUtil.store("i", 5) && SharedPreferencesUtil.store("b", true)
                && SharedPreferencesUtil.store("f", 1.5f) && SharedPreferencesUtil.store("l", 7L)
                && SharedPreferencesUtil.store("set", Collections.singleton("x")));
        assertFalse(SharedPreferencesUtil.store("o", new Object()));
        // the class keeps the default preferences of the App it first loaded with
        Field field = SharedPreferencesUtil.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        // Reading the class's own preferences object confirms that each stored value kept its
        // type.
        SharedPreferences prefs = (SharedPreferences) field.get(null);
        Map<String, ?> all = prefs.getAll();
        assertEquals(5, all.get("i"));
        assertEquals(true, all.get("b"));
        assertEquals(1.5f, all.get("f"));
        assertEquals(7L, all.get("l"));
        assertEquals(Collections.singleton("x"), all.get("set"));
        assertNull(SharedPreferencesUtil.getLoginMember());
        loginAs("13800000001", "1001");
        assertEquals("1001", SharedPreferencesUtil.getLoginMember().getSid());
        // public_file is a separate preferences file; getFromPublicFile reads it with a default of
        // the same type.
        App.context().getSharedPreferences("public_file", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
        assertEquals("v", SharedPreferencesUtil.getFromPublicFile("k", "d"));
        assertEquals(3, SharedPreferencesUtil.getFromPublicFile("n", 3));
        // logout clears App.member and the default preferences but leaves public_file untouched.
        SharedPreferencesUtil.logout();
        assertNull(App.member);
        assertNull(SharedPreferencesUtil.getLoginMember());
        assertEquals("d", SharedPreferencesUtil.getString("i2", "d"));
        assertFalse(prefs.contains("i"));
        assertEquals("v", SharedPreferencesUtil.getFromPublicFile("k", "d"));
    }

    @Test
    public void toastAndResourceHelpersWorkWhenCalled() {
        Context context = App.context();
        ToastUtils.show(context, "已保存");
        waitForToast("已保存");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.CENTER, toast.getGravity());
        ToastUtils.show(context, R.string.app_name);
        waitForToast(context.getString(R.string.app_name));
        assertEquals(context.getString(R.string.app_name), ResUtils.getString(R.string.app_name));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), FileUtils.getDownloadDir());
        // Order codes 1 to 3 map to three texts whose concatenation is the expected string; an
        // unknown code gives null.
        assertEquals("确认发车完成", StrutsValue.getOrderStruts("1") + StrutsValue.getOrderStruts("2")
                + StrutsValue.getOrderStruts("3"));
        assertNull(StrutsValue.getOrderStruts("4"));
        assertEquals("个月", DictPool.Limit_unit_MAP.get("month").chinese_name);
        assertEquals("", DictPool.Limit_unit_MAP1.get("day").chinese_name);
    }
}
