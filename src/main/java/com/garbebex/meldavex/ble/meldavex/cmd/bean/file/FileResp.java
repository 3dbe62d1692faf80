package com.garbebex.meldavex.ble.meldavex.cmd.bean.file;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

/**
 * A file-data frame (code 0x2E) the device sends on its own; the body is kept as it came.
 */
public class FileResp extends BaseResp2 {
    private byte[] fileData;

    @Override
    public byte getCmdCode() {
        return 0x2E;
    }

    @Override
    public void parseResponse(byte[] data) {
        fileData = data;
    }
}
