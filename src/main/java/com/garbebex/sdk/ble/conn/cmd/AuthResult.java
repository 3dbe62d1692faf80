package com.garbebex.sdk.ble.conn.cmd;

/** The UP device's answer to an authentication. */
public class AuthResult {
    private final boolean success;

    public AuthResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
