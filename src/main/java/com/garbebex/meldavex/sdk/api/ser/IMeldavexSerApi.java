package com.garbebex.meldavex.sdk.api.ser;

import com.garbebex.meldavex.sdk.api.ser.bean.SerRes;

/** The device calls to the back end: validity check, info upload, bind and unbind. */
public interface IMeldavexSerApi {
    SerRes checkDeviceValidity(String deviceSn, int deviceType, String mobile);

    SerRes deviceInfoUpload(String deviceSn, int deviceType, String mobile, int datType, String datContent);

    SerRes unbindDevice(String deviceSn, int deviceType, String mobile);

    SerRes bindDevice(String deviceSn, int deviceType, String mobile, String deviceMac, String deviceName);
}
