/*
 * Records the user's applet choice from the list into the shared fields of SwipeLocalActivity,
 * where the confirm button of the pop-up reads it.
 */
package com.mellebex.lorvitro.physical;

import com.mellebex.lorvitro.physical.adapter.AppletTypeAdapter;
import com.mellebex.lorvitro.physical.entity.AppletInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class AppletTypePayClickListener implements AppletTypeAdapter.onItemPayClickListener {
    final SwipeLocalActivity activity;

    AppletTypePayClickListener(SwipeLocalActivity activity) {
        super();
        this.activity = activity;
    }

    public void onRightItemClick(int position, String type) {
        LorvitroLogUtil.i(this.activity.logTag, "type:" + type);
        this.activity.pendingAppName = type;
        LorvitroLogUtil.i(this.activity.logTag, "pos:" + position);
        // The position indexes appletList directly, so the adapter must list applets in the same
        // order; appletInfo and pendingAppName are set together here.
        this.activity.appletInfo = (AppletInfo) this.activity.appletList.get(position);
    }
}
