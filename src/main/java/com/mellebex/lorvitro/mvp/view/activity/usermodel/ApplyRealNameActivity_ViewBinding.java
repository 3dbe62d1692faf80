/*
 * ButterKnife binding for ApplyRealNameActivity. It assigns the name and ID card EditText fields
 * from the given root and sends debounced taps on the submit button to onSubmit. unbind clears the
 * fields and the button listener, and it throws if called twice.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

/**
 * Binds ApplyRealNameActivity's views and click handlers to its layout.
 */
public class ApplyRealNameActivity_ViewBinding implements Unbinder {
  private ApplyRealNameActivity target;

  /**
   * Held only so that unbind can detach the submit listener.
   */
  private View view0eeed509;

  @UiThread
  public ApplyRealNameActivity_ViewBinding(ApplyRealNameActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRealNameActivity_ViewBinding(final ApplyRealNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'mEtIdCardNum'", EditText.class);
    // The submit button has no field; the lookup only requires it to exist in the layout.
    view = Utils.findRequiredView(source, R.id.bt_submit_real_name, "method 'onSubmit'");
    view0eeed509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyRealNameActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtRealName = null;
    target.mEtIdCardNum = null;

    view0eeed509.setOnClickListener(null);
    view0eeed509 = null;
  }
}
