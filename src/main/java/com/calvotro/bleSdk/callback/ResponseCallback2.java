package com.calvotro.bleSdk.callback;

/** Waits on the answer to one action of a BleConnection; the ResponseHandler answers it. */
public abstract class ResponseCallback2 {

    /** index: the action it waits on. */
    public ResponseCallback2(int index) {
    }

    public abstract void onFailure(int errorCode);

    public abstract void onResponse(byte[] resp);
}
