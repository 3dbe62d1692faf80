package com.garbebex.meldavex.config;

/** Serial numbers are checked. */
public class DefaultSnCheckConfig implements SnCheckConfig {
    @Override
    public boolean isCheckSn() {
        return true;
    }
}
