package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/** {@link SetFeatureFlagCmd} (feature 4) under the name the SDK switches heart rate by. */
public class SetHeartRateSwitchCmd extends SetFeatureFlagCmd {
    public SetHeartRateSwitchCmd(boolean enabled) {
        super(enabled);
    }
}
