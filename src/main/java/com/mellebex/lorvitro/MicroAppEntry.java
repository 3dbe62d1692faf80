/*
 * Micro-app entry that reads a routing key from its launch bundle on each start or restart. It
 * sends the current top activity to the login exit flow, the forgotten payment password flow or
 * the login prompt. onCreate only stores the bundle; onStart replays it, and onRestart replaces it
 * and replays it at once.
 */
package com.mellebex.lorvitro;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;
import com.mellebex.lorvitro.utils.LorvitroAppSwithAppUtils;

public class MicroAppEntry extends ActivityApplication {
    private String KEY_MICRO_ENTRY = "key_micro_entry";
    private String KEY_ENTRY_LOGIN = "entry_login";
    private String KEY_ENTRY_NO_LOGIN = "entry_no_login";
    private String KEY_FORGET_PAY_PWD = "key_forget_pay_pwd";

    @Override
    protected void onCreate(Bundle bundle) {
        this.mBunlde = bundle;
    }

    @Override
    protected void onStart() {
        doStartApp(this.mBunlde);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        this.mBunlde = bundle;
        doStartApp(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public String getEntryClassName() {
        return null;
    }

    /**
     * Holds the bundle from the latest onCreate or onRestart; onStart reads it, so onCreate must
     * have run first.
     */
    Bundle mBunlde;

    private void doStartApp(Bundle bundle) {
        Activity topActivity = (Activity) this.getMicroApplicationContext().getTopActivity().get();
        String key = bundle.getString(KEY_MICRO_ENTRY);
        // A missing or unknown key matches no branch, because each constant calls equals on it, so
        // nothing happens.
        if (KEY_ENTRY_LOGIN.equals(key)) {
            LorvitroAppSwithAppUtils.exitAppLoginAgain(topActivity);
        } else if (KEY_FORGET_PAY_PWD.equals(key)) {
            UserData userData = UserCacheData.getUserData();
            // Without cached user data there is no phone number to pass, so this flow is skipped.
            if (userData != null) {
                LorvitroAppSwithAppUtils.toForgetPayPwd(topActivity, userData.getPhone());
            }
        } else if (KEY_ENTRY_NO_LOGIN.equals(key)) {
            Activity topActivity1 = (Activity) this.getMicroApplicationContext().getTopActivity().get();
            LorvitroAppSwithAppUtils.alertLogin(topActivity1);
        }
    }
}
