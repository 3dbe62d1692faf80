package com.garbebex.updevice.pair.auth.cmd;

/** The UP device's answer to pairing by UUID. */
public class AuthResp {
    private final boolean success;

    AuthResp(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
