/*
 * Binds the ride-record activity's list and empty-state views by id, from either the window's
 * decor view or a given root, and unbind clears both fields again.
 */
package com.mellebex.lorvitro.mvp.view.activity.usermodel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mellebex.lorvitro.launcher.R;

public class QrCodeRidingRecordActivity_ViewBinding implements Unbinder {
  private QrCodeRidingRecordActivity target;

  @UiThread
  public QrCodeRidingRecordActivity_ViewBinding(QrCodeRidingRecordActivity target) {
    // The decor view is used as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeRidingRecordActivity_ViewBinding(QrCodeRidingRecordActivity target, View source) {
    this.target = target;

    // Required lookups: a missing view or one of the wrong type throws, with the description
    // string naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_orcode_manage_list, "field 'recyclerView'", RecyclerView.class);
    target.mNoDeviceView = Utils.findRequiredViewAsType(source, R.id.no_device_view, "field 'mNoDeviceView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeRidingRecordActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mNoDeviceView = null;
  }
}
