/*
 * Butter Knife binding for HuwWeICardListActivity. The constructor looks up the hot and more
 * lists, their two headings and the no-device view in source by id and writes them into the
 * activity's fields; unbind clears those fields again. findRequiredViewAsType throws when an id is
 * missing or the view has the wrong type, so the layout must contain all five views.
 */
package com.mellebex.trafficcardservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.trafficcardservice.R;

public class HuwWeICardListActivity_ViewBinding implements Unbinder {
  private HuwWeICardListActivity target;

  @UiThread
  public HuwWeICardListActivity_ViewBinding(HuwWeICardListActivity target, View source) {
    this.target = target;

    target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecyclerView'", RecyclerView.class);
    target.moreRecyclerView = Utils.findRequiredViewAsType(source, R.id.more_recyclerview, "field 'moreRecyclerView'", RecyclerView.class);
    target.mNoDeviceView = Utils.findRequiredViewAsType(source, R.id.mnodevice_view, "field 'mNoDeviceView'", LinearLayout.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuwWeICardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the check above and throws instead of
    // running twice.
    this.target = null;

    target.hotRecyclerView = null;
    target.moreRecyclerView = null;
    target.mNoDeviceView = null;
    target.tvHot = null;
    target.tvMore = null;
  }
}
