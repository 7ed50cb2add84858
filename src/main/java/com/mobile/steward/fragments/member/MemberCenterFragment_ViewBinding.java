/*
 * Connects MemberCenterFragment's fields and click handlers. The constructor finds member_info,
 * login_out, head_icon, report_text and now_code. It sets listeners on login_out, which calls
 * onClick with the clicked view, and on check_update, which calls update. unbind nulls the fields,
 * detaches both listeners, and throws if it has already run.
 */
package com.mobile.steward.fragments.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.components.commons.CustomControls.CircleImageView;
import com.mobile.steward.R;

public class MemberCenterFragment_ViewBinding implements Unbinder {
  private MemberCenterFragment target;

  private View view2131296493;

  private View view2131296348;

  @UiThread
  public MemberCenterFragment_ViewBinding(final MemberCenterFragment target, View source) {
    this.target = target;

    View view;
    target.member_info = Utils.findRequiredViewAsType(source, R.id.member_info, "field 'member_info'", TextView.class);
    // login_out is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.login_out, "field 'login_out' and method 'onClick'");
    target.login_out = Utils.castView(view, R.id.login_out, "field 'login_out'", LinearLayout.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through because the fragment's onClick takes a View.
        target.onClick(p0);
      }
    });
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", CircleImageView.class);
    target.report_text = Utils.findRequiredViewAsType(source, R.id.report_text, "field 'report_text'", TextView.class);
    target.now_code = Utils.findRequiredViewAsType(source, R.id.now_code, "field 'now_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_update, "method 'update'");
    view2131296348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_info = null;
    target.login_out = null;
    target.head_icon = null;
    target.report_text = null;
    target.now_code = null;

    // Detaching each listener removes the anonymous class's reference to the fragment.
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296348.setOnClickListener(null);
    view2131296348 = null;
  }
}
