package com.garbebex.meldavex.sdk.api.comm.bean;

/**
 * Adds a byte array to the result code; the getter returns the stored array itself.
 */
public class UpSupportRes extends CmdRes {
    private byte[] upSupport;

    public void setUpSupport(byte[] upSupport) {
        this.upSupport = upSupport;
    }

    public byte[] getUpSupport() {
        return upSupport;
    }
}
