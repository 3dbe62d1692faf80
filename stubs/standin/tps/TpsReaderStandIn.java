/*
 * Stand-in for a TPS card reader (a "Tunion" reader, reached through com.calvotro.bleSdk): the GATT
 * peer TPSDeviceManager talks to. It offers the reader's service (frames written to
 * ApduTransport.WRITE_UUID, answers notified on NOTIFY_UUID), joins the 20-byte writes into frames
 * with the SDK's own ApduTransport.Codec and answers each from its own state: device information
 * (its id and version), card search (powers its SecureElementStandIn: protocol 1, the SE's serial
 * as UID, its ATR), card power off, and APDU frames. An APDU frame has the layout of the stand-in
 * of the maker's native library (ShadowTpsNativeLibrary under src/test), which is that stand-in's
 * own: 0x20 (plain), 0xA0, the APDU's length (two bytes) and the APDU, then the XOR of the bytes
 * after 0xA0; a frame whose XOR is wrong gets no answer. The APDU goes to the SE while the card is
 * powered; else the answer is 6A6A. A host (Robolectric's Bluetooth shadows in the tests) carries
 * the writes and notifications.
 */
package standin.tps;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.calvotro.bleSdk.ApduTransport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.ble.GattPeer;
import standin.se.SecureElementStandIn;

public class TpsReaderStandIn implements GattPeer {
    public static final String MAC = "C0:FF:EE:00:00:0C";
    public static final String NAME = "Tunion-0C";
    static final byte APDU = (byte) 0xA0;

    public final SecureElementStandIn se;
    public final byte[] id = SecureElementStandIn.hex("54550000000C");
    public byte version = 0x12;
    public boolean powered;

    private ApduTransport.Codec codec = new ApduTransport.Codec();

    public TpsReaderStandIn(SecureElementStandIn se) {
        this.se = se;
    }

    @Override
    public String address() {
        return MAC;
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public UUID notifyCharacteristic() {
        return ApduTransport.NOTIFY_UUID;
    }

    @Override
    public List<BluetoothGattService> gattServices() {
        return Collections.singletonList(GattPeer.writeNotifyService(ApduTransport.SERVICE_UUID, ApduTransport.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, ApduTransport.NOTIFY_UUID));
    }

    @Override
    public synchronized void onConnected() {
        codec = new ApduTransport.Codec();
        powered = false;
    }

    @Override
    public synchronized List<byte[]> onWrite(UUID characteristic, byte[] value) {
        byte[] payload = ApduTransport.WRITE_UUID.equals(characteristic) ? codec.decode(value) : null;
        byte[] answer = payload == null || payload.length == 0 ? null : answer(payload);
        return answer == null ? new ArrayList<byte[]>() : GattPeer.packets(codec.encode(answer), 20);
    }

    private byte[] answer(byte[] payload) {
        switch (payload[0]) {
        case ApduTransport.CMD_DEVICE_INFO:
            return SecureElementStandIn.concat(new byte[]{ApduTransport.CMD_DEVICE_INFO, (byte) id.length}, id, new byte[]{version});
        case ApduTransport.CMD_SEARCH_CARD: {
            byte[] atr = se.reset();
            byte[] uid = SecureElementStandIn.hex(se.seid().substring(8));
            powered = true;
            return SecureElementStandIn.concat(new byte[]{ApduTransport.CMD_SEARCH_CARD, 0, 1, (byte) uid.length}, uid, atr);
        }
        case ApduTransport.CMD_POWER_OFF:
            powered = false;
            return new byte[]{ApduTransport.CMD_POWER_OFF, 0};
        case ApduTransport.DATA_PLAIN: {
            byte[] apdu = apduAnswer(payload);
            return apdu == null ? null : SecureElementStandIn.concat(new byte[]{ApduTransport.DATA_PLAIN}, apdu);
        }
        default:
            return null;
        }
    }

    /** The card's answer to the APDU frame; null (no answer) when the frame is not whole or its XOR wrong. */
    private byte[] apduAnswer(byte[] payload) {
        if (payload.length < 5 || payload[1] != APDU) {
            return null;
        }
        int length = ((payload[2] & 0xFF) << 8) | (payload[3] & 0xFF);
        if (payload.length != length + 5) {
            return null;
        }
        byte x = 0;
        for (int i = 2; i < payload.length - 1; i++) {
            x ^= payload[i];
        }
        if (x != payload[payload.length - 1]) {
            return null;
        }
        return powered ? se.transmit(Arrays.copyOfRange(payload, 4, 4 + length)) : new byte[]{0x6A, 0x6A};
    }
}
