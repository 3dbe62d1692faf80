/*
 * Command 22 that sends a name, which is VersionComparator.defaultName() unless setName is called
 * first. The payload is built from a one-byte array holding 0 and the name's US-ASCII bytes,
 * passed in that order; the command declares one expected reply, parsed as ConfirmResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;
import com.garbebex.meldavex.util.VersionComparator;

import java.io.UnsupportedEncodingException;

public class SetAdvertisingNameCmd extends BaseCmd<ConfirmResp> {
    private static final b.c.b_2 LOG = b.c.c.a(SetAdvertisingNameCmd.class.getSimpleName());

    private String name = VersionComparator.defaultName();

    @Override
    public byte getCommandId() {
        return 22;
    }

    @Override
    public byte[] getPayload() {
        byte[] resultData = null;

        try {
            // US-ASCII encoding replaces each character outside ASCII with '?', so a name like
            // "Café" goes out as "Caf?".
            byte[] sub = this.name.getBytes("US-ASCII");
            resultData = b.a.a.b.b_2.a(new byte[]{0}, sub);
        } catch (UnsupportedEncodingException ex) {
            LOG.b("UnsupportedEncodingException", ex);
        }

        return resultData;
    }

    public String getName() {
        return name;
    }

    /**
     * The name is read only when getPayload runs, so a change takes effect only if it is made
     * before that call.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getExpectedRespCount() {
        return 1;
    }

    @Override
    public Class<ConfirmResp> getRespClass() {
        return ConfirmResp.class;
    }
}
