/*
 * Mutable holder for five strings: mac, pinCode, sn, uuid and supporthex. The no-arg constructor
 * leaves each one null until its setter is called, and no value is checked or validated on the way
 * in or out.
 */
package com.garbebex.unionpay;

public class UpPairInfo {
    private String mac;
    private String pinCode;
    private String sn;
    private String uuid;
    private String supporthex;

    public UpPairInfo() {
    }

    public String getMac() {
        return mac;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSn() {
        return sn;
    }

    public String getSupporthex() {
        return supporthex;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSupporthex(String supporthex) {
        this.supporthex = supporthex;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
