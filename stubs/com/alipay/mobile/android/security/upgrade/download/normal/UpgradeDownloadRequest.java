/*
 * Stand-in for the mPaaS upgrade download request: the package's address.
 */
package com.alipay.mobile.android.security.upgrade.download.normal;

public class UpgradeDownloadRequest {
    private final String downloadUrl;

    public UpgradeDownloadRequest(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
