package com.garbebex.meldavex.config;

/** Whether a connect needs the device's serial number and checks it against the device's. */
public interface SnCheckConfig {
    boolean isCheckSn();
}
