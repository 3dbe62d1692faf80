/*
 * ButterKnife binding for AllAppListActivity that only assigns four RecyclerView fields from the
 * given root: the by-car, card service, city and control lists. There is no click wiring, so
 * unbind only nulls the fields, and it throws if called a second time.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

/**
 * Binds AllAppListActivity's views and click handlers to its layout.
 */
public class AllAppListActivity_ViewBinding implements Unbinder {
  private AllAppListActivity target;

  @UiThread
  public AllAppListActivity_ViewBinding(AllAppListActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAppListActivity_ViewBinding(final AllAppListActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is absent or is not a
    // RecyclerView.
    target.byCarRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_by_car_list, "field 'byCarRecyclerView'", RecyclerView.class);
    target.cardServiceRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_card_service_list, "field 'cardServiceRecyclerView'", RecyclerView.class);
    target.cityRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_city_list, "field 'cityRecyclerView'", RecyclerView.class);
    target.controlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_control_list, "field 'controlRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAppListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.byCarRecyclerView = null;
    target.cardServiceRecyclerView = null;
    target.cityRecyclerView = null;
    target.controlRecyclerView = null;
  }
}
