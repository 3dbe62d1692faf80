/*
 * Connects the activity's annotated fields to views found by id under the given root, and routes
 * clicks on the rescan and help texts to their handler methods. The constructor does every lookup
 * at once, using required lookups that check each view's type. unbind reverses all of it: it drops
 * the target and clears each field, then detaches both click listeners. It may run only once.
 */
package com.mellebex.blereadservice.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mellebex.blereadservice.R;

public class ConnectBluetoothActivity_ViewBinding implements Unbinder {
  private ConnectBluetoothActivity target;

  /**
   * Kept only so unbind can detach the rescan click listener.
   */
  private View researchView;

  /**
   * Kept only so unbind can detach the help-link click listener.
   */
  private View howToGetView;

  @UiThread
  public ConnectBluetoothActivity_ViewBinding(final ConnectBluetoothActivity target, View source) {
    this.target = target;

    View view;
    target.mFailAlertView = Utils.findRequiredViewAsType(source, R.id.ll_fail_alert, "field 'mFailAlertView'", LinearLayout.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'notice'", TextView.class);
    target.bluetoothIcon = Utils.findRequiredViewAsType(source, R.id.iv_bluetooth, "field 'bluetoothIcon'", ImageView.class);
    // One lookup feeds both the field cast and the click listener, so the same view object is
    // bound and listened to.
    view = Utils.findRequiredView(source, R.id.tv_research, "field 'research' and method 'research'");
    target.research = Utils.castView(view, R.id.tv_research, "field 'research'", TextView.class);
    researchView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on rescan does not start
    // two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.research();
      }
    });
    target.foundDeviceNotice = Utils.findRequiredViewAsType(source, R.id.tv_found_devices, "field 'foundDeviceNotice'", TextView.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'deviceList'", RecyclerView.class);
    target.scanSuccessBottomView = Utils.findRequiredViewAsType(source, R.id.ll_scan_success, "field 'scanSuccessBottomView'", LinearLayout.class);
    target.scanFailBottomView = Utils.findRequiredViewAsType(source, R.id.rl_scan_failure, "field 'scanFailBottomView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_how_to_get_card, "field 'howToGet' and method 'toBugDevice'");
    target.howToGet = Utils.castView(view, R.id.tv_how_to_get_card, "field 'howToGet'", TextView.class);
    howToGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBugDevice();
      }
    });
    target.ivWave = Utils.findRequiredViewAsType(source, R.id.ivWave, "field 'ivWave'", ImageView.class);
    target.ivWave1 = Utils.findRequiredViewAsType(source, R.id.ivWave1, "field 'ivWave1'", ImageView.class);
    target.ivWave2 = Utils.findRequiredViewAsType(source, R.id.ivWave2, "field 'ivWave2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectBluetoothActivity target = this.target;
    // The target is cleared below, so a second unbind finds null and throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFailAlertView = null;
    target.notice = null;
    target.bluetoothIcon = null;
    target.research = null;
    target.foundDeviceNotice = null;
    target.deviceList = null;
    target.scanSuccessBottomView = null;
    target.scanFailBottomView = null;
    target.howToGet = null;
    target.ivWave = null;
    target.ivWave1 = null;
    target.ivWave2 = null;

    // Removing the listeners drops their references to the target activity, which they hold
    // through the captured final parameter.
    researchView.setOnClickListener(null);
    researchView = null;
    howToGetView.setOnClickListener(null);
    howToGetView = null;
  }
}
