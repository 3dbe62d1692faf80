package com.garbebex.meldavex.sdk.adapter;

/** Marks the UP device layer as driven by this SDK (set on UpDeviceConfig while a UP device connects). */
public class SdkUpDeviceAdapter {
}
