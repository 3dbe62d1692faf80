/*
 * Sets a daily goal under command 0x2c from a type byte and two ints encoded with
 * ByteCodec.toBytes. The payload is built once in the constructor and returned unchanged, and
 * SportTrackSync is named as the reply class.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;

public class SetDailyGoalCmd extends BaseCmd<SportTrackSync> {

    private byte[] data;

    public SetDailyGoalCmd(byte type, int secondValue, int firstValue) {
        byte[] sValueByte = ByteCodec.toBytes(secondValue);
        byte[] fValueByte = ByteCodec.toBytes(firstValue);
        byte[] byte0 = new byte[] {type};
        // secondValue is encoded and joined before firstValue, following the parameter order.
        data = b.a.a.b.b_2.a(b.a.a.b.b_2.a(byte0, sValueByte), fValueByte);
    }

    @Override
    public byte getCmdCode() {
        return 0x2c;
    }

    @Override
    public byte[] getPayload() {
        return data;
    }

    @Override
    public Class<SportTrackSync> getRespClass() {
        return SportTrackSync.class;
    }
}
