/*
 * Ends an information-sync run when the APDU exchange finishes. Both outcomes close the progress
 * dialog, show a toast and broadcast the card-UI refresh action. Both also stop the progress
 * ticker by resetting syncCount and removing syncHelper from the handler. The failure toast adds
 * the error message.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.card.ApduManager.ApduResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 个人界面信息同步APDU回调。
 */
class PersonalFragmentApduCallback implements ApduResponseCallback {

    final PersonalFragment fragment;

    PersonalFragmentApduCallback(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApduFail(int operType, Error error) {

        LorvitroLogUtil.e(fragment.tag, "信息同步");
        fragment.dismissDialog();
        fragment.showToast("信息同步失败:" + error.getMessage());
        fragment.sendRefreshUIReceiver("com.mellebex.lorvitro.refresh.card.ui");
        /**终止同步进度更新*/
        fragment.syncCount = 0;
        // Removing the pending runnable cancels the next 800 ms progress step. Resetting syncCount
        // to 0 lets the next sync count up from zero.
        fragment.handler.removeCallbacks(fragment.syncHelper);

    }

    @Override
    public void onApduSuccess(int operType, Object data) {
        fragment.dismissDialog();
        /**终止同步进度更新*/
        fragment.syncCount = 0;
        fragment.handler.removeCallbacks(fragment.syncHelper);
        fragment.showToast("信息同步成功");
        fragment.sendRefreshUIReceiver("com.mellebex.lorvitro.refresh.card.ui");
    }
}
