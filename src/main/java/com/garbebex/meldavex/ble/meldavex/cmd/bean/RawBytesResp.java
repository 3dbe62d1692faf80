/*
 * Keeps a copy of the body of a 0x29 reply, which getData6 returns.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.apache.commons.lang3.ArrayUtils;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class RawBytesResp extends MeldavexCmdResp {

    private byte[] data10;

    public RawBytesResp() {
    }

    @Override
    public byte getCode() {
        return (byte) 0x29;
    }

    @Override
    public void parseBody(byte[] data) {
        // An empty or null body leaves data10 unchanged, which is null on a fresh object.
        if (ArrayUtils.isNotEmpty(data)) {
            data10 = ArrayUtils.clone(data);
        }
    }

    public byte[] getData6() {
        return this.data10;
    }
}
