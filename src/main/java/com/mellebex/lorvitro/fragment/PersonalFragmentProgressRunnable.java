/*
 * Advances the sync progress shown in the dialog by syncStep every 800 ms. It reposts itself on
 * fragment.handler until syncCount reaches 100 minus syncStep, so the progress stops short of 100%
 * until the APDU callback ends the sync.
 */
package com.mellebex.lorvitro.fragment;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 同步进度
 */
class PersonalFragmentProgressRunnable implements Runnable {

    final PersonalFragment fragment;

    PersonalFragmentProgressRunnable(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        /**进度达到100-step后停止更新*/
        if (fragment.syncCount >= 100 - fragment.syncStep) {
            LorvitroLogUtil.i(fragment.tag, "pro=80,return");
            return;
        }
        fragment.syncCount += fragment.syncStep;
        LorvitroLogUtil.i(fragment.tag, "progress:" + fragment.syncCount);
        fragment.setDialogMessage("正在同步" +fragment.syncCount + "%");
        fragment.handler.postDelayed(fragment.syncHelper, 800);
    }
}
