package com.example.android.bluetoothlegatt.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;
import com.example.android.bluetoothlegatt.BLEProvider;

/**
 * The W1 reader as a LorvitroReader, over BLEProvider. open connects it by address and needs no
 * binding (the answer's bytes 1 and 2 are 0); powerOn, exchangeWithData and powerOff go through the
 * reader protocol; close drops the link. The registered callback hears the link become ready (the
 * provider's message 22) and fail or drop (20, 21).
 */
public class BleImplement implements LorvitroReader {
    /** How long the calls without a timeout of their own wait for the reader, in ms. */
    static final long ANSWER_TIMEOUT = 5000;

    private final BLEProvider provider;
    private volatile ConnectCallback connectCallback;
    private volatile boolean powered;

    public BleImplement(Context context) {
        provider = new BLEProvider(context.getApplicationContext(), new Handler(Looper.getMainLooper(), this::onLinkMessage));
    }

    private boolean onLinkMessage(Message msg) {
        ConnectCallback callback = connectCallback;
        switch (msg.what) {
        case 22:
            if (callback != null) {
                callback.setConnectStatus(true);
            }
            return true;
        case 20:
        case 21:
            powered = false;
            if (callback != null) {
                callback.setConnectStatus(false);
            }
            return true;
        default:
            return false;
        }
    }

    @Override
    public byte[] open(String macAddr, long timeoutMillis, byte[] advertisingData) throws TimeoutException {
        return provider.connect(macAddr, timeoutMillis);
    }

    @Override
    public void registerConnectCallback(ConnectCallback callback) {
        connectCallback = callback;
    }

    /** The reader needs no binding. */
    @Override
    public boolean bind(BindType type, String bindCode, String phoneNumber) {
        return true;
    }

    @Override
    public void close() {
        provider.disconnect();
    }

    @Override
    public boolean reopen(long timeoutMillis) throws TimeoutException {
        return provider.reconnect(timeoutMillis);
    }

    /** Nothing is kept on the reader for a phone number. */
    @Override
    public boolean deleteDevice(String phoneNumber) {
        return true;
    }

    @Override
    public String getAPIVersion() {
        return "1.0.0";
    }

    @Override
    public String getDeviceVersion() throws ConnectException {
        try {
            return provider.getDeviceVersion(ANSWER_TIMEOUT);
        } catch (TimeoutException e) {
            throw new ConnectException(e);
        } catch (TransportException e) {
            throw new ConnectException(e);
        }
    }

    @Override
    public byte[] getDeviceId() throws ConnectException, TimeoutException {
        return provider.getDeviceId(ANSWER_TIMEOUT);
    }

    @Override
    public byte[] powerOn(long timeout) throws ConnectException, TimeoutException {
        byte[] atr = provider.powerOn(timeout);
        powered = true;
        return atr;
    }

    @Override
    public boolean isPowerOn() {
        return powered;
    }

    @Override
    public boolean powerOff() {
        boolean off = provider.powerOff();
        if (off) {
            powered = false;
        }
        return off;
    }

    @Override
    public byte[] exchangeWithData(byte[] writeData, long timeoutMillis) throws ConnectException, TimeoutException, TransportException {
        return provider.senddata(writeData, timeoutMillis);
    }
}
