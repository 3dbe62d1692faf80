/*
 * Adds a firmware version string, null until set, to the inherited result code.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class FirmwareVerRes extends CmdRes {

    private String firmwareVer;

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

}
