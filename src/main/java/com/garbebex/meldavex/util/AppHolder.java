/*
 * Holds the one process-wide Application so code without a Context can reach one. setApplication
 * must run before getApp or getContext, which otherwise throw IllegalStateException.
 */
package com.garbebex.meldavex.util;

import android.app.Application;
import android.content.Context;

/**
 * 项目中需要的上下文
 */
public class AppHolder {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppHolder instance = new AppHolder();

    private Application app;

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return instance;
    }

    public void setApplication(Application app) {
        this.app = app;
    }

    public Application getApp() {
        if (app == null) {
            throw new IllegalStateException("For getApp should setApplicationContext first!");
        }
        return app;
    }

    public Context getContext() {
        if (app == null) {
            throw new IllegalStateException("should setApplicationContext first!");
        }
        return app.getApplicationContext();
    }

}
