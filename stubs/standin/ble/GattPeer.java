/*
 * Stand-in for the far end of a BLE link: a device's GATT side as a host carries it (Robolectric's
 * Bluetooth shadows in the tests). It offers its services, is told when the link comes up, and
 * answers each write with the values it notifies on its notify characteristic.
 */
package standin.ble;

import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

public interface GattPeer {
    String address();

    String name();

    List<BluetoothGattService> gattServices();

    UUID notifyCharacteristic();

    void onConnected();

    /** The notifications answering a write to the characteristic; none until a message is whole. */
    List<byte[]> onWrite(UUID characteristic, byte[] value);
}
