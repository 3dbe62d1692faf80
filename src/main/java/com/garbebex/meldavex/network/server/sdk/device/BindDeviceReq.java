package com.garbebex.meldavex.network.server.sdk.device;

/** Binds the device (its parameters as JSON) to the mobile number on the device server. */
public final class BindDeviceReq {
    private BindDeviceReq() {
    }

    /** The server's result code. */
    public static String send(String devTypeCode, String deviceSn, String mobile, String bindParams,
            String pkgName, String appSign) throws Exception {
        return DeviceServerReq.post("bind", DeviceServerReq.body(devTypeCode, deviceSn, mobile, pkgName, appSign)
                .put("bindParams", bindParams));
    }
}
