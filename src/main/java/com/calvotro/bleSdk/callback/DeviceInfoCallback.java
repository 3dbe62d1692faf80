package com.calvotro.bleSdk.callback;

import com.calvotro.bleSdk.DeviceInfo2;

/** Waits on the reader's device information (action 1007); the ResponseHandler answers it. */
public abstract class DeviceInfoCallback {

    /** index: the action it waits on. */
    public DeviceInfoCallback(int index) {
    }

    public abstract void onFailure(int errorCode);

    public abstract void onDeviceInfo(DeviceInfo2 info);
}
