/*
 * Butter Knife binding that fills LoadingAdActivity's ad image and skip text fields from the
 * layout and sets them back to null on unbind.
 */
package com.mellebex.lorvitro.launcher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoadingAdActivity_ViewBinding implements Unbinder {
  private LoadingAdActivity target;

  @UiThread
  public LoadingAdActivity_ViewBinding(LoadingAdActivity target) {
    // Views are looked up under the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingAdActivity_ViewBinding(LoadingAdActivity target, View source) {
    this.target = target;

    target.adImgView = Utils.findRequiredViewAsType(source, R.id.iv_load_ad, "field 'adImgView'", ImageView.class);
    target.adSkipTextView = Utils.findRequiredViewAsType(source, R.id.tv_skip_ad, "field 'adSkipTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingAdActivity target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImgView = null;
    target.adSkipTextView = null;
  }
}
