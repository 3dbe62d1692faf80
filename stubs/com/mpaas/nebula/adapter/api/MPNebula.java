/*
 * Stand-in for the mPaaS H5 container's entry points: a URL, or an offline/tiny app by its id,
 * is handed to the system as a VIEW intent (the app id in the host's startapp link); an app id
 * whose micro app the manifest names is started by the framework instead. H5 plugins registered
 * by class name are kept per event they handle.
 */
package com.mpaas.nebula.adapter.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MPNebula {
    private static final Map<String, String> PLUGINS = new HashMap<>();

    /** Registers the plugin class that handles each of the events, in the given bundle and scope. */
    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        synchronized (PLUGINS) {
            for (String event : events) {
                PLUGINS.put(event, className);
                Log.i("MPNebula", bundleName + "/" + scope + ": " + event + " -> " + className);
            }
        }
    }

    public static void startUrl(String url, Bundle params) {
        view(Uri.parse(url), params);
    }

    public static void startApp(String appId, Bundle params) {
        if (LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(appId, params)) {
            return;
        }
        view(Uri.parse("alipays://platformapi/startapp?appId=" + appId), params);
    }

    private static void view(Uri uri, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LauncherApplicationAgent.getInstance().getApplicationContext().startActivity(intent);
    }
}
