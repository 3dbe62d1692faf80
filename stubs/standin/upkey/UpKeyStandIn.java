/*
 * Stand-in for the UnionPay BLE key: the GATT peer UpBLEHelper talks to. It advertises as a UP
 * device of the wearable SDK's product table (a B4: its name, the key's service, and maker data
 * holding its MAC and its pairing by key press), offers the key's
 * service (UpBtProfile: commands written to WRITE, answers notified on NOTIFY) and the standard
 * battery service, joins the 20-byte writes into SLIP frames, answers each command frame from its
 * own state and hands the answer back SLIP-escaped in 20-byte notifications. Frames are unescaped
 * with the module's SlipCodec and built with its BasePacket.frame; each answer carries the SE state
 * (S0 after the link comes up, S2 once powered, S3 once reset, S1 once powered off). Its SE is a
 * SecureElementStandIn; auth accepts the app UUID it was paired with or the PIN it shows; the
 * custom commands answer its work mode (switching it), a heartbeat and its upgrade flag; the wearable
 * SDK's own frames, carried in the same data command, are answered for the clock (acknowledged),
 * the serial number, firmware and function support (frames built by WearableStandIn.Answer). A host
 * (Robolectric's Bluetooth shadows in the tests) carries the writes and notifications.
 */
package standin.upkey;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdCons;
import com.garbebex.unionpay.bt.custom.CmdCodes;
import com.garbebex.unionpay.bt.custom.SlipCodec;
import com.garbebex.unionpay.bt.custom.UpBtDev;
import com.garbebex.unionpay.bt.custom.cmd.BasePacket;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import standin.ble.GattPeer;
import standin.se.SecureElementStandIn;
import standin.wearable.WearableStandIn;

public class UpKeyStandIn implements GattPeer {
    public static final String MAC = "C0:FF:EE:00:00:0B";
    public static final String NAME = "B40000";
    public static final String SN = "B4000000000042";
    public static final String FIRMWARE = "2.01";
    /** Function support, a clear bit a function: APDU channel and battery; no city code or speed. */
    static final byte[] SUPPORT = {0x40, 0x10, (byte) 0xFE, (byte) 0xFF};
    public static final UUID SERVICE = UUID.fromString("48EB9001-F352-5FA0-9B06-8FCAA22602CF");
    public static final UUID WRITE = UUID.fromString("48EB9002-F352-5FA0-9B06-8FCAA22602CF");
    public static final UUID NOTIFY = UUID.fromString("48EB9003-F352-5FA0-9B06-8FCAA22602CF");
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /** Error result codes: the SE is not in the state the command needs; unknown command. */
    static final byte[] NOT_READY = {0x00, 0x02};
    static final byte[] UNKNOWN = {0x00, 0x06};

    public final SecureElementStandIn se;
    public int batteryPercent = 80;
    /** 1 mode A, 2 mode B. */
    public int mode = 2;
    public String pairedUuid;
    public String pin = "135790";
    public int state = UpBtDev.S0;

    private byte[] inbox;

    public UpKeyStandIn(SecureElementStandIn se) {
        this.se = se;
    }

