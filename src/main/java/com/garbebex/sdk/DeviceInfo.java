package com.garbebex.sdk;

/** What the phone keeps of a UP device: its serial number, MAC and function-support bytes. */
public class DeviceInfo {
    private String sn;
    private String mac;
    private String supportHex;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSupportHex() {
        return supportHex;
    }

    public void setSupportHex(String supportHex) {
        this.supportHex = supportHex;
    }
}
