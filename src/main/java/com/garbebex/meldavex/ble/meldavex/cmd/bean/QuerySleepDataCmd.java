/*
 * Requests sleep records under command 0x17 in MODE_NORMAL or MODE_DETAIL, starting at startTime
 * and covering length entries; SleepDataResp parses the reply.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;

public class QuerySleepDataCmd extends BaseCmd<SleepDataResp> {

    public static final byte MODE_NORMAL = 0x00;

    public static final byte MODE_DETAIL = 0x01;

    /**
     * Not checked against the two MODE constants; any byte is sent.
     */
    private byte mode;

    private short startTime;

    private short length;

    @Override
    public byte getCmdCode() {
        return 0x17;
    }

    public QuerySleepDataCmd(byte mode, short startTime, short length) {
        this.mode = mode;
        this.startTime = startTime;
        this.length = length;

        // 条数大于100时超时15s，否则10s
        if (length > 100) {
            this.timeoutMillis = 15 * 1000;
        } else {
            this.timeoutMillis = 10 * 1000;
        }
    }

    @Override
    public byte[] getPayload() {
        // Both shorts are encoded with ByteCodec.toBytes before they are joined with the mode
        // byte, so their byte order is ByteCodec's.
        byte[] sTime = ByteCodec.toBytes(startTime);
        byte[] len = ByteCodec.toBytes(length);

        return b.a.a.b.b_2.a(b.a.a.b.b_2.a(b.a.a.b.b_2.b(null, mode), sTime), len);
    }

    @Override
    public Class<SleepDataResp> getRespClass() {
        return SleepDataResp.class;
    }

}
