/*
 * Builds the request for blood-oxygen records in a time range. The payload is the start time's
 * bytes followed by the end time's bytes, computed once in the constructor. Replies are parsed as
 * BloodOxygenResp2, which uses the same code 0x2b.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.apache.commons.lang3.ArrayUtils;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.ByteConv;

public class BloodOxygenReqCmd extends MeldavexCmd {

    private byte[] data7;

    public BloodOxygenReqCmd(int startTime, int endTime){
        byte[] startTimeByte = ByteConv.intToBytes(startTime);
        byte[] endTimeByte = ByteConv.intToBytes(endTime);
        data7 = ArrayUtils.addAll(startTimeByte, endTimeByte);
    }

    @Override
    public byte getCode() {
        return 0x2b;
    }

    @Override
    public byte[] getData() {
        return data7;
    }

    @Override
    public Class getRespClass() {
        return BloodOxygenResp2.class;
    }
}
