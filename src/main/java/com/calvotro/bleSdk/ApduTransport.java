package com.calvotro.bleSdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvotro.bleSdk.callback.ResponseListener;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reader's BLE transport under TPSDeviceManager: the GATT link to the reader (its service,
 * frames written to WRITE_UUID in 20-byte pieces, answers notified on NOTIFY_UUID), the link
 * framing (Codec) and the reader's own requests: device information, card search (which powers the
 * card and tells its protocol) and card power off; TPSDeviceManager sends the APDUs. GATT events
 * arrive from GattCallback as handler messages; each whole answer goes to the listener, or, while
 * the subclass authenticates (state not IDLE), to onDataReceived.
 */
public abstract class ApduTransport {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The reader's own requests, a payload's first byte; each answer starts with its request's. */
    public static final byte CMD_DEVICE_INFO = 0x01;
    public static final byte CMD_SEARCH_CARD = 0x02;
    public static final byte CMD_POWER_OFF = 0x03;
    /** First byte of an APDU's answer: plain data, as processData_native marks the command (32). */
    public static final byte DATA_PLAIN = 0x20;
    static final int CHUNK = 20;
    private static final String TAG = "ApduTransport";

    /** The authentication states (1-based; StateIndexMap maps them to onDataReceived's cases). */
    static final class GattState {
        static final int IDLE = 1;
        /** The reader's enciphered challenge is awaited. */
        static final int STATE_B = 2;
        /** The reader's answer to our challenge is awaited. */
        static final int STATE_C = 3;
        static final int READY = STATE_C;
        static final int STATE_D = 4;

        private static final int[] VALUES = { IDLE, STATE_B, STATE_C, STATE_D };

        static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * The link's framing: STX, the payload's length (two bytes, high first), the payload, ETX.
     * decode joins the notified pieces of one frame.
     */
    public static final class Codec {
        static final byte STX = 0x02;
        static final byte ETX = 0x03;
        private byte[] pending;

        public byte[] encode(byte[] payload) {
            byte[] frame = new byte[payload.length + 4];
            frame[0] = STX;
            frame[1] = HexAscByteUtil.getByteFromInt(payload.length, 2);
            frame[2] = HexAscByteUtil.getByteFromInt(payload.length, 3);
            System.arraycopy(payload, 0, frame, 3, payload.length);
            frame[frame.length - 1] = ETX;
            return frame;
        }

        /** Adds one received piece; the payload once its frame is whole, else null. */
        public byte[] decode(byte[] piece) {
            if (pending == null) {
                if (piece.length == 0 || piece[0] != STX) {
                    return null;
                }
                pending = piece.clone();
            } else {
                byte[] joined = Arrays.copyOf(pending, pending.length + piece.length);
                System.arraycopy(piece, 0, joined, pending.length, piece.length);
                pending = joined;
            }
            if (pending.length < 3) {
                return null;
            }
            int length = ((pending[1] & 0xFF) << 8) | (pending[2] & 0xFF);
            if (pending.length < length + 4) {
                return null;
            }
            byte[] frame = pending;
            pending = null;
            return frame[length + 3] == ETX ? Arrays.copyOfRange(frame, 3, length + 3) : null;
        }
    }

    static boolean debugEnabled;
    /** Notifications are handed on while set: from the link being ready until it drops. */
    static boolean enabled;

    protected int state = GattState.IDLE;
    /** The found card's protocol, from the card search's answer. */
    protected byte protocolType;
    /** The cipher block size of the frame being sent. */
    protected int blockSize;
    protected int protectionMode = TPSDeviceManager.ProtectionMode.PLAIN;
    protected byte[] cipherKey;
    protected Codec codec = new Codec();
    Message message;
    final Handler handler;
    /** 0 while connecting, 2 while disconnecting, 1 otherwise. */
    int pendingAction = 1;

    private final Context context;
    private ResponseListener listener;
    private BluetoothGatt gatt;

