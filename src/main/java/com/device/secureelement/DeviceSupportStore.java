package com.device.secureelement;

/** Reads back what {@link SecureElement} keeps of a device. */
public final class DeviceSupportStore {
    private static final DeviceSupportStore INSTANCE = new DeviceSupportStore();

    private DeviceSupportStore() {
    }

    public static DeviceSupportStore getInstance() {
        return INSTANCE;
    }

    /** The UP device's function-support bytes as hex, or null. */
    public String getUpSupport(String mac) {
        return SecureElement.prefs().getString(mac + ".support", null);
    }
}
