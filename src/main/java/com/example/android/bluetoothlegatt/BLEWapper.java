/*
 * Keeps one GATT connection at a time. The state, discovery, descriptor and notification callbacks
 * each check that the event comes from the current gatt, so a connection that has been closed and
 * dropped cannot change the flags. Each connect resets linkUp, connected, the notification queue
 * and the ready latch. The link-up, a failed discovery or a disconnect then releases that latch.
 * Writes hold one lock and are paced by the written latch and writeOk, which onCharacteristicWrite
 * sets. Notifications pile up in a queue that poll drains.
 */
package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.example.android.bluetoothlegatt.exception.BLException;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The GATT link to the reader (service fee1: requests written to fee2, answers notified on fee3).
 * connect opens it, either only starting or waiting until the service is found and its
 * notifications are on; each step is broadcast for BLEProvider$7: connecting, connected, services
 * discovered (EXTRA_STATUS the discovery's status, EXTRA_DATA whether the reader's service is
 * missing, in which case the link is dropped), connect failed, disconnected. write sends a frame
 * in 20-byte pieces, each acknowledged; poll takes the next notification. LepaoProtocalImpl talks
 * through the wrapper made last.
 */
public class BLEWapper extends BluetoothGattCallback {
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_GATT_CONNECTED_FAILED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED_FAILED";
    public static final String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
    public static final String EXTRA_STATUS = "com.example.bluetooth.le.EXTRA_STATUS";
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    public static final UUID SERVICE = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fee3-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard Client Characteristic Configuration descriptor; writing it is what
     * makes the reader send notifications.
     */
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 20 bytes is what one write carries at BLE's default ATT MTU of 23, since the ATT header
     * takes 3.
     */
    static final int CHUNK = 20;
    static final long WRITE_TIMEOUT = 2000;

    /**
     * Holds the wrapper made last; each constructor call replaces it, and LepaoProtocalImpl
     * reaches the link through getInstance.
     */
    private static volatile BLEWapper instance;

    private final Context context;
    private final BluetoothAdapter.LeScanCallback scanCallback;
    private final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
    private final Object writing = new Object();
    private volatile BluetoothGatt gatt;
    /**
     * Only true once the reader's service is found and notifications are on; write and the timed
     * connect go by it.
     */
    private volatile boolean linkUp;
    /**
     * Set when the GATT connects, before services are found. On a disconnect it chooses between
     * the disconnected and the connect-failed broadcast.
     */
    private volatile boolean connected;
    /**
     * Starts at count 0, so a wait before any connect returns at once; each connect swaps in a
     * fresh one-count latch.
     */
    private volatile CountDownLatch ready = new CountDownLatch(0);
    private volatile CountDownLatch written;
    private volatile boolean writeOk;

    /** scanCallback: the provider's scan, which stopScan ends. */
    BLEWapper(Context context, BluetoothAdapter.LeScanCallback scanCallback) {
        this.context = context;
        this.scanCallback = scanCallback;
        instance = this;
    }

    public static BLEWapper getInstance() {
        return instance;
    }

