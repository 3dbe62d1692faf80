package com.garbebex.updevice.pair.auth.cmd;

import com.garbebex.sdk.ble.conn.cmd.AuthRequest;
import com.garbebex.sdk.ble.conn.cmd.AuthResult;

/** Pairs the linked UP device by the pairing UUID (32 hex digits): one authentication. */
public class AuthPairCmd {
    private final String pairUuid;

    public AuthPairCmd(String pairUuid) {
        this.pairUuid = pairUuid;
    }

    /** The device's answer, or null when there is none. */
    public AuthResp execute() {
        AuthResult result = new AuthRequest(pairUuid).doAuth();
        return result == null ? null : new AuthResp(result.isSuccess());
    }
}
