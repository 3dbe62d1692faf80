/*
 * Hands each queued message back to its dispatcher's dispatchMessage, so asynchronous callbacks
 * run on the creating thread's looper.
 */
package com.mellebex.lorvitro.load.apdu;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    private final ApduResultDispatcher owner;

    public CallbackHandler(ApduResultDispatcher o) {
        owner = o;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.dispatchMessage(msg);
    }
}
