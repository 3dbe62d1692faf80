/*
 * Handles the purchase button on the applet screen. It shows a progress dialog, builds a
 * charge-apply XML from the activity's applet AID and version, and passes that XML to the
 * operator's chargeApply.
 */
package com.mellebex.lorvitro;

import android.view.View;

import com.mellebex.lorvitro.util.LorvitroLogUtil;
import com.mellebex.lorvitro.util.XmlCreateUtil;

class AppletClickListener implements View.OnClickListener {
    final AppletActivity activity;

    AppletClickListener(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase_button:
                LorvitroLogUtil.i(activity.tag, "请求计费申请");
                // The dialog opens before the request is sent, and this listener never dismisses
                // it.
                activity.showProgressDialog("计费申请");
                String chargApplyXml = XmlCreateUtil.createChargeApplyXml(activity.appAid, activity.appletVersion);
                activity.operator.chargeApply(chargApplyXml);
                break;
            // Clicks on any other view id are ignored.
            default:
                break;
        }
    }

}
