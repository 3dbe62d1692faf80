/*
 * Stand-in for the mPaaS host framework's bundle loader: every bundle of this stand-in lives in
 * the app's own APK, so a bundle's resources are the application's.
 */
package com.alipay.mobile.quinox.api;

import android.content.res.Resources;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class QuinoxAgent {
    private static final QuinoxAgent INSTANCE = new QuinoxAgent();

    public static QuinoxAgent getInstance() {
        return INSTANCE;
    }

    public Resources getResourcesByBundle(String bundleName) {
        return LauncherApplicationAgent.getInstance().getApplicationContext().getResources();
    }
}
