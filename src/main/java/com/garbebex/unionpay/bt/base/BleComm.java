/*
 * Turns Android's asynchronous GATT callbacks into blocking calls. connect, write and read each
 * arm a fresh CountDownLatch, start the platform operation and wait on that latch, and the
 * matching callback stores the outcome in a volatile field and counts the latch down. write and
 * read share the instance lock, so at most one of them waits at a time. Every teardown goes
 * through linkDown.
 */
package com.garbebex.unionpay.bt.base;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.garbebex.unionpay.bt.conn.IConnListener;
import com.garbebex.unionpay.bt.event.UpConnEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The GATT link to one device. connect opens it, discovers the profile's service and turns on
 * notifications of its notify characteristics, one descriptor write at a time; the link is then
 * ready (state 3, command status 0). write sends one chunk to the command characteristic and waits
 * for the write to be acknowledged; read reads a characteristic. Notifications go to the
 * listener's receive; the link coming up and dropping go to onConnOk and onDisConn and are posted
 * as UpConnEvent (0, -1; -2 while connecting).
 */
public class BleComm extends BluetoothGattCallback {
    static final Logger LOG = LoggerFactory.getLogger(BleComm.class.getSimpleName());
    static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCOVERING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int CMD_WRITE_SUCCESS = 0;
    public static final int CMD_NOT_READY = -1;

    private final DevBase dev;
    private volatile IConnListener connListener;
    private volatile BluetoothGatt gatt;
    /**
     * Moves from 0 to 1 in connect, to 2 once the link is up, to 3 after the last notification is
     * enabled, and back to 0 in linkDown.
     */
    private volatile int connState = STATE_IDLE;
    /**
     * A new latch is made by each connect, and either enableNext (link ready) or linkDown
     * (failure) counts it down, so connect stops waiting early in both cases.
     */
    private volatile CountDownLatch ready;
    /**
     * These fields are reset by write or read before the platform call and filled by the matching
     * callback, which stores the result before counting down.
     */
    private volatile CountDownLatch written;
    private volatile boolean writeOk;
    private volatile CountDownLatch readDone;
    private volatile byte[] readValue;
    /**
     * The notify characteristics still to enable are filled in onServicesDiscovered and drained
     * one per descriptor-write callback, under the list's own lock.
     */
    private final List<BluetoothGattCharacteristic> toEnable = new ArrayList<>();

    public BleComm(DevBase dev) {
        this.dev = dev;
    }

    public DevBase getDev() {
        return dev;
    }

    public void setConnListener(IConnListener connListener) {
        this.connListener = connListener;
    }

    public int getConnState() {
        return connState;
    }

    public int getCmdStatus() {
        return connState == STATE_CONNECTED ? CMD_WRITE_SUCCESS : CMD_NOT_READY;
    }

    /** Opens the link and waits until it is ready, at most timeoutMs. */
    public boolean connect(Context context, long timeoutMs) {
        ready = new CountDownLatch(1);
        connState = STATE_CONNECTING;
        dev.setConnStatus(-2);
        EventBus.getDefault().post(new UpConnEvent(-2));
        gatt = dev.getDevice().connectGatt(context, false, this);
        try {
            // The result of await is ignored, because a timeout and an early linkDown both end in
            // the connState check below.
            ready.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, and unless the link is already ready, connect then
            // fails.
            Thread.currentThread().interrupt();
        }
        if (connState != STATE_CONNECTED) {
            LOG.error("conn dev {} failed", dev.getMac());
            // Closes the half-open GATT; since connState was not 3, linkDown posts no -1 event and
            // only resets the device status.
            disconnect();
            return false;
        }
        return true;
    }

    public void disconnect() {
        BluetoothGatt g = gatt;
        // Cleared before closing so that write, read and characteristic see null and return at
        // once.
        gatt = null;
        if (g != null) {
            g.disconnect();
            g.close();
        }
        linkDown();
    }

    /** Writes one chunk to the command characteristic; false when it is not acknowledged in time. */
    public synchronized boolean write(byte[] chunk, int timeoutMs) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic ch = characteristic(dev.getProfile().getServiceUuid(), dev.getProfile().getCmdUuid());
        if (g == null || ch == null || connState != STATE_CONNECTED) {
            return false;
        }
        // Armed before writeCharacteristic so that this write's callback counts down this latch,
        // and writeOk starts false so that a timeout returns false.
        written = new CountDownLatch(1);
        writeOk = false;
        ch.setValue(chunk);
        // False means the platform did not start the write, so no callback will come and waiting
        // would only use up the timeout.
        if (!g.writeCharacteristic(ch)) {
            return false;
        }
        try {
            written.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return writeOk;
    }

