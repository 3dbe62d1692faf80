package com.garbebex.meldavex.network.server.sdk.device;

/** Asks the device server whether the device may be used with the app. */
public final class CheckDeviceValidityReq {
    private CheckDeviceValidityReq() {
    }

    /** The server's result code. */
    public static String send(String devTypeCode, String deviceSn, String mobile, String pkgName, String appSign)
            throws Exception {
        return DeviceServerReq.post("checkValidity", DeviceServerReq.body(devTypeCode, deviceSn, mobile, pkgName, appSign));
    }
}
