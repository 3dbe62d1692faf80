/*
 * Stores NewsFragment's recycler view and load-more layout after finding them in the fragment's
 * view, and clears them on unbind. No listeners are attached.
 */
package com.mellebex.lorvitro.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

/**
 * Binds NewsFragment's views and click handlers to its layout.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * This is the only constructor because a fragment has no window of its own, so the caller passes
   * the fragment's inflated view.
   */
  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    target.newsRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_ry, "field 'newsRecyclerView'", RecyclerView.class);
    // Throws if the view at load_more is not a LinearLayout.
    target.load_more = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'load_more'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws at the check above.
    this.target = null;

    target.newsRecyclerView = null;
    target.load_more = null;
  }
}
