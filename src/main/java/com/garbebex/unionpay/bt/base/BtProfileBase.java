package com.garbebex.unionpay.bt.base;

import java.util.Set;
import java.util.UUID;

/**
 * A device's GATT profile: its service, the characteristic commands are written to, and those it
 * notifies on.
 */
public class BtProfileBase {
    private final UUID serviceUuid;
    private final UUID cmdUuid;
    private final Set<UUID> notifyUuids;

    protected BtProfileBase(UUID serviceUuid, UUID cmdUuid, Set<UUID> notifyUuids) {
        this.serviceUuid = serviceUuid;
        this.cmdUuid = cmdUuid;
        this.notifyUuids = notifyUuids;
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCmdUuid() {
        return cmdUuid;
    }

    public Set<UUID> getNotifyUuids() {
        return notifyUuids;
    }
}
