/*
 * Stand-in for the mPaaS upgrade check's answer.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public int resultStatus;
    public String guideMemo;
    public String newestVersion;
    public String downloadURL;
}
