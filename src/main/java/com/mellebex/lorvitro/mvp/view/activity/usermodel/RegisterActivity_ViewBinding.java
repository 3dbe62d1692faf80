/*
 * Connects RegisterActivity's fields and clicks to the inflated layout. The one-argument
 * constructor binds against the window's decor view. The two-argument constructor looks up each
 * required view by id, stores it in the activity, and gives the get-code button, the agreement
 * text and the delete icon listeners that call onViewClicked. unbind undoes all of this and works
 * only once.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the guard against a second unbind.
   */
  private RegisterActivity target;

  /**
   * These three view references are kept only so unbind can detach their click listeners. The
   * delete icon has no activity field, so its reference exists only here.
   */
  private View view604832018;

  private View view604831962;

  private View view604832016;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be inflated or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.mEtPhoneNewRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_new_register, "field 'mEtPhoneNewRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_get_code_new_register, "field 'mBtGetCodeNewRegister' and method 'onViewClicked'");
    target.mBtGetCodeNewRegister = Utils.castView(view, R.id.bt_get_code_new_register, "field 'mBtGetCodeNewRegister'", SuperButton.class);
    view604832018 = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbProtocolNewRegister = Utils.findRequiredViewAsType(source, R.id.cb_protocol_new_register, "field 'mCbProtocolNewRegister'", CheckBox.class);
    target.mLlAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.ll_agree_protocol, "field 'mLlAgreeProtocol'", LinearLayout.class);
    target.mRegisterBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_big_title, "field 'mRegisterBigTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol_new_register, "field 'mProtocolRegister' and method 'onViewClicked'");
    target.mProtocolRegister = Utils.castView(view, R.id.tv_protocol_new_register, "field 'mProtocolRegister'", TextView.class);
    view604831962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    // The delete icon is bound only for its click, with no field assigned.
    view = Utils.findRequiredView(source, R.id.iv_delete_new_register, "method 'onViewClicked'");
    view604832016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhoneNewRegister = null;
    target.mBtGetCodeNewRegister = null;
    target.mCbProtocolNewRegister = null;
    target.mLlAgreeProtocol = null;
    target.mRegisterBigTitle = null;
    target.mProtocolRegister = null;
    target.tvAlert = null;

    // Detaching each listener drops its captured reference to the activity.
    view604832018.setOnClickListener(null);
    view604832018 = null;
    view604831962.setOnClickListener(null);
    view604831962 = null;
    view604832016.setOnClickListener(null);
    view604832016 = null;
  }
}
