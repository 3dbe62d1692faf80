package com.garbebex.meldavex.ble.callback;

import java.util.List;

/**
 * ble constants.
 *
 */
public interface BleConstants {

    /**
     * Bit masks for BluetoothGattCharacteristic.getProperties(); the values equal Android's
     * PROPERTY_READ, PROPERTY_WRITE_NO_RESPONSE and PROPERTY_WRITE.
     */
    int PROPERTY_READ = 0x2;
    int PROPERTY_WRITE_NO_RESPONSE = 0x4;
    int PROPERTY_WRITE_DEFAULT = 0x8;

    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_37 = 37;
    int CODE_38 = 38;
    int CODE_39 = 39;
    int CODE_40 = 40;
    int CODE_41 = 41;

    List<Integer> listCodes();

    /** The device types that may be connected; the same as listCodes. */
    default List<Integer> getSupportTypes() {
        return listCodes();
    }

}