    /** Flags, the key's service UUID, and maker data: a company id, the MAC, 01, pairing 02 (key press). */
    public byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        out.write(17);
        out.write(0x07);
        ByteBuffer uuid = ByteBuffer.allocate(16).putLong(SERVICE.getMostSignificantBits())
                .putLong(SERVICE.getLeastSignificantBits());
        for (int i = 15; i >= 0; i--) {
            out.write(uuid.get(i));
        }
        out.write(11);
        out.write(0xFF);
        out.write(new byte[]{0x00, 0x00}, 0, 2);
        for (String part : MAC.split(":")) {
            out.write(Integer.parseInt(part, 16));
        }
        out.write(new byte[]{0x01, 0x02}, 0, 2);
        return out.toByteArray();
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
        return NOTIFY;
    }

    @Override
    public List<byte[]> onWrite(UUID characteristic, byte[] value) {
        return WRITE.equals(characteristic) ? onWrite(value) : new ArrayList<byte[]>();
    }

    /** The key's service and the battery service. */
    @Override
    public List<BluetoothGattService> gattServices() {
        BluetoothGattService service = GattPeer.writeNotifyService(SERVICE, WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, NOTIFY);
        BluetoothGattService battery = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic level = new BluetoothGattCharacteristic(BATTERY_LEVEL,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        level.setValue(new byte[]{(byte) batteryPercent});
        battery.addCharacteristic(level);
        return Arrays.asList(service, battery);
    }

    @Override
    public synchronized void onConnected() {
        state = UpBtDev.S0;
        inbox = null;
    }

    /** One write from the phone; the notifications answering it, none until a frame is whole. */
    public synchronized List<byte[]> onWrite(byte[] packet) {
        List<byte[]> out = new ArrayList<>();
        if (inbox == null) {
            if (packet.length == 0 || packet[0] != CmdCodes.ESC_START) {
                return out;
            }
            inbox = packet.clone();
        } else {
            byte[] joined = Arrays.copyOf(inbox, inbox.length + packet.length);
            System.arraycopy(packet, 0, joined, inbox.length, packet.length);
            inbox = joined;
        }
        if (inbox.length < 2 || inbox[inbox.length - 1] != CmdCodes.ESC_START) {
            return out;
        }
        byte[] frame = SlipCodec.unescape(inbox);
        inbox = null;
        if (frame == null || frame.length < 9 || BasePacket.check(frame, frame.length - 1) != frame[frame.length - 1]) {
            return out;
        }
        return GattPeer.packets(SlipCodec.escape(answer(frame)), CmdCodes.CHUNK_LEN);
    }

    private byte[] answer(byte[] frame) {
        int tradeId = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        byte[] code = {frame[2], frame[3]};
        int len = ((frame[6] & 0x0F) << 8) | (frame[7] & 0xFF);
        byte[] data = Arrays.copyOfRange(frame, 8, 8 + len);
        byte[] result = CmdCodes.CMD_0000;
        byte[] out = new byte[0];
        if (Arrays.equals(code, CmdCodes.BTC_AUTH)) {
            String[] parts = new String(data, StandardCharsets.US_ASCII).split("\0", -1);
            boolean ok = (pairedUuid != null && pairedUuid.equals(parts[0]))
                    || (parts.length > 1 && pin.equals(parts[1]));
            out = new byte[]{ok ? CmdCodes.STATUS_OK : CmdCodes.STATUS_FAIL};
        } else if (Arrays.equals(code, CmdCodes.BTC_INFO)) {
            out = (NAME + "/" + se.seid()).getBytes(StandardCharsets.US_ASCII);
        } else if (Arrays.equals(code, CmdCodes.BTC_CONNECT)) {
            state = UpBtDev.S2;
        } else if (Arrays.equals(code, CmdCodes.BTC_DISCONNECT)) {
            state = UpBtDev.S1;
        } else if (Arrays.equals(code, CmdCodes.BTC_ATR)) {
            if (state == UpBtDev.S2 || state == UpBtDev.S3) {
                state = UpBtDev.S3;
                out = se.reset();
            } else {
                result = NOT_READY;
            }
        } else if (Arrays.equals(code, CmdCodes.BTC_APDU)) {
            if (state == UpBtDev.S3) {
                out = se.transmit(data);
            } else {
                result = NOT_READY;
            }
        } else if (Arrays.equals(code, CmdCodes.BTC_DATA) && data.length >= 5 && data[3] == 0) {
            out = band(data);
        } else if (Arrays.equals(code, CmdCodes.BTC_DATA) && data.length > 0) {
            switch (data[0]) {
                case 0x01:
                    out = new byte[]{(byte) mode};
                    break;
                case 0x02:
                    boolean known = data.length > 1 && (data[1] == 1 || data[1] == 2);
                    if (known) {
                        mode = data[1];
                    }
                    out = new byte[]{(byte) (known ? 0 : 1)};
                    break;
                case 0x03:
                    break;
                case 0x04:
                    out = new byte[]{0x00, 0x00};
                    break;
                default:
                    result = UNKNOWN;
            }
        } else {
            result = UNKNOWN;
        }
        return BasePacket.frame(tradeId, result, state, out);
    }

    /** The answer frame to one of the SDK's frames (code, pair id, sub code, 0, length, body). */
    private byte[] band(byte[] frame) {
        byte[] body;
        switch (frame[0]) {
            case MeldavexCmdCons.CODE_TIME_SET:
                body = new byte[0];
                break;
            case MeldavexCmdCons.CODE_DEVICE_SER_NUM:
                body = (SN + "\0").getBytes(StandardCharsets.US_ASCII);
                break;
            case MeldavexCmdCons.CODE_DEVICE_VER:
                body = ("HWv" + FIRMWARE + "\0").getBytes(StandardCharsets.US_ASCII);
                break;
            case MeldavexCmdCons.CODE_QUERY_DEVICE_SUPPORT_FUNCTION:
                body = SUPPORT;
                break;
            default:
                return new WearableStandIn.Answer(MeldavexCmdCons.CODE_ERROR_CMD, frame[1], new byte[]{0x00, 0x01}).buildFrame();
        }
        return new WearableStandIn.Answer(frame[0], frame[1], body).buildFrame();
    }
}