    protected ApduTransport(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onLinkEvent(msg);
            }
        };
    }

    /** The answers while the subclass authenticates. */
    protected abstract void onDataReceived(byte[] data);

    final void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /** Opens the link to the reader at address; the listener hears how it went. */
    final synchronized void connect(String address) {
        closeGatt();
        codec = new Codec();
        pendingAction = 0;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && address != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            gatt = adapter.getRemoteDevice(address).connectGatt(context, false, new GattCallback(this));
        }
        if (gatt == null) {
            handler.sendEmptyMessage(6);
        }
    }

    final synchronized void disconnect() {
        if (gatt != null) {
            pendingAction = 2;
            gatt.disconnect();
        }
    }

    final void requestDeviceInfo() {
        sendFrame(codec.encode(new byte[] { CMD_DEVICE_INFO }));
    }

    final void searchCard() {
        sendFrame(codec.encode(new byte[] { CMD_SEARCH_CARD }));
    }

    final void powerOffCard() {
        sendFrame(codec.encode(new byte[] { CMD_POWER_OFF }));
    }

    /** Writes a frame to the reader in 20-byte pieces. */
    protected final void sendFrame(byte[] frame) {
        BluetoothGatt g;
        synchronized (this) {
            g = gatt;
        }
        BluetoothGattService service = g == null ? null : g.getService(SERVICE_UUID);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(WRITE_UUID);
        if (ch == null) {
            BleLog.e(TAG, "no link to send on");
            return;
        }
        ch.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        for (int i = 0; i < frame.length; i += CHUNK) {
            ch.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK)));
            g.writeCharacteristic(ch);
        }
    }

    /**
     * Ciphers one 8-byte block of in into out: mode 1 DES encipher, 2 DES decipher (with the key's
     * first 8 bytes), 3 and 4 the same with triple DES (a 16-byte key as K1 K2 K1).
     */
    protected final void cryptBlock(int mode, byte[] out, byte[] in, byte[] key) {
        boolean triple = mode > 2;
        byte[] k = Arrays.copyOf(key, triple ? 24 : 8);
        if (triple) {
            System.arraycopy(key, 0, k, 16, 8);
        }
        try {
            Cipher cipher = Cipher.getInstance(triple ? "DESede/ECB/NoPadding" : "DES/ECB/NoPadding");
            cipher.init(mode % 2 == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    new SecretKeySpec(k, triple ? "DESede" : "DES"));
            System.arraycopy(cipher.doFinal(in, 0, 8), 0, out, 0, 8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void onLinkEvent(Message msg) {
        if (msg.obj instanceof BluetoothGatt && msg.obj != gatt) {
            return; // a late event of a link already closed
        }
        switch (msg.what) {
        case 1:
            gatt.discoverServices();
            break;
        case 3:
            linkReady();
            break;
        case 4:
            byte[] payload = codec.decode((byte[]) msg.obj);
            if (payload != null) {
                onFrame(payload);
            }
            break;
        case 2:
        case 6:
        case 8:
            linkDown();
            break;
        case 7:
            BleLog.e(TAG, "disconnect failed");
            break;
        default:
            break;
        }
    }

    private void linkReady() {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        if (notify == null || service.getCharacteristic(WRITE_UUID) == null) {
            BleLog.e(TAG, "not a reader: no service " + SERVICE_UUID);
            linkDown();
            return;
        }
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor ccc = notify.getDescriptor(CCC);
        if (ccc != null) {
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(ccc);
        }
        enabled = true;
        pendingAction = 1;
        if (listener != null) {
            listener.onConnectStatusChanged(2);
            listener.sendPollingCommand(true);
        }
    }

    private void linkDown() {
        boolean connecting = pendingAction == 0;
        closeGatt();
        enabled = false;
        pendingAction = 1;
        if (listener != null) {
            if (connecting) {
                listener.sendPollingCommand(false);
            }
            listener.onConnectStatusChanged(0);
        }
    }

    private void closeGatt() {
        BluetoothGatt g = gatt;
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    private void onFrame(byte[] payload) {
        if (debugEnabled) {
            BleLog.i(TAG, "answer " + HexAscByteUtil.byteArr2HexStr(payload));
        }
        if (state != GattState.IDLE) {
            onDataReceived(payload);
            return;
        }
        if (listener == null || payload.length < 2) {
            return;
        }
        switch (payload[0]) {
        case CMD_DEVICE_INFO: {
            // id length, id, version
            int n = payload[1] & 0xFF;
            listener.dispatchDeviceInfo(new DeviceInfo2(Arrays.copyOfRange(payload, 2, 2 + n), payload[2 + n]));
            break;
        }
        case CMD_SEARCH_CARD: {
            // status; when 0: protocol, UID length, UID, ATR
            if (payload[1] != 0) {
                listener.onRfmSearchCard(false, null, null);
                break;
            }
            protocolType = payload[2];
            int n = payload[3] & 0xFF;
            listener.onRfmSearchCard(true, Arrays.copyOfRange(payload, 4, 4 + n),
                    Arrays.copyOfRange(payload, 4 + n, payload.length));
            break;
        }
        case CMD_POWER_OFF:
            listener.setRfmPowerCommand(payload[1] == 0);
            break;
        case DATA_PLAIN:
            listener.onRfmSentApdu(Arrays.copyOfRange(payload, 1, payload.length));
            break;
        default:
            break;
        }
    }
}
