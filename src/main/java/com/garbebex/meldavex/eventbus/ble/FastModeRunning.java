package com.garbebex.meldavex.eventbus.ble;

/** The link is paired again; fastMode tells whether it runs in fast mode. */
public class FastModeRunning {
    private final boolean fastMode;

    public FastModeRunning(boolean fastMode) {
        this.fastMode = fastMode;
    }

    public boolean isFastMode() {
        return fastMode;
    }
}
