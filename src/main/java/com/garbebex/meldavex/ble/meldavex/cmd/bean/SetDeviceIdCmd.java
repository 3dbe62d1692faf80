/*
 * Sends a device ID with command 22. The payload is one zero byte followed by the ID's US-ASCII
 * bytes. The ID defaults to VersionUtils.getDeviceId() unless setDeviceId replaces it before
 * getData runs. Replies are parsed as ConfirmResponse.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;
import com.garbebex.meldavex.util.VersionUtils;

public class SetDeviceIdCmd extends MeldavexCmd {
    private static final Logger LOG = LoggerFactory.getLogger(SetDeviceIdCmd.class.getSimpleName());

    private String deviceId = VersionUtils.getDeviceId();

    public String getDefaultPairId() {
        return deviceId;
    }

    @Override
    public byte getCode() {
        return 22;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public byte[] getData() {
        byte[] data = null;
        try {
            // Example: the ID "AB" gives the payload 00 41 42. US-ASCII is a charset every Java
            // platform must support, so the catch branch is not expected to run.
            data = ArrayUtils.addAll(new byte[] {0}, deviceId.getBytes("US-ASCII"));
        } catch (UnsupportedEncodingException e) {
            LOG.error("UnsupportedEncodingException", e);
        }
        return data;
    }

    @Override
    public Class getRespClass() {
        return ConfirmResponse.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
