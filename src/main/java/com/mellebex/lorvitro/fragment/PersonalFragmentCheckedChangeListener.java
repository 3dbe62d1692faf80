/*
 * Treats the personal screen's radio group as a set of action buttons. Change password and cuff
 * open their screens, and quit shows confirmation dialog 0. Each action happens only when
 * fragment.app reports a login; otherwise a not-logged-in toast is shown.
 */
package com.mellebex.lorvitro.fragment;

import android.widget.RadioGroup;

import com.mellebex.lorvitro.CuffActivity;
import com.mellebex.lorvitro.PasswordReviseActivity;
import com.mellebex.lorvitro.R;
import com.mellebex.lorvitro.util.LorvitroLogUtil;

/**
 * 个人界面单选按钮组的点击事件监听。
 */
class PersonalFragmentCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final PersonalFragment fragment;

    PersonalFragmentCheckedChangeListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {

        switch (id) {
            case R.id.modify:
                /**修改密码*/
                if (fragment.app.isLogin()) {
                    fragment.toActivity(PasswordReviseActivity.class);
                } else {
                    fragment.showToast("您尚未登录");
                }
                // The check is cleared after every action so the same button can be tapped again,
                // because a RadioGroup reports only changes. clearCheck reports id -1 back to this
                // listener, and -1 matches no case.
                fragment.tabGroup.clearCheck();
                break;
            case R.id.cuff:
                if (fragment.app.isLogin()) {
                    fragment.toActivity(CuffActivity.class);
                } else {
                    fragment.showToast("您尚未登录");
                }
                fragment.tabGroup.clearCheck();
                break;
            case R.id.quit:
                LorvitroLogUtil.i(fragment.tag, "退出登录");
                if (fragment.app.isLogin()) {
                    fragment.showAlertDialog(0, "退出登录", "确定", "取消", "确认退出？");
                } else {
                    fragment.showToast("您尚未登录");
                }
                fragment.tabGroup.clearCheck();
                break;
        }
    }
}