    /** Reads a characteristic; null when it cannot be read in time. */
    public synchronized byte[] read(UUID service, UUID characteristic, int timeoutMs) {
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic ch = characteristic(service, characteristic);
        // Unlike write, read does not check connState, so a GATT with the service is enough.
        if (g == null || ch == null) {
            return null;
        }
        readDone = new CountDownLatch(1);
        readValue = null;
        if (!g.readCharacteristic(ch)) {
            return null;
        }
        try {
            readDone.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return readValue;
    }

    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        BluetoothGatt g = gatt;
        BluetoothGattService s = g == null ? null : g.getService(service);
        return s == null ? null : s.getCharacteristic(characteristic);
    }

    /**
     * wasUp is read before the reset, so the listener and the -1 event fire only for a link that
     * had reached state 3.
     */
    private void linkDown() {
        boolean wasUp = connState == STATE_CONNECTED;
        connState = STATE_IDLE;
        dev.onDisConn();
        if (ready != null) {
            ready.countDown();
        }
        if (wasUp) {
            IConnListener l = connListener;
            if (l != null) {
                l.onDisConn();
            }
            EventBus.getDefault().post(new UpConnEvent(-1));
        }
    }

    /** Turns on the next notification, or reports the link ready when none is left. */
    private void enableNext(BluetoothGatt g) {
        BluetoothGattCharacteristic ch;
        synchronized (toEnable) {
            ch = toEnable.isEmpty() ? null : toEnable.remove(0);
        }
        // connState is set before the listener and the 0 event so that a listener writing at once
        // finds the link ready, and ready is released last.
        if (ch == null) {
            connState = STATE_CONNECTED;
            dev.onConn();
            IConnListener l = connListener;
            if (l != null) {
                l.onConnOk();
            }
            EventBus.getDefault().post(new UpConnEvent(0));
            ready.countDown();
            return;
        }
        g.setCharacteristicNotification(ch, true);
        BluetoothGattDescriptor ccc = ch.getDescriptor(CCC);
        // With no CCC descriptor there is nothing to write and no onDescriptorWrite would follow,
        // so the chain continues directly, recursing at most once per list entry.
        if (ccc == null) {
            enableNext(g);
            return;
        }
        ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        g.writeDescriptor(ccc);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            connState = STATE_DISCOVERING;
            g.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            LOG.warn("dev {} link down, status {}", dev.getMac(), status);
            linkDown();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        BluetoothGattService service = g.getService(dev.getProfile().getServiceUuid());
        if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
            LOG.error("dev {} has no service {}", dev.getMac(), dev.getProfile().getServiceUuid());
            linkDown();
            return;
        }
        synchronized (toEnable) {
            // Cleared so that a repeated discovery keeps no old entries, and UUIDs the service
            // lacks are skipped; when none are found, enableNext reports the link ready at once.
            toEnable.clear();
            for (UUID uuid : dev.getProfile().getNotifyUuids()) {
                BluetoothGattCharacteristic ch = service.getCharacteristic(uuid);
                if (ch != null) {
                    toEnable.add(ch);
                }
            }
        }
        enableNext(g);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        enableNext(g);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
        writeOk = status == BluetoothGatt.GATT_SUCCESS;
        CountDownLatch w = written;
        if (w != null) {
            w.countDown();
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
        // The callback form without a value argument forwards here with the characteristic's
        // value, so both forms set readValue the same way.
        onCharacteristicRead(g, ch, ch.getValue(), status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic ch, byte[] value, int status) {
        // A failed read leaves null, which read returns as failure, and the value is stored before
        // the latch is counted down.
        readValue = status == BluetoothGatt.GATT_SUCCESS ? value : null;
        CountDownLatch r = readDone;
        if (r != null) {
            r.countDown();
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
        // Notifications go to the listener on the callback thread and are dropped while no
        // listener is set.
        IConnListener l = connListener;
        if (l != null) {
            l.receive(ch.getValue());
        }
    }
}
