package com.mellebex.tsmservice.api;

import android.os.Bundle;

import com.mellebex.common.cache.UserCacheData;
import com.mellebex.common.entity.UserData;

/**
 * Concrete TsmApi whose lifecycle hooks keep no state.
 */
public class TsmApiImpl extends TsmApi{

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    /**
     * The token the back end gave the signed-in user at login; null when nobody is signed in.
     */
    @Override
    public String login() {
        UserData userData = UserCacheData.getUserData();
        return userData != null && userData.isLogin() ? userData.getToken() : null;
    }
}
