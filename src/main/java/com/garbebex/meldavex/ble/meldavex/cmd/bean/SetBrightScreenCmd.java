package com.garbebex.meldavex.ble.meldavex.cmd.bean;

/** {@link SetFeatureFlag2Cmd} (feature 5) under the name the SDK switches the bright screen by. */
public class SetBrightScreenCmd extends SetFeatureFlag2Cmd {
    public SetBrightScreenCmd(boolean enabled) {
        super(enabled);
    }
}
