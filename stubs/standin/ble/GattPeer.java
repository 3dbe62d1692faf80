/*
 * Stand-in for the far end of a BLE link: a device's GATT side as a host carries it (Robolectric's
 * Bluetooth shadows in the tests). It offers its services, is told when the link comes up, and
 * answers each write with the values it notifies on its notify characteristic.
 */
package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public interface GattPeer {
    /** The client configuration descriptor of a notifying characteristic. */
    UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    String address();

    String name();

    List<BluetoothGattService> gattServices();

    UUID notifyCharacteristic();

    void onConnected();

    /** The notifications answering a write to the characteristic; none until a message is whole. */
    List<byte[]> onWrite(UUID characteristic, byte[] value);

    /** A primary service with a characteristic written with writeProperty and one that notifies. */
    static BluetoothGattService writeNotifyService(UUID service, UUID write, int writeProperty, UUID notify) {
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        gattService.addCharacteristic(new BluetoothGattCharacteristic(write,
                writeProperty, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifying.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
        gattService.addCharacteristic(notifying);
        return gattService;
    }

    /** The message cut into notifications of at most size bytes. */
    static List<byte[]> packets(byte[] message, int size) {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < message.length; i += size) {
            out.add(Arrays.copyOfRange(message, i, Math.min(message.length, i + size)));
        }
        return out;
    }
}
