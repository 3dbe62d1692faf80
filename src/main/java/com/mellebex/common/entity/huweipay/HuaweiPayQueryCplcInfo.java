/*
 * Adds three strings, cplc, seid and walletVersionCode, to the members inherited from
 * HuaweiPayBean; each is stored and returned unchanged, with no parsing or validation.
 */
package com.mellebex.common.entity.huweipay;

/**
 * 查询cplc返回的结果
 */
public class HuaweiPayQueryCplcInfo extends HuaweiPayBean {
    private String cplc;
    private String seid;
    private String walletVersionCode;

    public String getCplc() {
        return cplc;
    }

    public void setCplc(String cplc) {
        this.cplc = cplc;
    }

    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getWalletVersionCode() {
        return walletVersionCode;
    }

    public void setWalletVersionCode(String walletVersionCode) {
        this.walletVersionCode = walletVersionCode;
    }
}
