package com.garbebex.updevice.ble.adapter;

import com.garbebex.device.connect.MeldavexConnector;
import com.garbebex.meldavex.IPinPairAdapter;
import com.garbebex.meldavex.ble.MeldavexConnHelper;
import com.garbebex.meldavex.ble.meldavex.bean.MeldavexDevice;

/** Pairs the connected UP device by the PIN it shows: the phone authenticates with it. */
public class UpPinPairAdapter implements IPinPairAdapter {

    @Override
    public boolean confirmToPair(String pin) {
        MeldavexDevice device = MeldavexConnHelper.getIns().getMeldavexDevice();
        if (device == null) {
            return false;
        }
        device.setNumCode(pin);
        return ((MeldavexConnector) MeldavexConnector.getInstance()).authDevice(device);
    }
}
