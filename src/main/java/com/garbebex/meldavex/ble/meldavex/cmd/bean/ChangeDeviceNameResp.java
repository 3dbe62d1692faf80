/*
 * Reply type for command 27 that reads nothing from the reply body, so only its command id ties it
 * to ChangeDeviceNameCmd.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class ChangeDeviceNameResp extends BaseResp2 {
    @Override
    public byte getCommandId() {
        return 27;
    }

    @Override
    public void parseResponse(byte[] data) {

    }
}
