package com.garbebex.meldavex.ble.meldavex.cmd;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/**
 * A response of the obfuscated-era beans, parsed by {@link MeldavexCmdResp}: the beans name their
 * code getCmdCode or getCommandId (each falls back on the other; a bean overrides one) and read
 * the body in parseResponse. tradeId is the frame's pair id, header its extended length (wire
 * order) and meldavexDevice the device it came from.
 */
public abstract class BaseResp2 extends MeldavexCmdResp {

    protected byte tradeId;
    protected byte[] header;
    protected MeldavexDevice meldavexDevice;

    public BaseResp2() {
        meldavexDevice = device;
    }

    @Override
    public byte getCode() {
        return getCommandId();
    }

    public byte getCommandId() {
        return getCmdCode();
    }

    public byte getCmdCode() {
        return getCommandId();
    }

    @Override
    public void parseBody(byte[] bs) {
        tradeId = pairId;
        header = extData;
        parseResponse(bs);
    }

    public abstract void parseResponse(byte[] data);

    /** The frame's length byte; 0xFF (-1) when the length is in the header. */
    public byte getLengthByte() {
        return lenCode;
    }

    /** parseResp of the head of a chain: this response, a later one that matched, or null. */
    public BaseResp2 parse(byte[] bs) {
        return (BaseResp2) parseResp(bs);
    }
}
