/*
 * Command 87 that queries or sets a speed mode. The SpeedMode given to the constructor is mapped
 * to one payload byte, and the fast, slow and super-fast values are taken from SpeedModeResp's
 * constants, so a reply's mode can be compared with them directly. The constructor sets the
 * inherited priority to 0, and the command declares one expected reply, parsed as SpeedModeResp.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.BaseCmd;

public class SpeedModeCmd extends BaseCmd<SpeedModeResp> {
    private static final b.c.b_2 LOG = b.c.c.a(SpeedModeCmd.class.getSimpleName());
    private SpeedMode mode;

    public SpeedModeCmd(SpeedMode mode) {
        priority = 0;
        this.mode = mode;
    }

    @Override
    public byte getCommandId() {
        return 87;
    }

    @Override
    public byte[] getPayload() {
        // The mapping is FAST_SPEED 0, SLOW_SPEED 1, QUERY_SPEED 3, SUPER_FAST_SPEED 4 and
        // OTA_FAST_SPEED 5. A null mode matches no branch, because equals on an enum constant
        // returns false for null, and it yields an empty payload.
        if (SpeedMode.FAST_SPEED.equals(mode)) {
            return new byte[]{SpeedModeResp.MODE_FAST};
        } else if (SpeedMode.SLOW_SPEED.equals(mode)) {
            return new byte[]{SpeedModeResp.MODE_SLOW};
        } else if (SpeedMode.QUERY_SPEED.equals(mode)) {
            return new byte[]{0x03};
        } else if (SpeedMode.SUPER_FAST_SPEED.equals(mode)) {
            return new byte[]{SpeedModeResp.MODE_SUPER_FAST};
        }else if (SpeedMode.OTA_FAST_SPEED.equals(mode)) {
            return new byte[]{0x05};
        } else {
            return new byte[0];
        }
    }

    @Override
    public int getExpectedRespCount() {
        return 1;
    }

    @Override
    public Class<SpeedModeResp> getRespClass() {
        return SpeedModeResp.class;
    }

    public enum SpeedMode {
        FAST_SPEED, SLOW_SPEED, QUERY_SPEED,SUPER_FAST_SPEED,OTA_FAST_SPEED;
    }
}
