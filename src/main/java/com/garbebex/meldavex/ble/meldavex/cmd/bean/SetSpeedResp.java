/*
 * Reads the speed byte from a 0x57 reply. The public constants match the codes that SetSpeedCmd
 * sends for the fast, slow and super-fast modes.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;

public class SetSpeedResp extends MeldavexCmdResp {
    public static final byte FAST_SPEED = 0x00;
    public static final byte SLOW_SPEED = 0x01;
    public static final byte SUPER_FAST_SPEED = 0x04;
    private static final Logger LOG3 = LoggerFactory.getLogger(SetSpeedResp.class.getSimpleName());
    /**
     * The value stays -1 when the reply body is null or empty, because that case only logs a
     * warning.
     */
    private byte speed = -0x01;

    @Override
    public byte getCode() {
        return 0x57;
    }

    @Override
    public void parseBody(byte[] data) {
        if(ArrayUtils.isEmpty(data)) {
            LOG3.warn("CHANGE SPEED NO RESP DATA!");
        }else {
            speed = data[0];
        }
    }

    public byte getSpeed() {
        return speed;
    }
}
