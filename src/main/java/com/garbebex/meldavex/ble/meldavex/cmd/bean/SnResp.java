/*
 * Parses the serial-number reply to command 25. parseBody keeps the bytes before the first zero
 * byte and turns them into a string with VersionUtils.bytesToString.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.util.VersionUtils;

public class SnResp extends MeldavexCmdResp {
    private static final Logger LOG = LoggerFactory.getLogger(SnResp.class.getSimpleName());

    private String sn;

    @Override
    public byte getCode() {
        return 25;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public void parseBody(byte[] data) {
        int index = ArrayUtils.indexOf(data, (byte)0x00);
        // With no zero byte, the whole body is converted and a warning is logged. For example, for
        // the body 53 4E 00 FF only the first two bytes are converted.
        if (index < 0) {
            SnResp.LOG.warn("SN end no 0x00!");
        } else {
            data = ArrayUtils.subarray(data, 0, index);
        }

        this.sn = VersionUtils.bytesToString(data);
        SnResp.LOG.info("device SN: {}", sn);
    }
    public String getSn() {
        return sn;
    }
}
