/*
 * Stand-in for the W1 card reader (reached through com.example.android.bluetoothlegatt): the GATT
 * peer BLEWapper talks to. It offers the reader's service (BLEWapper.SERVICE: requests written to
 * WRITE, answers notified on NOTIFY), joins the 20-byte writes into the reader protocol's frames
 * (the SDK's LPUtil; a frame whose check byte is wrong gets no answer) and answers each from its
 * own state: power on (resets its SecureElementStandIn: the ATR), power off, its device id, its
 * version, and APDUs, which go to the SE while the card is powered (else status 1).
 */
package standin.lepao;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.example.android.bluetoothlegatt.BLEWapper;
import com.example.android.bluetoothlegatt.proltrol.LPUtil;
import com.example.android.bluetoothlegatt.proltrol.LepaoProtocalImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import standin.ble.GattPeer;
import standin.se.SecureElementStandIn;

public class LepaoReaderStandIn implements GattPeer {
    public static final String MAC = "C0:FF:EE:00:00:0D";
    public static final String NAME = "W1-000D";
    /** Answer statuses: the card is not powered; unknown command. */
    static final byte CARD_OFF = 1;
    static final byte UNKNOWN = 2;

    public final SecureElementStandIn se;
    public final byte[] id = SecureElementStandIn.hex("5731000D");
    public String version = "W1 2.3";
    public boolean powered;

    private byte[] inbox = new byte[0];

    public LepaoReaderStandIn(SecureElementStandIn se) {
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
        return BLEWapper.NOTIFY;
    }

    @Override
    public List<BluetoothGattService> gattServices() {
        return Collections.singletonList(GattPeer.writeNotifyService(BLEWapper.SERVICE, BLEWapper.WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BLEWapper.NOTIFY));
    }

    @Override
    public synchronized void onConnected() {
        inbox = new byte[0];
        powered = false;
    }

    @Override
    public synchronized List<byte[]> onWrite(UUID characteristic, byte[] value) {
        List<byte[]> out = new ArrayList<>();
        if (!BLEWapper.WRITE.equals(characteristic)) {
            return out;
        }
        byte[] joined = Arrays.copyOf(inbox, inbox.length + value.length);
        System.arraycopy(value, 0, joined, inbox.length, value.length);
        inbox = joined;
        int length = LPUtil.frameLength(inbox);
        if (length < 0 || inbox.length < length) {
            return out;
        }
        byte[] frame = inbox;
        inbox = new byte[0];
        if (frame.length != length || frame[0] != LPUtil.HEAD || LPUtil.check(frame, 1, length - 1) != frame[length - 1]) {
            return out;
        }
        byte cmd = frame[1];
        byte[] answer = LPUtil.pack((byte) (cmd | LPUtil.ANSWER), answer(cmd, Arrays.copyOfRange(frame, 4, length - 1)));
        return GattPeer.packets(answer, 20);
    }

    /** The status byte and the data answering cmd. */
    private byte[] answer(byte cmd, byte[] body) {
        switch (cmd) {
        case LepaoProtocalImpl.CMD_POWER_ON:
            powered = true;
            return ok(se.reset());
        case LepaoProtocalImpl.CMD_POWER_OFF:
            powered = false;
            return ok(new byte[0]);
        case LepaoProtocalImpl.CMD_DEVICE_ID:
            return ok(id);
        case LepaoProtocalImpl.CMD_VERSION:
            return ok(version.getBytes(StandardCharsets.US_ASCII));
        case LepaoProtocalImpl.CMD_APDU:
            return powered ? ok(se.transmit(body)) : new byte[]{CARD_OFF};
        default:
            return new byte[]{UNKNOWN};
        }
    }

    private static byte[] ok(byte[] data) {
        byte[] out = new byte[data.length + 1];
        System.arraycopy(data, 0, out, 1, data.length);
        return out;
    }
}
