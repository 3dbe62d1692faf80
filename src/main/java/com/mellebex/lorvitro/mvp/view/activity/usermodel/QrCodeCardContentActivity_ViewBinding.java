/*
 * Binds QrCodeCardContentActivity's text view and icon as plain fields, and its confirm button as
 * both a field and the source of onClick. unbind undoes all three fields and the listener. Create
 * the binding after the layout is set, and unbind it only once.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;
import com.mellebex.commonui.superview.SuperButton;

/**
 * Binds QrCodeCardContentActivity's views and click handlers to its layout.
 */
public class QrCodeCardContentActivity_ViewBinding implements Unbinder {
  private QrCodeCardContentActivity target;

  /**
   * Kept only so unbind can take the listener off the confirm button.
   */
  private View view056eb3b2;

  @UiThread
  public QrCodeCardContentActivity_ViewBinding(QrCodeCardContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeCardContentActivity_ViewBinding(final QrCodeCardContentActivity target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The field name and the id differ; lookup goes by the id, and the string only labels the
    // error message.
    target.orcodeicon = Utils.findRequiredViewAsType(source, R.id.orcode_iv_icon, "field 'orcodeicon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onClick'");
    // Must be a SuperButton at this id, or castView throws.
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", SuperButton.class);
    view056eb3b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the button itself, so onClick can check its id even though it is the only click
        // bound here.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeCardContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btConfirm = null;
    target.orcodeicon = null;

    // view056eb3b2 is still set here because only the activity's fields were cleared above, so the
    // listener can be removed before the reference is dropped.
    view056eb3b2.setOnClickListener(null);
    view056eb3b2 = null;
  }
}
