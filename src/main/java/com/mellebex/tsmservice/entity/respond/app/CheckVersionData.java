/*
 * Reports the result of a version check: an enforcement code that says whether a newer version
 * exists and whether it must be installed, plus the version code, name, description and package
 * address.
 */
package com.mellebex.tsmservice.entity.respond.app;

public class CheckVersionData {

    // 0：含新版本，不强制升级
    // 1：含新版本，强制升级
    // 2：已是最新版本，无需升级
    private String enforced;
    // 版本  (string)
    private String versionCode;
    // 版本号名称 (string)
    private String versionName;
    // 版本详细信息  (string)
    private String versionDesc;
    // 地址路径  (string)
    private String packageUrl;

    public CheckVersionData() {
    }

    public CheckVersionData(String enforced, String versionCode, String versionName, String versionDesc, String packageUrl) {
        this.enforced = enforced;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionDesc = versionDesc;
        this.packageUrl = packageUrl;
    }

    /**
     * Compare it as a String with equals: an update is offered for "0" and "1", and only "1"
     * forbids skipping it.
     */
    public String getEnforced() {
        return enforced;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getPackageUrl() {
        return packageUrl;
    }
}
