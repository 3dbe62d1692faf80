package com.calvotro.bleSdk.callback;

import com.lorvitro.se.ConnectCallback;
import com.calvotro.bleSdk.DeviceInfo2;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Hears the reader's transport (link up 2 or down, card search, APDU answers, card power off, the
 * open's outcome, device information) and keeps the callbacks waiting on each action.
 */
public interface ResponseListener {
    /** The callbacks waiting per action index, oldest first; one map for every listener. */
    HashMap<Integer, LinkedList> callbacks = new HashMap<Integer, LinkedList>();

    void onConnectStatusChanged(int status);

    void onRfmSearchCard(boolean flag, byte[] uid, byte[] atr);

    void onRfmSentApdu(byte[] response);

    void onReaderReady();

    void onCardRemoved();

    void setRfmPowerCommand(boolean isSuccess);

    void onPolled();

    void onSessionClosed();

    void onAbort();

    void onRelease();

    /** The outcome of opening the link (actions 1001 and 1003). */
    void sendPollingCommand(boolean isSuccess);

    void dispatchDeviceInfo(DeviceInfo2 info);

    void registerCallback(int index, DeviceInfoCallback callback);

    void registerResponseCallback(int index, ResponseCallback2 callback);

    void clearCallbacks();

    void setConnectCallback(ConnectCallback callback);
}
