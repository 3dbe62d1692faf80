/*
 * Declares the operations a BLE transport exposes: scanning, connecting with a ConnectCallback,
 * opening, closing, resetting, releasing, sending raw bytes and registering callbacks under an int
 * sequence, plus setters for mode, auto-reconnect, enabled state and two key arrays.
 */
package com.calvotro.bleSdk.callback;

import com.lorvitro.se.ConnectCallback;
import com.calvotro.bleSdk.ApduResponse;

import java.util.HashMap;

public abstract interface BleTransportApi {
    /**
     * Interface fields are implicitly static and final, so this one raw HashMap is shared by every
     * implementation; only the reference is fixed, its contents can change.
     */
    public static final HashMap map = new HashMap();

    public abstract void clearState();

    public abstract void close();

    public abstract void connect(ConnectCallback callback);

    public abstract void onApduResponse(ApduResponse response);

    public abstract void open();

    public abstract void release();

    public abstract void reset();

    public abstract void sendData(byte[] data);

    public abstract void setApduCallback(int sequence, ApduCallback callback);

    public abstract void setAutoReconnect(boolean paramBoolean);

    public abstract void setBytesCallback(int sequence, BytesCallback callback);

    public abstract void setEnabled(boolean enabled);

    public abstract void setKeys(boolean enabled, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);

    public abstract void setMode(int mode);

    public abstract void startScan();

    public abstract void stopScan();

}
