/*
 * Connects a RefuseTicketFragment to its layout. The constructor finds the list view and the
 * refresh container in the inflated view by id and stores them in the fragment's fields. unbind
 * clears those fields again, and can do so only once.
 */
package com.mobile.steward.fragments.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.mobile.steward.R;

public class RefuseTicketFragment_ViewBinding implements Unbinder {
  private RefuseTicketFragment target;

  @UiThread
  public RefuseTicketFragment_ViewBinding(RefuseTicketFragment target, View source) {
    this.target = target;

    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_list, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mRefreshAndLoadMoreView = Utils.findRequiredViewAsType(source, R.id.refresh_and_load_more, "field 'mRefreshAndLoadMoreView'", RefreshAndLoadMoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefuseTicketFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
