/*
 * Stand-in for the mPaaS host framework's activity application: a micro app (an app id's entry
 * class, named in the manifest) that the framework creates on its first start (onCreate with the
 * start parameters, then onStart) and restarts on later starts (onRestart with the new ones); it
 * opens its screens from the framework's top activity.
 */
package com.alipay.mobile.framework.app;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class ActivityApplication extends MicroApplication {

    public abstract String getEntryClassName();

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle bundle);

    protected abstract void onStop();

    protected abstract void onDestroy(Bundle bundle);

    public MicroApplicationContext getMicroApplicationContext() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    /** The framework's start of this app: created once, restarted after. */
    public final void start(Bundle params, boolean created) {
        if (created) {
            onCreate(params);
            onStart();
        } else {
            onRestart(params);
        }
    }
}
