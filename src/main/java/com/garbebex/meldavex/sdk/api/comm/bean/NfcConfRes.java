/*
 * Adds a raw response byte array, returned as the same stored array, to the result code.
 */
package com.garbebex.meldavex.sdk.api.comm.bean;

public class NfcConfRes extends CmdRes {
    private byte[] respData;

    public byte[] getRespData() {
        return respData;
    }

    public void setRespData(byte[] respData) {
        this.respData = respData;
    }
}
