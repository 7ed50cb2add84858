/*
 * Wires InputTicketFragment's views and click handlers. The constructor finds five TextViews by id
 * and assigns them to the fragment's package-private fields, then attaches click listeners that
 * call sub, selectUp and selectDown. Each clicked view is kept in a field so unbind can detach its
 * listener. unbind works once; a second call throws IllegalStateException.
 */
package com.mobile.steward.fragments.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.steward.R;

public class InputTicketFragment_ViewBinding implements Unbinder {
  private InputTicketFragment target;

  private View view2131296653;

  private View view2131296622;

  private View view2131296621;

  @UiThread
  public InputTicketFragment_ViewBinding(final InputTicketFragment target, View source) {
    this.target = target;

    View view;
    // The view R.id.user_phone goes into the field user_name, matching the fragment's @BindView.
    // The call fails when the id is missing or of the wrong type, and the quoted text names the
    // field in that error.
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_name'", TextView.class);
    target.id_card = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'id_card'", TextView.class);
    target.phone_num = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phone_num'", TextView.class);
    target.set_upsite = Utils.findRequiredViewAsType(source, R.id.set_upsite, "field 'set_upsite'", TextView.class);
    target.set_downsite = Utils.findRequiredViewAsType(source, R.id.set_downsite, "field 'set_downsite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_info, "method 'sub'");
    view2131296653 = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, which
    // limits double submits from quick repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_up, "method 'selectUp'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_down, "method 'selectDown'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputTicketFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.id_card = null;
    target.phone_num = null;
    target.set_upsite = null;
    target.set_downsite = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps it reachable.
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
