package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * An OTA (0x77) frame the device sends on its own, during an image (OAD file) transfer: the
 * action byte and what follows it.
 */
public class OadFileResp extends BaseResp2 {
    private byte action;
    private byte[] content;

    @Override
    public byte getCmdCode() {
        return 0x77;
    }

    @Override
    public void parseResponse(byte[] data) {
        if (data != null && data.length > 0) {
            action = data[0];
            content = b.a.a.b.b_2.a(data, 1, data.length);
        }
    }
}
