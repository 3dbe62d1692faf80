/*
 * Binds the seven annotated views of EvaluationDetailActivity. Each id is looked up under a root
 * view, cast to the declared type and stored in the activity's package-private field. unbind sets
 * those fields back to null.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.commonui.superview.SuperButton;
import com.mellebex.lorvitro.launcher.R;

public class EvaluationDetailActivity_ViewBinding implements Unbinder {
  private EvaluationDetailActivity target;

  @UiThread
  public EvaluationDetailActivity_ViewBinding(EvaluationDetailActivity target) {
    // This form uses the activity window's decor view as the lookup root, so it needs the content
    // view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationDetailActivity_ViewBinding(EvaluationDetailActivity target, View source) {
    this.target = target;

    // The description string names the field for the library's error when a required view is
    // missing. The radio buttons rb0-rb8 are not bound here; initData finds them itself.
    target.button = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'button'", SuperButton.class);
    target.bt_complete = Utils.findRequiredViewAsType(source, R.id.bt_complete, "field 'bt_complete'", SuperButton.class);
    target.complete_ll = Utils.findRequiredViewAsType(source, R.id.complete_ll, "field 'complete_ll'", LinearLayout.class);
    target.evaluation_ll = Utils.findRequiredViewAsType(source, R.id.evaluation_ll, "field 'evaluation_ll'", LinearLayout.class);
    target.rg1 = Utils.findRequiredViewAsType(source, R.id.rg1, "field 'rg1'", RadioGroup.class);
    target.rg2 = Utils.findRequiredViewAsType(source, R.id.rg2, "field 'rg2'", RadioGroup.class);
    target.rg3 = Utils.findRequiredViewAsType(source, R.id.rg3, "field 'rg3'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again. Nulling each
    // field drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.bt_complete = null;
    target.complete_ll = null;
    target.evaluation_ll = null;
    target.rg1 = null;
    target.rg2 = null;
    target.rg3 = null;
  }
}
