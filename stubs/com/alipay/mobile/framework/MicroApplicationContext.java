/*
 * Stand-in for the mPaaS host framework's micro-application context: follows the activity on top
 * and hands out the services the code asks for by interface name. A service named X is the
 * class X + "Impl", made and started on the first request. An app id's micro app is the
 * ActivityApplication the manifest's meta-data "app.<id>" names, made on its first start.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private final Map<String, Object> services = new HashMap<>();
    private final MicroApplication topApp = new MicroApplication();
    private final Application application;
    private final Map<String, ActivityApplication> apps = new HashMap<>();

    MicroApplicationContext(Application application) {
        this.application = application;
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) {
                    topActivity = new WeakReference<>(null);
                }
            }
        });
    }

    public WeakReference<Activity> getTopActivity() {
        return topActivity;
    }

    public MicroApplication findTopRunningApp() {
        return topApp;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        Object service = services.get(name);
        if (service == null) {
            try {
                service = Class.forName(name + "Impl").newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            if (service instanceof ExternalService) {
                ((ExternalService) service).create(new Bundle());
            }
            services.put(name, service);
        }
        return (T) service;
    }

    /**
     * Starts the app id's micro app with the parameters: made and created on its first start,
     * restarted after; false when the manifest names no micro app for the id.
     */
    /** Starts the target app id's micro app, as {@link #startApp(String, Bundle)}; the caller's own id is not kept. */
    public boolean startApp(String sourceAppId, String targetAppId, Bundle params) {
        return startApp(targetAppId, params);
    }

    public synchronized boolean startApp(String appId, Bundle params) {
        ActivityApplication app = apps.get(appId);
        boolean created = app == null;
        if (created) {
            String name;
            try {
                ApplicationInfo info = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
                name = info.metaData == null ? null : info.metaData.getString("app." + appId);
            } catch (PackageManager.NameNotFoundException e) {
                name = null;
            }
            if (name == null) {
                return false;
            }
            try {
                app = (ActivityApplication) Class.forName(name).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("micro app " + name + " cannot be made", e);
            }
            apps.put(appId, app);
        }
        app.start(params == null ? new Bundle() : params, created);
        return true;
    }
}
