/*
 * Keeps the raw body given to parseResponse for command code 0x02 and flags whether that body was
 * null, so a missing reply can be told apart from an empty one.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class PlainResp extends BaseResp2 {

    private byte[] data;

    private boolean isNullResp;

    public boolean isNullResp() {
        return isNullResp;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public byte getCmdCode() {
        return 0x02;
    }

    

    @Override
    public void parseResponse(byte[] data) {
        // A null body only sets the flag, and any data stored by an earlier call stays in place.
        if(data == null) {
            this.isNullResp = true;
        } else {
            this.isNullResp = false;
            this.data = data;
        }        
    }

}
