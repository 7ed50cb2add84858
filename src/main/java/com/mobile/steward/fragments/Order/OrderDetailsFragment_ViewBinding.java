/*
 * Connects OrderDetailsFragment to its inflated layout. The constructor looks up each required
 * view by ID and assigns it to the fragment's field. For six clickable views it also keeps a
 * private reference and installs a debounced listener that calls the matching fragment method.
 * unbind() reverses this by nulling every fragment field, then detaching and dropping each kept
 * click view. The constructor runs on the UI thread before the fragment uses its views, and
 * unbind() may run only once per binding.
 */
package com.mobile.steward.fragments.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.components.commons.CustomControls.CleanableEditText;
import com.mobile.steward.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind() sets it to null, and that null is how a second unbind() call is
   * detected.
   */
  private OrderDetailsFragment target;

  /**
   * Each ...ClickView field keeps the view that received a listener, so unbind() can still remove
   * that listener after the fragment's own field has been nulled.
   */
  private View selledClickView;
  private View down_numClickView;
  private View wait_numClickView;
  private View havedown_numClickView;
  private View down_peopleClickView;
  private View up_peopleClickView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the ID is
    // absent from source, so a layout missing any of these views fails at bind time.
    target.line_no = Utils.findRequiredViewAsType(source, R.id.line_no, "field 'line_no'", TextView.class);
    target.car_no = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'car_no'", TextView.class);
    target.begin_time = Utils.findRequiredViewAsType(source, R.id.begin_time, "field 'begin_time'", TextView.class);
    target.driver_name = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driver_name'", TextView.class);
    target.next_site = Utils.findRequiredViewAsType(source, R.id.next_site, "field 'next_site'", TextView.class);
    View view;
    // The local view is reused for each clickable view: found once, cast to the field type, saved
    // for unbinding, then given a listener.
    view = Utils.findRequiredView(source, R.id.selled, "field 'selled' and method 'selled'");
    target.selled = Utils.castView(view, R.id.selled, "field 'selled'", RadioButton.class);
    selledClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls selled() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selled();
      }
    });
    view = Utils.findRequiredView(source, R.id.down_num, "field 'down_num' and method 'down_num'");
    target.down_num = Utils.castView(view, R.id.down_num, "field 'down_num'", RadioButton.class);
    down_numClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.wait_num, "field 'wait_num' and method 'wait_num'");
    target.wait_num = Utils.castView(view, R.id.wait_num, "field 'wait_num'", RadioButton.class);
    wait_numClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wait_num();
      }
    });
    view = Utils.findRequiredView(source, R.id.havedown_num, "field 'havedown_num' and method 'havedown_num'");
    target.havedown_num = Utils.castView(view, R.id.havedown_num, "field 'havedown_num'", RadioButton.class);
    havedown_numClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.havedown_num();
      }
    });
    // siteLv is bound to R.id.item_list, and the two people views below to R.id.down_people and
    // R.id.up_people, so field names and IDs differ here.
    target.siteLv = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'siteLv'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.input_name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'input_name'", CleanableEditText.class);
    view = Utils.findRequiredView(source, R.id.down_people, "field 'downPeopleView' and method 'nextDown'");
    target.downPeopleView = Utils.castView(view, R.id.down_people, "field 'downPeopleView'", TextView.class);
    down_peopleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.up_people, "field 'upPeopleView' and method 'nextUp'");
    target.upPeopleView = Utils.castView(view, R.id.up_people, "field 'upPeopleView'", TextView.class);
    up_peopleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextUp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later access in the fragment sees null rather than a
    // detached view.
    target.line_no = null;
    target.car_no = null;
    target.begin_time = null;
    target.driver_name = null;
    target.next_site = null;
    target.selled = null;
    target.down_num = null;
    target.wait_num = null;
    target.havedown_num = null;
    target.siteLv = null;
    target.mRefreshLayout = null;
    target.input_name = null;
    target.downPeopleView = null;
    target.upPeopleView = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbinding.
    selledClickView.setOnClickListener(null);
    selledClickView = null;
    down_numClickView.setOnClickListener(null);
    down_numClickView = null;
    wait_numClickView.setOnClickListener(null);
    wait_numClickView = null;
    havedown_numClickView.setOnClickListener(null);
    havedown_numClickView = null;
    down_peopleClickView.setOnClickListener(null);
    down_peopleClickView = null;
    up_peopleClickView.setOnClickListener(null);
    up_peopleClickView = null;
  }
}
