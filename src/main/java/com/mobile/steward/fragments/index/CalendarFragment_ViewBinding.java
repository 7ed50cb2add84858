/*
 * Connects a CalendarFragment to its inflated view. The constructor looks up the calendar and
 * month-label views by id and stores them straight into the fragment's fields. It also wires the
 * nextMonth and lastMonth views to the fragment's next and last methods through debouncing click
 * listeners. unbind undoes all of this once: it clears the fields and the listeners, and any later
 * call throws.
 */
package com.mobile.steward.fragments.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.steward.R;
import com.othershe.calendarview.weiget.CalendarView;

public class CalendarFragment_ViewBinding implements Unbinder {
    private CalendarFragment target;

    /**
     * Holds the nextMonth view so unbind can remove its listener. The field below does the same
     * for the lastMonth view.
     */
    private View view2131296521;
    private View view2131296470;

    @UiThread
    public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
        this.target = target;

        View view;
        // The required lookup fails when the id is missing or has another type. The quoted text
        // names the field in that error.
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
        target.now_mounth = Utils.findRequiredViewAsType(source, R.id.now_mounth, "field 'now_mounth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nextMonth, "method 'next'");
        view2131296521 = view;
        // The debouncing listener forwards the click to the fragment's own handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, R.id.lastMonth, "method 'last'");
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.last();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarFragment target = this.target;
        // target is nulled on the first unbind, so this check turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
        target.now_mounth = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the fragment.
        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
    }
}
