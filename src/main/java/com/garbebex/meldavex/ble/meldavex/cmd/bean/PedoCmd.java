/*
 * Requests pedometer data with command 0x03 and a one-byte payload made from value and type. The
 * reply is then routed to one of two parsers in PedoResp. type picks both the payload offset in
 * getData and the parser in handleResponse, so both see the same setting.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.RetryAware;

/**
 * 计步数据获取指令
 * 
 */
public class PedoCmd extends BaseCmd<PedoResp> implements RetryAware {

    public static final int TYPE_STEPS = 1;

    public static final int TYPE_CALORIES = 2;

    public static final int TYPE_DISTANCE = 3;

    public static final int TYPE_SLEEP = 4;

    /**
     * Cast to a byte in getData, so only its low eight bits are sent.
     */
    private int value;

    private int type;

    public PedoCmd(final int v, final int t) {
        setValue(v);
        setType(t);
    }

    @Override
    public byte getCmdCode() {
        return (byte)0x03;
    }

    @Override
    public byte[] getData() {
        byte[] b;
        // TYPE_STEPS sends value as it is; the other types add 224, 208 or 192 before the cast.
        // For example, value 3 with TYPE_DISTANCE gives 211, sent as byte 0xD3.
        switch (type) {
            case TYPE_STEPS:
                b = new byte[] {(byte)value};
                break;
            case TYPE_CALORIES:
                b = new byte[] {(byte)(value + 224)};
                break;
            case TYPE_DISTANCE:
                b = new byte[] {(byte)(value + 208)};
                break;
            case TYPE_SLEEP:
                b = new byte[] {(byte)(value + 192)};
                break;
            default:
                // An unknown type passes the constructor and setType and only fails here, when the
                // payload is built.
                throw new IllegalArgumentException("pedo type not support!");
        }
        return b;
    }

    public int getValue() {
        return value;
    }

    public void setValue(final int v) {
        this.value = v;
    }

    public int getType() {
        return type;
    }

    public void setType(final int t) {
        this.type = t;
    }

    @Override
    public Class<PedoResp> getResponseType() {
        return PedoResp.class;
    }

    @Override
    public void handleResponse(final byte[] data) {
        // TYPE_SLEEP replies go to parseCals, which reads 29-byte records; every other type goes
        // to parseSteps, which reads 7-byte records.
        switch (type) {
            case TYPE_SLEEP:
                getResp().parseCals(data);
                break;
            default:
                getResp().parseSteps(data);
                break;
        }
    }

}
