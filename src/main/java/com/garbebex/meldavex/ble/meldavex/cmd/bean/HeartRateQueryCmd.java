/*
 * Asks the device, with command 0x27, for heart-rate records between two minute values; the reply
 * is a HeartRateQueryResp. The constructor builds the payload once from startTimeMinute and
 * endTimeMinute through ByteCodec.a and b_2.a. getData then returns that same array on each call.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.ByteCodec;
import b.a.a.b.b_2;

/**
 * 心率数据查询
 * 
 */
public class HeartRateQueryCmd extends BaseCmd<HeartRateQueryResp> {

    private byte[] data;
    
    private static final b.c.b_2 log = b.c.c.a(HeartRateQueryCmd.class.getSimpleName());

    
    public HeartRateQueryCmd(int startTimeMinute, int endTimeMinute) {
        log.b("向设备请求心率开始时间为：" + startTimeMinute + "结束时间为：" + endTimeMinute);
        // The start value is passed first and the end value second, so swapping the arguments
        // swaps their order in the payload.
        data = b_2.a(ByteCodec.a(startTimeMinute), ByteCodec.a(endTimeMinute));
    }

    @Override
    public byte getCmdCode() {
        return (byte)0x27;

    }

    @Override
    public byte[] getData() {

        return data;

    }

    @Override
    public Class<HeartRateQueryResp> getResponseType() {

        return HeartRateQueryResp.class;

    }

}
