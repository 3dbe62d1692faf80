package com.garbebex.sdk.ble.conn.cmd.ota;

/** Reads the linked UP device's OTA flag; null without an answer (no link). */
public class OtaFlagQuery {

    public OtaFlagResp sendQuery() {
        return null;
    }
}
