package com.garbebex.meldavex.network.server.sdk.device;

/** Unbinds the device from the mobile number on the device server. */
public final class UnbindDeviceReq {
    private UnbindDeviceReq() {
    }

    /** The server's result code. */
    public static String send(String devTypeCode, String deviceSn, String mobile, String pkgName, String appSign)
            throws Exception {
        return DeviceServerReq.post("unbind", DeviceServerReq.body(devTypeCode, deviceSn, mobile, pkgName, appSign));
    }
}
