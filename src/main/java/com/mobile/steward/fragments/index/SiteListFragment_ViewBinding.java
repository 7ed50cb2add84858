/*
 * ButterKnife binding that finds the recycler view in the fragment's layout and stores it in
 * target.recycleview; unbind clears that field and the target reference.
 */
package com.mobile.steward.fragments.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.steward.R;

public class SiteListFragment_ViewBinding implements Unbinder {
  private SiteListFragment target;

  @UiThread
  public SiteListFragment_ViewBinding(SiteListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks this id or the view is not a
    // RecyclerView, so a layout mismatch fails at bind time.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
  }
}
