/*
 * Looks up the activity's two bound views by id and assigns them to its fields, then clears them
 * again on unbind.
 */
package com.mellebex.lorvitro.mvp.view.activity.cardlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class HuaWeICardActivity_ViewBinding implements Unbinder {
  private HuaWeICardActivity target;

  @UiThread
  public HuaWeICardActivity_ViewBinding(HuaWeICardActivity target) {
    // With no root given, the lookup runs against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuaWeICardActivity_ViewBinding(HuaWeICardActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or has the wrong
    // view type.
    target.cardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'cardRecyclerView'", RecyclerView.class);
    target.tvChong = Utils.findRequiredViewAsType(source, R.id.tv_chong, "field 'tvChong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuaWeICardActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardRecyclerView = null;
    target.tvChong = null;
  }
}
