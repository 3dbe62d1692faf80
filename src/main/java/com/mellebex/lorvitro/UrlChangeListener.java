/*
 * Points the global AppConfig.Url at one of three addresses held by ChangeVersionActivity,
 * depending on the checked radio button.
 */
package com.mellebex.lorvitro;

import android.widget.RadioGroup;

import com.mellebex.lorvitro.util.AppConfig;

/**
 * 切换TSM服务地址：测试、备用、正式三个选项各对应ChangeVersionActivity里的一个地址。
 */
class UrlChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ChangeVersionActivity activity;

    UrlChangeListener(ChangeVersionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id leaves AppConfig.Url unchanged; a new value applies to every later
        // read of AppConfig.Url.
        if (checkedId == R.id.child_radio0) {
            AppConfig.Url = activity.urlTestIp;
        } else if (checkedId == R.id.child_radio1) {
            AppConfig.Url = activity.urlBackupIp;
        } else if (checkedId == R.id.child_radio2) {
            AppConfig.Url = activity.urlMain;
        }
    }
}
