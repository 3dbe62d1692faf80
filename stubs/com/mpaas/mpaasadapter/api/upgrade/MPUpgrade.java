/*
 * Stand-in for the mPaaS upgrade service. The host's release server is not part of this stand-in:
 * it publishes nothing newer than the running build, so a check always ends in
 * dealHasNoNewVersion with the running version, delivered on the main thread as the service does.
 * Updating and installing only tell their callback what happened.
 */
package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    /** Result status of a check that found nothing newer. */
    public static final int NO_NEW_VERSION = 201;

    private MPaaSCheckVersionService.MPaaSCheckCallBack callback;
    private boolean checking;

    public void setUpgradeCallback(MPaaSCheckVersionService.MPaaSCheckCallBack callback) {
        this.callback = callback;
    }

    public void checkNewVersion(final Activity activity) {
        final MPaaSCheckVersionService.MPaaSCheckCallBack cb = callback;
        if (cb == null) {
            return;
        }
        if (checking) {
            cb.isUpdating();
            return;
        }
        checking = true;
        cb.startCheck();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                checking = false;
                ClientUpgradeRes res = new ClientUpgradeRes();
                try {
                    PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    res.newestVersion = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    cb.onException(e);
                    return;
                }
                res.resultStatus = NO_NEW_VERSION;
                cb.dealHasNoNewVersion(activity, res);
            }
        });
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback downloadCallback) {
        if (downloadCallback != null) {
            downloadCallback.onFailed(new UpgradeDownloadRequest(res.downloadURL), -1, "no package to download");
        }
    }

    public void installApk(ClientUpgradeRes res) {
    }
}
