/*
 * Stand-in for the wearable band (a B1S band, advertising type "BSJJ"): the GATT peer the BLE
 * stack talks to. It advertises as the band, offers the band's GATT service, joins the 20-byte
 * writes it gets into frames, deciphers them with the session key it was given at pairing,
 * answers each frame from its own state (clock, battery, step, sleep and track records, firmware
 * image, its secure element and the contactless registry) and hands back the answer enciphered and cut into notifications.
 * Frames are parsed by their header and built with the stack's own MeldavexCmdResp.buildFrame;
 * the ciphers are the stack's EncryptHeaderCmd and DecryptHeaderCmd. A host (Robolectric's
 * Bluetooth shadows in the tests) carries the writes and notifications.
 */
package standin.wearable;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdCons;
import com.garbebex.meldavex.ble.meldavex.cmd.MeldavexCmdResp;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.CryptoFacade;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.DecryptHeaderCmd;
import com.garbebex.meldavex.ble.meldavex.cmd.crypto.EncryptHeaderCmd;
import com.garbebex.meldavex.util.ByteConv;
import com.garbebex.meldavex.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.ble.GattPeer;
import standin.se.SecureElementStandIn;

public class WearableStandIn {
    public static final String MAC = "C0:FF:EE:00:00:05";
    /** The name it advertises under, a "Shark" band as the app's scan filters take. */
    public static final String NAME = "Shark B1S";
    public static final String TYPE = "BSJJ";
    public static final UUID SERVICE = UUID.fromString("0000ad0f-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb");

