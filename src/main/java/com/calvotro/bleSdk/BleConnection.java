package com.calvotro.bleSdk;

import android.content.Context;

import com.lorvitro.se.ConnectCallback;
import com.calvotro.bleSdk.callback.DeviceInfoCallback;
import com.calvotro.bleSdk.callback.ResponseCallback2;

/**
 * The session with one reader over TPSDeviceManager. sendCommand queues the callback under its
 * action index with the ResponseHandler and sends the action: 1000 an APDU, 1001 open (connect to
 * the address given as the data), 1003 open again (the last address), 1005 card power on (the card
 * search), 1006 card power off; sendDeviceInfo asks for the device information (1007). The handler
 * answers the callbacks from the reader's answers and keeps connected and rfmActive (the card
 * powered). The manager answers the session made last.
 */
public class BleConnection {

    /** How the link being opened was asked for (1-based; ActionIndexMap reads them). */
    public static final class ConnectionType {
        /** open: action 1001. */
        public static final int TYPE_A = 1;
        /** open again: action 1003. */
        public static final int TYPE_B = 2;

        private static final int[] VALUES = { TYPE_A, TYPE_B };

        public static int[] values() {
            return VALUES.clone();
        }
    }

    volatile boolean connected;
    volatile boolean rfmActive;
    volatile int type = ConnectionType.TYPE_A;
    final ResponseHandler responseHandler;
    private final TPSDeviceManager manager;
    private String address;

    public BleConnection(Context context) {
        manager = TPSDeviceManager.getInstance(context);
        responseHandler = new ResponseHandler(this);
        manager.setListener(responseHandler);
    }

    public void sendCommand(int index, byte[] data, ResponseCallback2 callback) {
        responseHandler.registerResponseCallback(index, callback);
        switch (index) {
        case 1000:
            manager.transmit(data);
            break;
        case 1001:
            type = ConnectionType.TYPE_A;
            address = data == null ? null : new String(data);
            manager.connect(address);
            break;
        case 1003:
            type = ConnectionType.TYPE_B;
            manager.connect(address);
            break;
        case 1005:
            manager.searchCard();
            break;
        case 1006:
            manager.powerOffCard();
            break;
        default:
            break;
        }
    }

    public void sendDeviceInfo(int index, DeviceInfoCallback callback) {
        responseHandler.registerCallback(index, callback);
        manager.requestDeviceInfo();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Whether the card is powered; TPSDeviceServiceProvider.isPowerOn asks it under this name. */
    public boolean onCardRemoved() {
        return rfmActive;
    }

    public void setConnectCallback(ConnectCallback callback) {
        responseHandler.setConnectCallback(callback);
    }

    /** Closes the link (TPSDeviceServiceProvider.close). */
    public void onPolled() {
        manager.disconnect();
    }
}
