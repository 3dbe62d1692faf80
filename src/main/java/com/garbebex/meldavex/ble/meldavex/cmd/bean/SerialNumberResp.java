/*
 * Reply to command 25 that turns the reply body into the serial number string, after trimming it
 * with the zero-byte lookup below.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;
import com.garbebex.meldavex.util.VersionComparator;

public class SerialNumberResp extends BaseResp2 {
    private static final b.c.b_2 LOG = b.c.c.a(SerialNumberResp.class.getSimpleName());

    private String serialNumber;

    @Override
    public byte getCommandId() {
        return 25;
    }

    @Override
    public void parseResponse(byte[] data) {
        int pos = b.a.a.b.b_2.a(data, (byte) 0x00);
        // A negative pos leaves data as received and only logs; otherwise data is replaced by the
        // result for bounds 0 and pos before it is converted.
        if (pos < 0) {
            LOG.d("SN end no 0x00!");
        } else {
            data = b.a.a.b.b_2.a(data, 0, pos);
        }

        serialNumber = VersionComparator.bytesToString(data);
        LOG.b("device SN: {}", serialNumber);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
