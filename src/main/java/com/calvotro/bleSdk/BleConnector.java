/*
 * Adapts BleConnection's two requests to the callback types the transceiver passes in. Each method
 * wraps the caller's callback in the one BleConnection takes. A failure's code goes to onError,
 * and the answer goes to onResponse unchanged.
 */
package com.calvotro.bleSdk;

import android.content.Context;

import com.calvotro.bleSdk.callback.ApduCallback;
import com.calvotro.bleSdk.callback.BytesCallback;
import com.calvotro.bleSdk.callback.DeviceInfoCallback;
import com.calvotro.bleSdk.callback.ResponseCallback2;

/** The session as ApduTransceiver uses it: its BytesCallback and ApduCallback over BleConnection's. */
public class BleConnector extends BleConnection {

    public BleConnector(Context context) {
        super(context);
    }

    /**
     * The same index goes to BleConnection and to the ResponseCallback2 that waits on that action.
     */
    public void sendCommand(int index, byte[] data, final BytesCallback callback) {
        sendCommand(index, data, new ResponseCallback2(index) {
            @Override
            public void onFailure(int errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onResponse(byte[] resp) {
                callback.onResponse(resp);
            }
        });
    }

    public void sendRequest(int index, final ApduCallback callback) {
        sendDeviceInfo(index, new DeviceInfoCallback(index) {
            @Override
            public void onFailure(int errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onDeviceInfo(DeviceInfo2 info) {
                // A DeviceInfo2 can go to onResponse because it is an ApduResponse.
                callback.onResponse(info);
            }
        });
    }
}
