package com.garbebex.meldavex.ble.meldavex.cmd.bean.base;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * The device's acknowledgement of a 0x1E settings command (city code, app support, balance
 * settings); the body, e.g. 7F 04, tells which setting it answers.
 */
public class BaseAckResp extends BaseResp2 {

    @Override
    public byte getCmdCode() {
        return 0x1E;
    }

    @Override
    public void parseResponse(byte[] data) {
    }

    public byte[] getRespData() {
        return getData();
    }
}
