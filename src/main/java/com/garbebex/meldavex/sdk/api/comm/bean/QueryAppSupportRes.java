package com.garbebex.meldavex.sdk.api.comm.bean;

/**
 * Adds a hex string to the result code; the string is stored as given and never parsed here.
 */
public class QueryAppSupportRes extends CmdRes {
    private String appSupportHex;

    public String getAppSupportHex() {
        return appSupportHex;
    }

    public void setAppSupportHex(String appSupportHex) {
        this.appSupportHex = appSupportHex;
    }
}
