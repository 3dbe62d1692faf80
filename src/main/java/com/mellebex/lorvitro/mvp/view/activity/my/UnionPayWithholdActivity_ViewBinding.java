/*
 * ButterKnife binding for UnionPayWithholdActivity. It assigns four TextView fields (name, ID
 * number, card number and phone) from the given root and forwards debounced taps on the submit
 * button to onClick with the tapped view. unbind nulls the four fields and detaches the submit
 * listener.
 */
package com.mellebex.lorvitro.mvp.view.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

/**
 * Binds UnionPayWithholdActivity's views and click handlers to its layout.
 */
public class UnionPayWithholdActivity_ViewBinding implements Unbinder {
  private UnionPayWithholdActivity target;

  /**
   * The submit button is the only view with a listener, so it is the only one remembered for
   * unbind.
   */
  private View view05d817d5;

  @UiThread
  public UnionPayWithholdActivity_ViewBinding(UnionPayWithholdActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionPayWithholdActivity_ViewBinding(final UnionPayWithholdActivity target, View source) {
    this.target = target;

    View view;
    target.realName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'realName'", TextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'idNumber'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The button has no field in the activity; this lookup only requires it to exist before its
    // click is wired.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view05d817d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionPayWithholdActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.idNumber = null;
    target.tvCardNo = null;
    target.tvPhone = null;

    view05d817d5.setOnClickListener(null);
    view05d817d5 = null;
  }
}
