/*
 * Stand-in for the mPaaS upgrade download's progress callback.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

/**
 * Receives a download's events, each with its request.
 */
public interface UpgradeDownloadCallback {
    void onCancel(UpgradeDownloadRequest request);

    void onFinish(UpgradeDownloadRequest request, String path);

    void onPrepare(UpgradeDownloadRequest request);

    void onFailed(UpgradeDownloadRequest request, int code, String message);

    void onProgress(UpgradeDownloadRequest request, int percent);

    void onLoadNotificationConfig(UpgradeDownloadRequest request);
}
