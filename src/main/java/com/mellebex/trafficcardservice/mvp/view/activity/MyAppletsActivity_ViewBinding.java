/*
 * Butter Knife binding for MyAppletsActivity. The constructor finds the RecyclerView with id
 * recyclerview in source and stores it in the activity's recyclerView field, throwing if it is
 * absent or not a RecyclerView. unbind sets that field to null and throws if it is called a second
 * time.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class MyAppletsActivity_ViewBinding implements Unbinder {
  private MyAppletsActivity target;

  @UiThread
  public MyAppletsActivity_ViewBinding(MyAppletsActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppletsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
