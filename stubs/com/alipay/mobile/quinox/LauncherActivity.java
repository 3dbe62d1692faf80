/*
 * Stand-in for the mPaaS host framework's launcher activity: it makes the app's activity agent,
 * named by its manifest meta-data "agent.activity", hands itself to the agent's preInit, shows the
 * layout named by "agent.activity.layout" (from the app's resources), then hands itself to
 * postInit. When the app has set a privacy listener (LoggerFactory's log context) and the user has
 * not yet agreed, the listener is shown the activity instead of postInit: it asks for consent and
 * goes on by itself; an agreement is kept, so later starts go straight to postInit.
 */
package com.alipay.mobile.quinox;

import android.app.Activity;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.PrivacyListener;
import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.alipay.mobile.framework.LauncherActivityAgent;

public class LauncherActivity extends Activity {
    private static final String PRIVACY = "quinox_privacy";
    private static final String AGREED = "agreed";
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
        PrivacyListener privacy = LoggerFactory.getLogContext().getPrivacyListener();
        final SharedPreferences consent = getSharedPreferences(PRIVACY, MODE_PRIVATE);
        if (privacy != null && !consent.getBoolean(AGREED, false)) {
            privacy.showPrivacy(this, new PrivacyResultCallback() {
                @Override
                public void onResult(boolean agreed) {
                    consent.edit().putBoolean(AGREED, agreed).apply();
                }
            });
            return;
        }
        agent.postInit(this);
    }
}
