/*
 * Reply to command 87 that keeps the first byte of the body as the current mode, which can be
 * compared with the MODE_ constants.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseResp2;

public class SpeedModeResp extends BaseResp2 {
    public static final byte MODE_FAST = 0;
    public static final byte MODE_SUPER_FAST = 4;
    public static final byte MODE_SLOW = 1;

    private static final b.c.b_2 LOG = b.c.c.a(SpeedModeResp.class.getSimpleName());
    /**
     * The value -1 marks that no mode was read and differs from all three MODE_ constants, 0, 1
     * and 4.
     */
    private byte mode = -1;

    @Override
    public byte getCommandId() {
        return 87;
    }

    @Override
    public void parseResponse(byte[] data) {
        // On the branch the code logs as having no reply data, mode keeps -1.
        if (b.a.a.b.b_2.c(data)) {
            //error, no response
            LOG.d("CHANGE SPEED NO RESP DATA!");
        } else {
            mode = data[0];
        }
    }

    public byte getMode() {
        return mode;
    }
}
