/*
 * Stand-in for the mPaaS host framework's micro-application context: follows the activity on top
 * and hands out the services the code asks for by interface name. A service named X is the
 * class X + "Impl", made and started on the first request.
 */
package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private final Map<String, Object> services = new HashMap<>();
    private final MicroApplication topApp = new MicroApplication();

    MicroApplicationContext(Application application) {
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
}
