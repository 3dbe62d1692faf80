/*
 * Switches or queries the device speed mode with command 0x57. getData maps the SpeedMode to a
 * one-byte payload, and SetSpeedResp parses the reply. getFlags is overridden to return 1.
 */
package com.garbebex.meldavex.ble.meldavex.cmd.bean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmd;

public class SetSpeedCmd extends MeldavexCmd {
    private static  final Logger LOG = LoggerFactory.getLogger(SetSpeedCmd.class.getSimpleName());
    private SpeedMode speedMode;

    public SetSpeedCmd(SpeedMode speedMode) {
        // retryCount is inherited from MeldavexCmd and set to 0 for this command.
        this.retryCount = 0;
        this.speedMode = speedMode;
    }

    @Override
    public byte getCode() {
        return 0x57;
    }

    @Override
    public byte[] getData() {
        byte[] data = new byte[0];
        // The mapping is FAST 0, SLOW 1, QUERY 3, SUPER_FAST 4 and OTA_FAST 5. A null mode matches
        // no branch, so an empty payload is sent.
        if(SpeedMode.FAST_SPEED.equals(speedMode)) {
            data = new byte[1];
            data[0] = 0x00;
        }else if(SpeedMode.SLOW_SPEED.equals(speedMode)) {
            data = new byte[1];
            data[0] = 0x01;
        }else if(SpeedMode.QUERY_SPEED.equals(speedMode)) {
            data = new byte[1];
            data[0] = 0x03;
        }else if(SpeedMode.SUPER_FAST_SPEED.equals(speedMode)){
            data = new byte[1];
            data[0] = 0x04;
        }else if(SpeedMode.OTA_FAST_SPEED.equals(speedMode)){
            data = new byte[1];
            data[0] = 0x05;
        }

        return data;
    }

    @Override
    public Class getRespClass() {
        return SetSpeedResp.class;
    }

    @Override
    public int getFlags() {
        return 1;
    }
}
