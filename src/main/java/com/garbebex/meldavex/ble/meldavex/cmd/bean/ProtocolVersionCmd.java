/*
 * Sends command 0x0A with a fixed payload, built by HexCodec.a from a constant string, and a
 * timeout of 1. It expects a ProtocolVersionResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.HexCodec;

/**
 * 获取协议版本指令
 * 
 */
public class ProtocolVersionCmd extends BaseCmd<ProtocolVersionResp> {

    @Override
    public byte getCmdCode() {
        return (byte)0x0A;
    }

    @Override
    public byte[] getData() {
        // A new array is built from the same constant on each call.
        return HexCodec.a("7761746368646174612d74687265736865722d68616e647368616b65");
    }
    
    @Override
    public int getTimeout() {
        return 1;
    }

    @Override
    public Class<ProtocolVersionResp> getResponseType() {
        return ProtocolVersionResp.class;
    }

}
