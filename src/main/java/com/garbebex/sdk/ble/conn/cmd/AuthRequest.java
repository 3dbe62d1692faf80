package com.garbebex.sdk.ble.conn.cmd;

import com.garbebex.unionpay.bt.custom.cmd.CmdAuth;
import com.garbebex.unionpay.bt.custom.cmd.CmdAuthResp;

/**
 * Authenticates the phone to the linked UP device with the pairing UUID and, for PIN devices,
 * the PIN: com.garbebex.unionpay's CmdAuth.
 */
public class AuthRequest extends CmdAuth {
    private final String uuid;

    public AuthRequest(String uuid) {
        this(uuid, null);
    }

    public AuthRequest(String uuid, String numCode) {
        super(uuid, numCode);
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    /** The device's answer, or null when there is none. */
    public AuthResult doAuth() {
        CmdAuthResp resp = (CmdAuthResp) sendSync();
        return resp == null ? null : new AuthResult(resp.isAuthSucc());
    }
}
