/*
 * Stand-in for the mPaaS H5 container's entry points: a URL, or an offline/tiny app by its id,
 * is handed to the system as a VIEW intent (the app id in the host's startapp link).
 */
package com.mpaas.nebula.adapter.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MPNebula {

    public static void startUrl(String url, Bundle params) {
        view(Uri.parse(url), params);
    }

    public static void startApp(String appId, Bundle params) {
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
