/*
 * Handles the buttons of the applet pop-up on SwipeLocalActivity, and dismisses the pop-up first
 * on every click. The exit button only logs. The confirm button checks pendingAppName, which
 * AppletTypePayClickListener sets. If it is empty, the handler clears the loaded applets and the
 * chosen AppletInfo and asks for a choice. Otherwise it powers off the reader, passes the chosen
 * applet with its card number and balance to CardInfoActivity, and finishes the activity.
 */
package com.mellebex.lorvitro.physical;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mellebex.lorvitro.load.bean.LorvitroCardInfo;
import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.view.ListPopWindow;

class SwipeLocalPopClickListener implements ListPopWindow.OnPopClickListener {
    final SwipeLocalActivity activity;

    SwipeLocalPopClickListener(SwipeLocalActivity activity) {
        super();
        this.activity = activity;
    }

    public void onPopClick(View view) {
        this.activity.popWindow.dismiss();
        switch (view.getId()) {
            case 2131165437:
                LorvitroLogUtil.i(this.activity.logTag, "退出");
                break;
            case 2131165439:
                LorvitroLogUtil.i(this.activity.logTag, "确定选择");
                LorvitroLogUtil.i(this.activity.logTag, "applet type:" + this.activity.pendingAppName);
                if (TextUtils.isEmpty(this.activity.pendingAppName)) {
                    // Once appletList is cleared, the applets must be loaded again before the
                    // picker has entries.
                    this.activity.appletList.clear();
                    this.activity.appletInfo = null;
                    this.activity.showToast("请选择应用类型");
                } else {
                    if (this.activity.cardReader != null) {
                        // Power is switched off before leaving, so the card session opened during
                        // loading is closed.
                        this.activity.cardReader.powerOff();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("AppletInfo", this.activity.appletInfo);
                    // CardInfoActivity reads the card under "LorvitroCardInfo": the local app's number and balance.
                    LorvitroCardInfo cardInfo = new LorvitroCardInfo();
                    // appletInfo is non-null here because AppletTypePayClickListener sets it
                    // together with pendingAppName. Card number or balance may still be unset if
                    // their groups failed.
                    cardInfo.setAppSid(this.activity.appletInfo.getCardNo());
                    cardInfo.setBalance(this.activity.appletInfo.getCardBalance());
                    bundle.putSerializable("LorvitroCardInfo", cardInfo);
                    this.activity.setBundle(bundle);
                    this.activity.toActivity(CardInfoActivity.class);
                    // Finishing right after toActivity removes this screen, so going back from
                    // CardInfoActivity does not return here.
                    this.activity.finish();
                }
                break;
        }
    }
}
