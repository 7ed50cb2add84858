/*
 * Drives the login screen's two CleanableEditText fields under Robolectric. The right compound
 * drawable is the clear icon, and a tap clears the field only when it lands in the right padding
 * area.
 */
package com.mobile.components.commons.CustomControls;

import android.os.Looper;
import android.view.MotionEvent;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's phone field shows its clear icon with text, and tapping it clears. */
public class CleanableEditTextTest extends AppTestBase {

    /**
     * Sends a lone ACTION_UP event straight to onTouchEvent at mid height; the field acts on the
     * release.
     */
    private static void tapAt(CleanableEditText field, float x) {
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, field.getHeight() / 2f, 0);
        field.onTouchEvent(up);
        up.recycle();
    }

    @Test
    public void clearIconShowsWithTextAndTapClears() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs the posted layout work, so getWidth and getHeight are set
        // before the tap positions are computed.
        shadowOf(Looper.getMainLooper()).idle();
        CleanableEditText phone = activity.findViewById(R.id.user_phone);
        CleanableEditText password = activity.findViewById(R.id.user_password);
        assertNull(phone.getCompoundDrawables()[2]);
        phone.setText("138");
        assertNotNull(phone.getCompoundDrawables()[2]);
        tapAt(phone, phone.getWidth() / 2f);
        assertEquals("138", phone.getText().toString());
        // A point two pixels inside the right padding lands on the icon; the tap at the middle
        // above did not clear the text.
        tapAt(phone, phone.getWidth() - phone.getPaddingRight() - 2);
        assertEquals("", phone.getText().toString());
        assertNull(phone.getCompoundDrawables()[2]);
        // focus leaving hides the icon
        phone.setText("138");
        password.requestFocus();
        assertNull(phone.getCompoundDrawables()[2]);
    }
}
