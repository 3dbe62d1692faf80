/*
 * Butter Knife binding for QrCodeListActivity. The constructors look up the list and empty-state
 * views by id and assign them to the activity's fields, and unbind clears them again. Binding must
 * follow setting the layout, because a required-view lookup throws when the id is not found.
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

public class QrCodeListActivity_ViewBinding implements Unbinder {
    private QrCodeListActivity target;

    @UiThread
    public QrCodeListActivity_ViewBinding(QrCodeListActivity qrCodeListActivity) {
        // Searches the whole window through its decor view.
        this(qrCodeListActivity, qrCodeListActivity.getWindow().getDecorView());
    }

    @UiThread
    public QrCodeListActivity_ViewBinding(QrCodeListActivity qrCodeListActivity, View view) {
        this.target = qrCodeListActivity;
        qrCodeListActivity.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.rv_orcode_manage_list, "field 'recyclerView'", RecyclerView.class);
        qrCodeListActivity.mNoDeviceView = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.no_device_view, "field 'mNoDeviceView'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        QrCodeListActivity qrCodeListActivity = this.target;
        if (qrCodeListActivity != null) {
            this.target = null;
            qrCodeListActivity.recyclerView = null;
            qrCodeListActivity.mNoDeviceView = null;
            return;
        }
        // Reached on a second unbind, since the first one nulls target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