    public static final String PROTOCOL = "1.76";
    public static final String SN = "B5000000000123";
    public static final String FIRMWARE = "1.80";
    private static final int PACKET = 20;
    private static final byte[] CHANNEL_OPEN = {(byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF5};
    private static final byte[] CHANNEL_CLOSE = {(byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xF6};
    private static final byte[] CHANNEL_OK = {(byte) 0xFB, (byte) 0xFB, (byte) 0xF5, (byte) 0xFF};

    /** What the band holds; tests read and set it. */
    public boolean refuseHandshake;
    public byte[] sessionKey;
    public boolean connected;
    public int batteryPercent = 73;
    /** The clock the phone set: year, month, day, hour, minute, second. */
    public int[] clock;
    /** Steps per day, today first. */
    public int[] steps = {4321, 8765, 1000};
    /** Sleep: start (minutes since 1970) and one activity level per 5-minute block. */
    public int sleepStartMinute = 28_000_000;
    public byte[] sleepBlocks = defaultSleep();
    /** One finished track: start, seconds, metres, kcal, speed, heart rate, points (lon, lat). */
    public int trackStart = 1_700_000_000;
    public float[][] trackPoints = {{116.39f, 39.90f}, {116.40f, 39.91f}};
    public final ByteArrayOutputStream image = new ByteArrayOutputStream();
    public final Card card = new Card();

    private byte[] inbox;
    private int inboxExpected;

    /** The advertisement: flags, the name with the band type after its terminator, the service. */
    public byte[] advertisement() {
        byte[] name = (NAME + "\0" + TYPE).getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {2, 0x01, 0x06}, 0, 3);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        out.write(new byte[] {3, 0x03, 0x0F, (byte) 0xAD}, 0, 4);
        return out.toByteArray();
    }

    /** The band's GATT service: the write characteristic and seven notifying ones. */
    public BluetoothGattService gattService() {
        BluetoothGattService service =
                new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        for (int i = 2; i <= 8; i++) {
            UUID uuid = UUID.fromString(String.format("0000ad%02x-0000-1000-8000-00805f9b34fb", i));
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            ch.addDescriptor(new BluetoothGattDescriptor(GattPeer.CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(ch);
        }
        return service;
    }

    public synchronized void onConnected() {
        connected = true;
        inbox = null;
    }

    public synchronized void onDisconnected() {
        connected = false;
        inbox = null;
    }

    /** One write from the phone; the notifications to send back, none until a frame is whole. */
    public synchronized List<byte[]> onWrite(byte[] packet) {
        if (inbox == null) {
            if (packet.length < 5) {
                return new ArrayList<>();
            }
            inboxExpected = packet[4] == MeldavexCmdCons.LEN_OVER
                    ? 7 + ((packet[5] & 0xFF) | (packet[6] & 0xFF) << 8) : 5 + (packet[4] & 0xFF);
            inbox = packet;
        } else {
            inbox = concat(inbox, packet);
        }
        if (inbox.length < inboxExpected) {
            return new ArrayList<>();
        }
        byte[] frame = inbox;
        inbox = null;
        byte[] answer = onFrame(frame);
        return GattPeer.packets(answer, PACKET);
    }

    private byte[] onFrame(byte[] frame) {
        if (sessionKey != null) {
            frame = new DecryptHeaderCmd(sessionKey).wrapDecrypted(frame);
        }
        byte code = frame[0];
        byte pairId = frame[1];
        int head = frame[4] == MeldavexCmdCons.LEN_OVER ? 7 : 5;
        byte[] body = Arrays.copyOfRange(frame, head, frame.length);
        byte[] answerBody = answer(code, body);
        byte[] out = answerBody == null
                ? new Answer(MeldavexCmdCons.CODE_ERROR_CMD, pairId, new byte[] {0x00, 0x01}).buildFrame()
                : new Answer(code, pairId, answerBody).buildFrame();
        return sessionKey == null ? out : new EncryptHeaderCmd(sessionKey).wrapEncrypted(out);
    }

    /** The answer's body, or null to answer with the error frame (0x88). */
    private byte[] answer(byte code, byte[] body) {
        switch (code) {
            case MeldavexCmdCons.CODE_HAND_SHAKE:
                if (refuseHandshake) {
                    return null;
                }
                CryptoFacade.initAlgorithm(PROTOCOL);
                return text(PROTOCOL + ";" + MAC);
            case MeldavexCmdCons.CODE_DEVICE_SER_NUM:
                return text(SN);
            case MeldavexCmdCons.CODE_DEVICE_VER:
                return text("HWv" + FIRMWARE);
            case MeldavexCmdCons.CODE_PAIR:
                return pair(body);
            case MeldavexCmdCons.CODE_SPEED_SET:
                return new byte[] {body[0] == 0x03 ? 0 : body[0]};
            case MeldavexCmdCons.CODE_TIME_SET:
                clock = new int[] {HexUtil.bytesToInt(Arrays.copyOfRange(body, 0, 4)), body[4], body[5],
                        body[6], body[7], body[8]};
                return new byte[0];
            case MeldavexCmdCons.CODE_QUERY_ELEC_QUANTITY:
                return new byte[] {0x01, 0x00, (byte) batteryPercent};
            case MeldavexCmdCons.CODE_APDU:
                return apdu(body);
            case MeldavexCmdCons.CODE_OTA:
                return ota(body);
            case MeldavexCmdCons.CODE_PEDOMETER:
                return pedometer(body[0] & 0xFF);
            case MeldavexCmdCons.CODE_SLEEP:
                return sleep(ByteConv.bytesToShort(Arrays.copyOfRange(body, 3, 5)));
            case MeldavexCmdCons.CODE_SPORTTRACK:
                return track(body[0], ByteConv.bytesToInt(Arrays.copyOfRange(body, 1, 5)),
                        ByteConv.bytesToInt(Arrays.copyOfRange(body, 5, 9)));
            default:
                return null;
        }
    }

    /** 03 + key: take the session key; 04 + check data: check it was made with that key. */
    private byte[] pair(byte[] body) {
        if (body[0] == 0x03) {
            sessionKey = Arrays.copyOfRange(body, 1, body.length);
            return new byte[] {0x03, 0x01};
        }
        if (body[0] == 0x04) {
            byte[] expected = sessionKey == null ? null : CryptoFacade.encryptPayload(sessionKey);
            boolean ok = Arrays.equals(expected, Arrays.copyOfRange(body, 1, body.length));
            return new byte[] {0x04, 0x00, (byte) (ok ? 0x00 : 0x01)};
        }
        return new byte[] {body[0]};
    }

    private byte[] apdu(byte[] body) {
        if (Arrays.equals(body, CHANNEL_OPEN)) {
            card.powered = true;
            return CHANNEL_OK;
        }
        if (Arrays.equals(body, CHANNEL_CLOSE)) {
            card.powered = false;
            card.se.reset();
            return CHANNEL_OK;
        }
        return card.process(body);
    }

    /** 01: running image; 02 + address + length: start an image; 03 + address + length + data. */
    private byte[] ota(byte[] body) {
        switch (body[0]) {
            case 0x01:
                return concat(new byte[] {0x01}, text("AP"));
            case 0x02:
                image.reset();
                return concat(concat(new byte[] {0x02}, ByteConv.intToBytes(image.size())), new byte[4]);
            case 0x03:
                image.write(body, 9, body.length - 9);
                return concat(new byte[] {0x03}, new byte[4]);
            default:
                return null;
        }
    }

    /**
     * The query byte is a kind offset (0 steps, 0xE0 walk, 0xD0 run, 0xC0 detail) plus a day
     * count; each day is 7 bytes: its number from 1, the steps (2 bytes), the kcal (4 bytes).
     */
    private byte[] pedometer(int query) {
        int days = Math.min(query & 0x0F, steps.length);
        int share = (query & 0xF0) == 0xD0 ? 1 : 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int d = 0; d < days; d++) {
            int count = (query & 0xF0) == 0 ? steps[d] : steps[d] * share / 4;
            out.write(d + 1);
            out.write(ByteConv.shortToBytes((short) count), 0, 2);
            out.write(ByteConv.intToBytes(count / 25), 0, 4);
        }
        return out.toByteArray();
    }

    /** Start minute and block count; the blocks too when asked for them. */
    private byte[] sleep(int count) {
        byte[] head = concat(ByteConv.intToBytes(sleepStartMinute),
                ByteConv.shortToBytes((short) sleepBlocks.length));
        return count == 0 ? head : concat(head, Arrays.copyOf(sleepBlocks, count));
    }

    /** A history track at or after the time asked, in one packet with its summary; else none. */
    private byte[] track(byte type, int time, int known) {
        byte[] head = concat(new byte[] {type}, ByteConv.intToBytes(time));
        if (type != 0x01 || time > trackStart || known > 0) {
            return concat(head, new byte[] {0});
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, head.length);
        out.write(1);
        byte[] pointNo = ByteConv.intToBytes(1);
        pointNo[3] |= (byte) 0x80;
        out.write(pointNo, 0, 4);
        int[] summary = {trackStart, 600, 2100, 150};
        for (int v : summary) {
            out.write(ByteConv.intToBytes(v), 0, 4);
        }
        out.write(ByteConv.shortToBytes((short) 330), 0, 2);
        out.write(120);
        out.write(ByteConv.intToBytes(trackPoints.length), 0, 4);
        for (float[] p : trackPoints) {
            out.write(ByteConv.intToBytes(Float.floatToIntBits(p[0])), 0, 4);
            out.write(ByteConv.intToBytes(Float.floatToIntBits(p[1])), 0, 4);
            out.write(120);
            out.write(1);
        }
        return out.toByteArray();
    }

    private static byte[] defaultSleep() {
        byte[] blocks = new byte[72];
        for (int i = 0; i < blocks.length; i++) {
            blocks[i] = (byte) (i < 4 || i >= 64 ? 200 : (i % 2 == 0 ? 0 : 3));
        }
        return blocks;
    }

    private static byte[] text(String s) {
        return concat(s.getBytes(StandardCharsets.US_ASCII), new byte[] {0});
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** An answer frame, built by the stack's own MeldavexCmdResp.buildFrame. */
    public static final class Answer extends MeldavexCmdResp {
        public Answer(byte answerCode, byte pairId, byte[] body) {
            code = answerCode;
            setPairId(pairId);
            setData(body);
            if (body.length < MeldavexCmdCons.HEAD_LEN_MAX_VAL) {
                setLenCode((byte) body.length);
            } else {
                setLenCode(MeldavexCmdCons.LEN_OVER);
                setExtData(ByteConv.shortToBytes((short) body.length));
            }
        }

        @Override
        public byte getCode() {
            return code;
        }

        @Override
        public void parseBody(byte[] bs) {
        }
    }

    /**
     * The band's secure element, a SecureElementStandIn holding the issuer security domain and
     * the transit applet (AID) with its purse, answers every command while powered but those to
     * the contactless registry. The registry (SELECT CRS_AID)
     * answers GET STATUS (80 F2 40, 4F with an AID or none for all: 61 {4F AID, 9F70 07 and 01 when
     * activated}) and SET STATUS (80 F0 01, P2 01 activate, 00 deactivate, 4F AID) for the
     * contactless applets the band holds; the activated one is the default card.
     */
    public static final class Card {
        public static final String AID = "A000000632010105";
        public static final String CRS_AID = "A00000015143525300";
        public boolean powered;
        public final SecureElementStandIn se = new SecureElementStandIn(SN.substring(SN.length() - 8)).withTransitApplet(AID, 2580);
        /** The contactless applets by AID, each with whether it is activated. */
        public final Map<String, Boolean> contactless = new LinkedHashMap<>();
        private boolean crs;

        Card() {
            contactless.put(AID, true);
        }

        byte[] process(byte[] apdu) {
            String hex = HexUtil.bytesToHex(apdu);
            if (!powered) {
                return HexUtil.hexToBytes("6985");
            }
            if (hex.startsWith("00A40400")) {
                crs = hex.substring(10).startsWith(CRS_AID);
                if (crs) {
                    return HexUtil.hexToBytes("6F0B8409" + CRS_AID + "9000");
                }
            }
            if (crs) {
                return registry(hex);
            }
            return se.transmit(apdu);
        }

        /** The AID a 4F tag names in the command data, "" for none. */
        private static String aidOf(String hex) {
            int at = hex.indexOf("4F", 10);
            if (at < 0) {
                return "";
            }
            int length = Integer.parseInt(hex.substring(at + 2, at + 4), 16);
            return hex.substring(at + 4, at + 4 + 2 * length);
        }

        private byte[] registry(String hex) {
            String aid = aidOf(hex);
            if (hex.startsWith("80F240")) {
                StringBuilder out = new StringBuilder();
                for (Map.Entry<String, Boolean> applet : contactless.entrySet()) {
                    if (aid.isEmpty() || aid.equals(applet.getKey())) {
                        String entry = "4F" + String.format("%02X", applet.getKey().length() / 2) + applet.getKey()
                                + "9F700207" + (applet.getValue() ? "01" : "00");
                        out.append("61").append(String.format("%02X", entry.length() / 2)).append(entry);
                    }
                }
                return HexUtil.hexToBytes(out.length() == 0 ? "6A88" : out + "9000");
            }
            if (hex.startsWith("80F001")) {
                if (!contactless.containsKey(aid)) {
                    return HexUtil.hexToBytes("6A88");
                }
                contactless.put(aid, hex.startsWith("80F00101"));
                return HexUtil.hexToBytes("9000");
            }
            return HexUtil.hexToBytes("6D00");
        }
    }
}
