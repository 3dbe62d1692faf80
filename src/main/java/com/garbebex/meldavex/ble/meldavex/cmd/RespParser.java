package com.garbebex.meldavex.ble.meldavex.cmd;

/** Turns a whole response frame into its response object, or null. */
public interface RespParser {
    MeldavexCmdResp parse(byte[] frame);
}
