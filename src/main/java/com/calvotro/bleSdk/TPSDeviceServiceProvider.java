/*
 * Adapts the LorvitroReader interface onto a CardTransmitter. Each operation sends a numeric
 * command code with a payload and timeout: 1000 exchanges data, 1001 opens, 1003 reopens, 1005
 * powers on, 1006 powers off and 1007 queries device info. Most operations use a timeout floor of
 * 3500 ms, and several turn transport errors into fallback results instead of throwing. A single
 * process-wide instance is created with double-checked locking, and callback registration, card
 * state and close are delegated to the transmitter's transport.
 */
package com.calvotro.bleSdk;

import android.content.Context;
import android.util.Log;

import com.lorvitro.se.ConnectCallback;
import com.lorvitro.se.ConnectException;
import com.lorvitro.se.LorvitroReader;
import com.lorvitro.se.TimeoutException;
import com.lorvitro.se.TransportException;

public class TPSDeviceServiceProvider implements LorvitroReader {
    private static LorvitroReader sharedReader;
    private DeviceInfo deviceInfo;
    private CardTransmitter connection;
    private String tag = getClass().getSimpleName();

    /**
     * Only the first call's Context and debug flag take effect. Later calls return the existing
     * reader unchanged.
     */
    public static LorvitroReader getLorvitroReader( Context context, boolean debugEnabled) {
        if (sharedReader == null) {
            synchronized (TPSDeviceServiceProvider.class) {
                if (sharedReader == null) {
                    sharedReader = new TPSDeviceServiceProvider(context);
                    TPSDeviceManager.setDebugEnabled(debugEnabled);
                }
            }
        }
        return sharedReader;
    }

    private TPSDeviceServiceProvider() {
    }

    private TPSDeviceServiceProvider( Context context) {
        this.connection = new CardTransmitter(context);
    }

    /**
     * Clears deviceInfo first, so a thrown exception leaves it null rather than holding an earlier
     * device's data.
     */
    private DeviceInfo queryDeviceInfo() throws ConnectException, TimeoutException {
        this.deviceInfo = null;
        this.deviceInfo = this.connection.transmitForResult(1007, null, 3500L);
        return this.deviceInfo;
    }

    @Override
    public byte[] getDeviceId() throws ConnectException, TimeoutException {
        queryDeviceInfo();
        return this.deviceInfo == null ? null : this.deviceInfo.getId();
    }

    @Override
    public String getDeviceVersion() throws ConnectException{
        // A timeout is logged and swallowed. deviceInfo was cleared beforehand, so the method then
        // returns an empty string.
        try{
            queryDeviceInfo();
        }catch(TimeoutException e){
            e.printStackTrace();
        }
        return this.deviceInfo == null ? "" : HexAscByteUtil.byteToHexString(this.deviceInfo.getVersion());
    }

    @Override
    public byte[] open(String serviceId, long timeout, byte[] cardId) throws TimeoutException {
        byte[] result;
        byte[] bytes = serviceId.getBytes();
        try {
            // The timeout is raised to at least 3500 ms. For example, 1000 becomes 3500 and 5000
            // stays 5000. Connect and transport failures return 01 00 00, while a timeout still
            // propagates.
            result = this.connection.transmit(1001, bytes, Math.max(3500L, timeout));
        } catch (ConnectException e) {
            e.printStackTrace();
            result = new byte[]{(byte) 1, (byte) 0, (byte) 0};
        } catch (TransportException e) {
            e.printStackTrace();
            result = new byte[]{(byte) 1, (byte) 0, (byte) 0};
        }
        return result;
    }

    @Override
    public boolean reopen( long timeout) throws TimeoutException {
        boolean result = false;
        try {
            byte[] dataTrans = this.connection.transmit(1003, null, Math.max(3500L, timeout));
            // Success is judged only from the first response byte, where 0 means reopened.
            if (dataTrans[0] == (byte) 0) {
                result = true;
                Log.i(this.tag, "reopen: true");
            } else {
                Log.i(this.tag, "reopen: false");
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TransportException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] powerOn( long timeout) throws ConnectException, TimeoutException {
        byte[] bytes = null;
        // Sends a single zero byte as the payload. A transport failure returns null, while connect
        // and timeout errors propagate.
        byte[] bytes2 = new byte[]{(byte) 0};
        try {
            bytes = this.connection.transmit(1005, bytes2, Math.max(3500L, timeout));
        } catch (TransportException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    @Override
    public boolean isPowerOn() {
        // Returns the transport's onCardRemoved result unchanged.
        return this.connection.getTransport().onCardRemoved();
    }

    @Override
    public boolean powerOff() {
        boolean result = false;
        try {
            // Unlike the other commands, this one uses a fixed 3500 ms timeout.
            byte[] bytes = this.connection.transmit(1006, null, 3500L);

            // True only for a non-empty response whose first byte is 0. Every caught exception
            // leaves the result false.
            if (!(bytes == null || bytes.length == 0 || bytes[0] != (byte) 0)) {
                result = true;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (TimeoutException e2) {
            e2.printStackTrace();
        } catch (TransportException e3) {
            e3.printStackTrace();
        }
        return result;
    }

    @Override
    public byte[] exchangeWithData( byte[] dataExchange, long timeout) throws ConnectException, TimeoutException, TransportException {
        // All errors propagate to the caller, unlike open and powerOff.
        byte[] dataTrans = this.connection.transmit(1000, dataExchange, Math.max(3500L, timeout));
        return dataTrans;
    }

    @Override
    public boolean bind(BindType bindType, String address, String password) {
        // Returns true without contacting the device. deleteDevice behaves the same way.
        return true;
    }

    @Override
    public boolean deleteDevice( String address) {
        return true;
    }

    @Override
    public void registerConnectCallback(ConnectCallback connCallback) {
        this.connection.getTransport().setConnectCallback(connCallback);
    }

    @Override
    public void close() {
        this.connection.getTransport().onPolled();
    }

    @Override
    public String getAPIVersion() {
        return "1.0.0";
    }
}
