/*
 * Stand-in for the mPaaS upgrade check's callback contract.
 */
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface MPaaSCheckVersionService {

    interface MPaaSCheckCallBack {
        void startCheck();

        void isUpdating();

        void onException(Throwable e);

        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean isNewVersion);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean isNewVersion);

        void onLimit(Activity activity, ClientUpgradeRes res, String message);
    }
}
