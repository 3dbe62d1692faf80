/*
 * Request for command 0x14 that either queries the NFC configuration or sets it. The no-argument
 * constructor sends only the flag 0x10; the array constructor sends the flag 0x11 followed by the
 * given bytes. NfcConfigResponse decodes either reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 查询手环NFC配置.
 */
public class NfcConfigCommand extends MeldavexCmd {

    private static final byte QUERY_FLAG = 0X10;

    private static final byte SET_FLAG = 0X11;

    private final byte[] payload;

    public NfcConfigCommand() {
        this.payload = new byte[]{QUERY_FLAG};
    }

    public NfcConfigCommand(final byte[] data) {
        // ArrayUtils.addAll returns a new array, and a null data yields just the set flag.
        this.payload = ArrayUtils.addAll(new byte[]{SET_FLAG}, data);
    }

    @Override
    public byte getCode() {
        return 0x14;
    }

    @Override
    public byte[] getData() {
        return payload;
    }

    @Override
    public Class getRespClass() {
        return NfcConfigResponse.class;
    }

}
