package com.garbebex.meldavex.network.server.sdk.device;

/** Uploads a piece of the device's data (its type as hex, its content) to the device server. */
public final class DeviceInfoUploadReq {
    private DeviceInfoUploadReq() {
    }

    /** The server's result code. */
    public static String send(String devTypeCode, String deviceSn, String mobile, String datType, String datContent,
            String pkgName, String appSign) throws Exception {
        return DeviceServerReq.post("upload", DeviceServerReq.body(devTypeCode, deviceSn, mobile, pkgName, appSign)
                .put("datType", datType).put("datContent", datContent));
    }
}
