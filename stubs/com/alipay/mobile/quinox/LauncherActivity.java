/*
 * Stand-in for the mPaaS host framework's launcher activity: it makes the app's activity agent,
 * named by its manifest meta-data "agent.activity", hands itself to the agent's preInit, shows the
 * layout named by "agent.activity.layout" (from the app's resources), then hands itself to
 * postInit.
 */
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherActivityAgent;

public class LauncherActivity extends Activity {
    private LauncherActivityAgent agent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle meta;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(new ComponentName(this, getClass()), PackageManager.GET_META_DATA);
            meta = info.metaData == null ? new Bundle() : info.metaData;
            String name = meta.getString("agent.activity");
            agent = name == null ? new LauncherActivityAgent() : (LauncherActivityAgent) Class.forName(name).newInstance();
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("agent.activity cannot be made", e);
        }
        agent.preInit(this);
        String layout = meta.getString("agent.activity.layout");
        if (layout != null) {
            setContentView(getResources().getIdentifier(layout, "layout", getPackageName()));
        }
        agent.postInit(this);
    }
}
