/*
 * Stand-in for the mPaaS host framework's launcher activity agent: the host's launcher activity
 * (com.alipay.mobile.quinox.LauncherActivity) makes the app's agent and hands itself to preInit
 * before and postInit after it shows its layout.
 */
package com.alipay.mobile.framework;

import android.app.Activity;

public class LauncherActivityAgent {

    public void preInit(Activity activity) {
    }

    public void postInit(Activity activity) {
    }
}
