/*
 * On message 0, which LocalAppLoadRunnable sends after reading the card, a null or empty applet
 * list shows alert dialog 81. Otherwise the applet picker pop-up opens. Other message codes are
 * ignored.
 */
package com.mellebex.lorvitro.physical;

import android.os.Handler;
import android.os.Message;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class SwipeLocalHandler extends Handler {
    final SwipeLocalActivity activity;

    SwipeLocalHandler(SwipeLocalActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The null check matters because the list is only created once the load runnable
                // starts.
                if (this.activity.appletList == null || this.activity.appletList.isEmpty()) {
                    this.activity.showAlertDialog(81, "", "确定", "取消", this.activity.getResources().getString(2131230757));
                    return;
                }
                LorvitroLogUtil.i(this.activity.logTag, "show popview");
                this.activity.showPopWindow(null);
                break;
        }
    }
}
