/*
 * Turns a feature on or off with command 30; replies are parsed by FeatureOneResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.apache.commons.lang3.ArrayUtils;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class SetFeatureOneCmd extends MeldavexCmd {
    private boolean enabled;

    public SetFeatureOneCmd(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public byte getCode() {
        return 30;
    }

    @Override
    public byte[] getData() {
        // The first byte is 4 when off and 132 when on (0x84, which is 4 with the high bit set);
        // the second byte is always zero.
        byte[] data = new byte[]{(byte)(this.enabled ? 132 : 4), (byte)0};
        data = ArrayUtils.addAll(data, (byte[])null);
        return data;
    }

    @Override
    public Class getRespClass() {
        return FeatureOneResp.class;
    }
}
