/*
 * Receives the result of a secure-element initialisation. Error code 0 resumes installation
 * through continueInstall, and any other code closes the dialog and shows a failure toast. Every
 * response is first logged with its code, message, operation type and data.
 */
package com.mellebex.lorvitro;

import com.cmcc.wallet.nfc.api.core.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class SeInitCallback implements ResponseCallback {
    final AppletActivity activity;

    SeInitCallback(AppletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int errorCode, String errorDesc, int operType, String backData) {
        LorvitroLogUtil.i(activity.tag, "onResponse:-->code:" + errorCode + "-->msg:" + errorDesc + "-->commandId:" + operType + "-->data:" + backData);
        if (errorCode == 0) {
            LorvitroLogUtil.i(activity.tag, "doinitSe.success");
            activity.continueInstall();
        } else {
            activity.dismissDialog();
            activity.showToast("移动创建安全域失败");
        }
    }
}
