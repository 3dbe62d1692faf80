/*
 * Parses the reply to an OTA_REQ or OTA_QUERY request: the first byte is the action and the rest
 * is zero-terminated device text turned into a String by VersionUtils.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean.ota;

import com.garbebex.meldavex.util.HexUtil;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 * Description   : OtaCurrInfoCmdRes
 */
public class OtaCurrInfoCmdRes extends OtaResponseCmd {
    private static final Logger LOG7 = LoggerFactory
            .getLogger(OtaCurrInfoCmdRes.class.getSimpleName());

    private String deviceInfo;

    @Override
    public void parseBody(byte[] data) {
        // Expects at least one byte, since data[0] is read before any length check; a one-byte
        // body leaves deviceInfo null.
        action = data[0];
        if (data.length == 0x01) {
            LOG7.warn("No ap or bl info!");
        }
        else {
            // Bytes after the action byte are cut at the first 0x00: 01 41 42 00 43 keeps 41 42.
            // Without a 0x00, all remaining bytes are used.
            byte[] devInfoCpy = ArrayUtils.subarray(data, 1, data.length);
            int nullIdx = ArrayUtils.indexOf(devInfoCpy, (byte) 0x00);
            if (nullIdx >= 0) {
                devInfoCpy = ArrayUtils.subarray(devInfoCpy, 0, nullIdx);
            }
            else {
                LOG7.info("currDeviceInfo not end 00!");
            }
            LOG7.debug("currDeviceInfo raw:{}", HexUtil.bytesToHex(devInfoCpy));
            deviceInfo = com.garbebex.meldavex.util.VersionUtils.bytesToString(
                    devInfoCpy);
            LOG7.info("ota currDeviceInfo is {}", deviceInfo);
        }
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
