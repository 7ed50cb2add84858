/*
 * Attaches SitePeopleFragment's load-more list and refresh container from the inflated layout to
 * the fragment's fields, throwing IllegalStateException if either ID is missing. unbind() clears
 * both fields and the target, and a second unbind() throws.
 */
package com.mobile.steward.fragments.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.LoadMoreListView;
import com.handmark.pulltorefresh.library.RefreshAndLoadMoreView;
import com.mobile.steward.R;

public class SitePeopleFragment_ViewBinding implements Unbinder {
  private SitePeopleFragment target;

  @UiThread
  public SitePeopleFragment_ViewBinding(SitePeopleFragment target, View source) {
    this.target = target;

    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.load_more_list, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mRefreshAndLoadMoreView = Utils.findRequiredViewAsType(source, R.id.refresh_and_load_more, "field 'mRefreshAndLoadMoreView'", RefreshAndLoadMoreView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SitePeopleFragment target = this.target;
    // target doubles as the bound flag: null means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
    target.mRefreshAndLoadMoreView = null;
  }
}