    /** Starts connecting to the reader at address; false when the connection could not be started. */
    public synchronized boolean connect(String address) throws BLException {
        BluetoothAdapter adapter = adapter();
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new BLException("not an address: " + address);
        }
        // Closing first drops any earlier connection, and since close nulls gatt, that
        // connection's late callbacks are ignored.
        close();
        received.clear();
        linkUp = false;
        connected = false;
        // The new latch must be in place before connectGatt, because the callbacks it triggers
        // count it down.
        ready = new CountDownLatch(1);
        broadcast(new Intent(ACTION_GATT_CONNECTING));
        gatt = adapter.getRemoteDevice(address).connectGatt(context, false, this);
        if (gatt == null) {
            broadcast(new Intent(ACTION_GATT_CONNECTED_FAILED));
            return false;
        }
        return true;
    }

    /** Connects to the reader at address; whether the link is ready within timeout ms. */
    public boolean connect(String address, long timeout) throws BLException {
        if (!connect(address)) {
            return false;
        }
        try {
            // Woken by the link-up, a failed discovery or a disconnect; on a timeout or an
            // interrupt it falls through to the linkUp check.
            ready.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (linkUp) {
            return true;
        }
        // gatt is already null when a drop before connecting closed it, and that path broadcast
        // the failure itself. Example: the service is missing, so discovery releases ready with
        // linkUp false and gatt still set, and this closes and broadcasts the failure.
        if (gatt != null) {
            close();
            broadcast(new Intent(ACTION_GATT_CONNECTED_FAILED));
        }
        return false;
    }

    public void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            g.disconnect();
        }
    }

    /** Drops the link without telling anyone. */
    public void close() {
        BluetoothGatt g = gatt;
        // Cleared before closing so that the g != gatt checks drop whatever the old connection
        // still reports.
        gatt = null;
        linkUp = false;
        if (g != null) {
            g.disconnect();
            g.close();
        }
    }

    public void stopScan() throws BLException {
        adapter().stopLeScan(scanCallback);
    }

    public void clearReceived() {
        received.clear();
    }

    /** Writes a frame to the reader in 20-byte pieces, each acknowledged. */
    public void write(byte[] frame) throws BLException {
        BluetoothGatt g = gatt;
        BluetoothGattService service = g == null ? null : g.getService(SERVICE);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(WRITE);
        if (!linkUp || ch == null) {
            throw new BLException("not connected");
        }
        // written and writeOk are shared, so two writers at once would take each other's
        // acknowledgements and mix their pieces.
        synchronized (writing) {
            writePieces(g, ch, frame);
        }
    }

    private void writePieces(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] frame) throws BLException {
        // Example: a 45-byte frame goes as bytes 0-19, 20-39 and 40-44; an empty frame sends
        // nothing.
        for (int i = 0; i < frame.length; i += CHUNK) {
            // The latch is made before the write so that an early acknowledgement is not lost.
            written = new CountDownLatch(1);
            writeOk = false;
            ch.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + CHUNK)));
            boolean sent = g.writeCharacteristic(ch);
            try {
                // If writeCharacteristic refused the piece, the && skips the wait and the piece
                // fails at once.
                sent = sent && written.await(WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                sent = false;
            }
            if (!sent || !writeOk) {
                throw new BLException("write not acknowledged");
            }
        }
    }

    /** The next notification, waiting at most timeout ms; null when none came. */
    public byte[] poll(long timeout) throws BLException {
        try {
            return received.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BLException("interrupted");
        }
    }

    private BluetoothAdapter adapter() throws BLException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            throw new BLException("Bluetooth is off");
        }
        return adapter;
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        // Ignores events from a connection this wrapper has dropped.
        if (g != gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connected = true;
            broadcast(new Intent(ACTION_GATT_CONNECTED));
            g.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            boolean wasConnected = connected;
            linkUp = false;
            connected = false;
            // Releases a waiting connect whatever the cause, so it does not sit out its whole
            // timeout.
            ready.countDown();
            // A drop after connecting counts as a disconnect. A drop before it is a failed
            // connect, and its connection is closed here.
            if (wasConnected) {
                broadcast(new Intent(ACTION_GATT_DISCONNECTED));
            } else {
                close();
                broadcast(new Intent(ACTION_GATT_CONNECTED_FAILED));
            }
        }
    }

    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) {
            return;
        }
        BluetoothGattService service = g.getService(SERVICE);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
        // notify is null whenever service is, so the WRITE lookup is only reached with a service.
        if (status != BluetoothGatt.GATT_SUCCESS || notify == null || service.getCharacteristic(WRITE) == null) {
            // EXTRA_DATA true marks the reader's service as missing; releasing ready lets a timed
            // connect give up early.
            broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED).putExtra(EXTRA_STATUS, status).putExtra(EXTRA_DATA, true));
            ready.countDown();
            g.disconnect();
            return;
        }
        // This only enables notifications on the phone; the CCC write below tells the reader.
        g.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor ccc = notify.getDescriptor(CCC);
        // Without the descriptor there is nothing to write, so the link counts as up at once.
        if (ccc == null) {
            onLinkUp();
            return;
        }
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(ccc);
    }

    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (g == gatt && CCC.equals(descriptor.getUuid())) {
            onLinkUp();
        }
    }

    private void onLinkUp() {
        linkUp = true;
        broadcast(new Intent(ACTION_GATT_SERVICES_DISCOVERED).putExtra(EXTRA_STATUS, BluetoothGatt.GATT_SUCCESS)
                .putExtra(EXTRA_DATA, false));
        ready.countDown();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
        // writeOk is set before the latch is released, so the waiting writer reads this piece's
        // result.
        writeOk = status == BluetoothGatt.GATT_SUCCESS;
        CountDownLatch w = written;
        if (w != null) {
            w.countDown();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
        if (g == gatt && NOTIFY.equals(ch.getUuid())) {
            // Copied so the queued piece does not share the characteristic's value array;
            // LepaoProtocalImpl joins pieces into one frame.
            received.add(ch.getValue().clone());
        }
    }
}
