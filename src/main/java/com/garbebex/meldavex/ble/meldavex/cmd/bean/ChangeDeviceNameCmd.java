/*
 * Builds command 27, which carries a new device name; the name given to the constructor is encoded
 * only when getPayload runs, and the reply is parsed as ChangeDeviceNameResp, which also uses id
 * 27.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

import java.io.UnsupportedEncodingException;

public class ChangeDeviceNameCmd extends BaseCmd<ChangeDeviceNameResp> {

    private static final b.c.b_2 LOG = b.c.c.a(ChangeDeviceNameCmd.class.getSimpleName());

    private String deviceName;

    public ChangeDeviceNameCmd(String deviceName){
        this.deviceName = deviceName;
    }
    @Override
    public byte getCommandId() {
        return 27;
    }

    @Override
    public byte[] getPayload() {
        byte[] resultData = null;
        try {
            // UTF-8 takes one byte per ASCII character and up to four for others, so the payload
            // can be longer than the name's character count; an empty name gives an empty payload.
            resultData = this.deviceName.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            LOG.b("ChangeDeviceNameCmd error!", ex);
        }
        return resultData;
    }

    @Override
    public Class<ChangeDeviceNameResp> getRespClass() {
        return ChangeDeviceNameResp.class;
    }
}
