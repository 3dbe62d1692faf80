package com.example.android.bluetoothlegatt;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.lorvitro.se.ConnectException;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;
import com.example.android.bluetoothlegatt.exception.BLException;
import com.example.android.bluetoothlegatt.proltrol.LepaoProtocalImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The reader's BLE side for BleImplement. It connects by address and waits (BLEProvider$1), or
 * connects again to the last address (BLEProvider$2); it follows the link through the wrapper's
 * broadcasts (BLEProvider$7: its state, 1 connected, 2 ready, 3 connect failed, 4 connecting, 0
 * disconnected, and messages to mHandler: 30 connecting, 20 connect failed, 22 ready, 21
 * disconnected); it runs the reader protocol's calls (BLEProvider$11 power on, $12 device id, $13
 * an APDU) one at a time on its own thread, each waited for at most the caller's timeout.
 * BLEProvider$3 to $6, $8 and $8$1 are its background connects, the end of its scan and the scan's
 * callback, which connects the reader it finds; nothing starts a scan or a background connect in
 * this version. Its tasks are the files BLEProvider$N, which it builds by name: it has no
 * anonymous classes of its own, so none is compiled under their names.
 */
public class BLEProvider {
    static final String TAG = "BLEProvider";

    final BLEWapper mBlEWapper;
    final Handler mHandler;
    final LepaoProtocalImpl mLepaoProtocalImpl = new LepaoProtocalImpl();
    volatile String currentDeviceMac;
    volatile BluetoothDevice mBluetoothDevice;
    volatile boolean isScaning;
    volatile int state;
    int BLEreceiveCnt;
    int count;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** handler: told of the link as messages (see above). */
    public BLEProvider(Context context, Handler handler) {
        mHandler = handler;
        mBlEWapper = new BLEWapper(context, new BLEProvider$8(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(BLEWapper.ACTION_GATT_CONNECTING);
        filter.addAction(BLEWapper.ACTION_GATT_CONNECTED);
        filter.addAction(BLEWapper.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(BLEWapper.ACTION_GATT_CONNECTED_FAILED);
        filter.addAction(BLEWapper.ACTION_GATT_DISCONNECTED);
        context.registerReceiver(new BLEProvider$7(this), filter);
    }

    public String getCurrentDeviceMac() {
        return currentDeviceMac;
    }

    void setState(int state) {
        this.state = state;
    }

    /** Connects to the reader at mac within timeout ms; the open answer, byte 0 being 0 once connected, 1 if not. */
    public byte[] connect(String mac, long timeout) throws TimeoutException {
        currentDeviceMac = mac;
        try {
            return await(new BLEProvider$1(this, mac, timeout, new byte[] { 1, 0, 0 }), 0);
        } catch (ConnectException e) {
            return new byte[] { 1, 0, 0 };
        } catch (TransportException e) {
            return new byte[] { 1, 0, 0 };
        }
    }

    /** Connects again to the last reader; whether it is ready within timeout ms. */
    public boolean reconnect(long timeout) throws TimeoutException {
        try {
            return await(new BLEProvider$2(this, timeout), 0);
        } catch (ConnectException e) {
            return false;
        } catch (TransportException e) {
            return false;
        }
    }

    /** Starts connecting to device. */
    void connect(BluetoothDevice device) throws BLException {
        currentDeviceMac = device.getAddress();
        if (!mBlEWapper.connect(currentDeviceMac)) {
            throw new BLException("connect not started: " + currentDeviceMac);
        }
    }

    /** Ends the scan after delay ms. */
    void stopScan(long delay) {
        mainHandler.postDelayed(new BLEProvider$6(this, delay), delay);
    }

    public void disconnect() {
        mBlEWapper.disconnect();
    }

    /** Powers the card on; its ATR. */
    public byte[] powerOn(long timeout) throws ConnectException, TimeoutException {
        try {
            return await(new BLEProvider$11(this), timeout);
        } catch (TransportException e) {
            throw new ConnectException(e);
        }
    }

    public boolean powerOff() {
        try {
            return await(() -> {
                mLepaoProtocalImpl.powerOff();
                return Boolean.TRUE;
            }, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public byte[] getDeviceId(long timeout) throws ConnectException, TimeoutException {
        try {
            return await(new BLEProvider$12(this), timeout);
        } catch (TransportException e) {
            throw new ConnectException(e);
        }
    }

    public String getDeviceVersion(long timeout) throws ConnectException, TimeoutException, TransportException {
        return await(mLepaoProtocalImpl::getVersion, timeout);
    }

    /** Sends an APDU to the card; its answer. */
    public byte[] senddata(byte[] data, long timeout) throws ConnectException, TimeoutException, TransportException {
        return await(new BLEProvider$13(this, data), timeout);
    }

    /** Runs task on the provider's thread; its result within timeout ms (0: no limit). */
    private <T> T await(Callable<T> task, long timeout) throws ConnectException, TimeoutException, TransportException {
        Future<T> future = worker.submit(task);
        try {
            return timeout > 0 ? future.get(timeout, TimeUnit.MILLISECONDS) : future.get();
        } catch (java.util.concurrent.TimeoutException e) {
            future.cancel(true);
            throw new TimeoutException(e);
        } catch (InterruptedException e) {
            future.cancel(true);
            Thread.currentThread().interrupt();
            throw new ConnectException(e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof TransportException) {
                throw (TransportException) cause;
            }
            if (cause instanceof ConnectException) {
                throw (ConnectException) cause;
            }
            throw new ConnectException(cause instanceof Exception ? (Exception) cause : e);
        }
    }
}
