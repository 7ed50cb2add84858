/*
 * Calls the handlers' onPreStart and onFinish directly, without sending any request, and inspects
 * the dialog Robolectric last recorded. AutoDialogAsyncHttpResponseHandler shows its constructor
 * text in a dialog, while WithLoadingAsyncHttpResponseHandler shows a LoadingDialog only for page
 * 1.
 */
package com.mobile.components.commons;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mobile.steward.AppTestBase;
import com.mobile.steward.R;
import com.mobile.steward.activities.LoginActivity;
import com.mobile.steward.dialogs.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

/** The loading dialogs of the two response handlers show on start and go on finish. */
public class ResponseHandlerTest extends AppTestBase {

    @Test
    public void autoDialogHandlerShowsItsMessageWhileRunning() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AutoDialogAsyncHttpResponseHandler handler = new AutoDialogAsyncHttpResponseHandler(activity, "加载中...");
        handler.onPreStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's textViewPromit shows the text that was passed to the constructor.
        assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.textViewPromit)).getText().toString());
        handler.onFinish();
        assertFalse(dialog.isShowing());
        // With an empty message no dialog is created, so the latest dialog is still the first one.
        new AutoDialogAsyncHttpResponseHandler(activity, "").onPreStart();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withLoadingHandlerShowsOnlyForTheFirstPage() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WithLoadingAsyncHttpResponseHandler handler = new WithLoadingAsyncHttpResponseHandler(activity, 1);
        handler.onPreStart();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog && dialog.isShowing());
        handler.onFinish();
        assertFalse(dialog.isShowing());
        // For page 2, onPreStart adds no dialog, so the latest dialog is unchanged; onFinish is
        // then called with nothing to close.
        WithLoadingAsyncHttpResponseHandler next = new WithLoadingAsyncHttpResponseHandler(activity, 2);
        next.onPreStart();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        next.onFinish();
    }
}
