package com.garbebex.core.ble.config;

import com.garbebex.common.ble.profile.ServiceProfile;

import java.util.UUID;

/** Settings of the UnionPay (UP) devices: their GATT service is the {@link ServiceProfile}'s. */
public final class UpDeviceConfig {
    private static final UpDeviceConfig INSTANCE = new UpDeviceConfig();

    private UpDeviceConfig() {
    }

    public static UpDeviceConfig getInstance() {
        return INSTANCE;
    }

    public UUID getServiceUuid() {
        return ServiceProfile.getInstance().getServiceUuid();
    }
}
