package com.garbebex.meldavex.network.util;

import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's parameters as the device server takes them. */
public final class DeviceParamUtil {
    private DeviceParamUtil() {
    }

    /** The server's code of the device type (e.g. "0205"), or null for a type not supported. */
    public static String getDeviceTypeCode(int deviceType) {
        MeldavexDevice device = new MeldavexDevice();
        device.setType(deviceType);
        return device.getTypeSer();
    }

    /** The bind request's device parameters as JSON. */
    public static String buildBindParams(String deviceSn, int deviceType, String deviceMac, String deviceName) {
        try {
            return new JSONObject()
                    .put("deviceSn", deviceSn)
                    .put("deviceType", getDeviceTypeCode(deviceType))
                    .put("deviceMac", deviceMac)
                    .put("deviceName", deviceName)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
