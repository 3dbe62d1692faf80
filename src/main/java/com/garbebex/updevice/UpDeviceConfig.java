package com.garbebex.updevice;

import com.garbebex.meldavex.sdk.adapter.SdkUpDeviceAdapter;

/** The UP device layer's settings: the SDK adapter it works for, or null. */
public final class UpDeviceConfig {
    private static volatile SdkUpDeviceAdapter adapter;

    private UpDeviceConfig() {
    }

    public static void setAdapter(SdkUpDeviceAdapter sdkAdapter) {
        adapter = sdkAdapter;
    }
}
