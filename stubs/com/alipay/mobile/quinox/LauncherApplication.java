/*
 * Stand-in for the mPaaS host framework's application: on creation it makes the app's
 * application agent, named by the manifest's meta-data "agent.application", and runs its preInit
 * and postInit.
 */
package com.alipay.mobile.quinox;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class LauncherApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LauncherApplicationAgent agent;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("agent.application");
            agent = name == null ? new LauncherApplicationAgent(this, null)
                    : (LauncherApplicationAgent) Class.forName(name)
                    .getConstructor(Application.class, Object.class).newInstance(this, null);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("agent.application cannot be made", e);
        }
        agent.preInit();
        agent.postInit();
    }
}
