/*
 * Routes the two buttons on the guide screen: one opens login with a bundle and the other goes
 * straight to home. Either way the guide screen then finishes.
 */
package com.mellebex.lorvitro;

import android.os.Bundle;
import android.view.View;

import com.mellebex.lorvitro.util.LorvitroLogUtil;

class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_now:
                // 登录/注册
                LorvitroLogUtil.i(activity.className, "登录/注册");
                Bundle bundle = new Bundle();
                // isFinish 0 is read by the login response handler, which sends the user home
                // after a successful login instead of just closing the login screen.
                bundle.putInt("isFinish", 0);
                activity.setBundle(bundle);
                activity.toActivity(LoginActivity.class);
                activity.finish();
                break;
            case R.id.exprience_online:
                // 立即体验
                LorvitroLogUtil.i(activity.className, "立即体验");
                activity.toActivity(HomeActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
