package com.garbebex.meldavex.ble.meldavex.cmd;

/** {@link RespParser} under the name {@link ResponseParser} implements it by. */
public interface CommandSource extends RespParser {
    BaseResp2 decodeResponse(byte[] frame);

    @Override
    default MeldavexCmdResp parse(byte[] frame) {
        return decodeResponse(frame);
    }
}
