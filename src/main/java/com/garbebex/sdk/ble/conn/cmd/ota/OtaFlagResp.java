package com.garbebex.sdk.ble.conn.cmd.ota;

/** The UP device's OTA flag: "55AA" while an update is pending, "0000" otherwise. */
public class OtaFlagResp {
    private final String flag;

    public OtaFlagResp(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
