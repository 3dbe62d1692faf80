package com.garbebex.common.ble.profile;

import java.util.UUID;

/** The GATT service the UnionPay (UP) devices offer; a product with it is a UP device. */
public final class ServiceProfile {
    private static final ServiceProfile INSTANCE = new ServiceProfile();
    private final UUID serviceUuid = UUID.fromString("48EB9001-F352-5FA0-9B06-8FCAA22602CF");

    private ServiceProfile() {
    }

    public static ServiceProfile getInstance() {
        return INSTANCE;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }
}
