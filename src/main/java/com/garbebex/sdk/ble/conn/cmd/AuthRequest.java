package com.garbebex.sdk.ble.conn.cmd;

/**
 * Authenticates the phone to the linked UP device with the pairing UUID and, for PIN devices,
 * the PIN. Needs the UP link (BtConnManager, which has no transport in this build); without it there is no answer (null).
 */
public class AuthRequest {
    private final String uuid;
    private final String numCode;

    public AuthRequest(String uuid) {
        this(uuid, null);
    }

    public AuthRequest(String uuid, String numCode) {
        this.uuid = uuid;
        this.numCode = numCode;
    }

    public String getUuid() {
        return uuid;
    }

    /** The device's answer, or null when there is none (no link). */
    public AuthResult doAuth() {
        return null;
    }
}
