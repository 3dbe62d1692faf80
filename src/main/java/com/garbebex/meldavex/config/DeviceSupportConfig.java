package com.garbebex.meldavex.config;

import com.garbebex.meldavex.ble.callback.BleConstants;

import java.util.Arrays;
import java.util.List;

/** The device types this SDK connects: the bands B1S, B2, B3, the GF card and the UP devices. */
public class DeviceSupportConfig implements BleConstants {

    @Override
    public List<Integer> listCodes() {
        return Arrays.asList(CODE_5, CODE_6, CODE_7, CODE_37, CODE_38, CODE_39, CODE_40, CODE_41);
    }
}
