/*
 * Handles server responses in the detail screen's delete flow. A type-38 success goes on to
 * deleteApplet, and type 100 closes the screen whether it succeeds or fails. Other talk types are
 * ignored.
 */
package com.mellebex.lorvitro;

import com.mellebex.lorvitro.tsm.ResponseCallback;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

class DeleteTsmCallback implements ResponseCallback {
    final AppletDetailActivity activity;

    DeleteTsmCallback(AppletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperFailure(int talkType, Error e) {
        // A failed type 38 keeps the screen open, unlike type 100.
        if (talkType == 38) {
            activity.showToast("电信认证码获取失败");
            activity.dismissDialog();
        } else if (talkType == 100) {
            activity.showToast("联通安全域删除失败");
            activity.dismissDialog();
            activity.finish();
        }
    }

    @Override
    public void onOperSuccess(int talkType, Object object) {
        if (talkType == 38) {
            LorvitroLogUtil.i(activity.tag, "电信验证码获取成功,删除");
            activity.deleteApplet();
        } else if (talkType == 100) {
            LorvitroLogUtil.i(activity.tag, "联通删除安全域成功");
            activity.finish();
        }
    }
}
