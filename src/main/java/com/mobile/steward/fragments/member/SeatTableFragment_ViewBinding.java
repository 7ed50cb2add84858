/*
 * Binds the fragment's gridView to the view with id gridView2 on construction, and unbind nulls
 * that field. findRequiredViewAsType fails if the view is missing or has another type.
 */
package com.mobile.steward.fragments.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.steward.R;
import com.selfview.GridViewInScrollView;

public class SeatTableFragment_ViewBinding implements Unbinder {
  private SeatTableFragment target;

  @UiThread
  public SeatTableFragment_ViewBinding(SeatTableFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView2, "field 'gridView'", GridViewInScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeatTableFragment target = this.target;
    // A repeated unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
