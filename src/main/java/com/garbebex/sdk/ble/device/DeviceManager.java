package com.garbebex.sdk.ble.device;

import com.garbebex.sdk.ble.device.command.DeviceResponse;
import com.garbebex.unionpay.bt.custom.UpBLEHelper;
import com.garbebex.unionpay.bt.custom.UpBtDev;

/**
 * The device the UnionPay BLE module is connected to, as a BleDevice.
 */
public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** Null when the module has no device. */
    public BleDevice getCurrentDevice() {
        UpBtDev dev = UpBLEHelper.getIns().getUpBtDev();
        return dev == null ? null : new BleDevice(dev);
    }

    /** True when the device answered the command and carried it out. */
    public static boolean isSuccess(DeviceResponse response) {
        return response != null && response.isSuccess();
    }
}
