/*
 * Tracks a speed request as two ints. speedMode goes from 0 to 1 through reqFast or reqSuperFast
 * and to 3 through setFastRunning, while resetSpeedStatus turns a pending 1 into 2 and any other
 * value into 0. fastMode picks the variant, 1 for normal or 2 for super, and getMode maps 1 to
 * FAST_SPEED and any other value to SUPER_FAST_SPEED.
 */
package com.garbebex.meldavex.ble.meldavex.bean;

import com.garbebex.meldavex.ble.meldavex.cmd.bean.SpeedModeCmd;

public class SpeedStatus {
    public static final int FAST_NORMAL = 1;
    public static final int FAST_SUPER = 2;
    public static final int SPEED_FAST_INIT = 2;
    public static final int SPEED_FAST_REQ = 1;
    public static final int SPEED_FAST_RUNNING = 3;
    public static final int SPEED_NORMAL = 0;
    private int fastMode = 1;
    private int speedMode = 0;

    public int getSpeedMode() {
        return this.speedMode;
    }

    public void setSpeedMode(int speedMode) {
        this.speedMode = speedMode;
    }

    public int getFastMode() {
        return this.fastMode;
    }

    public void setFastMode(int fastMode) {
        this.fastMode = fastMode;
    }

    public SpeedModeCmd.SpeedMode getMode() {
        return this.fastMode == 1 ? SpeedModeCmd.SpeedMode.FAST_SPEED : SpeedModeCmd.SpeedMode.SUPER_FAST_SPEED;
    }

    public void toNormalStatus() {
        this.speedMode = 0;
        this.fastMode = 1;
    }

    public void reqSuperFast() {
        this.speedMode = 1;
        this.fastMode = 2;
    }

    public void reqFast() {
        this.speedMode = 1;
        this.fastMode = 1;
    }

    public void setFastRunning() {
        this.speedMode = 3;
    }

    /**
     * Leaves fastMode unchanged, so after a reset getMode still reports the variant last
     * requested.
     */
    public void resetSpeedStatus() {
        if (getSpeedMode() == 1) {
            setSpeedMode(2);
        } else {
            setSpeedMode(0);
        }
    }
}
