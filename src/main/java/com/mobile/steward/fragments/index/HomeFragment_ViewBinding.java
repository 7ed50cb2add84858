/*
 * Connects a HomeFragment to its inflated view. The constructor looks up the list, the refresh
 * container and the date label by id and stores them into the fragment's fields. It wires the
 * select_data, up_day and next_day views to selectDate, upday and nextday through debouncing click
 * listeners. unbind works only once: it clears those fields, removes the three listeners and drops
 * its own references. A second call throws IllegalStateException.
 */
package com.mobile.steward.fragments.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.mobile.steward.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * The view2131296619, view2131296710 and view2131296522 fields hold the select_data, up_day
     * and next_day views so unbind can detach their listeners.
     */
    private View view2131296619;
    private View view2131296710;
    private View view2131296522;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field name when the id is absent or has
        // another type.
        target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_list, "field 'mLoadMoreListView'", LoadMoreListView.class);
        target.mRefreshAndLoadMoreView = Utils.findRequiredViewAsType(source, R.id.refresh_and_load_more, "field 'mRefreshAndLoadMoreView'", RefreshAndLoadMoreView.class);
        target.now_data = Utils.findRequiredViewAsType(source, R.id.now_data, "field 'now_data'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_data, "method 'selectDate'");
        view2131296619 = view;
        // The debouncing listener forwards the click to selectDate, which opens the calendar page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDate();
            }
        });
        // The up_day view steps the shown day back through upday.
        view = Utils.findRequiredView(source, R.id.up_day, "method 'upday'");
        view2131296710 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upday();
            }
        });
        // The next_day view steps the shown day forward through nextday.
        view = Utils.findRequiredView(source, R.id.next_day, "method 'nextday'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nextday();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // target is nulled on the first unbind, so this check makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoadMoreListView = null;
        target.mRefreshAndLoadMoreView = null;
        target.now_data = null;

        // Each listener is removed before its view reference is cleared, so the views stop calling
        // into the fragment.
        view2131296619.setOnClickListener(null);
        view2131296619 = null;
        view2131296710.setOnClickListener(null);
        view2131296710 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
    }
}
