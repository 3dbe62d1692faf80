/*
 * Stand-in for the mPaaS host framework's application agent: the host creates one per process
 * around its Application; the code reaches it through getInstance().
 */
package com.alipay.mobile.framework;

import android.app.Application;

public class LauncherApplicationAgent {
    private static LauncherApplicationAgent instance;

    private final Application application;
    private final MicroApplicationContext microApplicationContext;

    public LauncherApplicationAgent(Application aApplication, Object aContext) {
        this.application = aApplication;
        this.microApplicationContext = new MicroApplicationContext(aApplication);
        instance = this;
    }

    public static LauncherApplicationAgent getInstance() {
        return instance;
    }

    public Application getApplicationContext() {
        return application;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public void preInit() {
    }

    public void postInit() {
    }
}
